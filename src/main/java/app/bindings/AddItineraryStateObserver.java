/*
 * Observer that routes each Resource to AddItineraryViewModel.handleAddResponse on the captured
 * view model. The sibling AddItineraryResourceObserver routes the same type to
 * handleUpdateResponse instead.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryStateObserver implements Observer {
    private final AddItineraryViewModel model;

    public AddItineraryStateObserver(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object o) {
        AddItineraryViewModel.handleAddResponse(this.model, (Resource) o);
    }
}
