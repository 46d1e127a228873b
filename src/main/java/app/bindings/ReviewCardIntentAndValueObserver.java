/*
 * Observer that casts each emitted value to IntentAndValue and passes it to
 * ReviewCardDetailActivity.updateView for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;

public final class ReviewCardIntentAndValueObserver implements Observer {
  private final ReviewCardDetailActivity activity;

  public ReviewCardIntentAndValueObserver(final ReviewCardDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A value of another type throws ClassCastException here.
    ReviewCardDetailActivity.updateView(activity, (IntentAndValue) value);
  }
}
