/*
 * Turns an itinerary's destinations into one display row per country and supplies the per-row text
 * and visibility rules the adapter applies. makeHashAndList groups destinations by numeric country
 * code in a TreeMap, so rows come out in ascending string order of code, each with a sorted list
 * of state names. The other methods each read a single row.
 */
package com.pelvinex.android.vdca.vtns.tripdetails.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsDisplayResult;
import com.pelvinex.android.vdca.vtns.util.CountryDetailsMapping;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * TRIP DETAILS PAGE.
 *
 */

public class TripDetailsViewModel extends ViewModel {

    @Inject
    public TripDetailsViewModel() {
    }

    /**
     * Clears and refills the caller's list in place rather than returning a new one, because the
     * adapter holds that list.
     */
    public void makeHashAndList(ArrayList<TripDetailsDisplayResult> hashedResultList, Itinerary itinerary) {

        hashedResultList.clear();

        List<Destination> countryList = itinerary.getDestinations();
        int size = countryList.size();
        ArrayList<String> list;

        // TreeMap orders keys as strings, so "124" sorts before "36".
        Map<String, ArrayList<String>> countryCodeMap = new TreeMap<>();
        for (int i = 0; i < size; i++) {

            String countryCode = countryList.get(i).getNumericalCountryCode();
            String stateCode = countryList.get(i).getStateCode();

            // Repeated country codes merge into one row; a destination with an empty state code
            // still adds its country, with no state.
            if (countryCodeMap.containsKey(countryCode)) {
                list = countryCodeMap.get(countryCode);
                // The list stores the values from CountryDetailsMapping.getState, not the raw
                // state codes.
                if (Util.isNotNullOrEmpty(stateCode))
                    list.add(CountryDetailsMapping.getInstance().getState(stateCode));
            } else {
                list = new ArrayList<>();
                if (Util.isNotNullOrEmpty(stateCode))
                    list.add(CountryDetailsMapping.getInstance().getState(stateCode));
                countryCodeMap.put(countryCode, list);
            }
            // Sorting after each destination leaves every state list in order once the loop ends.
            Collections.sort(list);
        }

        // Keys come out in TreeMap order, so row order follows the country code strings.
        for (String key : countryCodeMap.keySet()) {
            hashedResultList.add(TripDetailsDisplayResult.create(key, countryCodeMap.get(key)));
        }


    }

    public boolean shouldDisplayLocationPin(int position) {
        return position == 0;
    }

    public boolean isCountryCodeNotEmpty(TripDetailsDisplayResult object) {
        return Util.isNotNullOrEmpty(object.getCountryCode());
    }

    public String getCountry(TripDetailsDisplayResult object) {
        return CountryDetailsMapping.getInstance().getCountry(object.getCountryCode());
    }

    public boolean isStateCodeListNotEmpty(TripDetailsDisplayResult object) {
        // A null list and an empty list both count as empty, so the adapter hides the states line.
        return object.getStateCodeList() != null && object.getStateCodeList().size() > 0;
    }

    //String builder for list of states/provinces in a country. Logic for appending commas or & as conjunction before last item.
    public String subText(TripDetailsDisplayResult object) {
        // Example: [A] gives "A", [A, B] gives "A & B", [A, B, C] gives "A, B & C"; an empty list
        // gives an empty string.
        int size = object.getStateCodeList().size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String stateCode = object.getStateCodeList().get(i);
            if (i == 0) {
                // The first item replaces the builder, so later items always follow a name.
                stringBuilder = new StringBuilder(stateCode);
            } else if (i != size - 1) {
                stringBuilder.append(", ").append(stateCode);
            } else {
                stringBuilder.append(" & ").append(stateCode);
            }
        }
        return stringBuilder.toString();
    }

}
