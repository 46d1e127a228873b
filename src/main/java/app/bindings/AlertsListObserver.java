package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsListFragment$3;

public final class AlertsListObserver implements Observer {
    private final AlertsListFragment$3 listener;

    public AlertsListObserver(AlertsListFragment$3 listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object payload) {
        AlertsListFragment$3.handleResult(this.listener, (Resource) payload);
    }
}
