/*
 * An Observer that unboxes each Boolean and passes it to ReceiveMoneyActivity.setLinkCardLoading
 * for the captured activity; a null value throws NullPointerException during unboxing.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyFlagObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyFlagObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ReceiveMoneyActivity.setLinkCardLoading(activity, ((Boolean) obj).booleanValue());
    }
}
