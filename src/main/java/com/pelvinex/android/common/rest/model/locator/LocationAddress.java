package com.pelvinex.android.common.rest.model.locator;

import java.io.Serializable;

/**
 * Postal address of a location.
 */
@SuppressWarnings("unused")
public class LocationAddress implements Serializable {

    private String street;
    private String city;
    private String state;
    private String postalCode;
    private String formattedAddress;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
