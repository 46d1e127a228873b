/*
 * Maps each String input to whatever CardDetailsViewModel.requestCardPrefixValidation returns for
 * the held view model. A non-String input throws ClassCastException.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;

public final class CardDetailsFunction implements Function {
    private final CardDetailsViewModel viewModel;

    public CardDetailsFunction(CardDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object payload) {
        return CardDetailsViewModel.requestCardPrefixValidation(this.viewModel, (String) payload);
    }
}
