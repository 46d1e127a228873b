/*
 * Binds the two-field driver's license question, with a number field and a state field. The state
 * field is forced to capitals. Both fields are validated, and the first invalid one is recorded
 * for getViewWithError. Clicks and focus changes on either field, and Done on the state field,
 * reach the listener.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

class DriversLicenseViewHolder extends BaseViewHolder {

    @BindView(R.id.etDriversLicenseNumber)
    ValidatableEditText etDriversLicenseNumber;

    @BindView(R.id.etDriversLicenseState)
    ValidatableEditText etDriversLicenseState;
    /**
     * This holder's own error view, separate from BaseViewHolder's field; the getViewWithError
     * override below returns this one.
     */
    private View errorHolderView;

    DriversLicenseViewHolder(View view, OnQuestionEditTextListener listener) {
        super(view, listener);
        ButterKnife.bind(this, view);
        // The AllCaps filter turns typed letters into capitals, so "ca" is entered as "CA".
        Util.setEditTextFilter(etDriversLicenseState, new InputFilter.AllCaps());
    }

    @Override
    public View getViewWithError() {
        return errorHolderView;
    }

    @Override
    final boolean validateInput() {
        // Both validate calls run before the results are combined, so short-circuiting never skips
        // the state check.
        boolean ssnIsValid = etDriversLicenseNumber.validate(true);
        boolean isStateValid = etDriversLicenseState.validate(true);
        // The number field takes priority, so when both fields are invalid errorHolderView points
        // at the number. When both pass, errorHolderView keeps whatever value it held before.
        if (!ssnIsValid) {
            errorHolderView = etDriversLicenseNumber;
        } else {
            if (!isStateValid) {
                errorHolderView = etDriversLicenseState;
            }
        }

        return ssnIsValid && isStateValid;
    }

    @Override
    final void setUpEditorAction() {
        // Done is attached only to the state field, the second input of this question.
        etDriversLicenseState.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etDriversLicenseState.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onDone();
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.etDriversLicenseNumber, R.id.etDriversLicenseState})
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * One handler serves both fields, and it fires on focus gain and on focus loss alike.
     */
    @OnFocusChange({R.id.etDriversLicenseNumber, R.id.etDriversLicenseState})
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }
}
