/*
 * Click listener that calls CustomKeypadView.onDeleteButtonClick for the keypad view captured at
 * construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.views.CustomKeypadView;

public final class CustomKeypadDeleteClickListener implements View.OnClickListener {
    private final CustomKeypadView keypadView;

    public CustomKeypadDeleteClickListener(CustomKeypadView keypadView) {
        this.keypadView = keypadView;
    }

    @Override
    public final void onClick(View view) {
        // The keypad passed on is the stored one, not the clicked view argument.
        CustomKeypadView.onDeleteButtonClick(this.keypadView);
    }
}
