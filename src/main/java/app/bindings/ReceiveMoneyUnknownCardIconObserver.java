/*
 * Observer that unboxes each Number value with intValue and passes the int, with the captured
 * activity, to ReceiveMoneyActivity.showUnknownCardIcon. A null value throws NullPointerException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyUnknownCardIconObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyUnknownCardIconObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ReceiveMoneyActivity.showUnknownCardIcon(this.activity, ((Number) o).intValue());
    }
}
