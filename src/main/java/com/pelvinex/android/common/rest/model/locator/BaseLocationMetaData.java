package com.pelvinex.android.common.rest.model.locator;

import com.pelvinex.android.common.rest.model.mlc.GeoLocationCoordinate;

import java.io.Serializable;

/**
 * Address and coordinates shared by found and matched locations.
 */
@SuppressWarnings("unused")
public class BaseLocationMetaData implements Serializable {

    private LocationAddress address;
    private GeoLocationCoordinate coordinates;

    public LocationAddress getAddress() {
        return address;
    }

    public GeoLocationCoordinate getCoordinates() {
        return coordinates;
    }
}
