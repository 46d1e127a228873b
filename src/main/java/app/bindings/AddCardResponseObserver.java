/*
 * Relays each emitted value, cast to Resource, to AddEditCardViewModel.onAddCardResponse along
 * with the view model captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;

public final class AddCardResponseObserver implements Observer {
    private final AddEditCardViewModel model;

    public AddCardResponseObserver(AddEditCardViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(Object obj) {
        // A value that is not a Resource throws ClassCastException here; null passes the cast
        // unchanged.
        AddEditCardViewModel.onAddCardResponse(model, (Resource) obj);
    }
}
