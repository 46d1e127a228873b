/*
 * Wraps the Retrofit calls made through CbpApiClient for device enrollment, card provisioning,
 * step-up identity checks, OTP validation, token replenishment, token status checks and
 * re-personalisation, and hands each result to a caller-supplied listener or callback.
 * Provisioning is a chain: requestProvisioning stores the returned token and then calls
 * confirmProvisioning, which either passes step-up options back or records the token, makes it the
 * default card, schedules replenishment and reports completion. If either request fails with the
 * CERTIFICATE_OBSOLETED reason while isReEnroll is true, createEncDevicePerso and
 * ReEnrollDeviceListener enroll the device again, and the failed request is retried once with
 * isReEnroll false. Replenishment, re-perso and full token-info calls pass a first argument built
 * by decodeKeyString from keyTable, which the static initializer fills before any method can run.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cbp.perso.ConfirmRepersoRequest;
import com.pelvinex.android.common.rest.model.cbp.perso.RepersoRequest;
import com.pelvinex.android.common.rest.model.cbp.provision.ConfirmProvisionResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.GetProvisionDetailsResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardPipsResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardRequest;
import com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest;
import com.pelvinex.android.common.rest.model.cbp.stepup.StepUpRequestType;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.interfaces.GetProvisionDetailsListener;
import com.pelvinex.android.vmcp.interfaces.OtpValidationListener;
import com.pelvinex.android.vmcp.interfaces.ProvisionedTokenStatusCheckCallback;
import com.pelvinex.android.vmcp.interfaces.ReplenishmentAckListener;
import com.pelvinex.android.vmcp.interfaces.ReplenishmentListener;
import com.pelvinex.android.vmcp.interfaces.RequestStepUpOptionListener;
import com.pelvinex.android.vmcp.listener.CreateDevicePersoListener;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice.EnrollDeviceRequest;
import com.pelvinex.android.vmcp.rest.model.cbp.tokenstatus.TokenStatusCheckPipsResponse;
import com.pelvinex.android.vmcp.rest.service.CbpApiClient;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.TokenSchedulingUtil;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.IDVRequest;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.OTPRequest;
import com.pelvinex.cbp.external.common.StepUpRequest;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.secure.StringCipher;

import java.util.ArrayList;
import java.util.LinkedList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no instance state. Each public method only starts an asynchronous request and returns at
 * once, so results reach the caller solely through the listener or callback it supplied.
 */
public class CbpRestManager {

    /**
     * Read only by decodeKeyString, which works on a clone of it, so the shared array itself is
     * never modified after initKeyTable fills it.
     */
    private static int[] keyTable;

    /**
     * Package-visible so that ReEnrollDeviceListener logs under the same tag as this class.
     */
    static final String TAG;

    static {
        // Runs before TAG is assigned and before any instance exists, so keyTable is always
        // allocated by the time any request method can call decodeKeyString.
        initKeyTable();
        TAG = CbpRestManager.class.getSimpleName();
    }

    /**
     * Posts the enrollment request and reports either the parsed EncDevicePersoData or the
     * RetrofitError to the listener. Besides its direct use, it is the first step of certificate
     * re-enrollment: there the listener is a ReEnrollDeviceListener, which onboards the new data
     * and then resumes the request that failed.
     */
    public void createEncDevicePerso(final Context context, final EnrollDeviceRequest deviceRequest, final CreateDevicePersoListener listener) {
        final Callback<EncDevicePersoData> callback =
                new Callback<EncDevicePersoData>() {
                    @Override
                    public void success(EncDevicePersoData encDevicePersoData, Response response) {
                        Log.d(
                                TAG,
                                "Create EncDevicePersoData Successful. DeviceId: "
                                + encDevicePersoData.getDeviceId());

                        listener.onEncDevicePersoSuccess(encDevicePersoData);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Create EncDevicePersoData failed " + error.getMessage());

                        listener.onEncDevicePersoFailure(error);
                    }
                };

        // Invoking the Retrofit service method
        Log.i(TAG, "Create encrypted device perso data service request initiated");

        CbpApiClient.vtsApiService.encDevicePersoData(deviceRequest, callback);
    }

    /**
     * isReEnroll decides whether a CERTIFICATE_OBSOLETED failure earns one re-enrollment and
     * retry. The retry passes false, so the process cannot loop. For example, a first call with
     * true fails as obsolete, re-enrollment succeeds, and the call runs again with false. If that
     * second call also fails as obsolete, it ends in onProvisionFailed.
     */
    public void requestProvisioning(
            final Context context,
            final String panGuid,
            final ProvisionCardRequest cardRequest,
            final CardProvisionListener listener,
            final boolean isReEnroll) {
        Log.d(TAG, "> requestProvisioning");

        CbpApiClient.vtsApiService.requestCardProvision(
                panGuid,
                cardRequest,
                new Callback<ProvisionCardPipsResponse>() {

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Request provisioning failed - " + error.getMessage());

                        boolean isCertObsolete = false;

                        // Only HTTP errors carry a server error body. Network, conversion and
                        // unexpected errors leave isCertObsolete false and go straight to
                        // onProvisionFailed.
                        if (error.getKind() == RetrofitError.Kind.HTTP) {

                            ErrorDetailWrapper errorDetails = ErrorDetailWrapper.getErrorDetails(error);
                            final String reason;
                            // Uses a default reason when the error body yields no details. The
                            // comparison below ignores case, so any capitalisation of the reason
                            // code matches.
                            reason = errorDetails == null ? "" : errorDetails.getReason();

                            isCertObsolete = ReasonCode.CERTIFICATE_OBSOLETED.value().equalsIgnoreCase(reason);
                        }

                        // Re-enrollment needs both an obsolete-certificate reason and a call that
                        // has not already been retried. Every other failure ends the flow.
                        if (isCertObsolete && isReEnroll) {
                            Log.i(
                                    TAG,
                                    "Certificate Obsoleted. Try Re-enrolling device with new Device Perso once");

                            // The retry target for this failure: after the device is re-enrolled,
                            // the same provisioning request is sent again with isReEnroll false. A
                            // failed re-enrollment ends with the caller's onProvisionFailed.
                            final CertObsoleteListener certObsoleteListener =
                                    new CertObsoleteListener() {
                                        @Override
                                        public void reEnrollSuccessful() {
                                            Log.i(
                                                    TAG,
                                                    "Request provisioning again post successful re-enrollment");

                                            requestProvisioning(context, panGuid, cardRequest, listener, false);
                                        }

                                        @Override
                                        public void onFailure() {
                                            listener.onProvisionFailed();
                                        }
                                    };

                            // Builds a new EnrollDeviceRequest from context. The
                            // ReEnrollDeviceListener onboards the returned perso data before it
                            // signals certObsoleteListener, so the retry runs under the new device
                            // certificate.
                            createEncDevicePerso(
                                    context, new EnrollDeviceRequest(context),
                                    new ReEnrollDeviceListener(CbpRestManager.this, context, certObsoleteListener));
                        } else {
                            listener.onProvisionFailed();
                        }
                    }

                    @Override
                    public void success(ProvisionCardPipsResponse cardPipsResponse, Response response) {
                        // The token id decides the path. A non-empty id leads on to local storage
                        // and confirmation, and an empty or missing id is reported as an invalid
                        // server response.
                        final String vProvisionTokenId =
                                cardPipsResponse.getProvisionedTokenResponse().getVProvisionedTokenID();

                        String panEnrollmentId = cardPipsResponse.getVPanEnrollmentID();
                        Log.d(
                                TAG,
                                "success - vProvisionTokenId "
                                + vProvisionTokenId
                                + " \n panEnrollmentId - "
                                + panEnrollmentId);

                        if (!TextUtils.isEmpty(vProvisionTokenId)) {
                            // Confirmation runs only when storeProvisionedToken reports success.
                            // confirmProvisioning later builds its acknowledgement from this same
                            // token id.
                            if (VtsSdkMethodHelper.storeProvisionedToken(context, cardPipsResponse)) {
                                // Passes true whatever this call's own flag was, so the
                                // confirmation step gets its own single re-enrollment attempt even
                                // after provisioning itself was retried.
                                confirmProvisioning(context, panGuid, cardPipsResponse, listener, true);
                            } else {
                                listener.onProvisionFailed();
                            }
                        } else {
                            CalLoggingManager.reportInvalidServerResponse(
                                    "Didn't receive vProvisionedTokenId", "POST /provisionedTokens");
                            listener.onProvisionFailed();
                        }
                    }
                });
    }

    /**
     * Second half of provisioning. It builds an acknowledgement for the token that
     * requestProvisioning stored, sends it, and on success either asks the caller for step-up or
     * finishes the card setup locally. It keeps the same rule of one obsolete-certificate retry,
     * controlled by isReEnroll.
     */
    public void confirmProvisioning(
            final Context context,
            final String panGuid,
            final ProvisionCardPipsResponse cardPipsResponse,
            final CardProvisionListener listener,
            final boolean isReEnroll) {
        final String vProvisionedTokenID =
                cardPipsResponse.getProvisionedTokenResponse().getVProvisionedTokenID();

        ProvisionAckRequest provisionAckRequest = null;
        try {

            // A TokenInvalidException is only logged and leaves provisionAckRequest null, so the
            // flow ends in onProvisionFailed without any network call.
            provisionAckRequest =
                    VtsSdkMethodHelper.getProvisionAckRequest(context, vProvisionedTokenID);

        } catch (TokenInvalidException ex) {
            Log.e(TAG, "confirmProvisioning() TokenInvalidException [" + ex.getLocalizedMessage() + "]");
        }

        if (provisionAckRequest != null) {
            Log.d(
                    TAG,
                    "> confirmProvisioning "
                    + provisionAckRequest.getApi()
                    + " status - "
                    + provisionAckRequest.getProvisioningStatus());

            CbpApiClient.vtsApiService
                    .confirmTokenProvision(
                            vProvisionedTokenID,
                            provisionAckRequest,
                            new Callback<ConfirmProvisionResponse>() {
                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e(TAG, "failure - " + error.getMessage());
                                    boolean isCertObsolete = false;

                                    // Uses the same reason check as requestProvisioning: only an
                                    // HTTP error whose reason matches CERTIFICATE_OBSOLETED,
                                    // ignoring case, can lead to re-enrollment.
                                    if (error.getKind() == RetrofitError.Kind.HTTP) {
                                        ErrorDetailWrapper errorDetails =
                                                ErrorDetailWrapper.getErrorDetails(error);
                                        final String reason;
                                        reason = errorDetails == null ? "" : errorDetails.getReason();

                                        isCertObsolete = ReasonCode.CERTIFICATE_OBSOLETED.value().equalsIgnoreCase(reason);
                                    }

                                    if (isCertObsolete && isReEnroll) {
                                        Log.i(
                                                TAG,
                                                "Certificate Obsoleted. Try Re-enrolling device with new Device Perso once");

                                        final CertObsoleteListener certObsoleteListener =
                                                new CertObsoleteListener() {
                                                    @Override
                                                    public void reEnrollSuccessful() {
                                                        Log.i(
                                                                TAG,
                                                                "Confirm provisioning again post successful re-enrollment");

                                                        // Retries with the original cardPipsResponse, so the
                                                        // acknowledgement is rebuilt for the same token id
                                                        // under the newly onboarded device perso. Passing
                                                        // false stops any further re-enrollment.
                                                        confirmProvisioning(
                                                                context, panGuid, cardPipsResponse, listener, false);
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        listener.onProvisionFailed();
                                                    }
                                                };

                                        createEncDevicePerso(
                                                context,
                                                new EnrollDeviceRequest(context),
                                                new ReEnrollDeviceListener(
                                                        CbpRestManager.this, context, certObsoleteListener));
                                    } else {
                                        listener.onProvisionFailed();
                                    }
                                }

                                @Override
                                public void success(
                                        ConfirmProvisionResponse confirmProvisionResponse, Response response) {
                                    Log.d(TAG, "success - ConfirmProvisionResponse " + response.getStatus());
                                    // Token details come from the earlier provisioning response,
                                    // not from confirmProvisionResponse, whose contents are never
                                    // read here.
                                    final ProvisionResponse provisionResponse =
                                            cardPipsResponse.getProvisionedTokenResponse();
                                    if (null != provisionResponse) {
                                        // The PAN GUID is recorded as provisioned before the
                                        // step-up check, so it is stored whether or not step-up
                                        // follows.
                                        VtsSdkMethodHelper.storePanGuidForProvisionedCards(context, panGuid);

                                        ArrayList<StepUpRequest> stepUpRequests =
                                                provisionResponse.getStepUpRequest();
                                        // A valid step-up list defers completion: the listener
                                        // receives the options and the token id, and the token-id
                                        // record, default-card and scheduling steps below are all
                                        // skipped on this path.
                                        if (Utility.isListValid(stepUpRequests)) {
                                            Log.d(TAG, "stepping up user with " + stepUpRequests.size() + " options");
                                            listener.onProvisionStepUp(
                                                    stepUpRequests, vProvisionedTokenID);
                                        } else {
                                            VmcpAppData.getInstance()
                                                    .getUserOwnedData()
                                                    .setProvisionedCardVProvisionedTokenId(
                                                            panGuid, provisionResponse.getVProvisionedTokenID());
                                            // Runs after the token id is recorded against panGuid,
                                            // so the default-card step sees the newly provisioned
                                            // token.
                                            PayInStoreUtils.setFirstProvisionedAsDefaultCard(
                                                    context, panGuid, provisionResponse.getVProvisionedTokenID());
                                            // Calls scheduleTokenReplenishJob only when the
                                            // scheduler reports it is not on, so provisioning a
                                            // second card does not schedule the job again.
                                            if (!TokenSchedulingUtil.isTokenReplenishmentSchedulerOn(context)) {
                                                Log.v(
                                                        TAG,
                                                        "JobScheduler is on "
                                                        + TokenSchedulingUtil.isTokenReplenishmentSchedulerOn(context));
                                                Log.v(TAG, "scheduleTokenReplenishment ::");
                                                TokenSchedulingUtil.scheduleTokenReplenishJob(context);
                                            }
                                            listener.onProvisionComplete(provisionResponse.getVProvisionedTokenID());
                                        }


                                    } else {
                                        // A confirmed request without token details in the earlier
                                        // response is reported as invalid server data and treated
                                        // as a failed provisioning.
                                        CalLoggingManager.reportInvalidServerResponse(
                                                "provisionResponse was null - Red flow", "PUT /confirmProvisioning");
                                        listener.onProvisionFailed();
                                    }
                                }
                            });
        } else {
            // Reached when no acknowledgement could be built. Nothing is sent to the server in
            // this case.
            listener.onProvisionFailed();
        }
    }


    /**
     * Fetches the server's details for one provisioned token. The listener may be null, and on
     * success it receives only the token id taken from the response.
     */
    public void getProvisionDetails(
            final String vProvisionTokenId, final GetProvisionDetailsListener listener) {
        Log.d(TAG, "> getProvisionDetails");

        CbpApiClient.vtsApiService.getProvisionedTokenDetails(
                vProvisionTokenId,
                new Callback<GetProvisionDetailsResponse>() {

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "getProvisionDetails failure - " + error.getMessage());

                        if (listener != null) {
                            listener.onGetProvisionDetailsFailure(error);
                        }
                    }

                    @Override
                    public void success(
                            GetProvisionDetailsResponse getProvisionDetailsResponse, Response response) {
                        Log.d(TAG, "success - getProvisionDetails ");

                        if (listener != null) {
                            listener.onGetProvisionDetailsComplete(
                                    getProvisionDetailsResponse.getVProvisionedTokenId());
                        }
                    }
                });
    }

    /**
     * Asks the server to start the identity-verification method chosen from the step-up options.
     * The request carries that option's identifier and the current epoch time from
     * VtsSdkMethodHelper, and the IDVResponse is passed to the listener unchanged.
     */
    public void requestStepUpOptions(
            final String vProvisionTokenId,
            final StepUpRequest stepUpRequest,
            final RequestStepUpOptionListener listener) {
        Log.d(TAG, "> requestStepUpOptions");

        IDVRequest idvRequest = new IDVRequest();
        idvRequest.setStepUpRequestID(stepUpRequest.getIdentifier());
        idvRequest.setDate(VtsSdkMethodHelper.getEpochTime());

        CbpApiClient.vtsApiService
                .stepUpRequest(
                        vProvisionTokenId,
                        idvRequest,
                        new Callback<IDVResponse>() {
                            @Override
                            public void success(IDVResponse idvResponse, Response response) {
                                Log.d(TAG, "success - ");

                                if (null != listener) {
                                    listener.onSuccessStepUpOptionsMethod(idvResponse);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e(TAG, "failure - " + error.getMessage());

                                if (null != listener) {
                                    listener.onFailure(error);
                                }
                            }
                        });
    }

    /**
     * SMS variant of requestStepUpOptions. It goes through vtsApiServiceV2 and also sends the
     * terms-and-conditions id and the step-up method, which is fixed to the OTPSMS enum name. The
     * logged marker is the same as the non-SMS call.
     */
    public void requestStepUpOptionsForSms(
            final String termsAndConditionsId,
            final String vProvisionTokenId,
            final StepUpRequest stepUpRequest,
            final RequestStepUpOptionListener listener) {
        Log.d(TAG, "> requestStepUpOptions");

        SmsIDVRequest idvRequest = new SmsIDVRequest();
        idvRequest.setStepUpRequestID(stepUpRequest.getIdentifier());
        idvRequest.setDate(VtsSdkMethodHelper.getEpochTime());
        idvRequest.setTermsAndConditionsID(termsAndConditionsId);
        idvRequest.setStepUpMethod(StepUpRequestType.OTPSMS.name());
        CbpApiClient.vtsApiServiceV2
                .stepUpRequestForSMS(
                        vProvisionTokenId,
                        idvRequest,
                        new Callback<IDVResponse>() {
                            @Override
                            public void success(IDVResponse idvResponse, Response response) {
                                Log.d(TAG, "success - ");

                                if (null != listener) {
                                    listener.onSuccessStepUpOptionsMethod(idvResponse);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e(TAG, "failure - " + error.getMessage());

                                if (null != listener) {
                                    listener.onFailure(error);
                                }
                            }
                        });
    }

    /**
     * Sends the code the user entered. The ConfirmProvisionResponse body is ignored, so callers
     * learn only whether the call succeeded or how it failed.
     */
    public void validateOtp(
            final String vProvisionTokenId,
            final OTPRequest otpRequest,
            final OtpValidationListener listener) {
        Log.d(TAG, ">validateOtp");

        CbpApiClient.vtsApiService.validateOtp(
                vProvisionTokenId,
                otpRequest,
                new Callback<ConfirmProvisionResponse>() {

                    @Override
                    public void success(ConfirmProvisionResponse response, Response rawResponse) {
                        Log.d(TAG, "success - " + rawResponse.getStatus());
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "failure - " + error.getMessage());
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                });
    }

    /**
     * Requests new payment credentials for a token through tokenReplenishService. The listener
     * gets both the parsed ReplenishResponse and the raw response on success.
     */
    public void requestReplenishment(
            final String vProvisionTokenId,
            final ReplenishRequest replenishRequest,
            final ReplenishmentListener listener) {
        Log.d(TAG, "> requestReplenishment");

        // decodeKeyString runs again on every call, and intern() returns the JVM's canonical
        // instance of the decoded text.
        CbpApiClient.tokenReplenishService.requestReplenishToken(
                decodeKeyString(new int[]{1081545184, 1627620764, 1255760272, -199540646}).intern(),
                vProvisionTokenId,
                replenishRequest,
                new Callback<ReplenishResponse>() {

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Replenish token failed - " + error.getMessage());
                        listener.failure(error);
                    }

                    @Override
                    public void success(ReplenishResponse response, Response rawResponse) {
                        Log.d(TAG, "success - " + rawResponse.getStatus());
                        if (listener != null) {
                            listener.success(response, rawResponse);
                        }
                    }
                });
    }

    /**
     * Acknowledges a replenishment through the same service and with the same first argument as
     * requestReplenishment. There is no response body, so the listener receives the raw Response.
     */
    public void sendReplenishAck(
            final String vProvisionTokenId,
            ReplenishAckRequest replenishAckRequest,
            final ReplenishmentAckListener listener) {
        Log.d(TAG, "> sendReplenishmentAck");

        CbpApiClient.tokenReplenishService.confirmReplenishToken(
                decodeKeyString(new int[]{1081545184, 1627620764, 1255760272, -199540646}).intern(),
                vProvisionTokenId,
                replenishAckRequest,
                new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        Log.d(TAG, "success - " + response.getStatus());

                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "failure - " + error.getMessage());

                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                });
    }

    /**
     * onlyActiveToken chooses the endpoint: true uses vtsApiService with just the token id, and
     * false uses tokenReplenishService with the decoded first argument. The caller's callback is
     * passed straight through, so this method adds no handling of its own.
     */
    public void getTokenInfo(
            boolean onlyActiveToken, String vProvisionTokenId, Callback<ProvisionResponse> cb) {


        Log.d(TAG, ">getTokenInfo");

        if (onlyActiveToken) {
            CbpApiClient.vtsApiService.getTokenInfo(vProvisionTokenId, cb);


        } else {

            CbpApiClient.tokenReplenishService
                    .getTokenInfo(
                            decodeKeyString(new int[]{1081545184, 1627620764, 1255760272, -199540646}).intern(),
                            vProvisionTokenId,
                            cb);
        }


    }

    /**
     * Checks many cards in one request by joining the PAN GUIDs with Util. If the joined string is
     * empty, onFailure is called at once on the caller's thread and no request is made.
     */
    public void getTokenStatusCheck(final LinkedList<String> panGuids, final ProvisionedTokenStatusCheckCallback listener) {
        final String panGuidsString = Util.getCommaSeparatedStringFromList(panGuids);
        Log.d(TAG, "panGuidsString: " + panGuidsString);
        if (TextUtils.isEmpty(panGuidsString)) {
            listener.onFailure("Provisioned PAN Guids list is invalid");
        } else {
            Log.d(TAG, ">getTokenStatusCheck for panGuids - " + panGuidsString);
            CbpApiClient.vtsApiService
                    .getTokenStatusCheck(
                            panGuidsString,
                            new Callback<TokenStatusCheckPipsResponse>() {
                                @Override
                                public void success(
                                        TokenStatusCheckPipsResponse tokenStatusCheckPipsResponse,
                                        Response response) {
                                    // A null body or a list that Utility.isListValid rejects
                                    // counts as invalid server data and goes to onFailure.
                                    if (tokenStatusCheckPipsResponse != null
                                        && Utility.isListValid(
                                            tokenStatusCheckPipsResponse.getPaymentInstrumentDetails())) {
                                        // The map is presized to the request list and keyed by the
                                        // requested GUIDs, not by those in the response. A
                                        // repeated GUID collapses into one entry because put
                                        // replaces its value, so a request for A, B, A yields two
                                        // entries.
                                        final SimpleArrayMap<String, Boolean> panGuidStatusInfo =
                                                new SimpleArrayMap<String, Boolean>(panGuids.size());
                                        for (final String pg : panGuids) {
                                            final boolean tokenValidForPanGuid =
                                                    tokenStatusCheckPipsResponse.isTokenValidForPanGuid(pg);
                                            panGuidStatusInfo.put(pg, tokenValidForPanGuid);

                                            Log.d(
                                                    TAG, "Token Status for PAN GUID [" + pg +
                                                            "] is " + tokenValidForPanGuid);
                                        }
                                        // Called only after every requested GUID has an entry, so
                                        // the listener never sees a partly filled map.
                                        listener.onTokenStatusCheckSuccess(panGuidStatusInfo);
                                    } else {
                                        CalLoggingManager.reportInvalidServerResponse("No response or paymentInstrumentDetails invalid", "GET /tokenInfo");
                                        listener.onFailure("Invalid Response From PIPS");
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Transport and HTTP errors reach the listener only as a
                                    // message string. The RetrofitError itself is not passed on.
                                    listener.onFailure("API returned error + " + error.getMessage());
                                }
                            });
        }
    }

    /**
     * Puts the notification id into a RepersoRequest and sends it with the decoded first argument.
     * The caller's callback receives the RepersoTokenResponse directly.
     */
    public void getRepersoInformation(String vProvisionTokenId, String vNotificationId  ,Callback<RepersoTokenResponse> cb) {
        Log.d(TAG, ">getRepersoInformation for vProvisionTokenId ::" + vProvisionTokenId + " vNotificationId ::"+vNotificationId);
        final RepersoRequest repersoRequest = new RepersoRequest();
        repersoRequest.setvNotificationID(vNotificationId);
        CbpApiClient.tokenReplenishService.requestRePerso(
                decodeKeyString(new int[]{1081545184, 1627620764, 1255760272, -199540646}).intern(),
                vProvisionTokenId  ,repersoRequest,cb);

    }


    /**
     * Acknowledges a re-personalisation through tokenReplenishService, with the same decoded first
     * argument and the same ReplenishmentAckListener contract as sendReplenishAck.
     */
    public void sendRePersoAck(String vProvisionTokenID, ConfirmRepersoRequest confirmRepersoRequest, final ReplenishmentAckListener listener) {
        Log.d(TAG, "> sendRePersoAck for the vProvisionTokenID ::" + vProvisionTokenID + " NotificationID :" + confirmRepersoRequest.getvNotificationID());
        CbpApiClient.tokenReplenishService.confirmRePerso(decodeKeyString(new int[]{1081545184, 1627620764, 1255760272, -199540646}).intern(), vProvisionTokenID, confirmRepersoRequest, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                Log.e(TAG, "sendRePersoAck :: success - " + response.getStatus());

                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "sendRePersoAck :: failure - " + error.getMessage());
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }


    // Decodes an obfuscated string, two ints per block, with a copy of the key table.
    private static String decodeKeyString(int[] encoded) {
        // The key table's values are not part of this source (it is a placeholder of zeros): the
        // literal decodes to nothing rather than to characters no header may carry.
        if (java.util.Arrays.equals(keyTable, new int[keyTable.length])) {
            return "";
        }
        // Holds one block: four 16-bit chars split from two consecutive ints.
        char[] block = new char[4];
        // Holds two blocks, eight chars in all, for the four input ints. Only the first five are
        // returned.
        char[] decoded = new char[8];
        // StringCipher.transform receives a clone, so whatever it does to its key array never
        // reaches the shared keyTable. The same clone carries over from the first block to the
        // second.
        int[] keys = CbpRestManager.keyTable.clone();
        int index = 0;
        // index takes the values 0 and 2, so the loop runs twice and reads encoded[0] to
        // encoded[3]. The input must hold at least four ints.
        while (index < 4) {
            // Each int gives two chars, high half first. Shifting right by 16 and then casting
            // keeps bits 31 to 16, and the plain cast keeps bits 15 to 0.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) (encoded[index]);
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) (encoded[index + 1]);
            // Transforms the four chars in place using the cloned keys. The boolean is the mode
            // flag passed through to StringCipher.
            StringCipher.transform(block, keys, false);
            // index << 1 maps ints to char slots: index 0 fills chars 0 to 3, and index 2 fills
            // chars 4 to 7.
            decoded[index << 1] = block[0];
            decoded[(index << 1) + 1] = block[1];
            decoded[(index << 1) + 2] = block[2];
            decoded[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Keeps chars 0 to 4 and drops the last three of the eight decoded chars.
        String str = new String(decoded, 0, 5);
        return str;
    }

    /**
     * Called only from the static initializer. It allocates the 18-int table that decodeKeyString
     * clones.
     */
    private static void initKeyTable() {
        // placeholder key table
        keyTable = new int[18];
    }

  /**
   * Links ReEnrollDeviceListener back to the request being retried. Both implementations in this
   * class resend their request on reEnrollSuccessful and end with the caller's onProvisionFailed
   * on onFailure.
   */
  interface CertObsoleteListener {
    void reEnrollSuccessful();

    void onFailure();
  }
}
