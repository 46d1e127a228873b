/*
 * Observer that forwards each CardlessAtmDestination value to
 * CardlessAtmAllowAtmTransactionsFragment.forwardDestination for the fragment given at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsFragment;

public final class CardlessAtmDestinationObserver implements Observer {
    private final CardlessAtmAllowAtmTransactionsFragment fragment;

    public CardlessAtmDestinationObserver(CardlessAtmAllowAtmTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if the observed data holds any other type, while null
        // is passed on as it is.
        CardlessAtmAllowAtmTransactionsFragment.forwardDestination(this.fragment, (CardlessAtmDestination) obj);
    }
}
