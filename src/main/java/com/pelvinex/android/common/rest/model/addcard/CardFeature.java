/*
 * Serializable read-only view of one card feature whose getters rename fields: featureCD is read
 * through getFeatureCode, and activeIndicator through isActive, which returns a Boolean that can
 * be null.
 */
package com.pelvinex.android.common.rest.model.addcard;

import java.io.Serializable;
import java.util.List;

/**
 * Card features
 */
public class CardFeature implements Serializable{

    private String featureCD;

    private String featureDescription;

    private Boolean activeIndicator;

    private List<String> digitalPlatforms;

    public String getFeatureCode() {
        return featureCD;
    }

    public String getFeatureDescription() {
        return featureDescription;
    }

    public Boolean isActive() {
        return activeIndicator;
    }

    public List<String> getDigitalPlatforms() {
        return digitalPlatforms;
    }

}
