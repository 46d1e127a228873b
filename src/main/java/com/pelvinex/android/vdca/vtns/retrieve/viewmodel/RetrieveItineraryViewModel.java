/*
 * Holds an itinerary screen's state in three LiveData streams: the itinerary model, a loading flag
 * and an error message. fetchItinerariesList raises the flag and attaches the repository's
 * itinerary LiveData to the mediator. handleResourceResult clears the flag and maps a success to a
 * trips model or an error to its message. The other update methods rebuild the model from the
 * repository's cached itineraries.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesModel;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesView;

import java.util.List;

import javax.inject.Inject;

import app.bindings.RetrieveItineraryObserver;

public class RetrieveItineraryViewModel extends ViewModel {
    @Inject
    public RetrieveItineraryViewModel() {
    }

    /**
     * Set by the members injector after construction, so it is null inside the constructor and
     * every method here needs injection done first.
     */
    @Inject
    public VTNSRepository vtnsRepository;

    private MediatorLiveData<TravelNoticesModel> itinerariesMediatorLiveData = new MediatorLiveData<>();

    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public void init(String panGuid) {
        vtnsRepository.setPanGuid(panGuid);
    }

    public LiveData<TravelNoticesModel> observeItinerariesData() {
        return itinerariesMediatorLiveData;
    }

    public LiveData<Boolean> observeViewLoadingState() {
        return loadingState;
    }

    public LiveData<String> observeErrorState() {
        return errorLiveData;
    }

    public void fetchItinerariesList() {
        loadingState.setValue(true);
        // The mediator only observes this source while it has active observers of its own.
        itinerariesMediatorLiveData.addSource(vtnsRepository.getTravelItineraries(), new RetrieveItineraryObserver(this));
    }

    public void updateWithTripsData() {
        itinerariesMediatorLiveData.setValue(new TravelNoticesModel(TravelNoticesView.UPDATE_TRIPS, vtnsRepository.getItinerariesCacheData()));
    }

    public void refreshViews() {
        postItineraries(vtnsRepository.getItinerariesCacheData());
    }

    /**
     * Any status other than SUCCESS or ERROR still clears the loading flag but leaves the data and
     * error streams untouched. Because setValue is used, this must run on the main thread.
     */
    public static void handleResourceResult(RetrieveItineraryViewModel retrieveItineraryViewModel, Resource itinerariesResource) {
        retrieveItineraryViewModel.loadingState.setValue(false);
        if (itinerariesResource.status == Resource.Status.SUCCESS) {
            retrieveItineraryViewModel.postItineraries((List) itinerariesResource.data);
        } else if (itinerariesResource.status == Resource.Status.ERROR) {
            retrieveItineraryViewModel.errorLiveData.setValue(itinerariesResource.exception.getLocalizedMessage());
        }
    }

    private void postItineraries(List<Itinerary> data) {
        // A null or empty list becomes the NO_TRIPS view with no data, while for example a list of
        // three itineraries becomes WITH_TRIPS carrying that list.
        if (data == null || data.size() == 0) {
            itinerariesMediatorLiveData.setValue(new TravelNoticesModel(TravelNoticesView.NO_TRIPS));
        } else if (data.size() > 0) {
            itinerariesMediatorLiveData.setValue(new TravelNoticesModel(TravelNoticesView.WITH_TRIPS, data));
        }
    }
}
