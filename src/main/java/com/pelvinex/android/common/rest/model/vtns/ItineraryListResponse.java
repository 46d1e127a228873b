package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the "itineraries" array of the user's trips; null when the key is absent.
 */
public class ItineraryListResponse {

    @SerializedName("itineraries")
    private List<Itinerary> itineraries;

    public List<Itinerary> getItineraries() {
        return itineraries;
    }

    public void setItineraries(List<Itinerary> itineraries) {
        this.itineraries = itineraries;
    }
}
