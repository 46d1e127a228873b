/*
 * Delivers each emitted Resource to CardlessAtmRequestCodeViewModel.handleTransactionControlResult
 * on the view model captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

public final class CardlessAtmRequestCodeResourceObserver implements Observer {
    private final CardlessAtmRequestCodeViewModel model;

    public CardlessAtmRequestCodeResourceObserver(CardlessAtmRequestCodeViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(Object obj) {
        // Only the raw Resource class is checked by this cast, not its type argument, and null
        // passes through.
        CardlessAtmRequestCodeViewModel.handleTransactionControlResult(model, (Resource) obj);
    }
}
