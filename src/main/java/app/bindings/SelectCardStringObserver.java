/*
 * Observer that casts each emitted value to String and passes it to
 * SelectCardActivity.finishWithPanGuid for the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardStringObserver implements Observer {
  private final SelectCardActivity activity;

  public SelectCardStringObserver(final SelectCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    SelectCardActivity.finishWithPanGuid(activity, (String) value);
  }
}
