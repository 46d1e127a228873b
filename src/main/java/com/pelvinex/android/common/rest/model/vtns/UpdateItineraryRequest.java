/*
 * Wraps one Itinerary as the body of an update request under the key travelItinerary; unlike the
 * add request, it has only the public constructor.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

public class UpdateItineraryRequest {

    @SerializedName("travelItinerary")
    private Itinerary itinerary;

    public Itinerary getItinerary() {
        return itinerary;
    }

    public UpdateItineraryRequest(Itinerary itinerary) {
        this.itinerary = itinerary;
    }

    @Override
    public String toString() {
        return "UpdateItineraryRequest{" +
                "travelItinerary = '" + itinerary + '\'' +
                "}";
    }
}
