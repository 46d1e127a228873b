/*
 * Binds the date-of-birth question. The field gets a BIRTH_DATE formatting watcher with a
 * ten-character limit, validation goes through the field's validate(true), and clicks, focus
 * changes and the keyboard Done action are reported to the listener.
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

class BirthDateViewHolder extends BaseViewHolder {

    /**
     * Passed to the watcher as its length limit; the count includes the slashes in the formatted
     * text.
     */
    private static final int BIRTH_DATE_LENGTH_PLUS_SLASHES = 10;
    @BindView(R.id.etDateOfBirth) ValidatableEditText etDateOfBirth;

    BirthDateViewHolder(View view, OnQuestionEditTextListener listener) {
        super(view, listener);
        // Binding has to come first, because etDateOfBirth stays null until ButterKnife.bind runs
        // and the watcher needs it.
        ButterKnife.bind(this, view);
        FormattingTextWatcher formattingTextWatcher = new FormattingTextWatcher(etDateOfBirth, FormattingTextWatcher.EditTextFormattingStyle.BIRTH_DATE, BIRTH_DATE_LENGTH_PLUS_SLASHES);
        etDateOfBirth.addTextChangedListener(formattingTextWatcher);
    }


    @Override
    final boolean validateInput() {
        return etDateOfBirth.validate(true);
    }

    @Override
    final void setUpEditorAction() {
        etDateOfBirth.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etDateOfBirth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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

    @OnClick(R.id.etDateOfBirth)
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * The focus flag is not passed in, so both gaining and losing focus report onTouched.
     */
    @OnFocusChange(R.id.etDateOfBirth)
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }
}
