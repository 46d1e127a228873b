/*
 * Observer that passes each String value, with the captured activity, to the static
 * ReceiveMoneyActivity.finishWithSuccess. The string is forwarded as it is, null included.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyStringObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyStringObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ReceiveMoneyActivity.finishWithSuccess(this.activity, (String) o);
    }
}
