/*
 * Binds the phone number question. The field gets a PHONE_NUMBER formatting watcher with a
 * fourteen-character limit, validation goes through the field's validate(true), and clicks, focus
 * changes and the keyboard Done action are reported to the listener when one is set.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.FormattingTextWatcher;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

class PhoneNumberViewHolder extends BaseViewHolder {

    /**
     * Passed to the watcher as its length limit; the count includes the punctuation in the
     * formatted text.
     */
    private static final int PHONE_NUMBER_LENGTH_PLUS_PUNCTUATION = 14;

    @BindView(R.id.etPhoneNumber) ValidatableEditText etPhoneNumber;

    PhoneNumberViewHolder(View view, OnQuestionEditTextListener listener) {
        super(view, listener);
        // Binding has to come first, because etPhoneNumber stays null until ButterKnife.bind runs
        // and the watcher needs it.
        ButterKnife.bind(this, view);
        FormattingTextWatcher formattingTextWatcher = new FormattingTextWatcher(etPhoneNumber, FormattingTextWatcher.EditTextFormattingStyle.PHONE_NUMBER, PHONE_NUMBER_LENGTH_PLUS_PUNCTUATION);
        etPhoneNumber.addTextChangedListener(formattingTextWatcher);
    }


    @Override
    final boolean validateInput() {
        return etPhoneNumber.validate(true);
    }

    @Override
    final void setUpEditorAction() {
        etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done notifies the listener; returning false leaves the action unconsumed,
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onDone();
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.etPhoneNumber)
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * The focus flag is not passed in, so both gaining and losing focus report onTouched.
     */
    @OnFocusChange(R.id.etPhoneNumber)
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }
}
