/*
 * An Observer that forwards each Resource to RetrieveItineraryViewModel.handleResourceResult on
 * the view model captured at construction, and holds no other state.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;

public final class RetrieveItineraryObserver implements Observer {
    private final RetrieveItineraryViewModel model;

    public RetrieveItineraryObserver(RetrieveItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        RetrieveItineraryViewModel.handleResourceResult(model, (Resource) obj);
    }
}
