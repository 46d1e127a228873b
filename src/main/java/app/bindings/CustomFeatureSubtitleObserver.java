/*
 * Observer that sends each emitted String to CustomFeatureFragment.showErrorAndFinish for the
 * fragment given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;

public final class CustomFeatureSubtitleObserver implements Observer {
  private final com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment;

  public CustomFeatureSubtitleObserver(
      com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A value that is not a String throws at the cast.
   */
  @Override
  public final void onChanged(Object p1) {
    CustomFeatureFragment.showErrorAndFinish(fragment, (String) p1);
  }
}
