/*
 * Each change is passed with the held fragment to the static
 * AlertsBaseTransactionFragment.forwardRefreshResult, while AlertsTransactionUpdateObserver calls
 * forwardUpdateResult instead.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link AlertsBaseTransactionFragment}.
 */
public final class AlertsTransactionResourceObserver implements Observer {
  private final AlertsBaseTransactionFragment fragment;

  public AlertsTransactionResourceObserver(AlertsBaseTransactionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The raw Resource cast throws ClassCastException on any other value type; null passes the
    // cast unchanged.
    AlertsBaseTransactionFragment.forwardRefreshResult(this.fragment,
        (Resource) input);
  }
}
