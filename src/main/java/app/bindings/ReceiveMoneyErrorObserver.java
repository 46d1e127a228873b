/*
 * Observer that hands each String value to the captured activity's own showDialogError instance
 * method. A null value reaches that method unchanged.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyErrorObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyErrorObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        this.activity.showDialogError((String) o);
    }
}
