/*
 * Function that maps a String to the result of AddItineraryViewModel.requestDeleteItinerary for
 * the captured view model. The string is passed on unchanged after the cast.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;

public final class AddItineraryStringFunction implements Function {
    private final AddItineraryViewModel model;

    public AddItineraryStringFunction(AddItineraryViewModel model) {
        this.model = model;
    }

    @Override
    public final Object apply(Object o) {
        return AddItineraryViewModel.requestDeleteItinerary(this.model, (String) o);
    }
}
