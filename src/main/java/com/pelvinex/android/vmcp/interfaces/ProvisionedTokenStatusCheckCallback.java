/*
 * Reports a token status check as a map from digitized card ID to a boolean status, or as an error
 * message.
 */
package com.pelvinex.android.vmcp.interfaces;

import android.support.v4.util.SimpleArrayMap;

public interface ProvisionedTokenStatusCheckCallback {
    void onTokenStatusCheckSuccess(SimpleArrayMap<String, Boolean> digitizedCardIdTokenStatus);
    void onFailure(String errorMessage);
}
