/*
 * Wraps an itinerary together with a flag that marks it as being edited rather than newly added.
 * Neither value can change after construction.
 */
package com.pelvinex.android.vdca.vtns.model;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;

public class UserItinerary {

    private boolean isEditItinerary;

    private Itinerary itinerary;

    public UserItinerary(boolean isEditItinerary, Itinerary itinerary) {
        this.isEditItinerary = isEditItinerary;
        this.itinerary = itinerary;
    }

    public boolean isEditItinerary() {
        return isEditItinerary;
    }

    public Itinerary getItinerary() {
        return itinerary;
    }
}
