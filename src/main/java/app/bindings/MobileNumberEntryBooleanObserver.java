/*
 * Observer that passes each Boolean value, with the captured fragment, to the static
 * MobileNumberEntryFragment.updateLoadingIndicator. The cast does not unbox, so null is passed on.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment;

public final class MobileNumberEntryBooleanObserver implements Observer {
    private final MobileNumberEntryFragment fragment;

    public MobileNumberEntryBooleanObserver(MobileNumberEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MobileNumberEntryFragment.updateLoadingIndicator(this.fragment, (Boolean) o);
    }
}
