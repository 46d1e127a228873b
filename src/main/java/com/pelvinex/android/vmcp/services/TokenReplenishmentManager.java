/*
 * Replenishes payment tokens: for each token key it builds a replenish request with the payment
 * SDK, posts it through CbpRestManager, hands the returned token info back to the SDK, then sends
 * an acknowledgement. A static counter, mSizeOfTokens, holds how many tokens of a batch are still
 * open; the paths that finish a token decrement it, and when it reaches zero with a JobService
 * supplied the job is finished. When the backend reports a certificate-obsoleted reason and retry
 * is allowed, the device is re-enrolled with new device perso data and the token is replenished
 * once more with retry turned off. If that cannot happen, the token id is saved in a persisted
 * on-demand list and a device-perso flag is set. Outcomes are announced by starting a service with
 * a notification intent.
 */
package com.pelvinex.android.vmcp.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.error.AppDeviceError;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ReplenishmentAckListener;
import com.pelvinex.android.vmcp.interfaces.ReplenishmentListener;
import com.pelvinex.android.vmcp.listener.CreateDevicePersoListener;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice.EnrollDeviceRequest;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;
import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.NotificationAction;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;

import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TokenReplenishmentManager {

    /**
     * Package-visible so the log tag can be shared within the services package.
     */
    static final String TAG = TokenReplenishmentManager.class.getSimpleName();

    /**
     * Fetched once when the class is initialised and shared by every call below; later changes to
     * the controller's SDK instance are not picked up here.
     */
    private static VisaPaymentSDK visaPaymentSDK
            = VtsInvokeController.getInstance().getVisaPaymentsSdk();

    /**
     * Number of tokens in the current job batch that have not yet finished. Set by
     * callReplenishUsingJobService, decremented by each finished token, and overwritten when a new
     * batch starts.
     */
    static int mSizeOfTokens;

    /**
     * Starts one replenish per key for a JobService batch. The counter is set to the full key
     * count before any call starts, so an early finisher cannot reach zero too soon. For example,
     * three keys set it to 3, and the third token to finish calls jobFinished. An empty list sets
     * it to 0 and starts nothing, so jobFinished is never called from here.
     */
    public static void callReplenishUsingJobService(final Context context,
                                             final JobService service,
                                             final JobParameters parameters,
                                             final List<TokenKey> keys,
                                             final boolean retryEnrollOnCertificateObsoletedError) {
        mSizeOfTokens = keys.size();
        for (TokenKey tokenKey : keys) {
            callReplenish(context, tokenKey, retryEnrollOnCertificateObsoletedError, service, parameters);
        }
    }

    /**
     * Replenishes one token and reports the outcome through the listeners below. A null key makes
     * no request and leaves the counter unchanged. A null service, as passed by
     * TokenReplenishmentService, still decrements the counter but never finishes a job.
     */
    public static void callReplenish(final Context context,
                                      final TokenKey tokenKey,
                                      final boolean retryEnrollOnCertificateObsoletedError,
                                      final JobService service,
                                      final JobParameters parameters) {
        Log.d(TAG, ">callReplenish for " + tokenKey);
        try {
            if (tokenKey != null) {
                // The provisioned token id is the identifier for both the replenish request and
                // the acknowledgement sent later.
                final String vProvisionTokenId
                        = visaPaymentSDK.getTokenData(VmcpApplication.getContext(), tokenKey).getVProvisionedTokenID();

                ReplenishRequest replenishRequest
                        = visaPaymentSDK.constructReplenishRequest(VmcpApplication.getContext(), tokenKey);

                // A null request means the SDK had nothing to send; the token is counted off at
                // the else branch without a notification.
                if (replenishRequest != null) {
                    replenishRequest.setEncryptionMetaData(null);

                    Log.d(TAG, "callReplenishAckService for vProvisionTokenId ::" + vProvisionTokenId);

                    CbpRestManager cbpRestManager = new CbpRestManager();
                    cbpRestManager.requestReplenishment(vProvisionTokenId, replenishRequest,
                            new ReplenishmentListener() {
                                @Override
                                public void success(ReplenishResponse replenishResponse, Response response) {
                                    // The nonce counter is updated from the response headers
                                    // before the body is processed, so it is refreshed even if
                                    // storing the token info fails.
                                    DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());
                                    try {
                                        Log.d(TAG, "ReplenishmentListener SUCCESS");
                                        TokenInfo tokenInfo = replenishResponse.getTokenInfo();
                                        // The SDK returns true only once it has stored the new
                                        // token info. Only then is an acknowledgement built and
                                        // sent.
                                        if (visaPaymentSDK.processReplenishmentResponse(VmcpApplication.getContext(), tokenKey, tokenInfo)) {
                                            Log.d(TAG, "Stored replenish response.");

                                            // Replenishment Ack Request
                                            try {
                                                // Built after storage succeeds, since the
                                                // acknowledgement reports on the stored
                                                // replenishment.
                                                ReplenishAckRequest replenishAckRequest = visaPaymentSDK.constructReplenishAcknowledgementRequest(VmcpApplication.getContext(), tokenKey);
                                                if (replenishAckRequest != null) {
                                                    Log.d(TAG, "callReplenishAckService for " + tokenKey + ", vProvisionTokenId:" + vProvisionTokenId);
                                                    CbpRestManager cbpRestManager = new CbpRestManager();

                                                    cbpRestManager.sendReplenishAck(vProvisionTokenId, replenishAckRequest, new ReplenishmentAckListener() {
                                                        @Override
                                                        public void onSuccess(Response re) {
                                                            // Counted off first, so jobFinished may run before
                                                            // the list update and notification below.
                                                            mSizeOfTokens--;
                                                            if (mSizeOfTokens == 0 && service != null) {
                                                                service.jobFinished(parameters, false);
                                                            }
                                                            Log.d(TAG, "ReplenishmentAckListener SUCCESS");

                                                            DeviceCloningUtil.updateNonceLludhnCounter(re, VmcpApplication.getContext());

                                                            // A token that was queued for on-demand
                                                            // replenishment earlier is now done, so it is
                                                            // dropped from the list before the success
                                                            // notification.
                                                            removeOnDemandReplenishToken(tokenKey);
                                                            sendNotification(true, tokenKey, null);
                                                        }

                                                        @Override
                                                        public void onFailure(RetrofitError er) {
                                                            Log.d(TAG, "ReplenishmentAckListener FAILURE");

                                                            AppDeviceError appDeviceError = AppDeviceError.getAppDeviceError(er);
                                                            // Falls back to an empty string when either the
                                                            // parsed error or its response status is missing;
                                                            // the result is used only by the invalid-device-id
                                                            // check.
                                                            String errorMessage = appDeviceError == null ? "" : (appDeviceError.getResponseStatus() == null ? "" : appDeviceError.getResponseStatus().getMessage());
                                                            boolean isInvalidGrantForNonOAuthTokens = RetrofitUtils.isInvalidDynamicDeviceId(er, errorMessage);
                                                            // An invalid device id triggers the shared
                                                            // invalid-grant handling. Any other failure still
                                                            // tries to pick up a nonce counter from the error
                                                            // response.
                                                            if(isInvalidGrantForNonOAuthTokens) {
                                                                Log.d(TAG, "Invalid Device Token - response code:" + er.getResponse().getStatus() + " reason:" + er.getResponse().getReason());
                                                                RetrofitUtils.handleInvalidGrantForNonOAuthFailures(VmcpApplication.getContext());
                                                            } else {
                                                                RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(), er);
                                                            }
                                                            String reason = "";
                                                            boolean isCertificateObsoleted = false;

                                                            // Only HTTP errors carry a reason body. Network or
                                                            // conversion failures keep isCertificateObsoleted
                                                            // false and fall to the plain failure branch.
                                                            if (er.getKind() == RetrofitError.Kind.HTTP) {
                                                                ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(er);
                                                                reason = (errorDetailWrapper == null) ? "" : errorDetailWrapper.getReason();
                                                                isCertificateObsoleted = ReasonCode.CERTIFICATE_OBSOLETED.value().equalsIgnoreCase(reason);
                                                            }

                                                            // Re-enrollment needs both the obsoleted reason and
                                                            // the retry flag; the retried call passes false, so
                                                            // this block runs at most once per token.
                                                            if (isCertificateObsoleted && retryEnrollOnCertificateObsoletedError) {
                                                                Log.i(TAG, "Certificate Obsoleted. Try Re-enrolling device with Device Perso once");

                                                                UserSessionData userSessionData = VmcpAppData.getInstance().getUserSessionData();
                                                                // The token must be non-empty and not the literal
                                                                // "UNDEFINED". Without one, the token is queued for
                                                                // on-demand replenishment instead.
                                                                if( Util.isNotNullOrEmpty( userSessionData.getAccessToken() ) && !"UNDEFINED".equalsIgnoreCase( userSessionData.getAccessToken() ) ) {
                                                                    EnrollDeviceRequest request = new EnrollDeviceRequest(context);
                                                                    CbpRestManager cbpApi = new CbpRestManager();
                                                                    cbpApi.createEncDevicePerso(VmcpApplication.getContext(), request, new CreateDevicePersoListener() {
                                                                        @Override
                                                                        public void onEncDevicePersoSuccess(EncDevicePersoData encDevicePersoData) {
                                                                            // Onboards the new device perso data with the SDK.
                                                                            // Only on success is the token replenished again.
                                                                            boolean isSuccess = VtsSdkMethodHelper.onboardEncDevicePerso(context, encDevicePersoData);
                                                                            if (isSuccess) {
                                                                                Log.i(TAG, "SUCCESS: Re-enrolling device post Certificate Obsoleted successful");
                                                                                // This time pass retryEnrollOnCertificateObsoletedError "false" to avoid loop
                                                                                callReplenish(context, tokenKey, false, service, parameters);
                                                                                // Runs after the retry call returns, so it clears
                                                                                // any device-perso flag the retry set before
                                                                                // returning.
                                                                                RememberedData.setDevicePersoNeeded(false);
                                                                            } else {
                                                                                // Re-enrollment failed, so the token is saved for
                                                                                // on-demand replenishment, which also marks device
                                                                                // perso as needed.
                                                                                addOnDemandReplenishToken(tokenKey);
                                                                                countOffToken(service, parameters);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onEncDevicePersoFailure(RetrofitError err) {
                                                                            Log.e(TAG, "FAILURE: Certificate Obsoleted. Re-enrolling device failed" + err.getMessage());
                                                                            CalLoggingManager.reportInvalidState("Certificate Obsoleted during Replenish when access token is available. Details captured to replenish after next sign in.");
                                                                            addOnDemandReplenishToken(tokenKey);
                                                                            countOffToken(service, parameters);
                                                                        }
                                                                    });
                                                                } else {
                                                                    addOnDemandReplenishToken(tokenKey);
                                                                    countOffToken(service, parameters);
                                                                }
                                                            } else {
                                                                // Unlike a failed replenish request, a failed
                                                                // acknowledgement also removes the token from the
                                                                // on-demand list before the failure notification.
                                                                removeOnDemandReplenishToken(tokenKey);
                                                                sendNotification(false, tokenKey, er.getMessage());
                                                                countOffToken(service, parameters);
                                                            }

                                                        }
                                                    });
                                                } else {
                                                    // No acknowledgement request could be built; the
                                                    // token is counted off without a notification.
                                                    countOffToken(service, parameters);
                                                }
                                            } catch (TokenInvalidException e) {
                                                Log.d(TAG, "callReplenishAckService ERROR: " + e.getMessage());
                                                // An invalid token is dropped from the on-demand
                                                // list so it is not retried later.
                                                removeOnDemandReplenishToken(tokenKey);
                                                sendNotification(false, tokenKey, e.getMessage());
                                                countOffToken(service, parameters);
                                            }
                                        } else {
                                            Log.e(TAG, "Failure in storing replenish response. Please try to " +
                                                    "replenish again.");
                                            // Storage failed: the token is counted off inline,
                                            // with no notification and no entry in the on-demand
                                            // list.
                                            mSizeOfTokens--;
                                            if (mSizeOfTokens == 0 && service != null) {
                                                service.jobFinished(parameters, false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Catches anything thrown while handling the response,
                                        // such as a missing token info or an SDK failure. A
                                        // failure notification is sent and the token is counted
                                        // off.
                                        Log.d(TAG, "callReplenish ERROR: " + e.getMessage());
                                        sendNotification(false, tokenKey, e.getMessage());
                                        mSizeOfTokens--;
                                        if (mSizeOfTokens == 0 && service != null) {
                                            service.jobFinished(parameters, false);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError er) {
                                    // Counted off in each branch below that ends this token; a
                                    // retried replenish counts itself off.
                                    Log.d(TAG, "ReplenishmentListener FAILURE");
                                    // Same error handling as the acknowledgement failure:
                                    // invalid-grant check first, then nonce update, then the
                                    // obsoleted-certificate decision.
                                    AppDeviceError appDeviceError = AppDeviceError.getAppDeviceError(er);
                                    String errorMessage = appDeviceError == null ? "" : (appDeviceError.getResponseStatus() == null ? "" : appDeviceError.getResponseStatus().getMessage());
                                    boolean isInvalidGrantForNonOAuthTokens = RetrofitUtils.isInvalidDynamicDeviceId(er, errorMessage);

                                    if (isInvalidGrantForNonOAuthTokens) {
                                        Log.d(TAG, "Invalid Device Token - response code:" + er.getResponse().getStatus() + " reason:" + er.getResponse().getReason());
                                        RetrofitUtils.handleInvalidGrantForNonOAuthFailures(VmcpApplication.getContext());
                                    } else {
                                        RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(), er);
                                    }

                                    String reason = "";
                                    boolean isCertificateObsoleted = false;

                                    if (er.getKind() == RetrofitError.Kind.HTTP) { // Service is available
                                        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(er);
                                        reason = (errorDetailWrapper == null) ? "" : errorDetailWrapper.getReason();
                                        isCertificateObsoleted = ReasonCode.CERTIFICATE_OBSOLETED.value().equalsIgnoreCase(reason);
                                    }
                                    if (isCertificateObsoleted && retryEnrollOnCertificateObsoletedError) {
                                        Log.i(TAG, "Certificate Obsoleted. Try Re-enrolling device with Device Perso once");

                                        UserSessionData userSessionData = VmcpAppData.getInstance().getUserSessionData();
                                        // Same access-token check as for the acknowledgement;
                                        // without a usable token the replenishment is deferred to
                                        // the on-demand list.
                                        if( Util.isNotNullOrEmpty( userSessionData.getAccessToken() ) && !"UNDEFINED".equalsIgnoreCase( userSessionData.getAccessToken() ) ) {
                                            EnrollDeviceRequest request = new EnrollDeviceRequest(context);
                                            CbpRestManager cbpApi = new CbpRestManager();
                                            cbpApi.createEncDevicePerso(VmcpApplication.getContext(), request, new CreateDevicePersoListener() {
                                                @Override
                                                public void onEncDevicePersoSuccess(EncDevicePersoData encDevicePersoData) {
                                                    boolean isSuccess = VtsSdkMethodHelper.onboardEncDevicePerso(context, encDevicePersoData);
                                                    if (isSuccess) {
                                                        Log.i(TAG, "SUCCESS: Re-enrolling device post Certificate Obsoleted successful");
                                                        // This time pass retryEnrollOnCertificateObsoletedError "false" to avoid loop
                                                        callReplenish(context, tokenKey, false, service, parameters);
                                                        RememberedData.setDevicePersoNeeded(false);
                                                    } else {
                                                        addOnDemandReplenishToken(tokenKey);
                                                        countOffToken(service, parameters);
                                                    }
                                                }

                                                @Override
                                                public void onEncDevicePersoFailure(RetrofitError err) {
                                                    Log.e(TAG, "FAILURE: Certificate Obsoleted. Re-enrolling device failed" + err.getMessage());
                                                    CalLoggingManager.reportInvalidState("Certificate Obsoleted during Replenish when access token is available. Details captured to replenish after next sign in.");
                                                    addOnDemandReplenishToken(tokenKey);
                                                    countOffToken(service, parameters);
                                                }
                                            });
                                        } else {
                                            addOnDemandReplenishToken(tokenKey);
                                            countOffToken(service, parameters);
                                        }
                                    } else {
                                        // A plain failure notifies and counts off, but leaves the
                                        // on-demand list unchanged.
                                        sendNotification(false, tokenKey, er.getMessage());
                                        countOffToken(service, parameters);
                                    }
                                }
                            });
                } else {
                    // The SDK gave no request, so the token is counted off without contacting the
                    // backend.
                    countOffToken(service, parameters);
                }
            }
        } catch (TokenInvalidException e) {
            // Covers TokenInvalidException from the SDK calls that read token data and build the
            // request. The token gets a failure notification and is counted off.
            Log.d(TAG, "callReplenishAckService ERROR: " + e.getMessage());
            sendNotification(false, tokenKey, e.getMessage());
            countOffToken(service, parameters);
        }
    }

    /**
     * Decrements the shared counter and finishes the job only when it reaches exactly zero. The
     * false argument tells JobScheduler not to reschedule. With a null service the decrement still
     * happens.
     */
    private static void countOffToken(JobService service, JobParameters parameters) {
        mSizeOfTokens--;
        if (mSizeOfTokens == 0 && service != null) {
            service.jobFinished(parameters, false);
        }
    }

    /**
     * Builds an explicit intent limited to this app's package and starts it as a service. The
     * action extra holds the replenish success or failure code. TOKEN_STATUS is added only when a
     * message is given, so a null exception message leaves it out.
     */
    static void sendNotification(boolean isSuccess, TokenKey tokenKey, String message) {
       if(message != null){
           Log.d(TAG, "Sending notification. Message: "+message);
       } else {
           Log.d(TAG, "Sending notification without message.");
       }
        Intent intent = new Intent("com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION");
        intent.putExtra("TOKEN_KEY", tokenKey);
        if (isSuccess) {
            intent.putExtra("com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION", NotificationAction.ACTION_REPLENISH_SUCCESS.getCode());
        } else {
            intent.putExtra("com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION", NotificationAction.ACTION_REPLENISH_FAIL.getCode());
        }
        if(message != null){
            intent.putExtra("TOKEN_STATUS", message);
        }
        intent.setPackage(VmcpApplication.getContext().getPackageName());
        VmcpApplication.getContext().startService(intent);

    }
    /**
     * Add token to On Demand Replenishment list for later processing
     *
     * @param tokenKey Token to be added
     */
    static void addOnDemandReplenishToken(TokenKey tokenKey) {
        // Ids are stored as strings. A duplicate is only logged, so the device-perso flag is set
        // only when an id is newly added.
        String tokenId = String.valueOf(tokenKey.getTokenId());
        Set<String> onDemandReplenishTokenIds = RememberedData.getOnDemandReplenishTokenIds();
        if (onDemandReplenishTokenIds.contains(tokenId)) {
            Log.i(TAG, "Token Key already captured for On-Demand Replenishment - " + tokenKey.getTokenId());
        } else {
            onDemandReplenishTokenIds.add(tokenId);
            // The changed set is written back through the setter so the addition is persisted.
            RememberedData.setOnDemandReplenishTokenIds(onDemandReplenishTokenIds);
            Log.i(TAG, "Token Key added for On-Demand Replenishment - " + tokenKey.getTokenId());
            // Also capture that a Device Perso re-enroll is needed during next sign in
            RememberedData.setDevicePersoNeeded(true);
        }
    }

    /**
     * Remove token from On Demand Replenishment list
     *
     * @param tokenKey Token to be removed
     */
    static void removeOnDemandReplenishToken(TokenKey tokenKey) {
        // Mirrors addOnDemandReplenishToken, but never clears the device-perso flag, even when the
        // list becomes empty.
        String tokenId = String.valueOf(tokenKey.getTokenId());
        Set<String> onDemandReplenishTokenIds = RememberedData.getOnDemandReplenishTokenIds();
        if (!onDemandReplenishTokenIds.contains(tokenId)) {
            Log.i(TAG, "Token Key is not captured or already removed from On-Demand Replenishment list - " + tokenKey.getTokenId());
        } else {
            onDemandReplenishTokenIds.remove(tokenId);
            RememberedData.setOnDemandReplenishTokenIds(onDemandReplenishTokenIds);
            Log.i(TAG, "Token Key removed from On-Demand Replenishment - " + tokenKey.getTokenId());
        }
    }
}
