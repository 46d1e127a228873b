/*
 * An Observer that forwards each Boolean, still boxed, to
 * ReceiveMoneyTutorialActivity.applyLoadingState for the captured activity, so a null value is
 * passed through rather than unboxed.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;

public final class ReceiveMoneyTutorialFlagObserver implements Observer {
    private final ReceiveMoneyTutorialActivity activity;

    public ReceiveMoneyTutorialFlagObserver(ReceiveMoneyTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        ReceiveMoneyTutorialActivity.applyLoadingState(activity, (Boolean) obj);
    }
}
