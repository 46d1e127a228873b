/*
 * Observer that passes each emitted AliasUiInfo to ReceiveMoneyActivity.bindAliasInfo for the
 * activity given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfo;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneyAliasObserver implements Observer {
    private final ReceiveMoneyActivity activity;

    public ReceiveMoneyAliasObserver(ReceiveMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of another type throws ClassCastException here, while null reaches bindAliasInfo
        // as null.
        ReceiveMoneyActivity.bindAliasInfo(this.activity, (AliasUiInfo) obj);
    }
}
