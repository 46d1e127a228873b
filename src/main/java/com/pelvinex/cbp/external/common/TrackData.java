package com.pelvinex.cbp.external.common;

/**
 * Track data given to the crypto provider to check.
 */
public class TrackData {
    private String track2Equivalent;

    public String getTrack2Equivalent() {
        return track2Equivalent;
    }

    public void setTrack2Equivalent(String value) {
        track2Equivalent = value;
    }
}
