package com.pelvinex.android.vmcp.rest.model.mlc;

/**
 * The home area the server sends back after a location update: centre, radius and expiry.
 */
public class HomeAreaGeoLocation {

    private Double latitude;
    private Double longitude;
    private Integer radius;
    private String expirationDateTime;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getRadius() {
        return radius;
    }

    public String getExpirationDateTime() {
        return expirationDateTime;
    }
}
