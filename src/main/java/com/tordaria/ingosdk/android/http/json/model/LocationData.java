package com.tordaria.ingosdk.android.http.json.model;

/**
 * The device's last location fix, as LocationService keeps it for requests that carry a
 * geolocation.
 */
public final class LocationData {
    private double latitude;
    private double longitude;
    private String countryCode;
    private String state;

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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
