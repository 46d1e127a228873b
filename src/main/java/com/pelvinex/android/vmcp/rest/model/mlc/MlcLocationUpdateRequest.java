/*
 * Plain data holder for a location update request: a timestamp string, source, coordinate and
 * accuracy, plus a cloud notification key and provider, each with its own getter and setter and
 * none validated here.
 */
package com.pelvinex.android.vmcp.rest.model.mlc;

import com.pelvinex.android.common.rest.model.mlc.GeoLocationCoordinate;

public class MlcLocationUpdateRequest {

    /**
     * Kept as a string; this class imposes no date format.
     */
    private String deviceLocationDateTime;
    /**
     * The numeric fields are boxed Integers, so each stays null until set, and unboxing an unset
     * getter result into an int throws NullPointerException.
     */
    private Integer source;
    private GeoLocationCoordinate geoLocationCoordinate;
    private Integer accuracy;
    /**
     * Setters store any value as given, including null.
     */
    private String cloudNotificationKey;
    private Integer cloudNotificationProvider;

    public String getDeviceLocationDateTime() {
        return deviceLocationDateTime;
    }

    public void setDeviceLocationDateTime(String deviceLocationDateTime) {
        this.deviceLocationDateTime = deviceLocationDateTime;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public GeoLocationCoordinate getGeoLocationCoordinate() {
        return geoLocationCoordinate;
    }

    public void setGeoLocationCoordinate(GeoLocationCoordinate geoLocationCoordinate) {
        this.geoLocationCoordinate = geoLocationCoordinate;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public String getCloudNotificationKey() {
        return cloudNotificationKey;
    }

    public void setCloudNotificationKey(String cloudNotificationKey) {
        this.cloudNotificationKey = cloudNotificationKey;
    }

    public Integer getCloudNotificationProvider() {
        return cloudNotificationProvider;
    }

    public void setCloudNotificationProvider(Integer cloudNotificationProvider) {
        this.cloudNotificationProvider = cloudNotificationProvider;
    }
}
