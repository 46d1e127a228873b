package com.pelvinex.android.vmcp.rest.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.error.AppDeviceError;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.interfaces.GetProvisionDetailsListener;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.utils.ActivityLifecycleHandler;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;
import com.pelvinex.cbp.external.enp.ProvisionResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Performs
 * 1. Get vProvisionedToken Id(either from cache or server) and
 * 2. Check if token status is active
 * 3. Set vProvisionedTokenId to cache
 * <p>
 * On a 404 from the server or an inactive token it clears the stored vProvisionedTokenId
 */

public class GetProvisionDetailsManager {
    private static final String TAG = GetProvisionDetailsManager.class.getSimpleName();

    private UserOwnedData mUserOwnedData;

    public GetProvisionDetailsManager() {
        // The user data store is captured once, so later calls use the instance that existed at
        // construction.
        mUserOwnedData = VmcpAppData.getInstance().getUserOwnedData();
    }

    /**
     * Get vProvisionedToken Id(either from cache or server)
     * Check if token status is active
     * Set vProvisionedTokenId to cache
     *
     * @param context     android Context
     * @param panGuid     PAN guid for which token status needs to be retrieved
     * @param callback    Callback for success/failure event
     * @param forceServer true, to query the token status from the server when the token id
     *                    was retrieved from the server
     */
    public void getProvisionedTokenDetails(final Context context, final String panGuid,
            final ProvisionDetailsCallback callback, final boolean forceServer) {

        // With no callback there is nobody to notify, so the request is dropped without any
        // lookup.
        if (callback == null) {
            return;
        }

        if (!FeaturesUtil.isPaymentsSupported()) {
            callback.onFailure("Payment feature is not supported for app");
            return;
        }

        // Only PAN guids already held in the key store are looked up; others fail without a server
        // call.
        if (!CommonModuleManager.getKeyStoreHelper().containsKey(panGuid)) {
            String failMessage = "Pan Guid not found in previously provisioned tokens list" + " - " + panGuid;
            Log.d(TAG, failMessage);
            callback.onFailure(failMessage);
            return;
        }

        // A non-empty cached id skips the provision-details request.
        String vProvisionedTokenId = mUserOwnedData.getProvisionedCardVProvisionedTokenId(panGuid);

        if (!TextUtils.isEmpty(vProvisionedTokenId)) {
            Log.d(TAG, "Retrieved vProvisionTokenId from cache - " + vProvisionedTokenId);
            validateCachedToken(context, panGuid, vProvisionedTokenId, callback, false);

        } else {
            Log.d(TAG, "Retrieving vProvisionTokenId from server for panGuid - " + panGuid);
            new CbpRestManager().getProvisionDetails(panGuid, new GetProvisionDetailsListener() {
                @Override
                public void onGetProvisionDetailsComplete(String vProvisionedTokenId) {

                    Log.d(TAG, "Get vProvisionTokenId Success -  " + vProvisionedTokenId);

                    if (!TextUtils.isEmpty(vProvisionedTokenId)) {
                        // Only ids fetched from the server honor forceServer; the cached-id path
                        // always passes false and checks the local token status.
                        validateCachedToken(context, panGuid, vProvisionedTokenId, callback, forceServer);
                    } else {
                        callback.onFailure("vProvisionedTokenId null or empty");
                    }
                }

                @Override
                public void onGetProvisionDetailsFailure(RetrofitError retrofitError) {
                    Log.d(TAG, "Get Provision Details Failed");
                    if (retrofitError != null && retrofitError.getResponse() != null) {
                        // Only a 404 clears the stored id; other statuses, or an error with no
                        // response, leave stored data as it is and still report failure.
                        if (retrofitError.getResponse().getStatus() == 404) {
                            mUserOwnedData.clearProvisionedCardVProvisionedTokenId(panGuid);
                        }
                    }
                    callback.onFailure("Get Provision Details Failed");
                }
            });
        }
    }

    /**
     * Should be called after receiving vProvisionedTokenId
     * <p>
     * Queries the token status
     *
     * @param context     Android Context
     * @param panGuid     PAN GUID
     * @param vTokenId    vProvisionedTokenId
     * @param callback    Callback for success/failure event
     * @param forceServer true, to query the token status from the server
     */
    private void validateCachedToken(Context context, String panGuid,
            String vTokenId, ProvisionDetailsCallback callback, boolean forceServer) {

        if (forceServer) {
            // The server query here passes skipSideEffects as true, so no LLUDHN counter update,
            // default-card change or verified broadcast happens on this path.
            getProvisionedTokenInfo(context, panGuid, vTokenId, true, callback);
        } else if (VtsSdkMethodHelper.isTokenActiveForVProvisionedTokenId(context, vTokenId)) {
            // The id is cached only after the token is confirmed active, so the cache keeps ids
            // that were last seen active.
            mUserOwnedData.setProvisionedCardVProvisionedTokenId(panGuid, vTokenId);
            callback.onProvisionDetailsValid(vTokenId);
        } else {
            String failMessage = "vProvisionedToken null or Token Status not valid";
            Log.d(TAG, failMessage);
            // Clearing the id makes the next call fetch it from the server again instead of
            // reusing an inactive one.
            mUserOwnedData.clearProvisionedCardVProvisionedTokenId(panGuid);
            callback.onFailure(failMessage);
        }
    }

    /**
     * Get Token Info from server to retrieve information about token
     *
     * @param context            android Context
     * @param panGuid            PAN GUID
     * @param vProvisionedTokenId vProvisionedTokenId associated with the Token
     * @param skipSideEffects    if true, does not perform LLUDHN updation, set default card,
     *                           <br>card verified broadcast
     * @param callback           Callback on success failure of method
     */
    public void getProvisionedTokenInfo(final Context context, final String panGuid,
            final String vProvisionedTokenId, final boolean skipSideEffects, final ProvisionDetailsCallback callback) {

        if (callback == null) {
            return;
        }

        // This check guards direct callers; the internal paths only pass non-empty ids.
        if (TextUtils.isEmpty(vProvisionedTokenId)) {
            String failMessage = "vProvisionedTokenId null or empty";
            callback.onFailure(failMessage);
            return;
        }

        new CbpRestManager().getTokenInfo(skipSideEffects, vProvisionedTokenId, new Callback<ProvisionResponse>() {
            @Override
            public void success(ProvisionResponse provisionResponse, Response response) {
                // The counter is updated before the body is checked, so a response with no token
                // info still advances it.
                if (!skipSideEffects) {
                    DeviceCloningUtil.updateNonceLludhnCounter(response, context);
                }

                if (provisionResponse == null || provisionResponse.getTokenInfo() == null) {
                    String failureMessage = "getTokenInfo failure empty provisionResponse";
                    callback.onFailure(failureMessage);
                    CalLoggingManager.reportInvalidServerResponse(failureMessage, "GET /provisionedTokens/id");
                    return;
                }

                String tokenStatus = provisionResponse.getTokenInfo().getTokenStatus();

                // Update the token status
                Log.d(TAG, "getTokenInfo success - " + tokenStatus);

                // The status must be written into the SDK before the next line, because the active
                // check reads the locally stored status rather than the response.
                VtsSdkMethodHelper.updateTokenStatus(context, provisionResponse, vProvisionedTokenId);
                if (VtsSdkMethodHelper.isTokenActiveForVProvisionedTokenId(context, vProvisionedTokenId)) {
                    // With an empty panGuid, nothing is cached and no side effects run, but the
                    // token is still reported valid.
                    if (!TextUtils.isEmpty(panGuid)) {
                        mUserOwnedData.setProvisionedCardVProvisionedTokenId(panGuid, vProvisionedTokenId);
                        // Side effects need both skipSideEffects false and a valid user session.
                        if (!skipSideEffects && VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
                            // setFirstProvisionedAsDefaultCard
                            PayInStoreUtils.setFirstProvisionedAsDefaultCard(context, panGuid, vProvisionedTokenId);

                            // notify the foreground UI that the card was verified
                            if(ActivityLifecycleHandler.isApplicationInForeground()){
                                Intent intent = new Intent("cbp_silent_push_card_verified_gsm");
                                intent.putExtra("KEY_PAN_GUID", panGuid);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        }

                    }
                    callback.onProvisionDetailsValid(vProvisionedTokenId);
                } else {
                    // Any non-active status removes the cached id for this panGuid before failure
                    // is reported.
                    mUserOwnedData.clearProvisionedCardVProvisionedTokenId(panGuid);
                    callback.onFailure("getTokenInfo status was not active - " + tokenStatus);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "getTokenInfo failure - " + error.getMessage());
                if (!skipSideEffects) {
                    AppDeviceError appDeviceError = AppDeviceError.getAppDeviceError(error);
                    // Without an error body or response status, an empty string is passed as the
                    // server message.
                    boolean isInvalidDeviceTokenScenario = RetrofitUtils.isInvalidDynamicDeviceId(error,
                            appDeviceError == null ? ""
                                    : appDeviceError.getResponseStatus() == null ? ""
                                    : appDeviceError.getResponseStatus().getMessage());

                    // A detected invalid device token returns early, so the nonce/LLUDHN counter
                    // is not updated from this error.
                    if (isInvalidDeviceTokenScenario) {
                        Log.d(TAG, "Invalid Device Token - response code:" + error.getResponse().getStatus() + " reason:" + error.getResponse().getReason());
                        RetrofitUtils.handleInvalidGrantForNonOAuthFailures(context);
                        callback.onFailure("getTokenInfo failure - " + error.getMessage());
                        return;
                    }
                    RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(context, error);
                }

                callback.onFailure("getTokenInfo failure - " + error.getMessage());
            }
        });
    }
}
