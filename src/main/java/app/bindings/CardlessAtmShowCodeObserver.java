/*
 * Observer that calls CardlessAtmShowCodeFragment.showCodeExpiredDialog for the held fragment
 * whenever the observed data emits.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeObserver implements Observer {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmShowCodeObserver(CardlessAtmShowCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The emitted value is discarded, so any emission, including null, triggers the dialog
        // call.
        CardlessAtmShowCodeFragment.showCodeExpiredDialog(this.fragment);
    }
}
