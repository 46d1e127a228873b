/*
 * Holds the Itinerary that Gson reads from the travelItinerary key of an update response; the
 * setter and the getter use different names for the same field.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

public class UpdateTravelItineraryResponse {

    @SerializedName("travelItinerary")
    private Itinerary itinerary;

    public void setTravelItinerary(Itinerary itinerary) {
        this.itinerary = itinerary;
    }

    public Itinerary getItinerary() {
        return itinerary;
    }

    @Override
    public String toString() {
        return "UpdateTravelItineraryResponse{" +
                        "travelItinerary = '" + itinerary + '\'' +
                        "}";
    }
}
