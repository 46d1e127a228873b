package com.pelvinex.android.vdca.digitalissuance.verification.service;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaService;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpRestCallback;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.DIAuthCardDetails;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * Checks the card owner's answers to the identity questions of an activated card. Signed out, a
 * verified owner gets an X-Auth code that is exchanged for a token and the owner's details;
 * signed in, the verified card is added to the user.
 */
public class VerificationService extends VdcaService {

    private final VerificationServiceAPI verificationServiceAPI;
    private final TokenServiceAPI tokenServiceAPI;

    public VerificationService(ResourceProvider resourceProvider) {
        super(resourceProvider);
        verificationServiceAPI = API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(VerificationServiceAPI.class);
        tokenServiceAPI = API.getCloningIdentityServiceAdapter().create(TokenServiceAPI.class);
    }

    public void verifyCardOwnerForUnauthenticatedUser(VerificationRequest request, OAuthDetails oauthDetails,
                                                      final VerifyCardOwnerUnAuthCallback callback) {
        verificationServiceAPI.verifyCardOwnerForUnauthenticatedUser(oauthDetails.getAccess_token(), request,
                new VmcpRestCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o, Response response) {
                        callback.onXAuthCodeReceived(RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "X-AUTH-CODE"));
                    }

                    @Override
                    protected void onFailure(VMCPDisplayableError error) {
                        callback.onError(error);
                    }
                });
    }

    public void authorizeCardOwner(String xAuthCode, final OauthDetailsCallback callback) {
        tokenServiceAPI.authenticateUsingXAuthCode(getDeviceInfoCtxForGrantType("authorization_code", xAuthCode),
                new VmcpRestCallback<OAuthDetails>() {
                    @Override
                    protected void onSuccess(OAuthDetails oAuthDetails, Response response) {
                        callback.onOauthDetailsReceived(oAuthDetails);
                    }

                    @Override
                    protected void onFailure(VMCPDisplayableError error) {
                        callback.onError(error);
                    }
                });
    }

    public void getDIUserDetails(final DIUserDetailsCallback callback) {
        verificationServiceAPI.getDIUserDetails(new VmcpRestCallback<DIUser>() {
            @Override
            protected void onSuccess(DIUser diUser, Response response) {
                callback.onDIUserDetails(diUser);
            }

            @Override
            protected void onFailure(VMCPDisplayableError error) {
                callback.onError(error);
            }
        });
    }

    public void verifyCardOwnerForAuthenticatedUser(VerificationRequest request, final VerifyCardOwnerAuthCallback callback) {
        verificationServiceAPI.verifyCardOwnerForAuthenticatedUser(request, new VmcpRestCallback<Object>() {
            @Override
            protected void onSuccess(Object o, Response response) {
                callback.onSuccess();
            }

            @Override
            protected void onFailure(VMCPDisplayableError error) {
                callback.onError(error);
            }
        });
    }

    public void addDICardForAuthenticatedUser(final DICardDetailsCallback callback) {
        verificationServiceAPI.addDICardForAuthenticatedUser(new Object(), new VmcpRestCallback<DIAuthCardDetails>() {
            @Override
            protected void onSuccess(DIAuthCardDetails cardDetails, Response response) {
                callback.onDICardDetails(cardDetails);
            }

            @Override
            protected void onFailure(VMCPDisplayableError error) {
                callback.onError(error);
            }
        });
    }

    public interface ErrorCallback {
        void onError(VMCPDisplayableError error);
    }

    public interface VerifyCardOwnerUnAuthCallback extends ErrorCallback {
        void onXAuthCodeReceived(String xAuthCode);
    }

    public interface OauthDetailsCallback extends ErrorCallback {
        void onOauthDetailsReceived(OAuthDetails oAuthDetails);
    }

    public interface DIUserDetailsCallback extends ErrorCallback {
        void onDIUserDetails(DIUser userDetails);
    }

    public interface VerifyCardOwnerAuthCallback extends ErrorCallback {
        void onSuccess();
    }

    public interface DICardDetailsCallback extends ErrorCallback {
        void onDICardDetails(DIAuthCardDetails cardDetails);
    }

    interface VerificationServiceAPI {

        @POST("/dps/apps/{appId}/digitalIssuance/verification")
        void verifyCardOwnerForUnauthenticatedUser(@Header("access_token") String accessToken,
                                                   @Body VerificationRequest request,
                                                   VmcpRestCallback<Object> callback);

        @GET("/dps/apps/{appId}/digitalIssuance/user")
        void getDIUserDetails(VmcpRestCallback<DIUser> callback);

        @POST("/dps/apps/{appId}/users/{userId}/digitalIssuance/verification")
        void verifyCardOwnerForAuthenticatedUser(@Body VerificationRequest request,
                                                 VmcpRestCallback<Object> callback);

        @POST("/dps/apps/{appId}/users/{userId}/digitalIssuance/paymentInstruments")
        void addDICardForAuthenticatedUser(@Body Object body, VmcpRestCallback<DIAuthCardDetails> callback);
    }

    interface TokenServiceAPI {

        @Headers("Content-Type: application/x-www-form-urlencoded")
        @FormUrlEncoded
        @POST("/dps/apps/{appId}/oauth2/token")
        void authenticateUsingXAuthCode(@FieldMap Map<String, String> params,
                                        VmcpRestCallback<OAuthDetails> callback);
    }
}
