/*
 * Observer that routes each emitted String to CustomFeatureFragment.showErrorMessage for the
 * captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;

public final class CustomFeatureTitleObserver implements Observer {
  private final com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment;

  public CustomFeatureTitleObserver(
      com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Non-String values fail the cast before the call.
   */
  @Override
  public final void onChanged(Object p1) {
    CustomFeatureFragment.showErrorMessage(fragment, (String) p1);
  }
}
