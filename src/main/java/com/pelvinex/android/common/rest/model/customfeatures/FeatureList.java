/*
 * Holds a name map and a URL map with string keys and values, and nothing else.
 */
package com.pelvinex.android.common.rest.model.customfeatures;

import java.util.HashMap;

public class FeatureList {

    /**
     * Package-private, so code in the same package can reach the maps without the accessors.
     */
    HashMap<String, String> featureNameMap;

    HashMap<String, String> featureURLMap;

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
