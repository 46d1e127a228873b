/*
 * Binds the single mother's maiden name field. Validation uses the field's validate(true), the
 * keyboard action becomes Done and reports onDone, and clicks or focus changes report onTouched
 * when a listener is set.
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
import com.pelvinex.android.vmcp.views.ValidatableEditText;

class MothersMaidenNameViewHolder extends BaseViewHolder {

    @BindView(R.id.etMothersMaidenName)
    ValidatableEditText etMothersMaidenName;

    MothersMaidenNameViewHolder(View view, OnQuestionEditTextListener listener) {
        super(view, listener);
        // This must run before setUpEditorAction or validateInput, because both use the bound
        // field.
        ButterKnife.bind(this, view);
    }

    @Override
    final boolean validateInput() {
        return etMothersMaidenName.validate(true);
    }

    @Override
    final void setUpEditorAction() {
        etMothersMaidenName.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etMothersMaidenName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onDone();
                    }
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs.
                return false;
            }
        });
    }

    @OnClick(R.id.etMothersMaidenName)
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * Called on focus gain and on focus loss alike, because the flag is ignored.
     */
    @OnFocusChange(R.id.etMothersMaidenName)
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }

}
