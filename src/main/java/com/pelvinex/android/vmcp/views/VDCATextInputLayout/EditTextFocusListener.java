package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.view.View;

import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final VDCATextInputLayout layout;

    EditTextFocusListener(final VDCATextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // The description is rebuilt on every focus change because its wording depends on focus.
        VDCATextInputLayout.updateContentDescriptionFromError(layout);
        // Leaving an empty field removes the error view, so an empty-field message does not stay
        // after focus moves away.
        if (!hasFocus && StringUtils.isEmpty(layout.mEditText.getText().toString())) {
            layout.setErrorEnabled(false);
        }
    }
}
