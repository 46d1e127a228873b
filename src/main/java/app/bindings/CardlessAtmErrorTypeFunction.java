/*
 * Maps an ErrorType value to whatever CardlessAtmRequestCodeFragment.showError returns for the
 * captured fragment, so the function's output is exactly that call's result.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

public final class CardlessAtmErrorTypeFunction implements Function {
    private final CardlessAtmRequestCodeFragment fragment;

    public CardlessAtmErrorTypeFunction(CardlessAtmRequestCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) {
        // A null input passes the cast and reaches showError as null; a value of another type
        // throws ClassCastException.
        return CardlessAtmRequestCodeFragment.showError(fragment, (CardlessAtmRequestCodeViewModel.ErrorType) obj);
    }
}
