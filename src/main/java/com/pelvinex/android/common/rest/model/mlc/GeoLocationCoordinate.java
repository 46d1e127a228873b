package com.pelvinex.android.common.rest.model.mlc;

import java.io.Serializable;

/**
 * A point given by latitude and longitude in degrees.
 */
public class GeoLocationCoordinate implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
