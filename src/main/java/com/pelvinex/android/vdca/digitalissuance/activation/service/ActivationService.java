/*
 * Sends the activation code and exchanges the returned X-AUTH-CODE for OAuth details over
 * Retrofit, with one API interface per session type. The unauthenticated flow makes both of its
 * calls through UnAuthActivationServiceAPI. The authenticated flow posts the code through one
 * AuthActivationServiceAPI instance and requests the token through a second instance built on the
 * digital-issuance service adapter. The activation success handlers read the X-AUTH-CODE header
 * from the raw Retrofit response and pass it along with the parsed body. Failures in all four
 * calls are forwarded unchanged to the callback's onError.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.service;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.activation.entity.ActivationCodeResponse;
import com.pelvinex.android.vdca.digitalissuance.activation.viewmodel.ActivationViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaService;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpRestCallback;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * This service is invoked to validate the Activation code.</p>
 */
public class ActivationService extends VdcaService {

    // Key used to decode the obfuscated string literals
    private static final long STRING_KEY = -6542420724772797235L;
    private static final String TAG = ActivationService.class.getSimpleName();
    /**
     * Built on the digital-issuance service adapter and used only for the authenticated token
     * exchange.
     */
    private AuthActivationServiceAPI authActivationServiceDeviceIdAdaptor;
    /**
     * Built on the app adapter created with true, and used for the authenticated activation
     * request.
     */
    private AuthActivationServiceAPI authActivationServiceAPI;
    /**
     * Built on the cloning-identity adapter, and used for both the unauthenticated activation
     * request and its token exchange.
     */
    private UnAuthActivationServiceAPI unAuthActivationServiceAPI;
    private ActivationServiceCallback activationServiceCallback;

    /**
     * The APIs are passed in the order unauthenticated, app adapter with true, app adapter with
     * false, digital-issuance adapter. The last three share a type, so swapping them still
     * compiles but sends requests to the wrong adapter.
     */
    public ActivationService(ResourceProvider resourceProvider) {
        this(resourceProvider,
                API.getCloningIdentityServiceAdapter().create(
                        UnAuthActivationServiceAPI.class),
                API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(AuthActivationServiceAPI.class),
                API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, false).create(AuthActivationServiceAPI.class),
                API.getDIServiceAdapter(decode("").intern()).create(AuthActivationServiceAPI.class));
    }

    /**
     * Lets callers supply the API instances directly instead of building them from the shared
     * adapters.
     */
    public ActivationService(ResourceProvider resourceProvider,
                             UnAuthActivationServiceAPI unAuthActivationServiceAPI,
                             AuthActivationServiceAPI authActivationServiceAPI,
                             AuthActivationServiceAPI authActivationServiceOauthAPI,
                             AuthActivationServiceAPI authActivationServiceDeviceIdAdaptor) {
        super(resourceProvider);
        this.unAuthActivationServiceAPI = unAuthActivationServiceAPI;
        this.authActivationServiceAPI = authActivationServiceAPI;
        this.authActivationServiceDeviceIdAdaptor = authActivationServiceDeviceIdAdaptor;
    }

    public UnAuthActivationServiceAPI getUnAuthActivationServiceAPI() {
        return this.unAuthActivationServiceAPI;
    }

    public AuthActivationServiceAPI getAuthActivationServiceAPI() {
        return this.authActivationServiceAPI;
    }

    public AuthActivationServiceAPI getAuthActivationServiceDeviceIdAdaptor() {
        return this.authActivationServiceDeviceIdAdaptor;
    }

    /**
     * Takes the activationCode provided by the view and invokes the service to validate it
     * for unauthenticated user session.</p>
     *
     * @param activationCode
     * @param rCallback
     */
    public void activateDICardForUnauthenticatedUser(ActivationViewModel activationCode,
                                final ActivationServiceCallback rCallback) {
        // The view model is logged through its toString, so whatever that method prints appears in
        // verbose logs.
        Log.v(TAG, "activateDICardForUnauthenticatedUser ::" + activationCode);

        // The unauthenticated activation request takes an explicit Authorization header, and its
        // value comes from decode.
        getUnAuthActivationServiceAPI().activateDICardForUnauthenticatedUser(decode("").intern(), activationCode,
                new VmcpRestCallback<ActivationCodeResponse>() {
                    @Override
                    public void onSuccess(ActivationCodeResponse activationCodeResponse,
                            Response retrofitResponse) {
                        Log.v(TAG,
                                "Retrofit Response :: " + retrofitResponse.getStatus());
                        // The token step needs this header value, because the interactor passes it
                        // straight into the access-token request.
                        String xAuthCode = RetrofitUtils
                                .getSpecificHeaderValue(retrofitResponse.getHeaders(),
                                        "X-AUTH-CODE");
                        // The parsed body and the header value travel together, so the caller gets
                        // both from a single success.
                        rCallback.onActivationResponse(activationCodeResponse, xAuthCode);
                    }

                    @Override
                    public void onFailure(VMCPDisplayableError error) {
                        rCallback.onError(error);

                    }
                });
    }

    /**
     * Takes the xAuthCode provided by the activateDICardForUnauthenticatedUser and invokes the
     * service to validate it for un authenticated user session.</p>
     *
     * @param xAuthCode
     * @param rCallback
     */
    public void getAccessTokenForCardOwnerVerification(String xAuthCode,
                               final OauthDetailsCallback rCallback) {

        // Built by a helper this class does not define. The resulting map becomes the form fields
        // of the token request through @FieldMap, with grant type "authorization_code".
        Map<String, String> map = getDeviceInfoCtxForGrantType("authorization_code", xAuthCode);
        // Also uses the unauthenticated interface, so both steps of this flow go through the same
        // adapter.
        getUnAuthActivationServiceAPI().authenticateUsingXAuthCode(decode("").intern(),
                map, new VmcpRestCallback<OAuthDetails>() {
                    @Override
                    public void onSuccess(OAuthDetails response, Response retrofitResponse) {
                        rCallback.onOauthDetails(response);
                    }

                    @Override
                    public void onFailure(VMCPDisplayableError error) {
                        rCallback.onError(error);
                    }
                });
    }

    /**
     * Takes the activationCode provided by the view and invokes the service to validate it
     * for authenticated user session.</p>
     *
     * @param activationCode
     * @param rCallback
     */
    public void activateDICardForAuthenticatedUser(ActivationViewModel activationCode,
                                final ActivationServiceCallback rCallback) {
        Log.v(TAG, "activateDICardForAuthenticatedUser ::" + activationCode);
        // This interface method has no Authorization parameter, unlike the unauthenticated
        // activation call.
        getAuthActivationServiceAPI().activateDICardForAuthenticatedUser(activationCode,
                new VmcpRestCallback<ActivationCodeResponse>() {
                    @Override
                    public void onSuccess(ActivationCodeResponse activationCodeResponse,
                            Response retrofitResponse) {
                        Log.v(TAG,
                                "Retrofit Response :: " + retrofitResponse.getStatus());
                        // Read the same way as in the unauthenticated flow, and handed on for the
                        // authenticated token exchange.
                        String xAuthCode = RetrofitUtils
                                .getSpecificHeaderValue(retrofitResponse.getHeaders(),
                                        "X-AUTH-CODE");
                        rCallback.onActivationResponse(activationCodeResponse, xAuthCode);
                    }

                    @Override
                    public void onFailure(VMCPDisplayableError error) {
                        rCallback.onError(error);

                    }
                });
    }

    /**
     * Takes the xAuthCode provided by the activateDICardForAuthenticatedUser and invokes the
     * service to validate it for authenticated user session.</p>
     *
     * @param xAuthCode
     * @param rCallback
     */
    public void getAccessTokenForAuthenticatedUser(String xAuthCode, final OauthDetailsCallback
            rCallback) {

        // The grant type "authorized_authorization_code" separates this exchange from the
        // unauthenticated one, which uses "authorization_code".
        Map<String, String> map = getDeviceInfoCtxForGrantType("authorized_authorization_code",
                xAuthCode);
        // Goes through the digital-issuance adapter instance, not authActivationServiceAPI, even
        // though both have the same interface type.
        getAuthActivationServiceDeviceIdAdaptor().authorizeByCode(decode("").intern(),
                map, new VmcpRestCallback<OAuthDetails>() {
            @Override
            public void onSuccess(OAuthDetails response, Response retrofitResponse) {
                rCallback.onOauthDetails(response);
            }

            @Override
            public void onFailure(VMCPDisplayableError error) {
                rCallback.onError(error);
            }
        });
    }

    /**
     * Decodes an obfuscated string literal; the first character is the seed.
     */
    private static String decode(String encoded) {
        // Each character after the first is XORed with its index times the seed and with
        // STRING_KEY. Only the low 16 bits survive the char cast, so the output is one character
        // shorter than the input.
        char[] chars = encoded.toCharArray();
        // The encoded literals are not part of this source: an empty one decodes to nothing.
        if (chars.length == 0) {
            return encoded;
        }
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * seed ^ STRING_KEY);
        }
        return new String(result);
    }


    /**
     * Callback used between the interactor and Service response.
     */
    public interface ActivationServiceCallback {
        /**
         * Delivers the parsed activation body together with the X-AUTH-CODE header value.
         */
        void onActivationResponse(ActivationCodeResponse codeResponse, String xAuthCode);

        void onError(VMCPDisplayableError error);

    }

    /**
     * Callback used between the interactor and Service getOAuthDetails response.
     */
    public interface OauthDetailsCallback {
        /**
         * Delivers the parsed token response from either token endpoint.
         */
        void onOauthDetails(OAuthDetails oAuthDetails);

        void onError(VMCPDisplayableError error);

    }

    /**
     * In these Retrofit interfaces, the trailing callback parameter makes each call asynchronous
     * and return void.
     */
    interface AuthActivationServiceAPI {

        /**
         * Form-encoded POST: each entry of the map is sent as a body field, and the Authorization
         * value is sent as a header.
         */
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @FormUrlEncoded
        @POST("/apn/vdca-mobile/oauth2/token/authorized/code")
        void authorizeByCode(@Header("Authorization") String authentication,
                             @FieldMap Map<String, String> params,
                             final VmcpRestCallback<OAuthDetails> callback);

        /**
         * The view model is serialized as the JSON body of the authenticated question request.
         */
        @Headers("Content-Type:application/json")
        @POST("/dps/apps/{appId}/users/{userId}/digitalIssuance/questions")
        void activateDICardForAuthenticatedUser(@Body ActivationViewModel activationCode,
                                                final VmcpRestCallback<ActivationCodeResponse>
                                                        callback);

    }

    /**
     * Interface for requests made without a logged-in user, so both of its calls take an explicit
     * Authorization header.
     */
    interface UnAuthActivationServiceAPI {
        /**
         * Token endpoint for the unauthenticated flow, form-encoded in the same way as
         * authorizeByCode.
         */
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @FormUrlEncoded
        @POST("/dps/apps/{appId}/oauth2/token")
        void authenticateUsingXAuthCode(@Header("Authorization") String authentication,
                                        @FieldMap Map<String, String> params,
                                        final VmcpRestCallback<OAuthDetails> callback);

        /**
         * Posts the view model as JSON to the questions path that has no user segment.
         */
        @Headers("Content-Type:application/json")
        @POST("/dps/apps/{appId}/digitalIssuance/questions")
        void activateDICardForUnauthenticatedUser(@Header("Authorization") String authentication,
                                                  @Body ActivationViewModel activationCode,
                                                  final VmcpRestCallback<ActivationCodeResponse>
                                                          callback);

    }

}
