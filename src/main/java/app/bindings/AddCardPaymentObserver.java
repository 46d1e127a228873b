/*
 * Forwards each LiveData change to AddCardFragment.provisionCard together with the held fragment.
 * The payload is cast to PaymentInstrument, so a payload of another type throws
 * ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;

public final class AddCardPaymentObserver implements Observer {
    private final AddCardFragment fragment;

    public AddCardPaymentObserver(AddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object payload) {
        AddCardFragment.provisionCard(this.fragment, (PaymentInstrument) payload);
    }
}
