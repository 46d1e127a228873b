/*
 * Pairs a feature code with two string-to-string maps, one of names and one of URLs, exposed
 * through plain getters and setters.
 */
package com.pelvinex.android.common.rest.model.customfeatures;

import java.util.HashMap;

public class CustomFeatureMetaData {

    private String featureCD;
    /**
     * Both maps are null until set and are returned by reference, not copied.
     */
    private HashMap<String, String> featureNameMap;
    private HashMap<String, String> featureURLMap;

    public String getFeatureCode() {
        return featureCD;
    }

    public void setFeatureCode(String featureCD) {
        this.featureCD = featureCD;
    }


    public HashMap<String, String> getFeatureNameMap() {
        return featureNameMap;
    }

    public void setFeatureNameMap(HashMap<String, String> featureNameMap) {
        this.featureNameMap = featureNameMap;
    }

    public HashMap<String, String> getFeatureURLMap() {
        return featureURLMap;
    }

    public void setFeatureURLMap(HashMap<String, String> featureURLMap) {
        this.featureURLMap = featureURLMap;
    }
}
