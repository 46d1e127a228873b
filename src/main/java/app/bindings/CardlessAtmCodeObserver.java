/*
 * Sends each String emitted to this observer on to the show-code fragment's static
 * announceTimeRemaining handler.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmCodeObserver implements Observer {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmCodeObserver(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment) {
        this.fragment = cardlessAtmShowCodeFragment;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Emitted values must be Strings or null; anything else throws ClassCastException here.
        CardlessAtmShowCodeFragment.announceTimeRemaining(this.fragment, (String) obj);
    }
}
