/*
 * Each change goes with the held fragment to the static ManageCardFragment.handleSuspendResult,
 * not to handleCardStatusResult, which ManageCardResourceObserver calls.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.ManageCardFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link ManageCardFragment}.
 */
public final class ManageCardStatusObserver implements Observer {
  private final ManageCardFragment fragment;

  public ManageCardStatusObserver(ManageCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The raw Resource cast throws on any other type; null passes.
    ManageCardFragment.handleSuspendResult(this.fragment,
        (Resource) input);
  }
}
