/*
 * Observer that casts each emitted value to Uri and passes it to
 * SuccessfulPaymentActivity.showRecipientContactImage for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.net.Uri;

import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;

public final class SuccessfulPaymentUriObserver implements Observer {
  private final SuccessfulPaymentActivity activity;

  public SuccessfulPaymentUriObserver(final SuccessfulPaymentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A null emission passes the cast and reaches the activity as null.
    SuccessfulPaymentActivity.showRecipientContactImage(activity, (Uri) value);
  }
}
