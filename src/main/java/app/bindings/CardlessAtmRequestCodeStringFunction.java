/*
 * Turns an input String into whatever CardlessAtmRequestCodeViewModel.generateAccessCode returns
 * for the captured view model.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

public final class CardlessAtmRequestCodeStringFunction implements Function {
    private final CardlessAtmRequestCodeViewModel model;

    public CardlessAtmRequestCodeStringFunction(CardlessAtmRequestCodeViewModel model) {
        this.model = model;
    }

    @Override
    public Object apply(Object obj) {
        // The result is returned unchanged; a null input reaches generateAccessCode as null.
        return CardlessAtmRequestCodeViewModel.generateAccessCode(model, (String) obj);
    }
}
