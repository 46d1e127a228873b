/*
 * Relays each emitted String to the show-code fragment's static announceTimerText handler, along
 * with the fragment this observer holds.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmStatusObserver implements Observer {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmStatusObserver(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment) {
        this.fragment = cardlessAtmShowCodeFragment;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Only String or null values get past this cast; any other type throws ClassCastException.
        CardlessAtmShowCodeFragment.announceTimerText(this.fragment, (String) obj);
    }
}
