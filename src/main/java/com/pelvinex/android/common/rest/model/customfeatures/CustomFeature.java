/*
 * Describes one custom feature: its identifiers, URL, display name, icon reference, allowed host
 * names, and two flags for whether the URL is dynamic and whether it opens in a web view. It is a
 * plain holder, and every accessor reads or writes one field directly with no validation. Some
 * accessor names differ from the field names; for example, getFeatureCode reads featureCD.
 */
package com.pelvinex.android.common.rest.model.customfeatures;

import java.util.ArrayList;

public class CustomFeature {
    private String featureGuid;
    private String featureCD;
    private String featureUrl;
    private boolean isDynamicUrl;
    private String name;
    /**
     * Null until set. The getter returns this same list, so a caller's changes to it show up in
     * the feature.
     */
    private ArrayList<String> whiteListedHostnames;
    private boolean isWebViewEnabled;
    private String featureIconReference;

    public ArrayList<String> getWhiteListedHostNames() {
        return whiteListedHostnames;
    }

    public void setWhiteListedHostNames(ArrayList<String> whiteListedHostnames) {
        this.whiteListedHostnames = whiteListedHostnames;
    }

    public String getFeatureGuid() {
        return featureGuid;
    }

    public void setFeatureGuid(String featureGuid) {
        this.featureGuid = featureGuid;
    }

    public String getFeatureCode() {
        return featureCD;
    }

    public void setFeatureCode(String featureCD) {
        this.featureCD = featureCD;
    }

    public String getFeatureUrl() {
        return featureUrl;
    }

    public void setFeatureUrl(String featureUrl) {
        this.featureUrl = featureUrl;
    }

    public String getFeatureIconReference() {
        return featureIconReference;
    }

    public void setFeatureIconReference(String featureIconReference) {
        this.featureIconReference = featureIconReference;
    }

    public boolean isWebViewEnabled() {
        return isWebViewEnabled;
    }

    public void setWebViewEnabled(boolean webViewEnabled) {
        isWebViewEnabled = webViewEnabled;
    }

    public boolean isDynamicUrl() {
        return isDynamicUrl;
    }

    public void setDynamicUrl(boolean dynamicUrl) {
        isDynamicUrl = dynamicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
