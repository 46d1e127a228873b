/*
 * Each change is passed with the held fragment to the static
 * AlertsBaseTransactionFragment.forwardUpdateResult, unlike AlertsTransactionResourceObserver,
 * which calls forwardRefreshResult.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link AlertsBaseTransactionFragment}.
 */
public final class AlertsTransactionUpdateObserver implements Observer {
  private final AlertsBaseTransactionFragment fragment;

  public AlertsTransactionUpdateObserver(AlertsBaseTransactionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A value that is not a Resource throws ClassCastException here; null is passed on as is.
    AlertsBaseTransactionFragment.forwardUpdateResult(this.fragment,
        (Resource) input);
  }
}
