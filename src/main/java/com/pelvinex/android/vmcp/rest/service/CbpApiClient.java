package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cbp.passcode.CreatePasscodeRequest;
import com.pelvinex.android.common.rest.model.cbp.passcode.UpdatePasscodeRequest;
import com.pelvinex.android.common.rest.model.cbp.perso.ConfirmRepersoRequest;
import com.pelvinex.android.common.rest.model.cbp.perso.RepersoRequest;
import com.pelvinex.android.common.rest.model.cbp.provision.ConfirmProvisionResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.GetProvisionDetailsResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardPipsResponse;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardRequest;
import com.pelvinex.android.common.rest.model.cbp.stepup.GetTermsResponse;
import com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice.EnrollDeviceRequest;
import com.pelvinex.android.vmcp.rest.model.cbp.tokenstatus.TokenStatusCheckPipsResponse;
import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.IDVRequest;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.OTPRequest;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * API Client for making CBP rest calls
 */
public class CbpApiClient {

    private static final String ACCEPT_JSON_V2 = "application/vdn.vdca.pips.v2+json";

    //CBP URI paths
    private static final String POST_CREATE_PASSCODE = "/dps/apps/{appId}/users/{userId}/credentials";
    private static final String GET_PASSCODE_RESOURCE_EXISTS = "/dps/apps/{appId}/users/{userId}/credentials";
    private static final String DELETE_PASSCODE = "/dps/apps/{appId}/users/{userId}/credentials";
    private static final String PATCH_UPDATE_PASSCODE = "/dps/apps/{appId}/users/{userId}/changeCredential";
    private static final String PUT_ENROLL_DEVICE = "/dps/apps/{appId}/devices/enroll";
    private static final String GET_TERMS = "/dps/apps/{appId}/paymentInstruments/{panId}/metaData";
    private static final String POST_REQUEST_PROVISIONING = "/dps/apps/{appId}/paymentInstruments/{panId}/provisionedTokens";
    private static final String GET_PROVISION_DETAILS = "/dps/apps/{appId}/paymentInstruments/{panId}/provisionDetails";
    private static final String PUT_REQUEST_STEPUP = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/stepUpOptions/method";
    private static final String POST_VALIDATE_OTP = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/stepUpOptions/validateOTP";
    private static final String PUT_CONFIRM_PROVISIONING = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/confirmProvisioning";
    private static final String POST_ENC_PERSO_DATA = "/dps/apps/{appId}/devices/encPersoData";
    private static final String GET_TOKEN_INFO = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}";
    private static final String POST_ODA_CERT_REPLENISH = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/replenishODA";
    private static final String POST_TOKEN_REPLENISH = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/replenish";
    private static final String PUT_CONFIRM_REPLENISH = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/confirmReplenishment";
    private static final String POST_RE_PERSO = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/reperso";
    private static final String PUT_CONFIRM_RE_PERSO = "/dps/apps/{appId}/provisionedTokens/{vProvisionedTokenId}/confirmReperso";
    private static final String GET_TOKEN_STATUS_CHECK = "/dps/apps/{appId}/paymentInstruments/tokenInfo";

    private static final String PATH_VPROVISIONED_TOKEN_ID = "vProvisionedTokenId";
    private static final String QUERY_PARAM_PANGUID_LIST = "panGuidList";

    /**
     * VTS API Service to invoke VTS API's
     */
    public static VtsApiService vtsApiService;
    /**
     * VTS API V2 Service to invoke VTS API's
     */
    public static VtsApiServiceV2 vtsApiServiceV2;

    public static TokenReplenishService tokenReplenishService;

    private static char[] decryptTable;
    private static long decryptKey;
    private static int decodeStateA = 0;
    private static int decodeStateB = 1;

    // Decodes a string from the obfuscated character table.
    private static String decodeString(int offset, int length, char seed) {
        // The encoded literals are not part of this source: an empty table decodes to nothing.
        if (decryptTable.length < offset + length) {
            return "";
        }
        char[] chars = new char[length];

        for (int index = 0; index < length; ) {
            int decodeStateNext = decodeStateB + 5;
            decodeStateA = decodeStateNext % 128;
            if (decodeStateNext % 2 != 0) {
                chars[index] = (char) ((decryptTable[offset >> index] | (index % decryptKey)) * seed);
                index += 127;
            } else {
                chars[index] = (char) (decryptTable[offset + index] ^ (index * decryptKey) ^ seed);
                index++;
            }
        }
        String s = new String(chars);

        int decodeStateNext = decodeStateA + 95;
        decodeStateB = decodeStateNext % 128;
        return s;
    }

    static void initDecodeState() {
        decryptTable = new char[]{};
        decryptKey = -4495204963930510625L;

        return;
    }

    static {
        initDecodeState();
        final String paymentBaseUrl = decodeString(0, 4, '\u0000').intern();

        vtsApiService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,
                new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {
                    @Override
                    final void addAuthorizationHeader(RequestInterceptor.RequestFacade request) {
                        boolean vtsInstance = true;
                        if (!vtsInstance) {
                            return;
                        }
                        final VmcpAppData vmcpAppData = VmcpAppData.getInstance();
                        final String header = vmcpAppData.getUserSessionData().getAccessToken();
                        if (!TextUtils.isEmpty(header) && !"UNDEFINED".equalsIgnoreCase(header)) {
                            request.addHeader("access_token", header);
                        }
                    }
                }, paymentBaseUrl).create(VtsApiService.class);

        final String paymentBaseUrlV2 = decodeString(0, 4, '\u0000').intern();
        vtsApiServiceV2 = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,
                new CbpApiClientInterceptor(BuildConstants.EXTERNAL_APP_ID),
                paymentBaseUrlV2).create(VtsApiServiceV2.class);

        final String tokenReplenishServiceUrl = decodeString(4, 8, '\ubf57').intern();
        tokenReplenishService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,
                new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {
                    @Override
                    final void addAuthorizationHeader(RequestInterceptor.RequestFacade request) {
                        final boolean vtsInstance = false;
                        if (!vtsInstance) {
                            return;
                        }
                        final VmcpAppData vmcpAppData = VmcpAppData.getInstance();
                        final String header = vmcpAppData.getUserSessionData().getAccessToken();
                        if (!TextUtils.isEmpty(header) && !"UNDEFINED".equalsIgnoreCase(header)) {
                            request.addHeader("access_token", header);
                        }
                    }
                }, tokenReplenishServiceUrl).create(TokenReplenishService.class);
        int decodeStateNext = decodeStateB + 39;
        decodeStateA = decodeStateNext % 128;
    }

    /**
     * Service which handles all the necessary CBP API calls
     */
    public interface VtsApiService {

        /**
         * Checks if the platform has passcode tied to app and user in Payment Server
         *
         * @param credentialType credentialType
         * @param callback       callback to be invoked
         */
        @GET(GET_PASSCODE_RESOURCE_EXISTS)
        void checkIfUserHasPasscode(@Query("credentialType") String credentialType,
                                    Callback<Void> callback);

        /**
         * Creates the passcode on the Payment Server
         *
         * @param passcodeData passcode
         * @param callback     activated callback
         */
        @POST(POST_CREATE_PASSCODE)
        void createPasscode(@Body CreatePasscodeRequest passcodeData,
                            Callback<Void> callback);

        /**
         * Updates the passcode used by user
         *
         * @param updatePasscodeData passcode update data
         * @param callback           activated callback
         */
        @PATCH(PATCH_UPDATE_PASSCODE)
        void updatePasscode(@Body final UpdatePasscodeRequest updatePasscodeData,
                            Callback<Void> callback);

        /**
         * Get encrypted card personalization data
         *
         * @param requestEntity enrollment request entity
         * @param callback      callback for personalization
         */
        @POST(POST_ENC_PERSO_DATA)
        void encDevicePersoData(@Body EnrollDeviceRequest requestEntity,
                                Callback<EncDevicePersoData> callback);

        /**
         * Get the details of the provisioned token
         *
         * @param panId    PanGuid
         * @param callback Activated callback
         */
        @GET(GET_PROVISION_DETAILS)
        void getProvisionedTokenDetails(@Path("panId") String panId,
                Callback<GetProvisionDetailsResponse> callback);

        /**
         * Requests Card Provisioning to Payment Server.
         *
         * @param panId           PanGuid
         * @param provisionRequest Data required for provisioning
         * @param callback         activated callback
         */
        @POST(POST_REQUEST_PROVISIONING)
        void requestCardProvision(@Path("panId") final String panId,
                                  @Body final ProvisionCardRequest provisionRequest,
                                  Callback<ProvisionCardPipsResponse> callback);

        @PUT(PUT_REQUEST_STEPUP)
        void stepUpRequest(@Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                @Body final IDVRequest idvRequest,
                Callback<IDVResponse> callback);

        /**
         * API to validate otp
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param otpRequest          OTP
         * @param callback            activated callback
         */
        @POST(POST_VALIDATE_OTP)
        void validateOtp(@Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                         @Body final OTPRequest otpRequest,
                         Callback<ConfirmProvisionResponse> callback);

        /**
         * API to confirm provisioning
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param confirmProvisionRequest {@link ProvisionAckRequest}
         * @param callback            activated callback
         */
        @PUT(PUT_CONFIRM_PROVISIONING)
        void confirmTokenProvision(@Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                @Body final ProvisionAckRequest confirmProvisionRequest,
                Callback<ConfirmProvisionResponse> callback);

        /**
         * Get token information
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param callback            activated callback
         */
        @GET(GET_TOKEN_INFO)
        void getTokenInfo(@Path(PATH_VPROVISIONED_TOKEN_ID) String vProvisionedTokenId,
                Callback<ProvisionResponse> callback);

        /**
         * Gets the terms that needs to be shown for a panId.
         * @param panId panId for which the terms needs tobe shown to get card
         * @param callback call back
         */
        @GET(GET_TERMS)
        void getTerms(@Path("panId") final String panId, Callback<GetTermsResponse> callback);

        /**
         * get Token Status
         *
         * @param panIdList list of panGuids
         * @param callback  activated callback
         */
        @GET(GET_TOKEN_STATUS_CHECK)
        void getTokenStatusCheck(@Query(QUERY_PARAM_PANGUID_LIST) String panIdList,
                Callback<TokenStatusCheckPipsResponse> callback);

        /**
         * Deletes the passcode from the Platform
         *
         * @param userAction userAction
         * @param callback   callback to be invoked
         */
        @DELETE(DELETE_PASSCODE)
        void deletePasscode(@Query("credentialType") String userAction,
                            Callback<Void> callback);
    }

    /**
     * Service which handles all the necessary CBP API calls
     */
    public interface VtsApiServiceV2 {

        /**
         * API to request sms step up
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param smsIDVRequest       {@link SmsIDVRequest}
         * @param callback            activated callback
         */
        @PUT(PUT_REQUEST_STEPUP)
        void stepUpRequestForSMS(@Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                @Body final SmsIDVRequest smsIDVRequest,
                Callback<IDVResponse> callback);
    }

    public interface TokenReplenishService {
        /**
         * API to request Token Replenishment
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param replenishRequest    {@link ReplenishRequest}
         * @param callback            activated callback
         */
        @POST(POST_TOKEN_REPLENISH)
        void requestReplenishToken(@Header("Authorization") final String xOriginatingId,
                                   @Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                                   @Body final ReplenishRequest replenishRequest, Callback<ReplenishResponse> callback);

        /**
         * API to confirm Token Replenishment
         *
         * @param vProvisionedTokenId provisioned token ID
         * @param confirmReplenishRequest    {@link ReplenishAckRequest}
         * @param callback            activated callback
         */
        @PUT(PUT_CONFIRM_REPLENISH)
        void confirmReplenishToken(@Header("Authorization") final String xOriginatingId,
                                   @Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                                   @Body final ReplenishAckRequest confirmReplenishRequest, Callback<Void> callback);

        /**
         * Token RePersonalization
         *
         * @param xOriginatingId      Authorization header value
         * @param vProvisionedTokenId provisioned token ID
         * @param repersoRequest           {@link RepersoRequest}
         * @param callback            activated callback
         */
        @POST(POST_RE_PERSO)
        void requestRePerso(@Header("Authorization") final String xOriginatingId,
                            @Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                            @Body final RepersoRequest repersoRequest, Callback<RepersoTokenResponse> callback);

        /**
         * Get token information
         *
         * @param xOriginatingId      Authorization header value
         * @param vProvisionedTokenId provisioned token ID
         * @param callback            activated callback
         */
        @GET(GET_TOKEN_INFO)
        void getTokenInfo(@Header("Authorization") String xOriginatingId,
                          @Path(PATH_VPROVISIONED_TOKEN_ID) String vProvisionedTokenId,
                          Callback<ProvisionResponse> callback);

        /**
         * Confirm RePersonalization to the Server
         *
         * @param xOriginatingId      Authorization header value
         * @param vProvisionedTokenId provisioned token ID
         * @param repersoConfirmRequest    {@link ConfirmRepersoRequest}
         * @param callback            activated callback
         */
        @PUT(PUT_CONFIRM_RE_PERSO)
        void confirmRePerso(@Header("Authorization") String xOriginatingId,
                            @Path(PATH_VPROVISIONED_TOKEN_ID) final String vProvisionedTokenId,
                            @Body final ConfirmRepersoRequest repersoConfirmRequest, Callback<Void> callback);
    }
}
