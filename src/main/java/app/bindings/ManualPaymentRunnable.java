/*
 * Each run calls the static ManualPaymentFragment.animateCardArtFromCallback with the fragment
 * captured at construction and does nothing else.
 */
package app.bindings;

import com.pelvinex.android.vmcp.fragments.ManualPaymentFragment;

/**
 * Runnable forwarding to the {@link ManualPaymentFragment}.
 */
public final class ManualPaymentRunnable implements Runnable {
  private final ManualPaymentFragment fragment;

  public ManualPaymentRunnable(ManualPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    ManualPaymentFragment.animateCardArtFromCallback(this.fragment);
  }
}
