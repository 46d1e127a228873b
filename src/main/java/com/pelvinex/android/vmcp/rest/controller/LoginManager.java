package com.pelvinex.android.vmcp.rest.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.CredentialType;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.RiskEventTypeEnum;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginManager {
    private static final String KEY_LOCAL_AUTH_LEVEL = "local_auth_level";
    private static final String VALUE_LOCAL_AUTH_LEVEL = "FINGERPRINT";
    private static final String TAG = LoginManager.class.getSimpleName();

    public interface LoginEventsListener {
        /**
         * @param oAuthDetails contains userGuid and access token
         */
        void onSuccess(OAuthDetails oAuthDetails);

        void onFailure(RetrofitError error, ErrorDetailWrapper errorDetailWrapper, boolean isInvalidDeviceTokenScenario);
    }

    public void loginUser(Context context, LoginEventsListener callback) {
        Log.d(TAG, "loginUser: auto login");
        // build Request, device info from the passed context.
        RequestContext requestContext = new RequestContext(RememberedData.getDdtDeviceId());
        Gson gson = new Gson();
        String json = gson.toJson(requestContext);
        DdtDeviceInfoRequest request = new DdtDeviceInfoRequest(context);
        String deviceInfoJson = gson.toJson(request);
        // create map params
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("grant_type", "authorization_code");
        paramsMap.put("code", VmcpAppData.getInstance().getUserSessionData().getAccessToken());
        paramsMap.put("context", json);
        paramsMap.put("deviceInfo", deviceInfoJson);
        signIn(context, paramsMap, callback);
    }

    public void loginUser(Context context, String username, String password, LoginEventsListener callback) {
        Log.d(TAG, "loginUser: using username and password");
        // get context and device info of the device
        Map<String, String> paramsMap = buildLoginParams(context);
        // add auth details to the map
        paramsMap.put("grant_type", "password");
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        paramsMap.put("credentialType", CredentialType.PASSWORD.value());
        paramsMap.put("appid", BuildConstants.EXTERNAL_APP_ID);
        paramsMap.put("apikey", "apikey");
        // sign in with the full map
        signIn(context, paramsMap, callback);
    }

    public void loginUser(Context context, String refreshToken, boolean localAuth, LoginEventsListener callback) {
        Log.d(TAG, "loginUser: using refresh_token " + (localAuth ? " and fingerprint." : ""));
        // get context and device info of the device
        Map<String, String> paramsMap = buildLoginParams(context);
        // add auth details to the map
        paramsMap.put("grant_type", "refresh_token");
        paramsMap.put("refresh_token", refreshToken);
        if (localAuth) {
            paramsMap.put(KEY_LOCAL_AUTH_LEVEL, VALUE_LOCAL_AUTH_LEVEL);
        }
        // sign in with the full map
        signIn(context, paramsMap, callback);
    }

    public void loginUser(Context context, String hashedPasscode, LoginEventsListener callback) {
        Log.d(TAG, "loginUser: using refreshToken and passcode");
        // retrieve refreshToken string
        String refreshToken = RememberedData.getLastLoggedOnUserRefreshToken();
        // get context and device info of the device
        Map<String, String> paramsMap = buildLoginParams(context);
        // add auth details to the map
        paramsMap.put("grant_type", "password");
        paramsMap.put("usernameType", "TOKEN");
        paramsMap.put("username", refreshToken);
        paramsMap.put("passwordType", "PASSCODE");
        paramsMap.put("password", hashedPasscode);
        paramsMap.put("appid", BuildConstants.EXTERNAL_APP_ID);
        paramsMap.put("apikey", "apikey");
        // sign in with the full map
        signIn(context, paramsMap, callback);
    }

    /**
     * Creates a cloningIdentityService call to sign in customer
     */
    private void signIn(final Context context, Map<String, String> paramsMap, final LoginEventsListener callback) {
        if (paramsMap == null) {
            Log.e(TAG, "Sign In Payload cannot be null");
            throw new IllegalArgumentException("Sign In Payload cannot be null");
        }
        if (callback == null) {
            Log.e(TAG, "Callback must be implemented");
            throw new IllegalArgumentException(LoginEventsListener.class.getSimpleName() + " cannot be null");
        }
        final String grantType = paramsMap.get("grant_type");
        VmcpAppData.getInstance().getUserSessionData().setGrantType(grantType);

        API.cloningIdentityService.signIn(decodeString(new int[]{0, 5, 0, 5}, "\0\u0001\0\0\0").intern(), paramsMap, new Callback<OAuthDetails>() {
            @Override
            public void success(OAuthDetails oAuthDetails, Response response) {
                DeviceCloningUtil.updateNonceLludhnCounter(response, context);

                Log.d(TAG, ">Login success: " + response.getStatus());
                if (oAuthDetails != null) {
                    VmcpAppData dataStore = VmcpAppData.getInstance();
                    if(oAuthDetails.isAccessTokenValid()) {
                        dataStore.getUserSessionData().setAccessToken(oAuthDetails.getAccess_token());
                    }
                    if(oAuthDetails.isUserGuidValid()) {
                        dataStore.getUserOwnedData().setUserGuid(oAuthDetails.getUserGuid());
                    }
                    callback.onSuccess(oAuthDetails);
                } else {
                    failure(RetrofitError.unexpectedError(response.getUrl(), new Exception()));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (retrofitError != null) {
                    Log.d(TAG, "retrofitError kind: " + retrofitError.getKind());
                    if (retrofitError.getResponse() != null) {
                        Log.d(TAG, "Login Failure - response code: " + retrofitError.getResponse().getStatus() + " reason: " + retrofitError.getResponse().getReason());

                        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
                        String errorCode = errorDetailWrapper == null ? "" : errorDetailWrapper.getError();
                        Log.d(TAG, "errorDetail: " + errorCode);

                        // update LudHn if possible
                        RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(context, retrofitError);

                        String errorDescription = errorDetailWrapper == null ? "" : errorDetailWrapper.getErrorDescription();
                        Log.d(TAG, "errorDesc: " + errorDescription);

                        boolean isInvalidDeviceTokenScenario = RetrofitUtils.isInvalidDynamicDeviceId(retrofitError, errorCode);
                        callback.onFailure(retrofitError, errorDetailWrapper, isInvalidDeviceTokenScenario);
                    } else {
                        callback.onFailure(retrofitError, null, false);
                    }
                } else {
                    callback.onFailure(RetrofitError.unexpectedError("", new Exception()), null, false);

                }

            }
        });
    }

    private static Map<String, String> buildLoginParams(Context context) {
        RequestContext requestContext = new RequestContext(RiskEventTypeEnum.LOGIN);
        Gson gson = new Gson();
        String json = gson.toJson(requestContext);
        DdtDeviceInfoRequest request = new DdtDeviceInfoRequest(context);
        String deviceInfoJson = gson.toJson(request);
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("context", json);
        paramsMap.put("deviceInfo", deviceInfoJson);
        return paramsMap;
    }

    private static final String HIDDEN_DELIMITER = "";

    public void do2FA(String hashedOTVC, final LoginEventsListener callback) {
        API.IdentityService authService = API.identityService;
        Map<String, String> paramsMap = buildLoginParams(VmcpApplication.getContext());

        RequestContext requestContext = new RequestContext(RiskEventTypeEnum.LOGIN);
        Gson gson = new Gson();
        String json = gson.toJson(requestContext);

        // add auth details to the map
        paramsMap.put("grant_type", "two_factor_auth");
        paramsMap.put("2faType", OTVCType.PASSWORD.value());
        paramsMap.put("2faValue", hashedOTVC);
        paramsMap.put("2faContextKey", HIDDEN_DELIMITER);
        paramsMap.put("context", json);

        authService.doAuth2fa(paramsMap, new Callback<OAuthDetails>() {
            @Override
            public void success(OAuthDetails oAuthDetails, Response response) {
                DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());
                if (oAuthDetails != null) {
                    callback.onSuccess(oAuthDetails);
                } else {
                    failure(RetrofitError.unexpectedError(response.getUrl(), new Exception()));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (retrofitError != null) {
                    Log.d(TAG, "retrofitError kind: " + retrofitError.getKind());
                    if (retrofitError.getResponse() != null) {
                        Log.d(TAG, "Login Failure - response code: " + retrofitError.getResponse().getStatus() + " reason: " + retrofitError.getResponse().getReason());

                        ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper.getErrorDetails(retrofitError);
                        String errorCode = errorDetailWrapper == null ? "" : errorDetailWrapper.getError();
                        Log.d(TAG, "errorDetail: " + errorCode);

                        // update LudHn if possible
                        RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(), retrofitError);

                        String errorDescription = errorDetailWrapper == null ? "" : errorDetailWrapper.getErrorDescription();
                        Log.d(TAG, "errorDesc: " + errorDescription);

                        boolean isInvalidDeviceTokenScenario = RetrofitUtils.isInvalidDynamicDeviceId(retrofitError, errorCode);
                        callback.onFailure(retrofitError, errorDetailWrapper, isInvalidDeviceTokenScenario);
                    } else {
                        callback.onFailure(retrofitError, null, false);
                    }
                } else {
                    callback.onFailure(RetrofitError.unexpectedError("", new Exception()), null, false);
                }

            }
        });
    }

    private static char[] decodeTable;

    static void initDecodeTable() {
        decodeTable = new char[5];
        decodeTable[0] = '!';
        decodeTable[1] = 'Q';
        decodeTable[2] = 'j';
        decodeTable[3] = 'n';
        decodeTable[4] = 'f';
    }

    static {
        initDecodeTable();
    }

    // Decodes a string stored in the decode table: params are {start, length, shift, rotation}
    private static String decodeString(int[] params, String s) {
        byte[] bytes = s.getBytes
                (Charset.forName("ISO-8859-1"));
        final int st = params[0];
        int charsTaken = params[1];
        int shift = params[2];
        int circularOffset = params[3];
        char[] result1 = new char[charsTaken];
        char[] result2 = decodeTable;
        System.arraycopy(result2, st, result1, 0, charsTaken);
        if (bytes != null) {
            char previous = 0;
            result2 = new char[charsTaken];
            for (int i = 0; i < charsTaken; i++) {
                if (bytes[i] == 1) {
                    result2[i] = (char) (((result1[i] << 1) + 1) - previous);
                } else {
                    result2[i] = (char) ((result1[i] << 1) - previous);
                }
                previous = result2[i];
            }
        } else {
            result2 = result1;
        }
        if (circularOffset > 0) {
            result1 = new char[charsTaken];
            System.arraycopy(result2, 0, result1, 0, charsTaken);
            System.arraycopy(result1, 0, result2, charsTaken - circularOffset, circularOffset);
            System.arraycopy(result1, circularOffset, result2, 0, charsTaken - circularOffset);
        }
        if (shift > 0) {
            for (int i = 0; i < charsTaken; i++) {
                result2[i] -= params[2];
            }

        }
        return new String(result2);
    }

}
