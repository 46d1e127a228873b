/*
 * Observer that passes each PaymentInstrument value, together with the captured activity, to the
 * static ReceiveMoneyActivity.showCardArt. A value of another type throws ClassCastException at
 * the cast.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyPaymentInstrumentObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyPaymentInstrumentObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ReceiveMoneyActivity.showCardArt(this.activity, (PaymentInstrument) o);
    }
}
