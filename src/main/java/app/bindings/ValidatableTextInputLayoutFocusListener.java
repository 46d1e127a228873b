package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.views.VDCATextInputLayout.ValidatableTextInputLayout;

public final class ValidatableTextInputLayoutFocusListener implements View.OnFocusChangeListener {
    private final ValidatableTextInputLayout layout;

    public ValidatableTextInputLayoutFocusListener(ValidatableTextInputLayout validatableTextInputLayout) {
        this.layout = validatableTextInputLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Refreshes the content description on every focus change, both gaining and losing; view
        // and hasFocus are ignored.
        ValidatableTextInputLayout.refreshContentDescription(this.layout);
    }
}
