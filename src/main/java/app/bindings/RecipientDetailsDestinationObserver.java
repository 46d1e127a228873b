/*
 * Observer that casts each emitted value to RecipientDetailsDestination and passes it, with the
 * captured fragment, to UseMobileNumberFragment.handleDestination.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment;

public final class RecipientDetailsDestinationObserver implements Observer {
  private final UseMobileNumberFragment fragment;

  public RecipientDetailsDestinationObserver(final UseMobileNumberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // Every emission is forwarded, including a repeat of the same destination.
    UseMobileNumberFragment.handleDestination(fragment, (RecipientDetailsDestination) value);
  }
}
