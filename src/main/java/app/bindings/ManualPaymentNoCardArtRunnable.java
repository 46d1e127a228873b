/*
 * Runnable that, when run, calls ManualPaymentFragment.animateCardArtFromRunnable for the fragment
 * captured at construction, on whichever thread executes it.
 */
package app.bindings;

import com.pelvinex.android.vmcp.fragments.ManualPaymentFragment;

public final class ManualPaymentNoCardArtRunnable implements Runnable {
  private final ManualPaymentFragment fragment;

  public ManualPaymentNoCardArtRunnable(final ManualPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    ManualPaymentFragment.animateCardArtFromRunnable(fragment);
  }
}
