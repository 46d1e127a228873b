/*
 * A single process-wide object that holds the issuer configuration, the current session's data,
 * the user's owned data, a fingerprint flag for the session, custom feature metadata and
 * validation maps. Callers reach it through getInstance and read or replace these parts through
 * the accessors. resetUserSessionData swaps in empty session and user data but keeps the
 * correlation id.
 */
package com.pelvinex.android.common.datastore;

import com.pelvinex.android.common.rest.model.customfeatures.CustomFeatureMetaData;
import com.pelvinex.android.common.rest.model.resource.ValidationItem;

import java.util.HashMap;
import java.util.Map;

public class VmcpAppData {

    private static final String TAG = VmcpAppData.class.getSimpleName();
    private static volatile VmcpAppData sInstance;

    private IssuerConfig issuerConfig = new IssuerConfig();
    private UserSessionData userSessionData = new UserSessionData();
    private UserOwnedData userOwnedData = new UserOwnedData();
    /**
     * Starts true for each new instance; resetUserSessionData does not touch it.
     */
    private boolean shouldShowFingerPrintForSession = true;
    private Map<String, CustomFeatureMetaData> customFeatureMetaDataMap = new HashMap<>();

    private HashMap<String, HashMap<String, ValidationItem>> validationHashMap = new HashMap<>();


    private VmcpAppData() {

    }

    /**
     * Creates the instance on the first call; every call takes the class lock, so concurrent first
     * calls get the same object.
     */
    public static VmcpAppData getInstance() {
        synchronized (VmcpAppData.class) {
            if (sInstance == null) {
                sInstance = new VmcpAppData();
            }

            return sInstance;
        }
    }

    public synchronized TokenLifecycleHandler getTokenLifecycleHandler() {
        return TokenLifecycleHandler.getInstance();
    }

    public HashMap<String, HashMap<String, ValidationItem>> getValidationHashMap() {
        return validationHashMap;
    }

    public void setValidationHashMap(HashMap<String, HashMap<String, ValidationItem>> validationHashMap) {
        this.validationHashMap = validationHashMap;
    }

    public IssuerConfig getIssuerConfig() {
        return this.issuerConfig;
    }

    public boolean shouldShowFingerPrintForSession() {
        return shouldShowFingerPrintForSession;
    }

    public void setShouldShowFingerPrintForSession(final boolean shouldShowFingerPrintForSession) {
        this.shouldShowFingerPrintForSession = shouldShowFingerPrintForSession;
    }

    public void setIssuerConfig(IssuerConfig issuerConfig) {
        this.issuerConfig = issuerConfig;
    }

    public UserSessionData getUserSessionData() {
        return userSessionData;
    }

    public UserOwnedData getUserOwnedData() {
        return userOwnedData;
    }

    public Map<String, CustomFeatureMetaData> getCustomFeatureMetaDataMap() {
        return customFeatureMetaDataMap;
    }

    public void setCustomFeatureMetaDataMap(final Map<String, CustomFeatureMetaData>
                                                    customFeatureMetaDataMap) {
        this.customFeatureMetaDataMap = customFeatureMetaDataMap;
    }

    /**
     * Reset user session data.
     */
    public void resetUserSessionData() {
        // Read before the session object is replaced, so the new UserSessionData can carry the
        // same correlation id.
        final String correlationId = getUserSessionData().getCorrelationId();
        // Runs before the old session and user data are dropped.
        getTokenLifecycleHandler().refreshTokenLifecycleHandler();
        userSessionData = null;
        userSessionData = new UserSessionData();
        // Callers that kept a reference to the old UserOwnedData still see its cards and contacts;
        // only later getUserOwnedData calls get the empty object.
        userOwnedData = null;
        userOwnedData = new UserOwnedData();
        userSessionData.setCorrelationId(correlationId);
    }
}
