/*
 * An Observer that forwards each Resource to AddItineraryViewModel.handleDeleteResponse on the
 * view model captured at construction; a value that is not a Resource throws ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryDeleteResponseObserver implements Observer {
    private final AddItineraryViewModel model;

    public AddItineraryDeleteResponseObserver(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        AddItineraryViewModel.handleDeleteResponse(model, (Resource) obj);
    }
}
