/*
 * Observer that passes each Resource it is notified of to
 * AddItineraryViewModel.handleUpdateResponse, along with the view model captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryResourceObserver implements Observer {
    private final AddItineraryViewModel model;

    public AddItineraryResourceObserver(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object o) {
        AddItineraryViewModel.handleUpdateResponse(this.model, (Resource) o);
    }
}
