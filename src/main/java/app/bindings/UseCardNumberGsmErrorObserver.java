/*
 * Passes each emitted String to UseCardNumberFragment.displayGsmError for the fragment captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;

public final class UseCardNumberGsmErrorObserver implements Observer {
    private final UseCardNumberFragment fragment;

    public UseCardNumberGsmErrorObserver(UseCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes the String cast unchanged.
        UseCardNumberFragment.displayGsmError(fragment, (String) obj);
    }
}
