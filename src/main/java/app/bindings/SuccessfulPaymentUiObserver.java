/*
 * Each change is cast to PaymentSuccessUiInfo and passed, with the activity held since
 * construction, to the static SuccessfulPaymentActivity.showPaymentInfo.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paymentstatus.model.PaymentSuccessUiInfo;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link SuccessfulPaymentActivity}.
 */
public final class SuccessfulPaymentUiObserver implements Observer {
  private final SuccessfulPaymentActivity activity;

  public SuccessfulPaymentUiObserver(SuccessfulPaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // SuccessfulPaymentMessageObserver feeds the same activity String values; this observer's
    // LiveData must emit PaymentSuccessUiInfo or null, or the cast throws.
    SuccessfulPaymentActivity.showPaymentInfo(this.activity, (PaymentSuccessUiInfo) input);
  }
}
