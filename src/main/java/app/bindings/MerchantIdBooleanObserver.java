/*
 * Passes each emitted Boolean to MerchantIdInputFragment.showLoadingIndicator for the fragment
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;

public final class MerchantIdBooleanObserver implements Observer {
    private final MerchantIdInputFragment fragment;

    public MerchantIdBooleanObserver(MerchantIdInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A null value passes the Boolean cast and is forwarded as null.
        MerchantIdInputFragment.showLoadingIndicator(fragment, (Boolean) obj);
    }
}
