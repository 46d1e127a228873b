/*
 * Passes each emitted RecipientDetailsDestination to UseCardNumberFragment.handleDestination for
 * the fragment captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;

public final class UseCardNumberRecipientObserver implements Observer {
    private final UseCardNumberFragment fragment;

    public UseCardNumberRecipientObserver(UseCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Any other type throws ClassCastException, so handleDestination only receives a
        // RecipientDetailsDestination or null.
        UseCardNumberFragment.handleDestination(fragment, (RecipientDetailsDestination) obj);
    }
}
