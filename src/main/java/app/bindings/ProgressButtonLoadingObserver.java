/*
 * Observer that sets the captured ProgressButton's loading state from each emitted Boolean.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vmcp.views.ProgressButton;

public final class ProgressButtonLoadingObserver implements Observer {
  private final ProgressButton button;

  public ProgressButtonLoadingObserver(final ProgressButton button) {
    this.button = button;
  }

  @Override
  public final void onChanged(final Object isLoading) {
    // Calls the button directly; a non-Boolean value throws ClassCastException.
    button.setLoadingState((Boolean) isLoading);
  }
}
