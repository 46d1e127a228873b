package com.pelvinex.android.common.rest.model.addcard;

/**
 * Capabilities of the payment instrument(Card)
 */
public class CardFeatures {

    /**
     * The code of the feature.
     */
    public String featureCD;

    /**
     * The description of the feature.
     */
    public String featureDescription;

    /**
     * The features status of being active or not.
     */
    public Boolean activeIndicator;

    /**
     * Features support information for Digital Platforms.
     */
    public String[] digitalPlatforms;

}
