/*
 * Passes each Resource emitted for the card prefix lookup to CardDetailsViewModel's static
 * response handler, along with the view model this observer holds.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;

public final class CardDetailsResourceObserver implements Observer {
    private final CardDetailsViewModel viewModel;

    public CardDetailsResourceObserver(CardDetailsViewModel cardDetailsViewModel) {
        this.viewModel = cardDetailsViewModel;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A non-Resource value throws ClassCastException at this cast; null is passed on
        // unchanged.
        CardDetailsViewModel.handleCardPrefixResponse(this.viewModel, (Resource) obj);
    }
}
