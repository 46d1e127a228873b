/*
 * Wraps one Itinerary as the body of an add request, which Gson writes under the key
 * travelItinerary.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

public class AddItineraryRequest {

    @SerializedName("travelItinerary")
    private Itinerary itinerary;

    public Itinerary getItinerary() {
        return itinerary;
    }

    /**
     * Kept for Gson, which can build the object through this private constructor when reading;
     * code outside the class must use the public one.
     */
    @SuppressWarnings("unused")
    private AddItineraryRequest() {

    }

    public AddItineraryRequest(Itinerary itinerary) {
        this.itinerary = itinerary;
    }

    @Override
    public String toString() {
        return "AddItineraryRequest{" +
                "travelItinerary = '" + itinerary + '\'' +
                "}";
    }
}
