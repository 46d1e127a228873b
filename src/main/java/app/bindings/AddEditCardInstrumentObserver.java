/*
 * An Observer fixed at construction to one view model and one PaymentInstrument. Each Resource it
 * receives goes to AddEditCardViewModel.onSaveCardResponse with that same instrument, so every
 * result it sees is handled against the captured instrument.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;

public final class AddEditCardInstrumentObserver implements Observer {
    private final PaymentInstrument instrument;
    private final AddEditCardViewModel model;

    public AddEditCardInstrumentObserver(AddEditCardViewModel model, PaymentInstrument instrument) {
        this.model = model;
        this.instrument = instrument;
    }

    @Override
    public final void onChanged(Object obj) {
        AddEditCardViewModel.onSaveCardResponse(model, instrument, (Resource) obj);
    }
}
