/*
 * Observer that casts each emitted value to AliasInfoWrapperWithResponse and passes it to
 * ReceiveMoneyActivity.startSelectCard for the activity given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.model.AliasInfoWrapperWithResponse;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;

public final class ReceiveMoneySelectCardObserver implements Observer {
  private final com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity activity;

  public ReceiveMoneySelectCardObserver(
      com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity activity) {
    this.activity = activity;
  }

  /**
   * A value of another type throws ClassCastException here.
   */
  @Override
  public final void onChanged(Object p1) {
    ReceiveMoneyActivity.startSelectCard(activity, (AliasInfoWrapperWithResponse) p1);
  }
}
