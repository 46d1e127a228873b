/*
 * Classifies partner sign-in failures in two separate ways. getErrorDetail turns any HTTP failure
 * into an ErrorDetail with the status's own message and the FINISH_ACTIVITY_ON_ERROR type, and it
 * never reads the body. Two public checks take an error string, lowercase it and test it against
 * two fixed lists that are filled once at class load. One check decides whether to show that
 * error's message, and the other decides whether to launch login. The lists are static and shared
 * by all instances, and a string found in neither list makes both checks return false.
 */
package com.pelvinex.android.vmcp.rest.errorhandler.signin;

import android.text.TextUtils;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.ApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorDetail;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorType;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Partner Sign In errors
 */

public class PartnerSignInApiError implements ApiError {
    private static final String TAG = "PartnerSignInApiError";

    /**
     * These error strings matter only if they are added to one of the lists below. List entries
     * must stay lowercase, because input is lowercased before the lookup.
     */
    private static final String ACCOUNT_SELECTION_REQUIRED = "account_selection_required";
    private static final String ACCESS_DENIED = "access_denied";
    private static final String CONSENT_REQUIRED = "consent_required";
    private static final String INTERACTION_REQUIRED = "interaction_required";
    private static final String INVALID_REQUEST_OBJECT = "invalid_request_object";
    private static final String INVALID_REQUEST_URI = "invalid_request_uri";
    private static final String INVALID_CLIENT = "invalid_client";


    private static final String INVALID_GRANT = "invalid_grant";
    private static final String INVALID_SCOPE = "invalid_scope";
    private static final String INVALID_REQUEST = "invalid_request";
    private static final String INVALID_GRANT_LOGINDISABLED = "invalid_grant_logindisabled";
    private static final String INVALID_GRANT_LOGINLOCKOUT = "invalid_grant_loginlockout";
    private static final String TEMPORARY_UNAVAILABLE = "temporarily_unavailable";
    private static final String REQUEST_URI_NOT_SUPPORTED = "request_uri_not_supported";
    private static final String REGISTRATION_NOT_SUPPORTED = "registration_not_supported";
    private static final String REQUEST_NOT_SUPPORTED = "registration_not_supported";
    private static final String UNSUPPORTED_RESPONSE_TYPE = "unsupported_response_type";
    private static final String UNSUPPORTED_RESPONSE_MODE = "unsupported_response_mode";
    private static final String UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";
    private static final String UNSUPPORTED_EXT_AUTH_TYPE = "unsupported_ext_auth_type";
    private static final String SERVER_ERROR = "server_error";
    private static final String UNAUTHORIZED_CLIENT = "unauthorized_client";
    private static final String LOGIN_CANCELLED = "Login_Cancelled";
    private static final String INVALID_GRANT_TNC_UNACCEPTED = "Invalid_grant_tnc_unaccepted";
    private static final String INVALID_BROKER_LOGINDEVICELOCKOUT = "invalid_broker_devicelockout";
    private static final String INVALID_BROKER_LDEVICEDISABLED = "invalid_broker_devicedisabled";


    /**
     * Error strings for which shouldShowGsmErrorMessage returns true, filled in the first static
     * block.
     */
    private static ArrayList<String> gsmErrorStringList = new ArrayList<>();
    /**
     * Error strings for which shouldLaunchLogin returns true, filled in the second static block.
     */
    private static ArrayList<String> loginUserErrorList = new ArrayList<>();
    private static final String LOGIN_REQUIRED = "login_required";

    static {
        gsmErrorStringList.add(INVALID_REQUEST_OBJECT);
        gsmErrorStringList.add(INVALID_REQUEST_URI);
        gsmErrorStringList.add(REQUEST_NOT_SUPPORTED);
        gsmErrorStringList.add(REGISTRATION_NOT_SUPPORTED);
        gsmErrorStringList.add(REQUEST_URI_NOT_SUPPORTED);
        gsmErrorStringList.add(ACCESS_DENIED);
        gsmErrorStringList.add(INVALID_CLIENT);
        gsmErrorStringList.add(INVALID_GRANT);
        gsmErrorStringList.add(INVALID_REQUEST);
        gsmErrorStringList.add(INVALID_SCOPE);
        gsmErrorStringList.add(SERVER_ERROR);
        gsmErrorStringList.add(TEMPORARY_UNAVAILABLE);
        gsmErrorStringList.add(UNAUTHORIZED_CLIENT);
        gsmErrorStringList.add(UNSUPPORTED_GRANT_TYPE);
        gsmErrorStringList.add(UNSUPPORTED_RESPONSE_TYPE);
        gsmErrorStringList.add(UNSUPPORTED_RESPONSE_MODE);
        gsmErrorStringList.add(UNSUPPORTED_EXT_AUTH_TYPE);
    }

    static {
        loginUserErrorList.add(CONSENT_REQUIRED);
        loginUserErrorList.add(INTERACTION_REQUIRED);
        loginUserErrorList.add(ACCOUNT_SELECTION_REQUIRED);
        loginUserErrorList.add(LOGIN_REQUIRED);
    }

    /**
     * Returns true only when the lowercased input equals a list entry exactly. For example,
     * "INVALID_GRANT" matches invalid_grant, while "invalid_grant_logindisabled" does not, since
     * that constant is never added to the list.
     */
    public boolean shouldShowGsmErrorMessage(String gsmErrorString) {
        boolean showErrorMessage = false;
        // Null and empty input both log an error and return false, so callers need no null check
        // first.
        if (TextUtils.isEmpty(gsmErrorString)) {
            Log.e(TAG, "Error code is empty");
        } else {
            if (gsmErrorStringList != null) {
                if (gsmErrorStringList.contains(gsmErrorString.toLowerCase())) {
                    showErrorMessage = true;
                }
            }
        }
        return showErrorMessage;
    }

    /**
     * Follows the same rule as shouldShowGsmErrorMessage but uses the login list. For example,
     * "Login_Required" lowercases to login_required and returns true.
     */
    public boolean shouldLaunchLogin(String gsmErrorString) {
        boolean launchLogin = false;
        if (TextUtils.isEmpty(gsmErrorString)) {
            Log.e(TAG, "Error code is empty");
        } else {
            if (loginUserErrorList != null) {
                if (loginUserErrorList.contains(gsmErrorString.toLowerCase())) {
                    launchLogin = true;
                }
            }
        }
        return launchLogin;
    }

    @Override
    public ErrorDetail getErrorDetail(int statusCode, RetrofitError retrofitError) {
        ErrorCode theErrorCode = ErrorCode.getCode(statusCode);

        RemoteErrorHandler errorHandler = VmcpApplication.getRemoteErrorHandler();
        String errorString = RemoteErrorHandler.getErrorString(String.valueOf(theErrorCode));
        // Every status gets this type, so the body and the two list checks above play no part in
        // the returned detail.
        ErrorType errorType = ErrorType.FINISH_ACTIVITY_ON_ERROR;
        ErrorDetail errorDetail = new ErrorDetail(statusCode, errorString, errorType, retrofitError);

        return errorDetail;
    }

}
