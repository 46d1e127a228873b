/*
 * Holds the values that MLAContext saves to and reads from shared preferences: a home area
 * (centre, radius and expiration), the pulse interval, the last location event text and the cloud
 * registration key. These are plain getters and setters with no validation, except that the pulse
 * interval getter applies a default.
 */
package com.dortanix.mla;

import java.util.Date;

public class MLASettings {
    private double homeAreaLatitude;
    private double homeAreaLongitude;
    private int homeAreaRadius;
    /**
     * Null means no expiration; MLAContext saves the home area only when this is set and the
     * radius is positive.
     */
    private Date homeAreaExpiration = null;
    private int locationPulseInterval;
    private String lastLocationEvent;
    private String cloudRegistrationKey;

    public double getHomeAreaLatitude() {
        return homeAreaLatitude;
    }

    public void setHomeAreaLatitude(double homeAreaLatitude) {
        this.homeAreaLatitude = homeAreaLatitude;
    }

    public double getHomeAreaLongitude() {
        return homeAreaLongitude;
    }

    public void setHomeAreaLongitude(double homeAreaLongitude) {
        this.homeAreaLongitude = homeAreaLongitude;
    }

    public int getHomeAreaRadius() {
        return homeAreaRadius;
    }

    public void setHomeAreaRadius(int homeAreaRadius) {
        this.homeAreaRadius = homeAreaRadius;
    }

    public Date getHomeAreaExpiration() {
        return homeAreaExpiration;
    }

    public void setHomeAreaExpiration(Date homeAreaExpiration) {
        this.homeAreaExpiration = homeAreaExpiration;
    }

    public int getLocationPulseInterval() {
        // A zero or negative field reads back as 86400000, so calling setLocationPulseInterval(0)
        // and then the getter gives 86400000.
        return locationPulseInterval > 0 ? locationPulseInterval : 86400000;
    }

    public void setLocationPulseInterval(int locationPulseInterval) {
        this.locationPulseInterval = locationPulseInterval;
    }

    public String getLastLocationEvent() {
        return lastLocationEvent;
    }

    public void setLastLocationEvent(String lastLocationEvent) {
        this.lastLocationEvent = lastLocationEvent;
    }

    public String getCloudRegistrationKey() {
        return cloudRegistrationKey;
    }

    public void setCloudRegistrationKey(String cloudRegistrationKey) {
        this.cloudRegistrationKey = cloudRegistrationKey;
    }
}
