/*
 * Lifecycle observer that casts each value delivered to onChanged to Resource and hands it, with
 * the captured view model, to AddEditCardViewModel.onAddPartnerCardResponse.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;

public final class AddEditCardResourceObserver implements Observer {
  private final AddEditCardViewModel viewModel;

  public AddEditCardResourceObserver(final AddEditCardViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(final Object value) {
    // A null value passes the cast and reaches the handler as null.
    AddEditCardViewModel.onAddPartnerCardResponse(viewModel, (Resource) value);
  }
}
