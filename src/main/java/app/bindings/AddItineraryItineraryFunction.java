/*
 * Function that maps an Itinerary to whatever AddItineraryViewModel.requestAddItinerary returns
 * for the view model captured at construction. A non-Itinerary input fails the cast with
 * ClassCastException.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryItineraryFunction implements Function {
    private final AddItineraryViewModel model;

    public AddItineraryItineraryFunction(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object o) {
        return AddItineraryViewModel.requestAddItinerary(this.model, (Itinerary) o);
    }
}
