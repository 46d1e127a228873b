/*
 * Passes each emitted String to MerchantIdInputFragment.showDialogErrorMessage for the fragment
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;

public final class MerchantIdStringObserver implements Observer {
    private final MerchantIdInputFragment fragment;

    public MerchantIdStringObserver(MerchantIdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-String value throws ClassCastException here; null is forwarded.
        MerchantIdInputFragment.showDialogErrorMessage(fragment, (String) obj);
    }
}
