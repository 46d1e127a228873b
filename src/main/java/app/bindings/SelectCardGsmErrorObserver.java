/*
 * Observer that casts each emitted value to String and shows it through
 * SelectCardActivity.showError on the captured activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardGsmErrorObserver implements Observer {
  private final SelectCardActivity activity;

  public SelectCardGsmErrorObserver(final SelectCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    SelectCardActivity.showError(activity, (String) value);
  }
}
