/*
 * Observer that casts each emitted value to PaymentInstrument and passes it with the captured
 * fragment to VerifyCodeFragment.provisionCard.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class PaymentInstrumentObserver implements Observer {
  private final VerifyCodeFragment fragment;

  public PaymentInstrumentObserver(final VerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A null emission reaches provisionCard as null.
    VerifyCodeFragment.provisionCard(fragment, (PaymentInstrument) value);
  }
}
