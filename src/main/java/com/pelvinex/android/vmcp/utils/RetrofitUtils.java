package com.pelvinex.android.vmcp.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvinex.android.appdatastore.sqlite.DynamicDeviceIdParams;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.FormUrlEncodedData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit Utilities.
 */
public final class RetrofitUtils {

    private static final String TAG = RetrofitUtils.class.getSimpleName();

    private RetrofitUtils() {
        // Avoid Instantiation.
    }

    /**
     * Case-insensitive lookup that returns the first matching header's value. It returns "" rather
     * than null when the list is null or no header matches, so callers test the result with
     * TextUtils.isEmpty.
     */
    public static String getSpecificHeaderValue(List<Header> headers, String name) {
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase(name)) {
                    return header.getValue();
                }
            }
        }
        return "";
    }

    public static String getContactGuid(final String url) {
        return lastPathSegment(url);
    }

    /**
     * Returns the text after the last "/"; for example "/users/abc/contacts/xyz" gives "xyz". A
     * url with no "/" comes back whole, because lastIndexOf gives -1 and the substring starts at
     * 0. A trailing "/" gives "", and a null url is logged and yields "".
     */
    private static String lastPathSegment(final String url) {
        String result = "";
        try {
            result = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception exception) {
            Log.e("UtilError", exception.getMessage());
        }
        return result;
    }

    public static String getPanGuid(final String url) {
        return lastPathSegment(url);
    }

    /**
     * Reads the body as text, then returns it as a String or parses it with Gson into the
     * requested type. Any read or parse failure is rethrown as a ConversionException.
     */
    public static class ResponseConverter implements Converter {
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            try {
                InputStream is = body.in();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder out = new StringBuilder();
                String newLine = "\r\n";
                String line;

                // readLine drops each line terminator and "\r\n" is appended instead. Line endings
                // are therefore normalised, and a non-empty body always ends with "\r\n".
                while ((line = reader.readLine()) != null) {
                    out.append(line).append(newLine);
                }
                String outputBody = out.toString();
                is.close();

                if (String.class.equals(type)) {
                    return outputBody;
                }

                return new Gson().fromJson(outputBody, type);
            } catch (Exception e) {
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            return null;
        }
    }

    /**
     * Returns the request body with its form parameters sorted and URL decoded. Sorting and decoding are
     * performed only if the content-type is "application/x-www-form-urlencoded"; otherwise the body is returned as is.
     *
     * @param content       The request body in byte[] before OAuth signing or modifying.
     * @param contentHeader content header.
     * @return the sorted and decoded body, or an empty string if it could not be produced.
     */
    public static String getSortedUrlDecodedRequestBody(final byte[] content, final String contentHeader) {
        String decodedBody = "";
        if (!TextUtils.isEmpty(contentHeader) &&  content != null && content.length > 0) {
            Log.d(TAG, "Content Type - " + contentHeader);
            // Falls back to UTF-8 when the header carries no charset parameter.
            String charset = MimeUtil.parseCharset(contentHeader, "UTF-8");
            String inputRequestBody;
            try {
                inputRequestBody = new String(content, charset);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException while parsing input request body - \n" + Log.getStackTraceString(e));
                return decodedBody;
            }
            Log.d(TAG, "inputRequestBody - " + inputRequestBody);

            // Only an exact, case-insensitive match is sorted. A header with parameters, such as
            // one ending in "; charset=UTF-8", gets the raw text back.
            if (!contentHeader.equalsIgnoreCase("application/x-www-form-urlencoded")) {
                Log.d(TAG, "Sorting not required as content type is not X-FORM-URLENCODED");
                return inputRequestBody;
            }

            // Sorting runs on the still-encoded text, so an encoded "&" or "=" inside a value
            // cannot split a pair. Decoding the joined result afterwards always uses UTF-8,
            // whatever charset the header named.
            try {
                String sortedRequestBody = sortFormBody(inputRequestBody);
                decodedBody = URLDecoder.decode(sortedRequestBody, "UTF-8");
                Log.d(TAG, "Url decoded sorted request body:" + decodedBody);
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "Exception getSortedUrlDecodedRequestBody " + Log.getStackTraceString(e));
            }
        }
        // Empty when the header or content is empty, or when either charset step fails.
        return decodedBody;
    }

    /**
     * Sort the FormBody in ascending order.
     *
     * @param formBody FormBody.
     * @return sorted body.
     */
    private static String sortFormBody(final String formBody) {
        String sortedBody = "";
        Log.d(TAG, "Request Body before sorting: " + formBody);
        if (!TextUtils.isEmpty(formBody)) {
            // "a=1&c=3&b=2" becomes the entries a/1, c/3 and b/2 before sorting; their order comes
            // from FormUrlEncodedData's own comparison.
            String[] pairs = formBody.split("&");
            List<FormUrlEncodedData> collection = null;
            if (pairs.length > 0) {
                collection = new ArrayList<>();

                for (String pair : pairs) {
                    // The limit of 2 keeps any further "=" inside the value, so "sig=ab==" splits
                    // into "sig" and "ab==".
                    String[] elem = pair.split("=", 2);
                    collection.add(new FormUrlEncodedData(elem[0], elem[1]));
                }

                Collections.sort(collection);
            }

            if (collection != null && collection.size() > 0) {
                sortedBody = joinFormParams(collection);
            }

            Log.d(TAG, "Request Body after sorting: " + sortedBody);
        }
        return sortedBody;
    }

    /**
     * Joins all the FormParams into a single "&"-separated string.
     *
     * @param list FormUrlEncodedData list.
     * @return joined body.
     */
    private static String joinFormParams(final List<FormUrlEncodedData> list) {
        // Produces no leading or trailing "&"; each entry's text comes from its toString.
        Iterator<FormUrlEncodedData> iteration = list.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iteration.hasNext()) {
            stringBuilder.append(iteration.next());
            if (iteration.hasNext()) {
                stringBuilder.append("&");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Broadcasts an OAuth failure event locally.
     *
     * @param context Context
     * @param type    SignInLandingEventType
     */
    public static void handleOAuthFailed(final Context context, SignInLandingEventType type) {
        // The action name doubles as the extra key that holds type.value(). Receivers must
        // register through LocalBroadcastManager, because the broadcast stays inside this process.
        Intent oauthFailedIntent = new Intent("ACTION_OAUTH_FAILED");
        oauthFailedIntent.putExtra("ACTION_OAUTH_FAILED", type.value());
        LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(context);
        localBroadCastManager.sendBroadcast(oauthFailedIntent);
    }

    /**
     * Handles invalid_grant for non OAuth API failures. If app is in Foreground broadcasts the OAuth failure else this method clears out all the tokens for a clean sign in.
     */
    public static void handleInvalidGrantForNonOAuthFailures(final Context context) {
        // In the foreground the failure is broadcast so a listener can react. In the background
        // the tokens are cleared instead, so the next sign in starts from scratch.
        if (ActivityLifecycleHandler.isApplicationInForeground()) {
            RetrofitUtils.handleOAuthFailed(context, SignInLandingEventType.TOKEN_RENEWAL_OAUTH_FAILED);
        } else {
            Util.cleanUpTokensOnInvalidGrant();
        }
    }

    /**
     * Checks if the failure is due to an invalid dynamic device id by matching against status code and reason codes.
     * Reports the error to CAL if so.
     *
     * @param retrofitError Exception which occurred when the Service call was in progress.
     * @param errorCode     error text that is checked for the reason codes.
     * @return boolean flag indicating whether its an invalid dynamic device id failure.
     */
    public static boolean isInvalidDynamicDeviceId(final RetrofitError retrofitError, final String errorCode) {
        // There are two independent matches: a 401 whose errorCode contains the invalid-grant
        // reason, or any errorCode containing the signature-mismatch reason, even with a null
        // error or response. Every match also reports to CAL.
        if ((retrofitError != null && retrofitError.getResponse() != null && (retrofitError.getResponse().getStatus() == ErrorCode.CODE_401.value()) && !TextUtils.isEmpty(errorCode) && errorCode.contains(ReasonCode.OAUTH_INVALID_GRANT.value()))
                || (!TextUtils.isEmpty(errorCode) && errorCode.contains(ReasonCode.SIGNATURE_MATCH_FAILED.value()))) {
            DynamicDeviceIdParams deviceIdParams = CommonModuleManager.getVdcaSqliteHelper().readEntry();
            // The monotonic counter is sent as null when no stored device id entry exists.
            CalLoggingManager.reportDynamicDeviceIdError(RememberedData.getKeyLludhn(), RememberedData.getKeyNonce(),
                    deviceIdParams != null ? deviceIdParams.getMonotonicCounter() : null, DeviceCloningUtil.getDynamicDeviceId(VmcpApplication.getContext()));
            return true;
        }
        return false;
    }

    /**
     * Updates the nonce Lludhn counter value on error if available in the headers of the response.
     *
     * @param context       context
     * @param retrofitError the error
     */
    public static void updateNonceLludhnCounterIfAvailableOnError(final Context context, final RetrofitError retrofitError) {
        // Updates only when the error carries a non-empty Authentication-Info header, with the
        // name matched ignoring case.
        if (retrofitError != null && retrofitError.getResponse() != null && !TextUtils.isEmpty(getSpecificHeaderValue(retrofitError.getResponse().getHeaders(), "Authentication-Info"))) {
            DeviceCloningUtil.updateNonceLludhnCounter(retrofitError.getResponse(), context);
        }
    }

}
