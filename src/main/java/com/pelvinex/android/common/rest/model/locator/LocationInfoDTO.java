/*
 * Serializable view of one location: marker URL, type description, metadata and a distance.
 * compareTo orders instances by ascending distance, so sorting a list puts the nearest first.
 */
package com.pelvinex.android.common.rest.model.locator;

import android.support.annotation.NonNull;

import java.io.Serializable;

@SuppressWarnings("unused")
public class LocationInfoDTO implements Serializable,Comparable<LocationInfoDTO> {

    private String markerUrl;
    private String locationTypeDesc;
    private LocationMetaData locationMetaData;
    /**
     * Boxed so that a missing distance can be null; compareTo then treats that entry as equal to
     * every other entry.
     */
    private Double distance;

    public String getMarkerUrl() {
        return markerUrl;
    }

    public void setMarkerUrl(String markerUrl) {
        this.markerUrl = markerUrl;
    }

    public String getLocationTypeDesc() {
        return locationTypeDesc;
    }

    public void setLocationTypeDesc(String locationTypeDesc) {
        this.locationTypeDesc = locationTypeDesc;
    }

    public LocationMetaData getLocationMetaData() {
        return locationMetaData;
    }

    public void setLocationMetaData(LocationMetaData locationMetaData) {
        this.locationMetaData = locationMetaData;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }


    @Override
    public int compareTo(@NonNull LocationInfoDTO locationInfoDTO) {
        // Returns 0 when either distance is null, or when the argument is null despite @NonNull.
        // So with A=1.0, B=null and C=2.0 the result says A<C while A equals B and B equals C, and
        // where null entries end up after a sort depends on the input order.
        if (this.distance != null && locationInfoDTO != null && locationInfoDTO.getDistance() != null) {
            return Double.compare(this.distance, locationInfoDTO.getDistance());
        } else {
            return 0;
        }
    }
}
