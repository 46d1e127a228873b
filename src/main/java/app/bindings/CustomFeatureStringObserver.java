/*
 * Observer that passes each emitted String to CustomFeatureFragment.openInExternalBrowser for the
 * captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;

public final class CustomFeatureStringObserver implements Observer {
  private final com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment;

  public CustomFeatureStringObserver(
      com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A non-String value fails the cast with ClassCastException.
   */
  @Override
  public final void onChanged(Object p1) {
    CustomFeatureFragment.openInExternalBrowser(fragment, (String) p1);
  }
}
