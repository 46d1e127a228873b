/*
 * Wraps three asynchronous REST calls of the digital issuance enrollment flow: fetching terms,
 * enrolling a user, and exchanging an authorization code for OAuth details. Two API proxies are
 * held, one for terms and enrollment and one only for the token exchange. Each public method
 * starts one call and turns the VmcpRestCallback success or failure into the matching method of
 * the caller's callback interface. The enrollment call also pulls values out of the response
 * headers. The static key values must be set before decryptString runs, because the default
 * constructor calls it.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.service;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.Credential;
import com.pelvinex.android.common.rest.model.enrollment.Enrollment;
import com.pelvinex.android.common.rest.model.enrollment.Identity;
import com.pelvinex.android.common.rest.model.enrollment.IdentityType;
import com.pelvinex.android.common.rest.model.enrollment.TermsAndConditionGuids;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaService;
import com.pelvinex.android.vdca.digitalissuance.enroll.entity.EnrollUser;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpRestCallback;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.secure.StringKeyStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;

public class EnrollUserService extends VdcaService
{
    /**
     * These three values are mixed into every character that decryptString produces; initKeys sets
     * them during class initialization.
     */
    private static char xorChar;
    private static long xorLong;
    private static int xorInt;

    /**
     * Runs during class initialization, before any constructor, so the default constructor's
     * decryptString calls already see the key values.
     */
    static
    {
        initKeys();
    }

    public static final String TAG = EnrollUserService.class.getSimpleName();

    /**
     * Proxy used by getTerms and enrollUser.
     */
    private EnrollUserServiceAPI enrollUserServiceAPIJson;
    /**
     * Proxy used only by exchangeOAuthCodeForAccessToken.
     */
    private EnrollUserServiceAPI enrollServiceDeviceIdAdaptor;

    public EnrollUserService(final ResourceProvider resourceProvider)
    {
        // Builds both proxies from the same interface. The first comes from the app REST adapter
        // for the external app id; the second comes from the DI service adapter, keyed by a string
        // produced by decryptString.
        this(
                resourceProvider,
                API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(EnrollUserServiceAPI.class),
                API.getDIServiceAdapter(
                    decryptString("\u5bea\u4146\u6fa4\u5846\ub882\u8a90\u31d7\u15d9\u7649\u757a\udb45\u97d7",
                            "\u74f4\u2b18\u48e0\uc673", '\0', "\u4ce2\u3cde\ub48d\ubd74")
                        .intern()
                    ).create(EnrollUserServiceAPI.class)
        );
    }

    /**
     * Lets a caller supply its own proxies instead of the ones the default constructor builds.
     */
    public EnrollUserService(
            final ResourceProvider pResourceProvider,
            final EnrollUserServiceAPI pEnrollUserServiceAPIJson,
            final EnrollUserServiceAPI pEnrollServiceDeviceIdAdaptor)
    {
        super(pResourceProvider);
        enrollUserServiceAPIJson = pEnrollUserServiceAPIJson;
        enrollServiceDeviceIdAdaptor = pEnrollServiceDeviceIdAdaptor;
    }

    /**
     * On success the server's list is passed to the caller unchanged; on failure only the
     * displayable error is forwarded.
     */
    public void getTerms(final TermsAndConditionsCallback pCallback)
    {
        enrollUserServiceAPIJson.getTermsAndConditions(new VmcpRestCallback<ArrayList<TermsAndConditions>>()
        {
            @Override
            public void onSuccess(
                    final ArrayList<TermsAndConditions> pTermsAndConditionsArrayList, final Response pResponse)
            {
                pCallback.onTermsAndConditions(pTermsAndConditionsArrayList);
            }

            @Override
            public void onFailure(final VMCPDisplayableError pError)
            {
                pCallback.onError(pError);
            }
        });
    }

    public void exchangeOAuthCodeForAccessToken(final String token, final OauthDetailsCallback callback)
    {
        // Form fields for the token request are built with the grant type
        // "authorized_authorization_code" and the given token.
        final Map<String, String> deviceInfoCtxForGrantType =
            getDeviceInfoCtxForGrantType("authorized_authorization_code", token);
        // The Authorization header value is a string produced by decryptString, so no per-user
        // auth header is needed for this exchange.
        enrollServiceDeviceIdAdaptor.authenticateUsingXAuthCodeWithoutAuthHeader(
                decryptString("\uab17\u44f0\ue6ca\ufafc\u0f78\u4ae1", "\ude5b\u08fd\uce57\u8afe", '\ufece',
                        "\u4ce2\u3cde\ub48d\ubd74").intern(),
                deviceInfoCtxForGrantType, new VmcpRestCallback<OAuthDetails>()
                {
                    @Override
                    public void onSuccess(final OAuthDetails pOAuthDetails, final Response pResponse)
                    {
                        callback.onOathDetails(pOAuthDetails);
                    }

                    @Override
                    public void onFailure(final VMCPDisplayableError pError)
                    {
                        callback.onError(pError);
                    }
                }
        );
    }

    /**
     * Builds the request body from the form: exactly one password credential, exactly one USERNAME
     * identity, a Vuser holding the first and last names with null as its third argument, and the
     * accepted terms GUIDs.
     */
    public void enrollUser(final EnrollUser pEnrollUser, final EnrollUserServiceCallback pCallback)
    {
        final List<Credential> credentials = new ArrayList<>();
        credentials.add(new Credential(pEnrollUser.getPassword()));
        final List<Identity> identities = new ArrayList<>();
        identities.add(new Identity(IdentityType.USERNAME, pEnrollUser.getUserName()));
        final Enrollment enrollment = new Enrollment(
                new Vuser(pEnrollUser.getFirstName(), pEnrollUser.getLastName(), null),
                credentials,
                identities,
                new TermsAndConditionGuids(pEnrollUser.getTermsAndConditionGuidsList()));

        enrollUserServiceAPIJson.enrollDIUser(enrollment, new VmcpRestCallback<Object>()
        {
            @Override
            public void onSuccess(final Object o, final Response response)
            {
                // The response body is ignored; the useful results come from the headers, read
                // here as the X-AUTH-CODE value.
                final String xAuthCode = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "X-AUTH-CODE");
                // The PAN GUID is taken from the Location header by RetrofitUtils.getPanGuid, and
                // both values go to the caller together.
                final String panGuid = RetrofitUtils.getPanGuid(RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), "Location"));
                pCallback.onDiUserEnroll(xAuthCode, panGuid);
            }

            @Override
            public void onFailure(final VMCPDisplayableError pError)
            {
                pCallback.onError(pError);
            }
        });
    }

    // Decodes an obfuscated string constant using the key stream and the static xor values.
    private static String decryptString(final String data, final String key, final char keyMask, final String seed)
    {
        // The key must have at least four chars, because the loop indexes keyState modulo 4. The
        // seed must have at least three chars, because index 2 is touched.
        final char[] seedChars = seed.toCharArray();
        final char[] keyChars = key.toCharArray();
        final char[] dataChars = data.toCharArray();
        // The state arrays are working copies that StringKeyStream.next mutates in place on each
        // step.
        final char[] keyState = keyChars.clone();
        final char[] seedState = seedChars.clone();
        // Only the first key char is mixed with keyMask before the stream starts.
        keyState[0] ^= keyMask;
        seedState[2] += 0;
        final int length = dataChars.length;
        final char[] result = new char[length];
        for (int i = 0; i < length; i++)
        {
            // The state advances before each character is produced, so character i depends on
            // every earlier step.
            StringKeyStream.next(keyState, seedState, i);
            // Each output char XORs the data char with one state slot and the static values; the
            // long result is cut to its low 16 bits by the cast. For i = 0, 1, 4 the slots used
            // are 3, 0 and 3.
            result[i] = (char) (dataChars[i] ^ keyState[(i + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
        }
        return new String(result);
    }

    /**
     * Sets the values that decryptString mixes into each char; it is called from the static block.
     */
    static void initKeys()
    {
        xorInt = 0;
        xorLong = -4795009184538145566L;
        xorChar = '\0';
    }

    /*
     *This interface holds the web service for enroll DIUser.
     */
    public interface EnrollUserServiceAPI
    {
        /**
         * A void return with a trailing callback parameter makes Retrofit run each of these calls
         * asynchronously and report the result through the callback.
         */
        @GET("/dps/apps/{appId}/terms")
        void getTermsAndConditions(VmcpRestCallback<ArrayList<TermsAndConditions>> callback);

        @POST("/dps/apps/{appId}/digitalIssuance/enroll")
        void enrollDIUser(@Body Enrollment pEnrollment, VmcpRestCallback<Object> pCallback);

        /**
         * Each map entry is sent as one URL-encoded form field, and the Authorization header is
         * supplied per call.
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/apn/vdca-mobile/oauth2/token/authorized/code")
        void authenticateUsingXAuthCodeWithoutAuthHeader(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> body,
                final VmcpRestCallback<OAuthDetails> oAuthCallback
        );
    }

    /**
     * Shared failure path; each result callback extends it, so a caller implements one onError for
     * a failed call.
     */
    public interface ErrorCallback
    {
        void onError(VMCPDisplayableError error);
    }

    public interface EnrollUserServiceCallback extends ErrorCallback
    {
        void onDiUserEnroll(String xAuthCode, String panGuid);
    }

    public interface OauthDetailsCallback extends ErrorCallback
    {
        void onOathDetails(OAuthDetails oauthDetails);
    }

    public interface TermsAndConditionsCallback extends ErrorCallback
    {
        void onTermsAndConditions(ArrayList<TermsAndConditions> termsAndConditionsArrayList);
    }
}
