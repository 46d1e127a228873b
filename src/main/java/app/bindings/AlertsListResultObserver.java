/*
 * Each change becomes a static call to AlertsListFragment.handleAlertsResponse, pairing the
 * fragment held since construction with the new value.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsListFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link AlertsListFragment}.
 */
public final class AlertsListResultObserver implements Observer {
  private final AlertsListFragment fragment;

  public AlertsListResultObserver(AlertsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The raw Resource cast throws on any non-Resource value; null passes through.
    AlertsListFragment.handleAlertsResponse(this.fragment,
        (Resource) input);
  }
}
