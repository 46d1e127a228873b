/*
 * Observer that passes each Validator value, with the captured fragment, to the static
 * MobileNumberEntryFragment.showValidationError. Every new validator posted to the observed source
 * reaches that method.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment;

public final class MobileNumberEntryValidatorObserver implements Observer {
    private final MobileNumberEntryFragment fragment;

    public MobileNumberEntryValidatorObserver(MobileNumberEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MobileNumberEntryFragment.showValidationError(this.fragment, (Validator) o);
    }
}
