package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.AcceptTermsListener;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to the terms dialog listener of
 * {@code AlertsListFragment}.
 */
public final class AlertsListResourceObserver implements Observer {
  private final AcceptTermsListener fragment;

  public AlertsListResourceObserver(AcceptTermsListener fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The target is the dialog listener, not the fragment. The Resource cast fails fast
    // on any other value type.
    AcceptTermsListener.onLastContactAccepted(this.fragment,
        (Resource) input);
  }
}
