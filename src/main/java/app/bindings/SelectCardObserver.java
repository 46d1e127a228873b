/*
 * Observer that hands each emitted value, cast to Resource, to
 * SelectCardViewModel.handleDeleteAliasResponse along with the view model captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel;

public final class SelectCardObserver implements Observer {
   private final SelectCardViewModel model;

   public SelectCardObserver(SelectCardViewModel model) {
      this.model = model;
   }

   @Override
   public final void onChanged(Object value) {
      // A value that is not a Resource throws ClassCastException here.
      SelectCardViewModel.handleDeleteAliasResponse(this.model, (Resource)value);
   }
}
