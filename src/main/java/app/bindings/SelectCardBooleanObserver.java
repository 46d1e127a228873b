/*
 * Observer that finishes the captured activity through SelectCardActivity.finishWithResult, using
 * each emitted Boolean as a primitive.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardBooleanObserver implements Observer {
  private final SelectCardActivity activity;

  public SelectCardBooleanObserver(final SelectCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // booleanValue() throws NullPointerException if the emitted value is null.
    SelectCardActivity.finishWithResult(activity, ((Boolean) value).booleanValue());
  }
}
