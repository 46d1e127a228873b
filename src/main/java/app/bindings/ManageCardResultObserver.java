/*
 * Each change goes with the held fragment to the static ManageCardFragment.handleReactivateResult;
 * the sibling observers of the same fragment route to other handlers.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.ManageCardFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ManageCardFragment}.
 */
public final class ManageCardResultObserver implements Observer {
  private final ManageCardFragment fragment;

  public ManageCardResultObserver(ManageCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-Resource value throws ClassCastException here; null passes through.
    ManageCardFragment.handleReactivateResult(this.fragment,
        (Resource) input);
  }
}
