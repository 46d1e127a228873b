/*
 * An arch Function that casts its input to String and returns whatever
 * CardlessAtmShowCodeViewModel.deleteAccessCode produces for the captured view model and that
 * string.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;

public final class CardlessAtmShowCodeTextMapper implements Function {
    private final CardlessAtmShowCodeViewModel model;

    public CardlessAtmShowCodeTextMapper(CardlessAtmShowCodeViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object obj) {
        return CardlessAtmShowCodeViewModel.deleteAccessCode(model, (String) obj);
    }
}
