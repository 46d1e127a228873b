/*
 * An Observer that passes each String value to ReceiveMoneyActivity.showCriticalMessage for the
 * activity captured at construction; a null value reaches that method as null.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyCriticalMessageObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyCriticalMessageObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ReceiveMoneyActivity.showCriticalMessage(activity, (String) obj);
    }
}
