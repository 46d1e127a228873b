/*
 * Each change goes with the held fragment to the static ManageCardFragment.handleCardStatusResult,
 * while ManageCardResultObserver and ManageCardStatusObserver call handleReactivateResult and
 * handleSuspendResult.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.ManageCardFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ManageCardFragment}.
 */
public final class ManageCardResourceObserver implements Observer {
  private final ManageCardFragment fragment;

  public ManageCardResourceObserver(ManageCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-Resource value throws ClassCastException; null passes through.
    ManageCardFragment.handleCardStatusResult(this.fragment,
        (Resource) input);
  }
}
