/*
 * An Observer that passes each emitted List to SendMoneyActivity.initializePagerAdapter for the
 * captured activity; the list is an unchecked raw List, so its element type is never verified
 * here.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;

import java.util.List;

public final class SendMoneyListObserver implements Observer {
    private final SendMoneyActivity activity;

    public SendMoneyListObserver(SendMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SendMoneyActivity.initializePagerAdapter(activity, (List) obj);
    }
}
