/*
 * Function that maps a String to the result of CardlessAtmViewModel.requestAccessCode for the
 * captured view model, passing the string on as it is.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel;

public final class CardlessAtmViewModelStringFunction implements Function {
    private final CardlessAtmViewModel model;

    public CardlessAtmViewModelStringFunction(CardlessAtmViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object o) {
        return CardlessAtmViewModel.requestAccessCode(this.model, (String) o);
    }
}
