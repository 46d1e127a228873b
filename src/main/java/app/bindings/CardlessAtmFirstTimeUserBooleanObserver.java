/*
 * Observer that passes each Boolean value, with the captured fragment, to the static
 * CardlessAtmFirstTimeUserFragment.applyLoadingState. The cast keeps the value boxed, so null is
 * passed on rather than unboxed.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;

public final class CardlessAtmFirstTimeUserBooleanObserver implements Observer {
    private final CardlessAtmFirstTimeUserFragment fragment;

    public CardlessAtmFirstTimeUserBooleanObserver(CardlessAtmFirstTimeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        CardlessAtmFirstTimeUserFragment.applyLoadingState(this.fragment, (Boolean) o);
    }
}
