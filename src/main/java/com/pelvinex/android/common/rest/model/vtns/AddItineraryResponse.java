/*
 * Holds the itinerary id that Gson reads from the itineraryId key of an add response; it has no
 * other state.
 */
package com.pelvinex.android.common.rest.model.vtns;

import com.google.gson.annotations.SerializedName;

public class AddItineraryResponse {

    @SerializedName("itineraryId")
    private String itineraryId;

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getItineraryId() {
        return itineraryId;
    }

}
