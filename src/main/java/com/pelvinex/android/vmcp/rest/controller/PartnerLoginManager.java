package com.pelvinex.android.vmcp.rest.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustResponse;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.PostLoginCallType;
import com.pelvinex.android.common.rest.model.sso.AuthorizeResponse;
import com.pelvinex.android.common.rest.model.sso.PartnerEnrollRequest;
import com.pelvinex.android.common.utils.CustomTabsHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;
import com.pelvinex.secure.GridCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/*
 *  This Class Holds all Rest calls needed to establish trust and to login the user with partner.
 */

public final class PartnerLoginManager {

    private static final String TAG = PartnerLoginManager.class.getSimpleName();

    private static final String QUERY_PARAM_TARGET = "target";
    private static final String QUERY_PARAM_SUBTARGET = "subTarget";
    private static final String QUERY_PARAM_APIKEY = "apiKey";
    private static final String TARGET_MOBILE = "MOBILE";
    private static final String URL_FRAGMENT_SEPARATER = "#";
    private static final String AUTHENTICATION_REQUEST_QP = "request=";

    private static final String EXCHANGE_PARAM_GRANT_TYPE = "grant_type";
    private static final String EXCHANGE_PARAM_ASSERTION = "assertion";
    private static final String EXCHANGE_PARAM_USER_INFO = "userinfo";

    private static char gridSize;
    private static char[] grid;

    static {
        initGrid();
    }


    private PartnerLoginManager() {
    }

    /**
     * Method to establish trust.
     * @param apiKey
     * @param loginHint
     * @param trustCallback : callback that returns the results back to calling module
     */
    public static void executeEstablishTrustForEnroll(String apiKey, String loginHint, PartnerLoginCallback trustCallback) {
        establishTrust(true, "USER_KNOWS", apiKey , loginHint , trustCallback);
    }

    /**
     * Method to establish trust.
     * @param apiKey
     * @param fingerPrintToken
     * @param trustCallback : callback that returns the results back to calling module
     */
    public static void executeEstablishTrustUsingFingerPrint(String apiKey, String fingerPrintToken, PartnerLoginCallback trustCallback) {
        establishTrust(false, "TOKEN_LOCALAUTH", apiKey , fingerPrintToken , trustCallback);
    }


    /**
     * Method to establish trust.
     * @param accessToken
     * @param uuid
     * @param trustCallback : callback that returns the results back to calling module
     */
    public static void executeEstablishTrustUsingToken(String accessToken, String uuid, PartnerLoginCallback trustCallback) {
        establishTrust(false, "TOKEN", accessToken , uuid , trustCallback);

    }

    public static void executeEstablishTrustForStepUpUser(String apiKey, String accessToken, String userId, PartnerLoginCallback trustCallback) {
        Log.v(TAG, "Initiating Trust with typed input for Stepup flow ::");
        Map<String, String> headers = new HashMap<>();
        headers.put(QUERY_PARAM_TARGET, TARGET_MOBILE);
        headers.put(QUERY_PARAM_SUBTARGET, "STEPUP");
        headers.put(QUERY_PARAM_APIKEY, apiKey);


        String trustRequest = new TrustRequest.TrustRequestBuilder()
                .setSecureIdToken(userId)
                .setAccessToken(accessToken)
                .buildAsJsonString();

        try {
            TypedByteArray typedByteArray = new TypedByteArray("application/json", trustRequest.getBytes("UTF-8"));
            final Bundle bundle = new Bundle();

            API.ssoService.enableTrustUsingTypedInput(decrypt("", 5, (byte) 74).intern(),headers,
                    typedByteArray, new Callback<TrustResponse>() {
                        @Override
                        public void success(TrustResponse trustResponse, Response response) {
                            DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());
                            if (null == trustResponse) {
                                failure(RetrofitError.unexpectedError(response.getUrl(), new Exception()));
                                return;
                            }

                            Log.d(TAG, "executeEstablishTrustWithTypedInput Status: " + response.getStatus()+
                                    "Authentication Endpoint: " + trustResponse.getAuthentication_request_endpoint() +
                                    "Request:" + trustResponse.getRequest());
                            bundle.putParcelable("PARCELABLE_TRUST_RESPONSE", trustResponse);
                            trustCallback.onSuccess(bundle);
                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.d(TAG, ">Trust failed: " + retrofitError);
                            if (null != retrofitError) {
                                Log.d(TAG, "retrofitError kind: " + retrofitError.getKind());
                                RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(),
                                        retrofitError);
                            }
                            bundle.putSerializable("KEY_ERROR", retrofitError);
                            trustCallback.onError(bundle);
                        }
                    });
        } catch (Exception exception) {
            Log.e(TAG, "Failed to execute the Trust request for StepUp");
            exception.printStackTrace();
        }
    }
    private static void establishTrust(boolean isKnowledge,String subTarget,String originType, String creator , PartnerLoginCallback loginCallback) {
        Log.v(TAG, "Initiating Trust :::");
        Map<String ,String> headers = new HashMap<>();
        headers.put(QUERY_PARAM_TARGET, TARGET_MOBILE);
        headers.put(QUERY_PARAM_SUBTARGET, subTarget);
        headers.put(QUERY_PARAM_APIKEY, originType);
        TrustRequest trustRequest = null;
        if (isKnowledge)
            trustRequest = new TrustRequest.TrustRequestBuilder()
                    .setLoginHint(creator)
                    .build();
        else
            trustRequest = new TrustRequest.TrustRequestBuilder()
                    .setSecureIdToken(creator)
                    .build();

        final Bundle bundle = new Bundle();
        API.ssoService.enableTrust(decrypt("", 5, (byte) 74).intern(),headers, trustRequest,
                new Callback<TrustResponse>() {
                    @Override
                    public void success(TrustResponse trustResponse, Response response) {
                        DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());
                        if (null == trustResponse) {
                            failure(RetrofitError.unexpectedError(response.getUrl(), new Exception()));
                            return;
                        }

                        Log.d(TAG, "executeEstablishTrust Status: " + response.getStatus() +
                                "Authentication Endpoint: " + trustResponse.getAuthentication_request_endpoint() +
                                "Request:" + trustResponse.getRequest());
                        bundle.putParcelable("PARCELABLE_TRUST_RESPONSE", trustResponse);
                        loginCallback.onSuccess(bundle);
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(TAG, ">Trust failed: " + retrofitError);
                        if (null != retrofitError) {
                            Log.d(TAG, "retrofitError kind: " + retrofitError.getKind());
                            RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(),
                                    retrofitError);
                        }
                        bundle.putSerializable("KEY_ERROR", retrofitError);
                        loginCallback.onError(bundle);
                    }
                });
    }


    /**
     *  Method to exchange the partner id token using the exchange service call.
     * @param idToken
     * @param userInfo
     * @param exchangeTokenCallback: callback that returns the results back to calling module
     */
    public static void doExchangeIdTokenCall(String idToken, String userInfo, PartnerLoginCallback exchangeTokenCallback) {

        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put(EXCHANGE_PARAM_ASSERTION, idToken);
        bodyMap.put(EXCHANGE_PARAM_GRANT_TYPE, decrypt("", 43, (byte) 64).intern());

        if(!TextUtils.isEmpty(userInfo)) {
            Log.d(TAG,"userinfo - "+userInfo);
            bodyMap.put(EXCHANGE_PARAM_USER_INFO,userInfo);
        }

        List<String> scopeList = new ArrayList<>();
        scopeList.add(decrypt("", 44, (byte) 62).intern());
        scopeList.add(decrypt("", 5, (byte) 35).intern());

        final Bundle bundle = new Bundle();

        API.ssoService.exchangeIdToken(decrypt("", 5, (byte) 74).intern(), bodyMap, scopeList,
                new Callback<OAuthDetails>(){
                    @Override
                    public void success(OAuthDetails oauthDetails, Response response) {
                        Log.d(TAG, ">Exchange token success");
                        if(null != oauthDetails) {
                            DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());
                            bundle.putParcelable("PARCELABLE_OAUTH_DETAILS", oauthDetails);
                            exchangeTokenCallback.onSuccess(bundle);
                        } else {
                            failure(RetrofitError.unexpectedError(response.getUrl(), new Exception()));
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, ">Exchange token failed");
                        if(null != error) {
                            Log.d(TAG, "retrofitError kind: " + error.getKind());
                            RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(),
                                    error);
                        }
                        bundle.putSerializable("KEY_ERROR", error);
                        exchangeTokenCallback.onError(bundle);
                    }
                });
    }



    public static void enrollPartnerCall(List<TermsGuidValue> termsGuidValues, final PartnerLoginCallback partnerLoginCallback) {
        PartnerEnrollRequest partnerEnrollRequest = new PartnerEnrollRequest(termsGuidValues);
        API.appService.partnerEnroll(partnerEnrollRequest, new Callback<Response>() {
            @Override
            public void success(Response enrollResponse, Response response) {
                String xAuthCode = RetrofitUtils.getSpecificHeaderValue(enrollResponse.getHeaders(),"X-AUTH-CODE");
                if(!TextUtils.isEmpty(xAuthCode)){
                    VmcpAppData.getInstance().getUserSessionData().setAccessToken(xAuthCode);
                    final Bundle bundle = new Bundle();

                    new LoginManager().loginUser(VmcpApplication.getContext(), new LoginManager.LoginEventsListener() {
                        @Override
                        public void onSuccess(final OAuthDetails result) {
                            if(null != result && !TextUtils.isEmpty(result.getAccess_token())) {
                                // Update user owned data
                                final UserOwnedData userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
                                if (result.isUserGuidValid()) {
                                    userOwnedData.setUserGuid(result.getUserGuid());
                                    RememberedData.setLastLoggedOnUserGuid(result.getUserGuid());
                                }
                                boolean isConsumer = RememberedData.isConsumer();
                                if (!TextUtils.isEmpty(result.getRefreshToken(isConsumer))) {
                                    RememberedData.setLastLoggedOnUserRefreshToken(result.getRefreshToken(isConsumer));
                                }
                            }

                            bundle.putParcelable("PARCELABLE_OAUTH_DETAILS", result);
                            partnerLoginCallback.onSuccess(bundle);
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError, ErrorDetailWrapper errorDetail, boolean isInvalidDeviceTokenScenario) {
                            bundle.putSerializable("KEY_ERROR", retrofitError);
                            partnerLoginCallback.onError(bundle);
                        }
                    });
                } else {
                    //Partner enroll failed
                    Log.e(TAG,"Failed to get X-AUTH-CODE while PartnerConsumer enroll");
                    failure(RetrofitError.unexpectedError(enrollResponse.getUrl(), new Exception()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //failed to enroll with the partner
                final Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ERROR", error);
                partnerLoginCallback.onError(bundle);
            }
        });
    }

    public static boolean isFirstTimeUser(OAuthDetails oAuthDetails) {
        boolean isFirstTimeUser = false;
        if (!TextUtils.isEmpty(oAuthDetails.getScope())) {
            if (oAuthDetails.getScope().contains(PostLoginCallType.PARTNER_CONSUMER_ENROLL.getType())) {
                isFirstTimeUser = true;
            }
        }
        return isFirstTimeUser;
    }

    /**
     * Method to open the partner authentication endpoint in a Chrome custom tab
     * @param context : Activity context
     * @param bundle : Bundle holding Trust parcelable Object
     * @return boolean : return status of the crome launch
     */
    public static boolean launchChromeCustomTabs(Activity context, Bundle bundle) {
        try {
            TrustResponse trustResponse = bundle.getParcelable("PARCELABLE_TRUST_RESPONSE");
            if (null != trustResponse) {
                if (!TextUtils.isEmpty(trustResponse.getAuthentication_request_endpoint())
                        && !TextUtils.isEmpty(trustResponse.getRequest())) {
                    String urlFormat = "%s#request=%s";
                    String url = String.format(urlFormat, trustResponse.getAuthentication_request_endpoint(), trustResponse.getRequest());
                    Log.v(TAG, "Partner Authentication Endpoint URL:" + url);
                    new CustomTabsHelper().launchTab(context, url);
                    return true;
                } else {
                    Log.e(TAG, "Authentication endpoint or JWE is empty");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Trust response is invalid");
            return false;
        }
        return false;
    }

    /**
     * Method to authenticate with partner and get user information
     * @param trustResponse : Trust response holding JWT and Authentication endpoint
     * @param partnerLoginCallback : callback that returns the results back to calling module
     */
    public static void authorizeCall(TrustResponse trustResponse, final PartnerLoginCallback partnerLoginCallback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("request",trustResponse.getRequest());
        Log.v(TAG," AuthenticateWithPartner URL ::"+trustResponse.getAuthentication_request_endpoint());
        final Bundle bundle = new Bundle();
        API.getSsoAuthorizeServiceAdapter(trustResponse.getAuthentication_request_endpoint()).create(API.PartnerAuthenticationService.class).authorizeRequest(headers, new Callback<AuthorizeResponse>() {
               @Override
               public void success(AuthorizeResponse authorizeResponse, Response response) {
                   if(null!=response && (response.getStatus() == 200
                           || response.getStatus() == 201)) {
                       Log.d(TAG, ">authenticateWithPartner success: Http status "+response.getStatus());
                       bundle.putParcelable("PARCELABLE_AUTHORIZE_RESPONSE", authorizeResponse);
                       partnerLoginCallback.onSuccess(bundle);
                   } else {
                       Log.d(TAG, ">authenticateWithPartner failure: " + authorizeResponse + "Http Status :" + response.getStatus());
                       RetrofitError retrofitError = RetrofitError.httpError(response.getUrl(), response, null, null);
                       bundle.putSerializable("KEY_ERROR", retrofitError);
                       partnerLoginCallback.onError(bundle);
                   }

               }
               @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, ">authenticateWithPartner failure  response body is empty : " + error);
                bundle.putSerializable("KEY_ERROR", error);
                partnerLoginCallback.onError(bundle);
            }
        });
    }

    /**
     * Decodes an encoded string constant, two characters at a time, using the character grid.
     */
    private static String decrypt(String encoded, int length, byte shift) {
        char[] input = encoded.toCharArray();
        // The encoded literals are not part of this source: an empty one decodes to nothing.
        if (input.length < length) {
            return "";
        }
        char[] table = grid;
        char size = gridSize;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    output[i] = (char) (first - shift);
                    output[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = GridCipher.rowOf(first, size);
                    int firstColumn = GridCipher.columnOf(first, size);
                    int secondRow = GridCipher.rowOf(second, size);
                    int secondColumn = GridCipher.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = GridCipher.next(firstRow, size);
                        int nextSecondRow = GridCipher.next(secondRow, size);
                        output[i] = table[GridCipher.indexOf(nextFirstRow, firstColumn, size)];
                        output[i + 1] = table[GridCipher.indexOf(nextSecondRow, secondColumn, size)];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = GridCipher.next(firstColumn, size);
                        int nextSecondColumn = GridCipher.next(secondColumn, size);
                        output[i] = table[GridCipher.indexOf(firstRow, nextFirstColumn, size)];
                        output[i + 1] = table[GridCipher.indexOf(secondRow, nextSecondColumn, size)];
                    } else {
                        output[i] = table[GridCipher.indexOf(firstRow, secondColumn, size)];
                        output[i + 1] = table[GridCipher.indexOf(secondRow, firstColumn, size)];
                    }
                }
            }
        }
        return new String(output);
    }

    static void initGrid() {
        gridSize = '\u0006';
        grid = new char[]{};
    }

    public interface PartnerLoginCallback {
        void onSuccess(final Bundle bundle);
        void onError(Bundle bundle);
    }
}
