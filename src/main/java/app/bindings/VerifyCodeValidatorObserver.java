/*
 * Passes each emitted Validator to VerifyCodeFragment.showValidationResult for the fragment
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeValidatorObserver implements Observer {
    private final VerifyCodeFragment fragment;

    public VerifyCodeValidatorObserver(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A value that is not a Validator throws ClassCastException before showValidationResult is
        // called.
        VerifyCodeFragment.showValidationResult(fragment, (Validator) obj);
    }
}
