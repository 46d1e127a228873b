/*
 * Passes each LiveData change to the static AcceptTermsListener.onContactAccepted together with
 * the held listener. The payload is cast to Resource, so other payload types throw
 * ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AcceptTermsListener;

public final class AlertsListObserver implements Observer {
    private final AcceptTermsListener listener;

    public AlertsListObserver(AcceptTermsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object payload) {
        AcceptTermsListener.onContactAccepted(this.listener, (Resource) payload);
    }
}
