/*
 * Observer bound to a RecipientDetailsViewModel; each emitted Resource is forwarded with it to
 * RecipientDetailsViewModel.handleAliasResponse.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;

public final class RecipientDetailsObserver implements Observer {
  private final RecipientDetailsViewModel model;

  public RecipientDetailsObserver(RecipientDetailsViewModel model) {
    this.model = model;
  }

  /**
   * Non-Resource values fail the cast.
   */
  @Override
  public final void onChanged(Object p1) {
    RecipientDetailsViewModel.handleAliasResponse(model, (Resource) p1);
  }
}
