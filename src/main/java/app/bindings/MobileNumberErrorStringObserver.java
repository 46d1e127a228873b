/*
 * Observer that passes each String value, with the captured fragment, to the static
 * MobileNumberErrorFragment.setErrorMessage. Null passes the cast and reaches that method
 * unchanged.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment;

public final class MobileNumberErrorStringObserver implements Observer {
    private final MobileNumberErrorFragment fragment;

    public MobileNumberErrorStringObserver(MobileNumberErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MobileNumberErrorFragment.setErrorMessage(this.fragment, (String) o);
    }
}
