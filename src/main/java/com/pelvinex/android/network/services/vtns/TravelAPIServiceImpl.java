/*
 * Implements the travel service over Retrofit. Each method reads the current token, app id and
 * user id from the shared parameters where its endpoint needs them, builds the call, queues it
 * asynchronously and returns a new live data object that is handed to the response callback. Add
 * and update wrap the given itinerary in request objects, delete sends only an id, and the country
 * list sends no credentials at all.
 */
package com.pelvinex.android.network.services.vtns;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.vtns.AddItineraryRequest;
import com.pelvinex.android.common.rest.model.vtns.AddItineraryResponse;
import com.pelvinex.android.common.rest.model.vtns.CountryDetailListResponse;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.rest.model.vtns.ItineraryListResponse;
import com.pelvinex.android.common.rest.model.vtns.UpdateItineraryRequest;
import com.pelvinex.android.common.rest.model.vtns.UpdateTravelItineraryResponse;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ResponseCallback;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class TravelAPIServiceImpl implements TravelAPIService {

    private ITravelServicesAPI travelServices;
    private APIParams apiParams;

    @Inject
    public TravelAPIServiceImpl(ITravelServicesAPI travelServices, APIParams apiParams) {
        this.travelServices = travelServices;
        this.apiParams = apiParams;
    }

    /**
     * Returns MutableLiveData, narrower than the interface's LiveData, so code holding this class
     * directly could also set the value.
     */
    @Override
    public MutableLiveData<Resource<CountryDetailListResponse>> getCountriesList() {
        final MutableLiveData<Resource<CountryDetailListResponse>> countires = new MutableLiveData<>();

        // Does not touch apiParams, so it needs no token, app id or user id.
        Call<CountryDetailListResponse> call = travelServices.getCountriesList();
        // Queued asynchronously; the live data is returned with no value set.
        call.enqueue(new ResponseCallback<>(countires));
        return countires;
    }

    @Override
    public LiveData<Resource<AddItineraryResponse>> addTravelItinerary(Itinerary itinerary) {
        final MutableLiveData<Resource<AddItineraryResponse>> addResponse = new MutableLiveData<>();

        // The itinerary is wrapped in a new AddItineraryRequest; the body comes before the app and
        // user ids to match the interface's parameter order.
        Call<AddItineraryResponse> call = travelServices.addTravelItinerary(apiParams.getAccessToken(), new AddItineraryRequest(itinerary), apiParams.getExternalAppId(),  apiParams.getUserGuid());
        call.enqueue(new ResponseCallback<>(addResponse));
        return addResponse;
    }

    @Override
    public LiveData<Resource<UpdateTravelItineraryResponse>> updateTravelItinerary(Itinerary itinerary) {
        final MutableLiveData<Resource<UpdateTravelItineraryResponse>> updateTravelItinerary = new MutableLiveData<>();

        // The path id is read from the same itinerary that is wrapped as the body; a null
        // itinerary throws here, before anything is queued.
        Call<UpdateTravelItineraryResponse> call = travelServices.updateTravelItinerary(apiParams.getAccessToken(),  new UpdateItineraryRequest(itinerary), apiParams.getExternalAppId(),  apiParams.getUserGuid(), itinerary.getItineraryID() );
        call.enqueue(new ResponseCallback<>(updateTravelItinerary));
        return updateTravelItinerary;
    }

    @Override
    public LiveData<Resource<Void>> deleteTravelItinerary(String itineraryId) {
        final MutableLiveData<Resource<Void>> deleteResponse = new MutableLiveData<>();

        // The id goes into the path as given, with no checks.
        Call<Void> call = travelServices.deleteTravelItinerary(apiParams.getAccessToken(),  apiParams.getExternalAppId(),  apiParams.getUserGuid(), itineraryId);
        call.enqueue(new ResponseCallback<>(deleteResponse));
        return deleteResponse;
    }

    @Override
    public LiveData<Resource<ItineraryListResponse>> getTravelItineraries() {
        final MutableLiveData<Resource<ItineraryListResponse>> listResponse = new MutableLiveData<>();

       // Sends the same three credential values as the other itinerary calls, with no body.
       Call<ItineraryListResponse> call = travelServices.getTravelItineraries(apiParams.getAccessToken(), apiParams.getExternalAppId(),  apiParams.getUserGuid());
        call.enqueue(new ResponseCallback<>(listResponse));
        return listResponse;
    }
}
