/*
 * Observer that casts each emitted value to AdditionalInfoUiModel and applies it to the captured
 * activity through AdditionalInfoActivity.applyUiState.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.pushpayments.additionalInfo.model.AdditionalInfoUiModel;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;

public final class AdditionalInfoUiModelObserver implements Observer {
  private final AdditionalInfoActivity activity;

  public AdditionalInfoUiModelObserver(final AdditionalInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Object value) {
    // A value of another type throws ClassCastException here, while null is passed through.
    AdditionalInfoActivity.applyUiState(activity, (AdditionalInfoUiModel) value);
  }
}
