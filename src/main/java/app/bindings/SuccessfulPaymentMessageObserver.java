/*
 * Each change is cast to String and passed, with the activity captured at construction, to the
 * static SuccessfulPaymentActivity.showRecipientNameInitials.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to
 * {@link SuccessfulPaymentActivity}.
 */
public final class SuccessfulPaymentMessageObserver implements Observer {
  private final SuccessfulPaymentActivity activity;

  public SuccessfulPaymentMessageObserver(SuccessfulPaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // A non-String value throws ClassCastException; null passes the cast unchanged.
    SuccessfulPaymentActivity.showRecipientNameInitials(this.activity, (String) input);
  }
}
