/*
 * Prepares itinerary data and destination text for a travel notices screen. loadItinerariesData
 * publishes a list only when the country mapping check passes and otherwise publishes a localized
 * technical error. refreshItinerariesData republishes the repository's cached list.
 * getDisplayCountryText turns an itinerary's destinations into a sorted, de-duplicated country
 * listing, or a shortened summary when that is too long. Its two helpers share the lsCountries
 * field, so the summary must be built right after the listing for the same itinerary.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.util.CountryDetailsMapping;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TravelNoticesViewModel extends ViewModel {
    @Inject
    public VTNSRepository repository;

    @Inject
    public TravelNoticesViewModel(ResourceProvider stringResourceProvider) {
        this.stringResourceProvider = stringResourceProvider;
    }

    private ResourceProvider stringResourceProvider;

    private MutableLiveData<List<Itinerary>> listItineraryMutableLiveData = new MutableLiveData<>();

    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Sorted unique country names of the last itinerary passed to buildCountryList; rebuilt on
     * each call and read by buildCountrySummary.
     */
    private ArrayList<String> lsCountries;

    public void init(String panGuid) {
        repository.setPanGuid(panGuid);
    }

    public LiveData<List<Itinerary>> observeItinerariesData() {
        return listItineraryMutableLiveData;
    }

    public LiveData<String> observeErrorState() {
        return errorLiveData;
    }

    public void loadItinerariesData(List<Itinerary> itineraryList) {
        if (CountryDetailsMapping.getInstance().checkForCountryMapping()) {
            listItineraryMutableLiveData.setValue(itineraryList);
        } else {
            errorLiveData.setValue(stringResourceProvider.getString(R.string.technical_error_message));
        }
    }

    public void refreshItinerariesData() {
        listItineraryMutableLiveData.setValue(repository.getItinerariesCacheData());
    }

    /**
     * Maps each destination's numeric code to a name, drops duplicates and empty names, sorts, and
     * joins them with commas except for a final ampersand: Italy, Spain, France, Spain gives
     * France, Italy & Spain; two names give A & B and one gives just that name.
     */
    private StringBuilder buildCountryList(List<Destination> destinationsList) {
        StringBuilder strCountryListing = new StringBuilder();
        String tempCountryName = "";
        lsCountries = new ArrayList<>();

        int tempCountrySize = destinationsList.size();
        for (int tempCountryCount = 0; tempCountryCount < tempCountrySize; tempCountryCount++) {
            String tempCountryCode = destinationsList.get(tempCountryCount).getNumericalCountryCode();
            tempCountryName = CountryDetailsMapping.getInstance().getCountry(tempCountryCode);
            if (!lsCountries.contains(tempCountryName)) {
                if (!tempCountryName.equals("")) {
                    lsCountries.add(tempCountryName);
                }
            }
        }
        Collections.sort(lsCountries);
        int countryListSize = lsCountries.size();
        for (int tempCountryCount = 0; tempCountryCount < countryListSize; tempCountryCount++) {
            String tempCountry = lsCountries.get(tempCountryCount);
            if (tempCountryCount == (countryListSize - 2))
                strCountryListing.append(tempCountry).append(" & ");
            else if (tempCountryCount == countryListSize - 1)
                strCountryListing.append(tempCountry);
            else
                strCountryListing.append(tempCountry).append(", ");
        }
        return strCountryListing;
    }

    public String getDisplayCountryText(Itinerary itineraryItem, int displayLimit,
                                        int textViewWidth, String textViewText) {
        List<Destination> countryItem = itineraryItem.getDestinations();
        StringBuilder strCountryListing = buildCountryList(countryItem);

        // Character budget from width over displayLimit: a width of 600 and a displayLimit of 20
        // allow 30 characters. displayLimit must not be zero, since integer division by zero
        // throws ArithmeticException.
        int maxChars = textViewWidth / displayLimit;

        if (strCountryListing.length() > maxChars) {
            strCountryListing = buildCountrySummary(maxChars, textViewText);
        }
        return strCountryListing.toString();
    }

    private StringBuilder buildCountrySummary(int maxChars, String textViewText) {
        StringBuilder countrySummary;
        boolean isCountriesAvailable;
        String text = "";

        int countryListSize = lsCountries.size();
        List destinationsList = new ArrayList();

        // Keep adding countries until the listing no longer fits
        for (int tempCountryCount = 0; tempCountryCount < countryListSize; tempCountryCount++) {
            destinationsList.add(lsCountries.get(tempCountryCount));
            // The list's toString adds two bracket characters, so this compares the comma-joined
            // length with maxChars less four reserved characters. With maxChars 12, [France] gives
            // 6, which fits under 8, but adding Italy gives 13, which does not.
            isCountriesAvailable = destinationsList.toString().length() - 2 >
                    maxChars - 4;

            if (isCountriesAvailable) {
                // In pass i the list holds i + 1 names, so index i is the one just added; removing
                // it keeps only the names that fitted.
                destinationsList.remove(tempCountryCount);
                break;
            }
        }
        countrySummary = new StringBuilder(destinationsList.toString()
                .replace("[", "").replace("]", ""));
        // Number of countries left out of the summary. With France kept out of France, Italy and
        // Spain this is 2, giving France & 2 followed by decodeText's result and textViewText.
        int tempCountryCount = countryListSize - destinationsList.size();
        // When not even the first country fits, its name is cut to maxChars - 7 characters (at
        // least 0) and
        // marked "...". The count then excludes that first country. A single country is returned
        // whole, with no count.
        if (tempCountryCount == countryListSize) {
            tempCountryCount = tempCountryCount - 1;
            if (!lsCountries.isEmpty()) {
                text = lsCountries.get(0);
            } else {
                text = "";
            }
            // With maxChars 9 and three countries even France fails (6 > 5), so the count drops to
            // 2 and the result is Fr... & 2 plus the suffix. A name that failed is longer than
            // maxChars - 4, so the cut never runs past its end.
            if (text != null && !text.isEmpty() && countryListSize != 1)
                countrySummary = new StringBuilder(text.substring(0, Math.max(0, maxChars - 7)))
                        .append("...")
                        .append(" & ")
                        .append(tempCountryCount)
                        .append(decodeText())
                        .append(textViewText);
            else
                countrySummary = new StringBuilder(text);
        } else {
            countrySummary.append(" & ")
                    .append(tempCountryCount)
                    .append(decodeText())
                    .append(textViewText);
        }
        return countrySummary;
    }

    // Decodes a single-character constant
    private static String decodeText() {

        char[] chars = new char[1];
        for (int i = 0; i <= 0; i++) {
            // Only index 0 runs, so the i * cipherKey term is zero and the character comes from
            // the stored value and the fixed mask alone.
            chars[i] = (char) (encodedKey[i + 0] ^ (i * cipherKey) ^ 0xa6b9L);
        }
        return new String(chars);
    }

    private static char[] encodedKey = {'\ua699'};
    private static long cipherKey = -6342154125512061330L;
}
