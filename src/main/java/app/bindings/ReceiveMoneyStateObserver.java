/*
 * Forwards each emitted Resource to ReceiveMoneyViewModel.onAliasResponse on the view model
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;

public final class ReceiveMoneyStateObserver implements Observer {
    private final ReceiveMoneyViewModel model;

    public ReceiveMoneyStateObserver(ReceiveMoneyViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(Object obj) {
        // A value of another type throws ClassCastException before onAliasResponse runs.
        ReceiveMoneyViewModel.onAliasResponse(model, (Resource) obj);
    }
}
