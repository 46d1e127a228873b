/*
 * Carries two identifiers, both supplied at construction and replaceable through setters, with no
 * other state or logic.
 */
package com.pelvinex.android.common.rest.model.customfeature;

public class DynamicTokenRequest {
    private String panGUID;
    private String featureGUID;

    /**
     * Stores both values as given, with no null or format check.
     */
    public DynamicTokenRequest(String panGUID, String featureGUID) {
        this.panGUID = panGUID;
        this.featureGUID = featureGUID;
    }

    public String getPanGUID() {
        return panGUID;
    }

    public void setPanGUID(String panGUID) {
        this.panGUID = panGUID;
    }

    public String getFeatureGUID() {
        return featureGUID;
    }

    public void setFeatureGUID(String featureGUID) {
        this.featureGUID = featureGUID;
    }
}
