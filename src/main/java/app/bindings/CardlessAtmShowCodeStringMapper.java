/*
 * An arch Function that casts its input to String and returns the result of
 * CardlessAtmShowCodeViewModel.generateAccessCode for the captured view model and that string.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;

public final class CardlessAtmShowCodeStringMapper implements Function {
    private final CardlessAtmShowCodeViewModel model;

    public CardlessAtmShowCodeStringMapper(CardlessAtmShowCodeViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object obj) {
        return CardlessAtmShowCodeViewModel.generateAccessCode(model, (String) obj);
    }
}
