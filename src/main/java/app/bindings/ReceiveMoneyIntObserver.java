/*
 * Observer that converts each emitted number to an int and passes it to
 * ReceiveMoneyActivity.showCardIconResource.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyIntObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyIntObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any Number subtype is accepted, so a Long of 7 becomes the int 7, and a null value
        // throws NullPointerException when intValue is called.
        ReceiveMoneyActivity.showCardIconResource(this.activity, ((Number) obj).intValue());
    }
}
