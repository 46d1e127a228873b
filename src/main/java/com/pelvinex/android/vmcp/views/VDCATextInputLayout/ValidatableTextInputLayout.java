package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import app.bindings.ValidatableTextInputLayoutFocusListener;

/**
 * TextInputLayout for a card number field: shows or clears the card error and keeps the field's
 * content description (hint and error) in step for TalkBack.
 */
public class ValidatableTextInputLayout extends TextInputLayout {

    public ValidatableTextInputLayout(Context context) {
        this(context, null);
    }

    public ValidatableTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getEditText() != null) {
            getEditText().setOnFocusChangeListener(new ValidatableTextInputLayoutFocusListener(this));
        }
    }

    public void displayCardErrorMessage(boolean show, String errorMessage) {
        setErrorEnabled(show);
        setError(show ? errorMessage : null);
        refreshContentDescription(this);
    }

    public void clearCardErrorMessage() {
        setError(null);
        setErrorEnabled(false);
        refreshContentDescription(this);
    }

    public static void refreshContentDescription(ValidatableTextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        CharSequence hint = layout.getHint() == null ? "" : layout.getHint();
        CharSequence error = layout.getError();
        editText.setContentDescription(TextUtils.isEmpty(error) ? hint : hint + ", " + error);
    }
}
