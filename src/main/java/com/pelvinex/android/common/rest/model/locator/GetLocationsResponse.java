/*
 * Location search response with a distance unit, a list of location entries and a list of matched
 * places. Each location entry is a map from a string key to LocationMetaData. Both list getters
 * create an empty ArrayList on first access when the field is null, so callers can iterate without
 * a null check. The getters return the stored list, so additions made through it are kept in this
 * object.
 */
package com.pelvinex.android.common.rest.model.locator;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class GetLocationsResponse {

    private String distanceUnit;
    private List<ArrayMap<String,LocationMetaData>> location;
    private List<MatchedLocations> matchedLocations;

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public List<ArrayMap<String,LocationMetaData>> getLocation() {
        // This also covers a null passed to setLocation: after setLocation(null), the next
        // getLocation returns a fresh empty list and keeps it.
        if (location == null) {
            location = new ArrayList<ArrayMap<String,LocationMetaData>>();
        }
        return location;
    }

    public void setLocation(List<ArrayMap<String,LocationMetaData>> location) {
        this.location = location;
    }

    public List<MatchedLocations> getMatchedLocations() {
        if (matchedLocations == null) {
            matchedLocations = new ArrayList<MatchedLocations>();
        }
        return matchedLocations;
    }

    public void setMatchedLocations(List<MatchedLocations> matchedLocations) {
        this.matchedLocations = matchedLocations;
    }

}
