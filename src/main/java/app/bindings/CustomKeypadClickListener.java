/*
 * Forwards clicks on keypad key views to CustomKeypadView's static key handler, passing the
 * clicked view with it.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.views.CustomKeypadView;

public final class CustomKeypadClickListener implements View.OnClickListener {
    private final CustomKeypadView keypadView;

    public CustomKeypadClickListener(CustomKeypadView customKeypadView) {
        this.keypadView = customKeypadView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is passed on, so one listener can serve every key.
        CustomKeypadView.handleKeyClick(this.keypadView, view);
    }
}
