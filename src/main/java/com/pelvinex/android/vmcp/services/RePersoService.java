/*
 * An IntentService that takes an intent naming a provisioned token, fetches updated reperso data
 * for it from the server, applies that data through VtsSdkMethodHelper, and then acknowledges the
 * outcome back to the server. Control runs from onHandleIntent into the getRepersoInformation
 * callback, then to confirmRepersoToken and its sendRePersoAck callback. A network failure at
 * either call goes to handleRepersoError. The cbpRestManager field is created in onHandleIntent
 * and is later read by the static confirmRepersoToken through the service reference, so it must be
 * set before that method runs.
 */
package com.pelvinex.android.vmcp.services;

import android.app.IntentService;
import android.content.Intent;

import com.pelvinex.android.common.rest.model.cbp.perso.ConfirmRepersoRequest;
import com.pelvinex.android.common.rest.model.error.AppDeviceError;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ReplenishmentAckListener;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RePersoService extends IntentService {
    static final String TAG = RePersoService.class.getSimpleName();
    private VisaPaymentSDK visaPaymentSDK;
    /**
     * Package-private so the static helpers below can reach it through a RePersoService reference;
     * it stays null until the first onHandleIntent call.
     */
    CbpRestManager cbpRestManager;

    public RePersoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both lazy initialisations run before the intent checks, so they happen even for intents
        // that are then ignored.
        if (visaPaymentSDK == null) {
            visaPaymentSDK = VtsInvokeController.getInstance().getVisaPaymentsSdk();
        }
        if (cbpRestManager == null) {
            cbpRestManager = new CbpRestManager();
        }
        // A null intent, or one without the token ID extra, is dropped without any request or
        // acknowledgement.
        if (intent == null) {
            return;
        }
        if (!intent.hasExtra("vProvisionedTokenID")) {
            return;
        }
        final String vProvisionedTokenID = intent
                .getStringExtra("vProvisionedTokenID");
        // getStringExtra gives null when the notification ID is absent; that null is passed
        // unchanged into both the fetch and the acknowledgement.
        final String vNotificationID = intent.getStringExtra("KEY_V_NOTIFICATION_ID");
        // get updated REPERSO data from server
        Log.d(TAG, "requestForUpdatedRepersoData :: for vProvisionedTokenId::" + vProvisionedTokenID
                + "  NotificationId ::" + vNotificationID);
        // The result is not returned here; it arrives in one of the two callbacks, which reach the
        // service through RePersoService.this.
        cbpRestManager.getRepersoInformation(vProvisionedTokenID, vNotificationID,
                new Callback<RepersoTokenResponse>() {
                    @Override
                    public void success(RepersoTokenResponse repersoRespnse, Response response) {
                        // The nonce counter is updated from the response before the body is
                        // checked, so even an empty body advances it.
                        DeviceCloningUtil
                                .updateNonceLludhnCounter(response, VmcpApplication.getContext());
                        // A missing body or missing token info is reported as an invalid server
                        // response, and no acknowledgement is sent in that case.
                        if (repersoRespnse == null || repersoRespnse.getTokenInfo() == null) {
                            CalLoggingManager.reportInvalidServerResponse(
                                    "getTokenInfo failure empty provisionResponse",
                                    "POST /reperso");
                            return;
                        }
                        String status = repersoRespnse.getTokenInfo().getTokenStatus();
                        Log.d(TAG, "requestForUpdatedRepersoData : success with Token Status - "
                                + status);
                        // The acknowledgement's label follows whether the update was applied:
                        // "SUCCESS" when the helper returns true, "FAILURE" otherwise.
                        if (VtsSdkMethodHelper.updateReProvisionResponse(getApplicationContext(), repersoRespnse,
                                vProvisionedTokenID)) {
                            Log.v(TAG,
                                    "requestForUpdatedRepersoData:: Successfully updated Response for vProvisionedTokenId ::"
                                            + vProvisionedTokenID);
                            confirmRepersoToken(RePersoService.this, vProvisionedTokenID,
                                    vNotificationID, "SUCCESS");
                        } else {
                            Log.e(TAG,
                                    "Failed to update the RePerso information for vProvisionedTokenId::"
                                            + vProvisionedTokenID);
                            confirmRepersoToken(RePersoService.this, vProvisionedTokenID,
                                    vNotificationID, "FAILURE");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "callRepersoToken failure - " + error.getMessage());
                        handleRepersoError(RePersoService.this, error);
                    }
                });
    }

    /**
     * Builds the acknowledgement from the SDK's ProvisionAckRequest for the token, copies its
     * status, reperso data, failure reason and api fields, adds the notification ID, and posts it.
     * The provisioningStatus argument appears only in the log; the status that is sent is the one
     * the SDK request carries.
     */
    static void confirmRepersoToken(final RePersoService service, String vProvisionedTokenID,
            String vNotificationID, String provisioningStatus) {
        // Confirm REPERSO data from server
        Log.d(TAG, "requestConfirmRepersoToken :: For vProvisionedTokenId ::" + vProvisionedTokenID
                + "vNotificationID ::" + vNotificationID + " with provisioningStatus ::"
                + provisioningStatus);

        ProvisionAckRequest sdkAksRequest = null;
        // If the SDK throws TokenInvalidException, sdkAksRequest stays null, and the else branch
        // below logs it without sending anything.
        try {
            sdkAksRequest = VtsSdkMethodHelper.getProvisionAckRequest(service.getApplicationContext(),
                    vProvisionedTokenID);
        } catch (TokenInvalidException e) {
            Log.e(TAG, "Failed to confirmRePerso because of TokenInvalidException ["
                    + e.getLocalizedMessage() + "]");
        }
        /** AK request to AKS */
        if (sdkAksRequest != null) {
            ConfirmRepersoRequest aksRequest = new ConfirmRepersoRequest();
            aksRequest.setProvisioningStatus(sdkAksRequest.getProvisioningStatus());
            aksRequest.setReperso(sdkAksRequest.getReperso());
            aksRequest.setvNotificationID(vNotificationID);
            aksRequest.setFailureReason(sdkAksRequest.getFailureReason());
            aksRequest.setApi(sdkAksRequest.getApi());

            // On success only the nonce counter is updated; a failure goes through the same
            // handleRepersoError path as a failed fetch.
            service.cbpRestManager
                    .sendRePersoAck(vProvisionedTokenID, aksRequest, new ReplenishmentAckListener() {
                        @Override
                        public void onSuccess(Response response) {
                            Log.v(TAG,
                                    "requestConfirmRepersoToken :: success : Updating Nonce");
                            DeviceCloningUtil.updateNonceLludhnCounter(response,
                                    VmcpApplication.getContext());
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Log.e(TAG, "requestConfirmRepersoToken failure - "
                                    + error.getMessage() + "Updating Nonce");
                            handleRepersoError(service, error);
                        }
                    });
        } else {
            Log.e(TAG,
                    "requestConfirmRepersoToken failed to construct ProvisionRequest for ConfirmReperso");
        }
    }

    /**
     * Pulls the response-status message out of the error body, falling back to an empty string
     * when there is no error object or no status. RetrofitUtils then decides from the error and
     * that message whether the device ID was rejected. If it was, invalid-grant handling runs.
     * Otherwise the nonce counter is updated from the error response when one is available.
     */
    static void handleRepersoError(RePersoService service, RetrofitError retrofitError) {
        final AppDeviceError appDeviceError = AppDeviceError.getAppDeviceError(retrofitError);
        String errorMessage = "";
        if (appDeviceError != null) {
            errorMessage = appDeviceError.getResponseStatus() == null ? ""
                    : appDeviceError.getResponseStatus().getMessage();
        }
        if (RetrofitUtils.isInvalidDynamicDeviceId(retrofitError, errorMessage)) {
            Log.e(TAG, "Invalid Device Token - response code:" + retrofitError.getResponse().getStatus() + " reason:" + retrofitError.getResponse().getReason());
            RetrofitUtils.handleInvalidGrantForNonOAuthFailures(service.getApplicationContext());
        } else {
            RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(service.getApplicationContext(), retrofitError);
        }
    }
}
