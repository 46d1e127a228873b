/*
 * Blocking screen shown when the app must be updated: back presses are ignored, so the only way on
 * is the primary button, which opens the store listing through Utility. On post-Lollipop versions
 * the window slides in from the bottom over a primary-coloured background. createIntent builds a
 * plain intent with no extras.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;

public class MandatoryUpdateActivity extends AppCompatActivity {

    /**
     * Milliseconds, shared by the slide transition and the background fade so both finish
     * together.
     */
    private static final int ANIMATION_DURATION = 250;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, MandatoryUpdateActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Utility.isVersionPostLollipop()) {
            // Set transitions for mandatory app update screen.
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            Slide out = new Slide(Gravity.BOTTOM);
            out.setDuration(ANIMATION_DURATION);
            // The status and navigation bar backgrounds are excluded so they stay fixed while the
            // content slides.
            out.excludeTarget(android.R.id.statusBarBackground, true);
            out.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(out);
            getWindow().setTransitionBackgroundFadeDuration(ANIMATION_DURATION);
            getWindow().setBackgroundDrawable(new ColorDrawable(getColor(R.color.default_primary)));
        }

        setContentView(R.layout.fragment_mandatory_update);
        // Binding must follow setContentView so the button's click handler can find
        // btPrimaryAction.
        ButterKnife.bind(this);
        setTitle(getString(R.string.app_mandatory_update_a11y_title));
    }

    /**
     * The super call is left out on purpose, which makes back do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // Back press is disabled to force user to update the app.
    }

    /**
     * Wired to the button by the view binding below.
     */
    @OnClick(R.id.btPrimaryAction)
    void clickUpdateButton() {
        Utility.takeToPlayStore(this);
    }

}
