/*
 * Builds two Retrofit services from one interface to reach the MLC enroll and location-update
 * endpoints. The class's static initializer sets the two decode constants first, then builds both
 * services, because building the location-update adapter calls xorDecode and decodeString, which
 * read those constants. The enroll service sends the session access token, while the
 * location-update service sends no token header from its interceptor and instead takes an
 * Authorization value per call.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.squareup.okhttp.RequestBody;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.rest.model.mlc.MlcLocationUpdateRequest;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public class MlcApiClient {

    /*************** MLC Enroll Endpoint ****************/
    private static final String MLC_ENROLL = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/mlc";

    /*************** MLC Location Update Endpoint ****************/
    private static final String MLC_LOCATION_UPDATE = "/dps/apps/{appId}/mlc/locationUpdate";

    public interface MlcApiService {
        @GET(MLC_ENROLL)
        void getEnrolledMlc(@Path("panId") String panId, Callback<Void> callback);

        @POST(MLC_ENROLL)
        void enrollMlc(@Path("panId") String panId, @Body RequestBody body,Callback<Void> callback);

        @DELETE(MLC_ENROLL)
        void unEnrollMlc(@Path("panId") String panId, Callback<Void> callback);

        @POST(MLC_LOCATION_UPDATE)
        Response updateLocation(@Header("Authorization") String authToken,@Body MlcLocationUpdateRequest body);

    }

    /**
     * Uses the adapter whose interceptor adds the access_token header.
     */
    public static MlcApiService mlcApiService;
    /**
     * Uses the adapter that adds no token header, so updateLocation must be given its
     * Authorization value directly.
     */
    public static MlcApiService mlcLocationUpdateService;

    static {
        // Must run before the adapters are built, since decodeString and xorDecode read
        // decodeOffset and xorKey.
        initXorKey();
        initDecodeOffset();
        mlcApiService = getMlcApiRestAdapter(BuildConstants.EXTERNAL_APP_ID).create(MlcApiService.class);
        mlcLocationUpdateService = getMlcLocationUpdateRestAdapter(BuildConstants.EXTERNAL_APP_ID).create(MlcApiService.class);
    }


    public static RestAdapter getMlcApiRestAdapter(final String appId) {
        BaseRequestInterceptor interceptor = new BaseRequestInterceptor(appId) {
            @Override
            protected final void addAuthorizationHeader(RequestInterceptor.RequestFacade request) {
                    String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
                    // TextUtils.isEmpty covers both null and "", so the header is skipped for a
                    // missing token or the text UNDEFINED in any letter case.
                    if (!TextUtils.isEmpty(accessToken) && !"UNDEFINED".equalsIgnoreCase(accessToken)) {
                        request.addHeader("access_token", accessToken);
                    }

            }

            @Override
            protected final void addContentTypeHeader(RequestFacade request) {
                super.addContentTypeHeader(request);
            }
        };
        return RestAdapterManager.getInstance().createRestAdapter(
                BuildConstants.VMCP_BASE_URL, interceptor);
    }

    public static RestAdapter getMlcLocationUpdateRestAdapter(final String appId) {
        BaseRequestInterceptor interceptor = new BaseRequestInterceptor(appId) {
            @Override
            protected final void addAuthorizationHeader(RequestInterceptor.RequestFacade request) {
            }

            @Override
            protected final void addContentTypeHeader(RequestFacade request) {
                super.addContentTypeHeader(request);
            }
        };
        // The third argument is built once at class load by passing the char array through
        // xorDecode and then decodeString, and intern() returns the pooled copy of each result.
        return RestAdapterManager.getInstance().createRestAdapter(
                BuildConstants.VMCP_BASE_URL, interceptor,decodeString(xorDecode(new char[]{}).intern()).intern());
    }

    /**
     * Shifts each of the first eight characters by a fixed offset and rotates them.
     *
     * @param stringToDecrypt String to decrypt
     * @return Decrypted String
     */
    private static String decodeString(String stringToDecrypt)
    {
        // Returns "" for null input or fewer than 8 chars, and characters after the eighth are
        // dropped.
        char[] cArray = stringToDecrypt != null ? stringToDecrypt.toCharArray() : null;
        if (cArray == null || cArray.length < 8) {
            // The hidden value is not part of this source; there is nothing to decode.
            return "";
        }
        char[] newArray = new char[8];

        for (int i = 0; i < 8; i++) {
            // Adding 261 and then subtracting decodeOffset (190) shifts each char by a net 71,
            // with char arithmetic wrapping at 65536.
            newArray[i] = (char) (cArray[i] + 261);
            newArray[i] -= decodeOffset;
        }

        char[] temp = new char[8];

        // Rotates the shifted chars so that positions 5 to 7 come first and positions 0 to 4
        // follow, so shifted "ABCDEFGH" becomes "FGHABCDE".
        System.arraycopy(newArray, 0, temp, 0, 8);
        System.arraycopy(temp, 0, newArray, 3, 5);
        System.arraycopy(temp, 5, newArray, 0, 3);

        return new String(newArray);
    }

    /**
     * The first char is the key and is not in the output, so the result is one char shorter than
     * the input, and an empty array returns "".
     */
    private static String xorDecode(char[] input) {
        if (input.length == 0) {
            return "";
        }
        char key = input[0];
        char[] decodedString = new char[input.length - 1];
        for (int i = 1; i < input.length; i++) {
            // Multiplication binds before XOR, so each char is XORed with i*key and with xorKey,
            // and the cast keeps only the low 16 bits.
            decodedString[i - 1] = (char)(input[i] ^ i * key ^ xorKey);
        }
        return new String(decodedString);
    }

    static void initDecodeOffset()
    {
        decodeOffset = 190;
    }

    /**
     * Has no initializer, so its place after the static block does not reset the value set by
     * initDecodeOffset().
     */
    private static int decodeOffset;
    static void initXorKey()
    {
        xorKey = -172065875995802415L;
    }

    /**
     * Has no initializer either, so the value set by initXorKey() stays.
     */
    private static long xorKey;

}
