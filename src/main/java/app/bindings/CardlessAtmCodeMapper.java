/*
 * Adapts the show-code fragment's static showErrorMessage method into an arch Function that maps a
 * String input to that method's result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmCodeMapper implements Function {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmCodeMapper(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment) {
        this.fragment = cardlessAtmShowCodeFragment;
    }

    @Override // android.arch.core.util.Function
    public final Object apply(Object obj) {
        // Function.apply must return a value, so whatever showErrorMessage returns is handed back
        // as it is.
        return CardlessAtmShowCodeFragment.showErrorMessage(this.fragment, (String) obj);
    }
}
