/*
 * An Observer that passes each CardlessAtmDestination value to
 * CardlessAtmFirstTimeUserFragment.navigateTo on the captured fragment, so navigation follows
 * whatever destination is emitted; any other value type throws ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;

public final class CardlessAtmFirstTimeUserObserver implements Observer {
    private final CardlessAtmFirstTimeUserFragment fragment;

    public CardlessAtmFirstTimeUserObserver(CardlessAtmFirstTimeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CardlessAtmFirstTimeUserFragment.navigateTo(fragment, (CardlessAtmDestination) obj);
    }
}
