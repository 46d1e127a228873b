package com.pelvinex.android.vdca.vtns;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.appdatastore.sharedpref.NormalSharedPreferences;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.vtns.AddItineraryResponse;
import com.pelvinex.android.common.rest.model.vtns.CountryDetailListResponse;
import com.pelvinex.android.common.rest.model.vtns.CountryDetails;
import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.rest.model.vtns.ItineraryListResponse;
import com.pelvinex.android.common.rest.model.vtns.PrimaryAccountNumber;
import com.pelvinex.android.common.rest.model.vtns.UpdateTravelItineraryResponse;
import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import app.bindings.VtnsItineraryFunction;
import app.bindings.VtnsRepositoryFunction;
import app.bindings.VtnsStringFunction;

/**
 * Repository class for Travel Notification screens
 */
public class VTNSRepository extends BaseRepository {

    private static final String TAG = VTNSRepository.class.getSimpleName();

    private String panGuid;
    private String CACHED_COUNTRY_TIME = "CACHED_COUNTRY_TIME";
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000, which stays below Integer.MAX_VALUE, so the int
     * arithmetic does not overflow before widening to long.
     */
    private long SEVEN_DAY_MILLIS = 7 * 24 * 60 * 60 * 1000;

    private final Gson gson = new Gson();
    /**
     * Constructor for VTNS Repository
     *
     * @param networkManager networkManager
     * @param apiParams      apiParams
     */
    @Inject
    public VTNSRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * Set the pan guid of the card whose itineraries are used
     *
     * @param panGuid pan guid
     */
    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    /**
     * Get Travel Itineraries
     *
     * @return travel itineraries
     */
    public LiveData<Resource<List<Itinerary>>> getTravelItineraries() {

        final MutableLiveData<Resource<List<Itinerary>>> liveData = new MutableLiveData<>();

        // if the list is not locally cached, invoke the service and return the list from service
        boolean shouldInvokeService = (panGuid == null || VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid).getItineraryList() == null);

        // When panGuid is null, a successful fetch still caches itineraries per card, but the
        // LiveData then carries a null list.
        if (shouldInvokeService) {

            // invoke the service
            final LiveData<Resource<ItineraryListResponse>> travelItinerariesLiveData = getNetworkManager().getTravelServices().getTravelItineraries();

            // observe the response
            travelItinerariesLiveData.observeForever(new Observer<Resource<ItineraryListResponse>>() {
                // Only the first emission is handled, because the observer removes itself at the
                // end whatever the status.
                @Override
                public void onChanged(Resource<ItineraryListResponse> travelItinerariesResponseResource) {


                    pushAPISuccessFailureEventsForGTM(travelItinerariesResponseResource, GTM.API.GET_ITINERARIES);


                    // if the response is a success, then save the data and return the success resource with the cached data
                    // else return the error resource with exception
                    if (travelItinerariesResponseResource.status == Resource.Status.SUCCESS && travelItinerariesResponseResource.data != null) {

                        // if null just pass an empty ArrayList
                        List<Itinerary> itinerariesList = (travelItinerariesResponseResource.data.getItineraries() != null) ? travelItinerariesResponseResource.data.getItineraries() : new ArrayList<Itinerary>();

                        // Country codes are padded before caching, so every cached destination
                        // holds a three-digit code.
                        correctNumericalCountryCodeLength(itinerariesList);

                        // associate each itinerary to each card
                        assignItinerariesToCards(itinerariesList);

                        // The response lists itineraries for all cards, but only the list for the
                        // current panGuid is returned.
                        liveData.setValue(Resource.success(getItinerariesCacheData()));
                    } else {
                        liveData.setValue(Resource.<List<Itinerary>>error(travelItinerariesResponseResource.exception));
                    }

                    // remove the observer
                    travelItinerariesLiveData.removeObserver(this);
                }
            });
        } else {
            // return the liveData with cached data
            liveData.setValue(Resource.success(getItinerariesCacheData()));
        }
        return liveData;
    }

    /**
     * Add travel itinerary
     *
     * @param itinerary the object to be saved
     * @return the saved object
     */
    public LiveData<Resource<AddItineraryResponse>> addTravelItinerary(final Itinerary itinerary) {
        // invoke the API
        final LiveData<Resource<AddItineraryResponse>> responseLiveData = getNetworkManager().getTravelServices().addTravelItinerary(itinerary);
        // The add result is applied to the cache through onAddItineraryResult, which receives this
        // same itinerary object.
        return LiveDataUtils.interceptLiveData(responseLiveData, new VtnsItineraryFunction(this, itinerary));
    }

    /**
     * Update travel itinerary based on itineraryId
     *
     * @param itinerary the object to be saved
     * @return the updated object
     */
    public LiveData<Resource<UpdateTravelItineraryResponse>> updateTravelItinerary(Itinerary itinerary) {
        //invoke the API
        final LiveData<Resource<UpdateTravelItineraryResponse>> responseLiveData = getNetworkManager().getTravelServices().updateTravelItinerary(itinerary);
        // The update result is applied to the cache through onUpdateItineraryResult.
        return LiveDataUtils.interceptLiveData(responseLiveData, new VtnsRepositoryFunction(this));
    }

    /**
     * Delete travel itinerary based on itineraryId
     *
     * @param itineraryId id for the save object
     * @return the result of the delete request
     */
    public LiveData<Resource<Void>> deleteTravelItinerary(final String itineraryId) {
        // invoke the API
        final LiveData<Resource<Void>> responseLiveData = getNetworkManager().getTravelServices().deleteTravelItinerary(itineraryId);
        // The delete result is applied to the cache through onDeleteItineraryResult with this
        // itineraryId.
        return LiveDataUtils.interceptLiveData(responseLiveData, new VtnsStringFunction(this, itineraryId));
    }

    /**
     * method to get the country list
     * @return the country list, from the cache or from the service
     */
    public LiveData<List<CountryDetails>> fetchCountryList() {

        // get the cached country list
        NormalSharedPreferences prefs = CommonModuleManager.getNormalSharedPreferences();
        final String cachedCountryListStr = prefs.getString("KEY_CACHED_COUNTRY_LIST");
        // convert to object
        if (cachedCountryListStr != null && !cachedCountryListStr.isEmpty()) {
            // Any non-empty cached list is returned at once, whatever its age, so the seven-day
            // check below is reached only when nothing is cached.
            Type cachedCountryListType = new TypeToken<ArrayList<CountryDetails>>(){}.getType();
            MutableLiveData<List<CountryDetails>> result = new MutableLiveData<>();
            result.setValue(gson.<ArrayList<CountryDetails>>fromJson(cachedCountryListStr, cachedCountryListType));
            return result;
        }
        // With no stored time, the default "0" makes the elapsed time the full epoch offset, so a
        // fetch is due.
        final long cacheTime = Long.parseLong(prefs.getString(CACHED_COUNTRY_TIME,
                "0"));
        boolean shouldGetCountries = System.currentTimeMillis() - cacheTime > SEVEN_DAY_MILLIS;

        // The returned LiveData gets at most one value, taken from the first service response.
        final MutableLiveData<List<CountryDetails>> countries = new MutableLiveData<>();
        // invoke the service to get the country list
        final LiveData<Resource<CountryDetailListResponse>> countryLiveData = getNetworkManager().getTravelServices().getCountriesList();

        if (cachedCountryListStr == null || cachedCountryListStr.isEmpty() || shouldGetCountries) {

            countryLiveData.observeForever(new Observer<Resource<CountryDetailListResponse>>() {
                @Override
                public void onChanged(Resource<CountryDetailListResponse> countryResource) {

                    pushAPISuccessFailureEventsForGTM(countryResource, GTM.API.GET_COUNTRIES);

                    // if there is a list in the response cache the string and return this as LiveData<List<CountryDetails>>
                    CountryDetailListResponse response = countryResource.data;

                    // An empty or missing list is not cached and the timestamp is not updated, so
                    // the next call asks the service again.
                    if (response != null && response.getCountryDetailList() != null && response.getCountryDetailList().size() > 0) {
                        final List<CountryDetails> fetchedList = countryResource.data.getCountryDetailList();
                        countries.setValue(fetchedList);
                        // The list and its time are stored together, and only after a non-empty
                        // response.
                        CommonModuleManager.getNormalSharedPreferences().putString("KEY_CACHED_COUNTRY_LIST", gson.toJson(fetchedList));
                        CommonModuleManager.getNormalSharedPreferences().putString(CACHED_COUNTRY_TIME,
                                System.currentTimeMillis() + "");
                    }
                    // else return an empty list
                    else {
                        countries.setValue(new ArrayList<CountryDetails>());
                    }

                    // remove the observer
                    countryLiveData.removeObserver(this);
                }
            });
        }
        return countries;
    }

    /**
     * This method returns the locally cached itineraries data
     *
     * @return List<Itinerary>
     */
    public List<Itinerary> getItinerariesCacheData() {
        if (panGuid != null) {
            return VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid).getItineraryList();
        }
        return null;
    }

    /**
     * Method to group itineraries for cards
     * @param itinerariesList itinerary list to group
     */
    private static void assignItinerariesToCards(List<Itinerary> itinerariesList) {

        // group the itineraries with panGuid
        Map<String, List<Itinerary>> cardsItineraryMap = new HashMap<>();
        // An itinerary with several PANs is added to the list of each of those cards, as the same
        // object.
        for (Itinerary itinerary : itinerariesList) {
            // iterate on each pan guid in itinerary
            List<PrimaryAccountNumber> pans = itinerary.getPrimaryAccountNumbers();
            for (PrimaryAccountNumber pan : pans) {
                List<Itinerary> list = cardsItineraryMap.get(pan.getPanGuid());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(itinerary);
                // The put is needed on the first sighting of a panGuid, because the new list is
                // not yet in the map.
                cardsItineraryMap.put(pan.getPanGuid(), list);
            }
        }


        // assign the itineraries to cards
        Set<String> panGuids = cardsItineraryMap.keySet();
        // Cards that get no itinerary here keep whatever list they already had. Guids with no
        // matching card are skipped.
        for (String panGuid : panGuids) {
            List<Itinerary> itineraries = cardsItineraryMap.get(panGuid);
            if (VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid) != null) {
                VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid).setItineraryList(itineraries);
                // Sorting uses Itinerary's natural ordering.
                Collections.sort(VmcpAppData.getInstance().getUserOwnedData().getCard(panGuid).getItineraryList());
            }
        }
    }

    /**
     * If any Country Code is invalid, Correct it
     * using this method
     * @param itineraries itineraries whose destination country codes are padded to three digits
     */
    public void correctNumericalCountryCodeLength(List<Itinerary> itineraries){
        // run a for loop on itineraries
        for (Itinerary itinerary : itineraries){
            // The inner continue skips to the next destination.
            for (Destination dest : itinerary.getDestinations()) {
                // if country code is valid then no need to proceed
                switch (dest.getNumericalCountryCode().length()) {
                    case 3: continue;
                    // A two-digit code gains one zero, e.g. "56" becomes "056".
                    case 2: dest.setNumericalCountryCode("0"+dest.getNumericalCountryCode());
                        break;
                    // Every other length gains two zeros, e.g. "4" becomes "004".
                    default: dest.setNumericalCountryCode("00"+dest.getNumericalCountryCode());
                }
            }
        }
    }

    public static Void onAddItineraryResult(VTNSRepository repository, Itinerary itinerary, Resource<AddItineraryResponse> resource) {

        repository.pushAPISuccessFailureEventsForGTM(resource, GTM.API.ADD_ITINERARY);

        //If response is successful update the cache with itinerary id
        if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
            // The server-assigned id is written onto the caller's itinerary before it enters the
            // cache.
            itinerary.setItineraryID((resource.data).getItineraryId());

            // Get the itineraries list from cache and add
            boolean isValidItineraryList = (repository.panGuid == null || VmcpAppData.getInstance().getUserOwnedData().getCard(repository.panGuid).getItineraryList() == null);
            // True when the current card has no list yet, so an empty one is created before the
            // add.
            if (isValidItineraryList) {
                VmcpAppData.getInstance().getUserOwnedData().getCard(repository.panGuid).setItineraryList(new ArrayList<Itinerary>());
            }

            // The new itinerary goes only into the current card's list, even if it names other
            // PANs.
            VmcpAppData.getInstance().getUserOwnedData().getCard(repository.panGuid).getItineraryList().add(itinerary);

            Collections.sort(VmcpAppData.getInstance().getUserOwnedData().getCard(repository.panGuid).getItineraryList());
        }

        return null;
    }

    public static Void onUpdateItineraryResult(VTNSRepository repository, Resource<UpdateTravelItineraryResponse> resource) {

        repository.pushAPISuccessFailureEventsForGTM(resource, GTM.API.UPDATE_ITINERARY);

        if(resource.status == Resource.Status.SUCCESS && resource.data != null) {

            // update the cache
            Itinerary itinerary = (resource.data).getItinerary();

            // just pass a list as the expected input is a list
            List<Itinerary> itineraryList = new ArrayList<>();
            itineraryList.add(itinerary);
            // Padding matches what getTravelItineraries does, so updated entries look like fetched
            // ones.
            repository.correctNumericalCountryCodeLength(itineraryList);

            //  (1) get the itineraries list to get the index of the itinerary to update
            List<Itinerary> getItinerariesList = repository.getItinerariesCacheData();
            // -1 means the id is not cached, and then the cache is left unchanged.
            int idx = -1;
            for(int i = 0; i < getItinerariesList.size(); i++) {
                if(itinerary.getItineraryID().equals(getItinerariesList.get(i).getItineraryID())) {
                    idx = i;
                    break;
                }
            }

            //  (2) update the list
            if(idx >= 0) {
                // This list is the cached one itself, so removing and appending edits the card's
                // cache in place. The order is restored by the sort below.
                getItinerariesList.remove(idx);
                getItinerariesList.add(itinerary);
            }

            //  (3) save the itineraries list
            if(idx >= 0) {

                // put the updated itinerary into the list of each other card it belongs to
                for (PrimaryAccountNumber pan : itinerary.getPrimaryAccountNumbers()) {
                    if (VmcpAppData.getInstance().getUserOwnedData().getCard(pan.getPanGuid()) == null) {
                        continue;
                    }
                    List<Itinerary> cardList = VmcpAppData.getInstance().getUserOwnedData().getCard(pan.getPanGuid()).getItineraryList();
                    if (cardList == null || cardList == getItinerariesList) {
                        continue;
                    }
                    int cardIdx = -1;
                    for (int i = 0; i < cardList.size(); i++) {
                        if (itinerary.getItineraryID().equals(cardList.get(i).getItineraryID())) {
                            cardIdx = i;
                            break;
                        }
                    }
                    if (cardIdx >= 0) {
                        cardList.remove(cardIdx);
                    }
                    cardList.add(itinerary);
                    Collections.sort(cardList);
                }
                Collections.sort(getItinerariesList);
            }
            return null;
        }
        return null;
    }

    public static Void onDeleteItineraryResult(VTNSRepository repository, final String itineraryId, Resource<Void> resource) {

        repository.pushAPISuccessFailureEventsForGTM(resource, GTM.API.DELETE_ITINERARY);

        if(resource.status == Resource.Status.SUCCESS) {
            Iterator<Itinerary> itineraryIterator = repository.getItinerariesCacheData().iterator();
            while(itineraryIterator.hasNext()) {
                Itinerary itinerary = itineraryIterator.next();
                if(itineraryId.equals(itinerary.getItineraryID())) {
                    // Only the first match is removed, and only from the current card's list. The
                    // loop breaks at once, so the iterator is never advanced after the list
                    // changes.
                    repository.getItinerariesCacheData().remove(itinerary);
                    break;
                }
            }
        }

        return null;
    }
}
