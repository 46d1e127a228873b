/*
 * Forwards each emitted Resource to AlertsBaseTransactionFragment.handlePreferenceResponse,
 * supplying the fragment and Context captured when the observer was built.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.content.Context;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment;

public final class AlertsPreferenceResponseObserver implements Observer {
    private final AlertsBaseTransactionFragment fragment;
    /**
     * Fixed at construction, so every later emission is handled with this same Context.
     */
    private final Context context;

    public AlertsPreferenceResponseObserver(AlertsBaseTransactionFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onChanged(Object obj) {
        // Null passes the Resource cast; any other non-Resource value throws ClassCastException.
        AlertsBaseTransactionFragment.handlePreferenceResponse(fragment, context, (Resource) obj);
    }
}
