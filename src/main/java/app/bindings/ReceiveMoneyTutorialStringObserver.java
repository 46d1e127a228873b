/*
 * An Observer that forwards each String value to ReceiveMoneyTutorialActivity.showError for the
 * captured activity; a non-String value throws ClassCastException before the call.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;

public final class ReceiveMoneyTutorialStringObserver implements Observer {
    private final ReceiveMoneyTutorialActivity activity;

    public ReceiveMoneyTutorialStringObserver(ReceiveMoneyTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ReceiveMoneyTutorialActivity.showError(activity, (String) obj);
    }
}
