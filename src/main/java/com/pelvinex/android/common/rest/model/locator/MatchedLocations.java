/*
 * Serializable wrapper that holds one MatchedLocation; GetLocationsResponse keeps a list of these
 * for its matched places.
 */
package com.pelvinex.android.common.rest.model.locator;

import java.io.Serializable;

@SuppressWarnings("unused")
public class MatchedLocations implements Serializable {

    private MatchedLocation location;

    public MatchedLocation getLocation() {
        return location;
    }

    public void setLocation(MatchedLocation location) {
        this.location = location;
    }

}
