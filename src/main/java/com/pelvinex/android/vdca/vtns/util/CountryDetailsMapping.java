/*
 * Builds an in-memory lookup from numeric country and state codes to display names, and serves it
 * through a lazily created singleton. The names come from the country list JSON cached in the
 * normal shared preferences, parsed once. The constructor fills the map and every lookup reads
 * that same map, so changes to the cached list after the first getInstance call are not seen.
 * Country and state codes share one map, so lookups by either kind go through the same table.
 */
package com.pelvinex.android.vdca.vtns.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.rest.model.vtns.CountryDetails;
import com.pelvinex.android.common.rest.model.vtns.State;
import com.pelvinex.android.vmcp.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * From a Numerical Country/State code to its full name
 */
public class CountryDetailsMapping {

    private static CountryDetailsMapping instance;
    private HashMap<String, String> countryMap;

    private CountryDetailsMapping() {
        // Prevent Instantiation
        loadCountryMap();
    }

    /**
     * Synchronized so that two threads calling this first at the same moment cannot each build an
     * instance and parse the JSON twice.
     */
    public static synchronized CountryDetailsMapping getInstance() {
        if (instance == null) {
            instance = new CountryDetailsMapping();
        }
        return instance;
    }

    /**
     * Always replaces countryMap with a new map. The map stays empty when the preference is
     * missing or empty, or when the JSON parses to null. Entries are put in list order, so a state
     * code equal to a country code, or to another state code, keeps the name put last.
     */
    private void loadCountryMap() {
        Type listType = new TypeToken<ArrayList<CountryDetails>>() {
        }.getType();
        String countriesListJson = CommonModuleManager.getNormalSharedPreferences().getString("KEY_CACHED_COUNTRY_LIST");
        List<CountryDetails> countryList = null;
        if ((countriesListJson != null) && !countriesListJson.isEmpty()) {
            Gson countryListGson = new Gson();
            countryList = countryListGson.fromJson(countriesListJson, listType);
        }
        countryMap = new HashMap<String, String>();
        if (countryList != null) {
            for (CountryDetails countryDetails : countryList) {
                String countryCode = countryDetails.getCountryNumericalCode();
                String countryName = countryDetails.getCountryName();
                List<State> states = countryDetails.getStates();
                countryMap.put(countryCode, countryName);
                if (states != null && !states.isEmpty()) {
                    for (State state : states) {
                        String stateCode = state.getStateCode();
                        String stateName = state.getStateName();
                        countryMap.put(stateCode, stateName);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a code that Util.isNotNullOrEmpty rejects. Returns the empty string for a
     * code with no mapped name, and the name otherwise.
     */
    public String getCountry(String numericalCountryCode) {
        String country = null;
        if (Util.isNotNullOrEmpty(numericalCountryCode)) {
            if (countryMap == null) {
                loadCountryMap();
            }
            country = countryMap.get(numericalCountryCode);
            if (!Util.isNotNullOrEmpty(country)) {
                country = "";
            }
        }
        return country;
    }

    /**
     * Unlike getCountry, a rejected code yields the empty string rather than null.
     */
    public String getState(String numericalStateCode) {
        String state = "";
        if (Util.isNotNullOrEmpty(numericalStateCode)) {
            if (countryMap == null) {
                loadCountryMap();
            }
            state = countryMap.get(numericalStateCode);
            if (!Util.isNotNullOrEmpty(state)) {
                state = "";
            }
        }
        return state;
    }


    /**
     * Joins the two names as state, a comma and a space, then country. For example, codes mapping
     * to S and C give "S, C"; an unknown state gives just "C"; an unknown country leaves "S, "
     * with its trailing separator. When neither code maps to a name, the result is the empty
     * string.
     */
    public String getStateCommaCountry(String numericalStateCode, String numericalContryCode) {
        String state = "";
        if (countryMap == null) {
            loadCountryMap();
        }
        if (Util.isNotNullOrEmpty(getState(numericalStateCode))) {
            state+= countryMap.get(numericalStateCode) + ", ";
        }
        if (Util.isNotNullOrEmpty(getCountry(numericalContryCode))) {
            state+= countryMap.get(numericalContryCode);
        }
        return state;
    }
    /**
     * Only checks that the cached JSON string is present and non-empty; it neither parses the JSON
     * nor rebuilds the map.
     */
    public boolean checkForCountryMapping() {
        String countriesListJson = CommonModuleManager.getNormalSharedPreferences().getString("KEY_CACHED_COUNTRY_LIST");
        boolean isCountriesAvailable = (countriesListJson != null) && !countriesListJson.isEmpty();
        return isCountriesAvailable;
    }
}
