/*
 * Response to a location update, carrying a home area location and a pulse interval, either of
 * which is null when never set.
 */
package com.pelvinex.android.vmcp.rest.model.mlc;

public class MlcLocationUpdateResponse {

    private HomeAreaGeoLocation areaGeoLocation;
    /**
     * Boxed, so an absent interval reads as null, not zero.
     */
    private Integer locationPulseInterval;

    public HomeAreaGeoLocation getAreaGeoLocation() {
        return areaGeoLocation;
    }

    public void setAreaGeoLocation(HomeAreaGeoLocation areaGeoLocation) {
        this.areaGeoLocation = areaGeoLocation;
    }

    public Integer getLocationPulseInterval() {
        return locationPulseInterval;
    }

    public void setLocationPulseInterval(Integer locationPulseInterval) {
        this.locationPulseInterval = locationPulseInterval;
    }
}
