/*
 * Observer that calls AdditionalInfoActivity.finishWithSuccess for its captured activity on every
 * change.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;

public final class AdditionalInfoChangeObserver implements Observer {
  private final AdditionalInfoActivity activity;

  public AdditionalInfoChangeObserver(final AdditionalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // The emitted value, null included, is never read; only the fact of a change matters.
    AdditionalInfoActivity.finishWithSuccess(activity);
  }
}
