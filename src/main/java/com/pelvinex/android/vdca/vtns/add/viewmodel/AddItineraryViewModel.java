/*
 * Drives the add, edit and delete itinerary screen: it checks the inputs, works out the allowed
 * date ranges and turns requests into repository calls. Each request method sets a trigger
 * LiveData. A switchMap built in the constructor maps the new value to a repository LiveData, and
 * a mediator source passes the result to a static handler. The handler clears the loading state
 * and publishes either the result or an error message. The repository is injected after
 * construction, so init and any request must come after injection.
 */
package com.pelvinex.android.vdca.vtns.add.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.format.DateUtils;

import com.pelvinex.android.common.rest.model.vtns.AddItineraryResponse;
import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.rest.model.vtns.UpdateTravelItineraryResponse;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.model.ItineraryViewEvent;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesProgressState;
import com.pelvinex.android.vdca.vtns.model.UserItinerary;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class AddItineraryViewModel extends ViewModel {

    @Inject
    public VTNSRepository addItineraryRepository;

    private ResourceProvider stringResourceProvider;

    private MutableLiveData<TravelNoticesProgressState> loadingState = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<ItineraryViewEvent> itineraryViewEvent = new MutableLiveData<>();
    private MutableLiveData<Itinerary> addItineraryData = new MutableLiveData<>();
    private MutableLiveData<Itinerary> updateItineraryData = new MutableLiveData<>();
    private MutableLiveData<String> deleteItineraryData = new MutableLiveData<>();
    private MediatorLiveData<UserItinerary> itineraryMediatorLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource.Status> deleteItineraryMediatorLiveData = new MediatorLiveData<>();
    /**
     * This holds the itinerary from the last saveItinerary, so handleAddResponse can write the
     * server's id onto it.
     */
    private Itinerary itinerary;

    @Inject
    public AddItineraryViewModel(ResourceProvider stringResourceProvider){
        this.stringResourceProvider = stringResourceProvider;
        // switchMap swaps in the new repository source for each trigger value and drops the old
        // one's pending result. The chains only run while the mediator has an active observer.
        LiveData<Resource<AddItineraryResponse>> addLiveData =
                Transformations.switchMap(addItineraryData, addedItinerary -> requestAddItinerary(this, addedItinerary));
        LiveData<Resource<UpdateTravelItineraryResponse>> updateLiveData =
                Transformations.switchMap(updateItineraryData, updatedItinerary -> requestUpdateItinerary(this, updatedItinerary));

        itineraryMediatorLiveData.addSource(addLiveData, resource -> handleAddResponse(this, resource));
        itineraryMediatorLiveData.addSource(updateLiveData, resource -> handleUpdateResponse(this, resource));

        LiveData<Resource<Void>> deleteLiveData =
                Transformations.switchMap(deleteItineraryData, itineraryId -> requestDeleteItinerary(this, itineraryId));
        deleteItineraryMediatorLiveData.addSource(deleteLiveData, resource -> handleDeleteResponse(this, resource));

    }

    /**
     * This needs the injected repository, so it cannot run from the constructor.
     */
    public void init(String panGuid) {
         addItineraryRepository.setPanGuid(panGuid);
    }

    public void saveItinerary(Itinerary itinerary){
        // A match against any cached itinerary, using Itinerary.equals, posts the duplicate error
        // and sends no request.
        if (isDuplicateItinerary(itinerary)) {
            errorLiveData.setValue(stringResourceProvider.getString(R.string.vtns_duplicate_itinerary));
            return;
        }
        loadingState.setValue(TravelNoticesProgressState.PROGRESS_ADD_EDIT);
        // This is stored before the trigger is set, so the add handler always finds it.
        this.itinerary = itinerary;
        addItineraryData.setValue(itinerary);
    }

    public void updateItinerary(Itinerary itinerary){
        if (isDuplicateItinerary(itinerary)) {
            errorLiveData.setValue(stringResourceProvider.getString(R.string.vtns_duplicate_itinerary));
            return;
        }
        loadingState.setValue(TravelNoticesProgressState.PROGRESS_ADD_EDIT);
        updateItineraryData.setValue(itinerary);
    }

    public LiveData<UserItinerary> observeItineraryChanges() {
        return itineraryMediatorLiveData;
    }

    public LiveData<Resource.Status> observeDeleteItineraryChange() {
        return deleteItineraryMediatorLiveData;
    }

    private boolean isDuplicateItinerary(Itinerary itinerary) {
        // A null or empty cache means there is nothing to match, so the result is false.
        List<Itinerary> itineraries = addItineraryRepository.getItinerariesCacheData();
        if(itineraries != null && !itineraries.isEmpty()) {
            for(Itinerary eachItinerary: itineraries) {
                if (itinerary.equals(eachItinerary)) return true;
            }
        }

        return false;
    }

    /**
     * Unlike save and update, delete has no duplicate check; only the itinerary's id is sent.
     */
    public void deleteItinerary(Itinerary itinerary){
        loadingState.setValue(TravelNoticesProgressState.PROGRESS_DELETE);
        deleteItineraryData.setValue(itinerary.getItineraryID());
    }
    /**
     * The default is one year from now. If the return date parses, the latest departure becomes
     * that date itself. If it fails to parse, the one-year default is kept.
     */
    public long getMaxDepartureDate(DateFormatUtil dateFormatUtil, String returnDate) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);

            if (!returnDate.isEmpty()) {
                try {
                    Date rDate = dateFormatUtil.parse(returnDate);
                    c.setTime(rDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        return c.getTime().getTime();
    }

    /**
     * The earliest departure is the current moment.
     */
    public long getMinDepartureDate(){
        Calendar c = Calendar.getInstance();
        return c.getTime().getTime();
    }

    /**
     * The last element is skipped. Each earlier destination gives its state code if it has one,
     * else its country code. Example: [state S in country X, country Y only, add row] gives [S,
     * Y]. An empty list makes the loop bound -1, so the result is empty.
     */
    public ArrayList<String> getDestinationList(ArrayList<Destination> list){
        ArrayList<String> destinationList = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            final Destination destination = list.get(i);
            if (Util.isNotNullOrEmpty(destination.getStateCode())) {
                String stateString = destination.getStateCode();
                destinationList.add(stateString);
            }else{
                String countryString = destination.getNumericalCountryCode();
                destinationList.add(countryString);
            }
        }
        return destinationList;
    }

    /**
     * The default is one year from now. If the date parses, the result is one year after it. If it
     * fails to parse, the default is kept.
     */
    public long getMaxReturnDate(DateFormatUtil dateFormatUtil, String returnDate) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);

        if (!returnDate.isEmpty()) {
            Date rDate;
            try {
                rDate = dateFormatUtil.parse(returnDate);
                c.setTime(rDate);
                c.add(Calendar.YEAR, 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return c.getTime().getTime();
    }

    /**
     * With no departure date, the earliest return is tomorrow. With a parsed date, it is that
     * date, moved as noted below. If the date fails to parse, it stays at now.
     */
    public long getMinReturnDate(DateFormatUtil dateFormatUtil, String departureDate) {
        Calendar c = Calendar.getInstance();

        if (!departureDate.isEmpty()) {

            Date fromDate;
            try {
                fromDate = dateFormatUtil.parse(departureDate);
                c.setTime(fromDate);
              // a departure of today moves the earliest return date to tomorrow
                 if (DateUtils.isToday(fromDate.getTime())) {
                    c.add(Calendar.DATE, 1);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            c.add(Calendar.DATE, 1);
        }

        return c.getTime().getTime();
    }

    /**
     * Both codes are blank strings rather than null, so callers such as getDestinationList can
     * test them without a null check.
     */
    public Destination getEmptyDestination(){

        Destination destination = new Destination();
        destination.setNumericalCountryCode("");
        destination.setStateCode("");

        return destination;
    }

    public void postItineraryViewState(ItineraryViewEvent itineraryViewState) {
        this.itineraryViewEvent.setValue(itineraryViewState);
    }

    /**
     * The checks do not return early, so each missing field posts its own event in turn. A
     * destination count of 1 counts as no destination. The result is true if any check failed.
     */
    public boolean changeErrorState(int cntDestination, String departureDate, String returnDate) {

        boolean isBlank = false;
        //Check Return Date not set
        if (returnDate.isEmpty()) {
            postItineraryViewState(ItineraryViewEvent.RETURN_DATE_NOT_SET);
            isBlank = true;
        }
        //Check Departure Date not set
        if (departureDate.isEmpty()) {
            postItineraryViewState(ItineraryViewEvent.DEPARTURE_DATE_NOT_SET);
            isBlank = true;
        }

        //Check Destination is empty
        if (cntDestination == 1) {
            postItineraryViewState(ItineraryViewEvent.DESTINATION_ITINERARY_EMPTY);
            isBlank = true;
        }

        return isBlank;
    }

    public LiveData<TravelNoticesProgressState> observeViewLoadingState() {
        return loadingState;
    }

    public LiveData<String> observeErrorState() {
        return errorLiveData;
    }

    public LiveData<ItineraryViewEvent> observeItineraryViewEvent() {
        return itineraryViewEvent;
    }

    /**
     * These static handlers take the view model as an argument; the constructor's lambdas pass
     * this.
     */
    public static LiveData<Resource<AddItineraryResponse>> requestAddItinerary(AddItineraryViewModel viewModel, Itinerary itinerary) {
        return viewModel.addItineraryRepository.addTravelItinerary(itinerary);
    }

    public static LiveData<Resource<UpdateTravelItineraryResponse>> requestUpdateItinerary(AddItineraryViewModel viewModel, Itinerary itinerary) {
        return viewModel.addItineraryRepository.updateTravelItinerary(itinerary);
    }

    /**
     * Loading is cleared first, whatever the status. On SUCCESS, the server's id is copied onto
     * the held itinerary, which is published with the flag false; update uses true. Other statuses
     * publish nothing more.
     */
    public static void handleAddResponse(AddItineraryViewModel viewModel, Resource<AddItineraryResponse> itineraryResource) {
        viewModel.loadingState.setValue(TravelNoticesProgressState.PROGRESS_NONE);

        if (itineraryResource.status == Resource.Status.SUCCESS) {
            viewModel.itinerary.setItineraryID(itineraryResource.data.getItineraryId());
            viewModel.itineraryMediatorLiveData.setValue(new UserItinerary(false, viewModel.itinerary));
        } else if (itineraryResource.status == Resource.Status.ERROR) {
            viewModel.errorLiveData.setValue(itineraryResource.exception.getLocalizedMessage());
        }
    }

    /**
     * On success, the itinerary from the server's response is published, not the one sent.
     */
    public static void handleUpdateResponse(AddItineraryViewModel viewModel, Resource<UpdateTravelItineraryResponse> itineraryResponse) {
        viewModel.loadingState.setValue(TravelNoticesProgressState.PROGRESS_NONE);

        if (itineraryResponse.status == Resource.Status.SUCCESS) {
            viewModel.itineraryMediatorLiveData.setValue(new UserItinerary(true, itineraryResponse.data.getItinerary()));
        } else if (itineraryResponse.status == Resource.Status.ERROR) {
            viewModel.errorLiveData.setValue(itineraryResponse.exception.getLocalizedMessage());
        }
    }

    public static LiveData<Resource<Void>> requestDeleteItinerary(AddItineraryViewModel viewModel, String itineraryString) {
        return viewModel.addItineraryRepository.deleteTravelItinerary(itineraryString);
    }

    /**
     * Only the SUCCESS status reaches the delete mediator; errors go to errorLiveData.
     */
    public static void handleDeleteResponse(AddItineraryViewModel viewModel, Resource<Void> itineraryStringResource) {
        viewModel.loadingState.setValue(TravelNoticesProgressState.PROGRESS_NONE);

        if (itineraryStringResource.status == Resource.Status.SUCCESS) {
            viewModel.deleteItineraryMediatorLiveData.setValue(itineraryStringResource.status);
        } else if (itineraryStringResource.status == Resource.Status.ERROR) {
            viewModel.errorLiveData.setValue(itineraryStringResource.exception.getLocalizedMessage());
        }
    }

}
