/*
 * Wraps AddItineraryViewModel.requestUpdateItinerary as a Function over Itinerary values, bound to
 * one view model instance.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryViewModelFunction implements Function {
    private final AddItineraryViewModel model;

    public AddItineraryViewModelFunction(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object object) {
        // The raw input is cast to Itinerary, so any other non-null type throws
        // ClassCastException, while null passes through the cast.
        return AddItineraryViewModel.requestUpdateItinerary(this.model, (Itinerary) object);
    }
}
