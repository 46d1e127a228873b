/*
 * Passes each emitted String to CardlessAtmShowCodeFragment.showCode for the fragment captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmCodeDigitsObserver implements Observer {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmCodeDigitsObserver(CardlessAtmShowCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The raw Observer hands over Object, so a wrongly typed emission fails at this String
        // cast.
        CardlessAtmShowCodeFragment.showCode(fragment, (String) obj);
    }
}
