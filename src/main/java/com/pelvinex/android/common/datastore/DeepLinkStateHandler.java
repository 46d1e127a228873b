package com.pelvinex.android.common.datastore;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;

public class DeepLinkStateHandler {

    private static DeepLinkStateHandler deepLinkStateHandler;
    private boolean fromAppLink;
    private boolean newUser;

    private String featureNameInDeepLinkURI;
    private AppFeatures deepLinkMappedFeature;
    private long expiryTime;
    private boolean userVisitedDeepLinkUri;



    private DeepLinkStateHandler() {
    }

    public static DeepLinkStateHandler getInstance() {
        synchronized (DeepLinkStateHandler.class) {
            if (deepLinkStateHandler == null) {
                deepLinkStateHandler = new DeepLinkStateHandler();
                // expires 8 minutes after creation
                deepLinkStateHandler.expiryTime = System.currentTimeMillis() +
                        480000L;
                deepLinkStateHandler.userVisitedDeepLinkUri = true;
            }
            return deepLinkStateHandler;
        }
    }

    public void reset() {
        deepLinkStateHandler = null;
    }

    /**
     * Returns if the state tells the user is starting the app from an applink clicked.
     */
    public boolean isFromAppLink() {
        return fromAppLink;
    }

    /**
     * To set if the app is started from an applink clicked.
     */
    public void setFromAppLink(boolean fromAppLink) {
        this.fromAppLink = fromAppLink;
    }

    /**
     * To get the feature name in the applink.
     */
    public String getFeatureNameInDeepLinkURI() {
        return featureNameInDeepLinkURI;
    }

    /**
     * To set the feature name in the applink.
     */
    public void setFeatureNameInDeepLinkURI(String featureNameInDeepLinkURI) {
        this.featureNameInDeepLinkURI = featureNameInDeepLinkURI;
    }

    /**
     * To get the app feature mapped with deep-linked URI
     *
     */
    public AppFeatures getDeepLinkMappedFeature() {
        return deepLinkMappedFeature;
    }

    /**
     * Sets the app feature mapped with deep-linked URI
     */
    public void setDeepLinkMappedFeature(AppFeatures deepLinkMappedFeature) {
        this.deepLinkMappedFeature = deepLinkMappedFeature;
    }

    /**
     * Get the expiry time
     *
     * @return expiryTime
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * This method is to update if the User visited the deep link URI
     */
    public void updateAppLinkVisit(boolean userVisitedDeepLinkUri) {
        this.userVisitedDeepLinkUri = userVisitedDeepLinkUri;
    }

    /**
     * Returns whether the user visited the deep link URI
     *
     * @return boolean
     */
    public boolean hasUserVisitedDeepLinkUri() {
        return userVisitedDeepLinkUri;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
