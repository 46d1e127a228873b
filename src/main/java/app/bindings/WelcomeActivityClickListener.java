/*
 * Click listener that calls WelcomeActivity.openUrl with the activity and the title string
 * captured at construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.activities.WelcomeActivity;

public final class WelcomeActivityClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;
    private final String title;

    public WelcomeActivityClickListener(WelcomeActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The clicked View is unused; each click passes the same stored title.
        WelcomeActivity.openUrl(activity, title);
    }
}
