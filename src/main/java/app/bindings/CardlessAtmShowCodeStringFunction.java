/*
 * Function that turns a String into the result of
 * CardlessAtmShowCodeViewModel.mapDeleteCodeRequest for the bound view model.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;

public final class CardlessAtmShowCodeStringFunction implements Function {
    private final CardlessAtmShowCodeViewModel model;

    public CardlessAtmShowCodeStringFunction(CardlessAtmShowCodeViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object obj) {
        // A non-String input throws ClassCastException, and whatever the view model returns is
        // passed back unchanged.
        return CardlessAtmShowCodeViewModel.mapDeleteCodeRequest(this.model, (String) obj);
    }
}
