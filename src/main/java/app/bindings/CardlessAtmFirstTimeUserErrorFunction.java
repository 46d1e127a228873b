/*
 * Function that maps an error type to the result of the static
 * CardlessAtmFirstTimeUserFragment.showError for the captured fragment.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

public final class CardlessAtmFirstTimeUserErrorFunction implements Function {
    private final CardlessAtmFirstTimeUserFragment fragment;

    public CardlessAtmFirstTimeUserErrorFunction(CardlessAtmFirstTimeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object o) {
        // The expected input is the ErrorType nested in CardlessAtmRequestCodeViewModel. Any other
        // type throws ClassCastException at the cast.
        return CardlessAtmFirstTimeUserFragment.showError(this.fragment, (CardlessAtmRequestCodeViewModel.ErrorType) o);
    }
}
