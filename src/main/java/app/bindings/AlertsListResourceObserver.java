package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AlertsListFragment$3;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to an anonymous class of
 * {@code AlertsListFragment}.
 */
public final class AlertsListResourceObserver implements Observer {
  private final AlertsListFragment$3 fragment;

  public AlertsListResourceObserver(AlertsListFragment$3 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The target is the anonymous class instance, not the fragment. The Resource cast fails fast
    // on any other value type.
    AlertsListFragment$3.handleResult(this.fragment,
        (Resource) input);
  }
}
