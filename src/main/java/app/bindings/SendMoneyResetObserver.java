/*
 * An Observer that calls SendMoneyActivity.handleCurrentFragment on the captured activity for
 * every emission; the emitted value itself is ignored, so any value, including null, has the same
 * effect.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;

public final class SendMoneyResetObserver implements Observer {
    private final SendMoneyActivity activity;

    public SendMoneyResetObserver(SendMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SendMoneyActivity.handleCurrentFragment(activity);
    }
}
