package com.pelvinex.android.vdca.vtns.tripdetails;

import java.util.ArrayList;

/**
 * TRIP DETAILS PAGE.
 * <p>
 * This POJO is a wrapper used to store a country code and a list of state codes associated.
 */

public class TripDetailsDisplayResult {

    /**
     * One row of the trip details list: a country code and the values
     * CountryDetailsMapping.getState returned for its destinations.
     */
    private final String countryCode;
    private final ArrayList<String> stateCodeList;

    private TripDetailsDisplayResult(String countryCode, ArrayList<String> stateCodeList) {
        this.countryCode = countryCode;
        this.stateCodeList = stateCodeList;
    }

    /**
     * key/value match the map entry this is built from. The list is stored as given, so later
     * changes to it show through.
     */
    public static TripDetailsDisplayResult create(String key, ArrayList<String> value) {
        return new TripDetailsDisplayResult(key,value);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ArrayList<String> getStateCodeList() {
        return stateCodeList;
    }
}
