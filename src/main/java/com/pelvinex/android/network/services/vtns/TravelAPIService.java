/*
 * Exposes travel calls as LiveData of Resource; callers give itinerary objects or ids, never the
 * token, app id or user id.
 */
package com.pelvinex.android.network.services.vtns;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.vtns.AddItineraryResponse;
import com.pelvinex.android.common.rest.model.vtns.CountryDetailListResponse;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.rest.model.vtns.ItineraryListResponse;
import com.pelvinex.android.common.rest.model.vtns.UpdateTravelItineraryResponse;
import com.pelvinex.android.network.utils.Resource;

public interface TravelAPIService {
    LiveData<Resource<ItineraryListResponse>> getTravelItineraries();
    LiveData<Resource<CountryDetailListResponse>> getCountriesList();
    /**
     * Takes a plain itinerary; wrapping it in a request object is left to the implementation.
     */
    LiveData<Resource<AddItineraryResponse>> addTravelItinerary(Itinerary itinerary);
    /**
     * Takes the whole itinerary, whose id the implementation also puts in the URL.
     */
    LiveData<Resource<UpdateTravelItineraryResponse>> updateTravelItinerary(Itinerary itinerary);
    /**
     * Needs only the itinerary id and yields no response body.
     */
    LiveData<Resource<Void>> deleteTravelItinerary( String itineraryId);
}
