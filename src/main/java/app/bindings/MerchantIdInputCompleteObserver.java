package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputActivity;

/**
 * Observer notifying {@link MerchantIdInputActivity} of {@link android.arch.lifecycle.LiveData}
 * changes; the changed value is not used.
 */
public final class MerchantIdInputCompleteObserver implements Observer {
  private final MerchantIdInputActivity activity;

  public MerchantIdInputCompleteObserver(MerchantIdInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object input) {
    // Every change closes the activity, null included, because the value is never read or cast.
    MerchantIdInputActivity.closeActivity(this.activity);
  }
}
