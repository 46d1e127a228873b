/*
 * Defines Retrofit 1 service interfaces for the app's REST backend and builds one client per
 * interface as a static field. Each client wraps a RestAdapter from RestAdapterManager with an
 * anonymous BaseRequestInterceptor subclass whose hooks decide which authorization, content-type
 * and accept headers a request gets. The path constants at the top feed the interface annotations,
 * and many share one path and differ only by HTTP verb. Static initialization order matters: the
 * first static block fills decodeTable before any field initializer calls decodeString to build an
 * adapter argument. Factory methods build further adapters on demand, and several of them also
 * advance a pair of shared counters kept modulo 128.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.RequestBody;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.ResourceValidationResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.UpdateCardStatusRequest;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.VerifyPrepaidContactRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeaturesResponse;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceApiResponse;
import com.pelvinex.android.common.rest.model.applicationlaunch.DdtDeviceInfoRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustResponse;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.User;
import com.pelvinex.android.common.rest.model.crashreport.CalReportRequest;
import com.pelvinex.android.common.rest.model.enrollment.Enrollment;
import com.pelvinex.android.common.rest.model.enrollment.UpdateProfile;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.fieldValidation.FieldFormats;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequest;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotUsernameRequest;
import com.pelvinex.android.common.rest.model.loadtransferfunds.FundingAccountsForPrepaidCard;
import com.pelvinex.android.common.rest.model.loadtransferfunds.GetFeesResponse;
import com.pelvinex.android.common.rest.model.loadtransferfunds.LoadFundRequest;
import com.pelvinex.android.common.rest.model.loadtransferfunds.TransferFundRequest;
import com.pelvinex.android.common.rest.model.locator.GetLocationsResponse;
import com.pelvinex.android.common.rest.model.logevents.LogEventRequest;
import com.pelvinex.android.common.rest.model.logevents.LogEventsListRequest;
import com.pelvinex.android.common.rest.model.managecontacts.AddEmailRequest;
import com.pelvinex.android.common.rest.model.managecontacts.AddPhoneRequest;
import com.pelvinex.android.common.rest.model.managecontacts.ChangePasswordRequest;
import com.pelvinex.android.common.rest.model.managecontacts.UpdateContactRequest;
import com.pelvinex.android.common.rest.model.mobileservices.AppDeviceUserRequest;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.quickaccess.QuickAccessResponse;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.common.rest.model.signIn.VerifyUserIdentity;
import com.pelvinex.android.common.rest.model.sso.AuthorizeResponse;
import com.pelvinex.android.common.rest.model.sso.PartnerEnrollRequest;
import com.pelvinex.android.common.rest.model.termsConditions.AcceptTermsConditions;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionHistoryDetails;
import com.pelvinex.android.common.rest.model.unloadfunds.FundingAccountsToUnload;
import com.pelvinex.android.common.rest.model.unloadfunds.UnloadFundFee;
import com.pelvinex.android.common.rest.model.unloadfunds.UnloadFundRequest;
import com.pelvinex.android.common.rest.model.vco.VcoSamlRequest;
import com.pelvinex.android.common.rest.model.vco.VcoSamlResponse;
import com.pelvinex.android.common.rest.model.vco.VcoTermsAndConditions;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.BuildConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

/**
 * Manages all the APIs used by VMCP.
 */
public final class API {

    //Prevent Instantiation
    private API() {
    }
    //User
    private static final String GET_USER_DETAILS_URI = "/dps/apps/{appId}/users/{userId}";
    /**
     * Same path as GET_USER_DETAILS_URI plus a trailing "/secure" segment; getUserDetailSecure
     * GETs it and expects the same Map<String, Vuser> reply shape as the plain details call.
     */
    private static final String GET_USER_DETAILS_SECURE_URI = "/dps/apps/{appId}/users/{userId}/secure";
    /**
     * UPDATE_PROFILE and DELETE_PROFILE_URI repeat the user details path, and only the verb tells
     * them apart: PUT for updateProfile and DELETE for deleteProfile. Editing one string without
     * the others splits operations that now share one resource.
     */
    private static final String UPDATE_PROFILE = "/dps/apps/{appId}/users/{userId}";
    private static final String DELETE_PROFILE_URI = "/dps/apps/{appId}/users/{userId}";

    //Token
    private static final String TOKEN_REFRESH_URI = "/dps/apps/{appId}/oauth2/token/renewal";

    //OTVC
    private static final String OTVC_URI = "/dps/apps/{appId}/users/{userId}/otvc";
    //Alerts Preference
    private static final String GET_ALERTS_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alerts";
    /**
     * Identical to GET_ALERTS_URI; AlertService reads with GET and writes with PUT on the same
     * card-scoped resource.
     */
    private static final String PUT_ALERTS_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/alerts";

    //Card Operations
    private static final String ADD_CARD_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments";
    /**
     * Equal to ADD_CARD_URI; getCards lists the collection of payment instruments with a GET on
     * it.
     */
    private static final String GET_CARDS_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments";
    private static final String GET_CARD_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}";
    private static final String UPDATE_CARD_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}";
    private static final String DELETE_CARD_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}";
    private static final String VERIFY_PREPAID_CONTACT_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/contacts/{contactId}/otvc";
    /**
     * Balances sub-resource of a card; getCardBalances also sends the V1 media types as its Accept
     * and Content-Type headers on this call.
     */
    private static final String CARD_BALANCE_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/balances";
    private static final String CARD_STATUS_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/status";
    private static final String CARD_TRANSACTIONS_URI = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/transactions";
    /**
     * getAccountDetailsForDebit GETs this path and maps the reply to
     * PaymentInstrumentAccountBalances, the same type the balances call uses.
     */
    private static final String TRANSFER_ACCOUNTS_FROM_AND_TO = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/accounts";

    /**
     * Not scoped by app or user, so it has no placeholders; PublicService fetches it without a
     * token, adding a locale query and an If-None-Match header.
     */
    private static final String ERROR_MESSAGES = "/dps/errorMessages";
    /**
     * Form-encoded POST target of doAuth2fa, under the same oauth2/token path as the refresh,
     * identity-verification and terms endpoints.
     */
    private static final String AUTH_2FA_URI = "/dps/apps/{appId}/oauth2/token/2fa";
    /**
     * Used twice: getPrepaidContacts reads it with GET and updatePrepaidContacts replaces it with
     * PUT, both taking panId as a path argument.
     */
    private static final String PREPAID_CONTACTS_ENDPOINT = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/contacts";
    private static final String QUICK_ACCESS_ENDPOINT = "/dps/apps/{appId}/users/{userId}/paymentInstruments/quickaccess";
    /**
     * POST target of forgotCredentials, which also forwards its srcIP argument in the Org-Src-Ip
     * header.
     */
    private static final String FORGOT_CREDENTIALS_URI = "/dps/apps/{appId}/forgotcredential";
    /**
     * VERIFY_FORGOT_PASSWORD_URI and RESET_FORGOT_PASSWORD_URI are both PATCHed with a
     * ForgotPasswordRequest body and an X-SERVER-DATA header whose value the caller passes in.
     */
    private static final String VERIFY_FORGOT_PASSWORD_URI = "/dps/apps/{appId}/users/{userId}/otp/verification/forgotpassword";
    private static final String RESET_FORGOT_PASSWORD_URI = "/dps/apps/{appId}/users/{userId}/resetCredential";
    /**
     * forgotUsername POSTs here and reads the reply as a Gson JsonObject.
     */
    private static final String FORGOT_USERNAME_URI = "/dps/apps/{appId}/identities";

    /**
     * Load and unload each have one path used twice: GET lists funding accounts
     * (getLoadFundAccounts, getUnLoadFundAccounts) and POST moves funds (loadFundsToPrepaidCard,
     * unloadFundFromPrepaidCard).
     */
    private static final String GET_LOAD_FUNDING_ACCOUNTS_FOR_PREPAID_CARD = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/load";
    private static final String GET_UNLOAD_FUNDING_ACCOUNTS_FOR_PREPAID_CARD = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/unload";
    private static final String LOAD_FUND_INTO_PREPAID_CARD = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/load";
    private static final String UNLOAD_FUND_FROM_PREPAID_CARD = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/unload";
    /**
     * Carries a second placeholder, {feeId}, which getFeesByFeeId fills alongside panId; any
     * further filters travel in its query map.
     */
    private static final String GET_LOAD_FUNDS_FEES = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/fees/{feeId}";
    /**
     * POST target of transferFundsBetweenAccounts, which reads the reply as a raw JsonElement.
     */
    private static final String TRANSFER_FUNDS_BETWEEN_ACCOUNTS = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/accountTransfer";
    /**
     * getUnloadFundFee GETs this; unlike GET_LOAD_FUNDS_FEES it has no fee id in the path, so its
     * options go only in the query map.
     */
    private static final String GET_UNLOAD_FUND_FEE = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/unloadFees";

    /**
     * Fetched by getTermsAndConditions, which expects a JSON array mapped to
     * List<TermsAndConditions>.
     */
    private static final String GET_TERMS_URI = "/dps/apps/{appId}/terms";

    //Field Formats
    private static final String FIELD_FORMATS = "/dps/fieldFormats";

    //Resource Validators
    private static final String RESOURCE_VALIDATORS = "/dps/apps/{appId}/resourceValidators";

    //Logging Events
    private static final String LOG_EVENTS = "/dps/apps/{appId}/users/{userId}/vmcp/events";
    /**
     * Batch variant of LOG_EVENTS: logEventList posts a LogEventsListRequest here, while logEvent
     * posts one LogEventRequest to the single-event path.
     */
    private static final String LOG_EVENTS_LIST = "/dps/apps/{appId}/users/{userId}/vmcp/eventslist";

    //Phone feature terms
    private static final String ACCEPT_PHONE_TERMS = "/dps/apps/{appId}/users/{userId}/phones/{phoneGuid}/features/{featureCode}/acceptTerms";

    //Enrollment
    private static final String ENROLL_URL = "/dps/apps/{appId}/enrollment";

    //Email
    private static final String ADD_EMAIL_URI = "/dps/apps/{appId}/users/{userId}/emails";
    /**
     * DELETE_EMAIL_URI, CHANGE_EMAIL_URI and CHANGE_EMAIL_TO_PRIMARY_URI are the same path, and
     * the verb picks the action: DELETE for deleteEmail, PUT for changeEmail and PATCH for
     * changeEmailToPrimary.
     */
    private static final String DELETE_EMAIL_URI = "/dps/apps/{appId}/users/{userId}/emails/{emailGuid}";
    private static final String CHANGE_EMAIL_URI = "/dps/apps/{appId}/users/{userId}/emails/{emailGuid}";
    /**
     * PATCHed by changePassword with a ChangePasswordRequest body.
     */
    private static final String CHANGE_PASSWORD_URI = "/dps/apps/{appId}/users/{userId}/changeCredential";
    private static final String CHANGE_EMAIL_TO_PRIMARY_URI = "/dps/apps/{appId}/users/{userId}/emails/{emailGuid}";

    //PhoneNumber
    private static final String ADD_PHONE_NUMBER_URI = "/dps/apps/{appId}/users/{userId}/phones";
    /**
     * deletePhoneNumber fills {phoneGuid}; ACCEPT_PHONE_TERMS uses the same placeholder name for
     * the same kind of id.
     */
    private static final String DELETE_PHONE_NUMBER_URI = "/dps/apps/{appId}/users/{userId}/phones/{phoneGuid}";

    //Identity verification and terms acceptance
    private static final String VERIFY_IDENTITY_URI = "/dps/apps/{appId}/oauth2/token/idv";
    /**
     * acceptTermsAndConditions posts JSON here and reads an OAuthDetails reply, the same type the
     * sign-in and 2FA calls return.
     */
    private static final String ACCEPT_TERMS_CONDITIONS_URI = "/dps/apps/{appId}/oauth2/token/tnc";

    //Card Control
    private static final String VCTC = "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/vctc/v1";

    //App device users
    private static final String APP_DEVICE_USER_PUSH_NOTIFICATIONS = "/dps/vapps/{appId}/appdeviceusers/{appDeviceUserID}";
    /**
     * The fixed "bind" segment means doPostLoginAppDeviceCall takes no path argument; its device
     * id travels in a header instead.
     */
    private static final String APP_DEVICE_USER = "/dps/vapps/{appId}/appdeviceusers/bind";

    //Touch confirmation
    private static final String TOUCH_CONFIRMATION = "/dps/apps/{appId}/users/{userId}/touchConfirmation";

    //App devices
    private static final String APP_DEVICES_URI = "/dps/vapps/{appId}/appdevices";


    private static final String CONTENT_TYPE_JSON_V1 = "Content-Type: application/vdn.vmcp.alerts.v1+json";
    private static final String ACCEPT_JSON_V1 = "Accept: application/vdn.vmcp.alerts.v1+json";

    /**
     * Unlike the V1 pair, these hold only the media type, with no header name in front.
     */
    private static final String CONTENT_TYPE_JSON_V2 = "application/vdn.vmcp.alerts.v2+json";
    private static final String ACCEPT_JSON_V2 = "application/vdn.vmcp.alerts.v2+json";

    private static final String KEY_HEADER_DDT_DEVICE_ID = "device_id";
    /**
     * Full header lines; doPostLoginAppDeviceCall and getAppFeatures apply both, while
     * getLocationDetails applies only the Accept line.
     */
    private static final String HEADER_APP_DEVICE_CONTENT_TYPE = "Content-Type: application/vnd.visa.mobile.v1.0+json;charset=\"UTF-8\";version=\"v1.0.0\"";
    private static final String HEADER_APP_DEVICE_ACCEPT = "Accept: application/vnd.visa.mobile.v1.0+json;charset=\"UTF-8\";version=\"v1.0.0\"";

    /**
     * SSO_EXCHANGE_ID_TOKEN and SSO_ESTABLISH_TRUST lie outside the /dps tree most other paths
     * share and have no placeholders; SsoService posts to both.
     */
    private static final String SSO_EXCHANGE_ID_TOKEN = "/apn/vdca-mobile/oauth2/token";
    private static final String SSO_AUTHORIZE_REQUEST = "/mockbank/cxf/visa/openidconnect/authorize";
    private static final String SSO_ESTABLISH_TRUST = "/apn/vdca-mobile/oidc/requests";
    /**
     * SSO_PARTNER_GET_CARDS and SSO_PARTNER_ADD_CARD are one path; getCardsPartnerConsumer reads
     * it with the same Map<String, PaymentInstrument[]> reply type as getCards.
     */
    private static final String SSO_PARTNER_GET_CARDS = "/dps/apps/{appId}/users/{userId}/partnerConsumer/paymentInstruments";
    private static final String SSO_PARTNER_ADD_CARD = "/dps/apps/{appId}/users/{userId}/partnerConsumer/paymentInstruments";
    /**
     * POST target of partnerEnroll, which reads the raw retrofit Response instead of a mapped
     * model.
     */
    private static final String SSO_PARTNER_ENROLL = "/dps/apps/{appId}/partnerConsumer/enroll";

    //DAS Features
    private static final String DAS_GET_FEATURES = "/dps/vapps/{appId}/versions/{appVersion}/details";

    /**
     * Header name that verifyOtvc and resetPassword fill from their serverData argument.
     */
    private static final String KEY_X_SERVER_DATA = "X-SERVER-DATA";

    /**
     * Header name that doDDTCall fills with its ipAddress argument.
     */
    private static final String KEY_X_FORWARDED_FOR = "X-Forwarded-For";

    /**
     * Path for reportCrashLogs; the crash-report adapter takes its endpoint from decodeString, not
     * from the shared base URL.
     */
    private static final String POST_CRASH_LOGS_CAL = "/logging/logEvent";

    //Locator Service
    private static final String GET_LOCATION_URI = "/dps/vapps/{appId}/versions/{appVersion}/locations";

    //Device Data Tagging
    private static final String DDT_URL = "/dps/apps/{appId}/device/v3/registration";

    private static final String KEY_REFERRER = "referrer: referrer";

    /**
     * Header name bound by forgotCredentials to its srcIP argument.
     */
    private static final String KEY_ORG_SRC_IP = "Org-Src-Ip";

    //VCO
    private static final String VCO_GET_TERMS_URI = "/dps/apps/{appId}/features/VCO/terms";

    /**
     * getVcoSaml POSTs here with a locale query parameter and a VcoSamlRequest body.
     */
    private static final String VCO_GET_SAML_URI = "/dps/apps/{appId}/users/{userId}/provision/vco/saml";

    /*****************************************
     * SERVICES
     *****************************************/

    /**
     * This api is used to signIn and to refresh the token.
     */
    public interface CloningIdentityService {

        /**
         * API to signIn
         *
         * @param authorization - basic authorization string
         * @param params        - username and password
         * @param callback      - callback
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/dps/apps/{appId}/oauth2/token")
        public void signIn(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> params,
                Callback<OAuthDetails> callback);

        /**
         * API to refresh token
         *
         * @param authorization - basic authorization string
         * @param params        - form parameters
         * @param callback      - callback
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST(TOKEN_REFRESH_URI)
        public void refreshToken(
                @Header("Authorization") String authorization,
                @FieldMap Map<String, String> params,
                Callback<OAuthDetails> callback);

    }

    /**
     * This api is used for 2fa signIn, identity verification and accepting terms and conditions.
     */
    public interface IdentityService {

        /**
         * API to do oauth 2fa signIn
         *
         * @param params   - username and password
         * @param callback - callback
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST(AUTH_2FA_URI)
        public void doAuth2fa(
                @FieldMap Map<String, String> params,
                Callback<OAuthDetails> callback);

        /**
         * This api allows customer to verify the identity
         *
         * @param callback - callback
         */
        @POST(VERIFY_IDENTITY_URI)
        void doVerifyUserIdentityCall(@Body VerifyUserIdentity input, Callback<VerifyUserIdentity> callback);

        /**
         * This api allows customer to accept terms and conditions
         *
         * @param callback - callback
         */
        @Headers("Content-Type:application/json")
        @POST(ACCEPT_TERMS_CONDITIONS_URI)
        void acceptTermsAndConditions(@Body AcceptTermsConditions acceptTermsConditions, Callback<OAuthDetails> callback);

    }

    /**
     * This api provides the user data. Its requests carry the user's access token.
     */
    public interface AppService {

        /**
         * get the user details
         *
         * @param callback
         */
        @GET(GET_USER_DETAILS_URI)
        public void getUserDetails(
                Callback<Map<String, Vuser>> callback);

        /**
         * get the user details
         *
         * @param callback
         */
        @GET(GET_USER_DETAILS_SECURE_URI)
        public void getUserDetailSecure(
                Callback<Map<String, Vuser>> callback);

        /**
         * Same path and reply type as getUserDetails, plus one "context" query parameter taken
         * from useCase.
         */
        @GET(GET_USER_DETAILS_URI)
        void getUserDetailsForUseCase(@Query("context") String useCase, Callback<Map<String, Vuser>> callback);

        /**
         * PUT on the user path; Callback<Void> means the reply body isn't mapped to any model.
         */
        @PUT(UPDATE_PROFILE)
        public void updateProfile(@Body UpdateProfile profile,
                                  Callback<Void> callback);

        /**
         * get the user details
         *
         * @param callback
         */
        @GET(GET_USER_DETAILS_URI)
        public void getUserDetailCall(
                Callback<User> callback);

        /**
         * This api sends an OTVC
         *
         * @param otvcRequest
         * @param callback
         */
        @POST(OTVC_URI)
        void doSendOtvcCall(@Body OtvcRequest otvcRequest, Callback<JSONObject> callback);

        /**
         * This api allows customer to verify the OTVC
         *
         * @param callback - callback
         */
        @PUT(OTVC_URI)
        public void verifyOtvc(@Body OtvcRequest otvcRequest,
                               Callback<JSONObject> callback);

        /**
         * get the card details
         *
         * @param callback
         */
        @GET(GET_CARDS_URI)
        public void getCards(Callback<Map<String, PaymentInstrument[]>> callback);

        /**
         * This partner consumer API gives the card details
         *
         * @param callback
         */
        @GET(SSO_PARTNER_GET_CARDS)
        public void getCardsPartnerConsumer(Callback<Map<String, PaymentInstrument[]>> callback);

        /**
         * Enrolls a partner consumer
         *
         * @param partnerEnrollRequest
         * @param callback
         */
        @POST(SSO_PARTNER_ENROLL)
        void partnerEnroll(@Body PartnerEnrollRequest partnerEnrollRequest, Callback<Response> callback);

        /**
         * get tnc
         *
         * @param callback
         */
        @GET(GET_TERMS_URI)
        public void getTermsAndConditions(
                Callback<List<TermsAndConditions>> callback);

        /**
         * get the quick access payment instruments
         *
         * @param callback
         */
        @GET(QUICK_ACCESS_ENDPOINT)
        public void getQuickPaymentInstruments(
                Callback<QuickAccessResponse> callback);

        /**
         * update the card status
         *
         * @param panId
         * @param cardStatusUpdateRequest
         * @param callback
         */
        @PATCH(CARD_STATUS_URI)
        public void updateCardStatus(
                @Path("panId") String panId,
                @Body UpdateCardStatusRequest cardStatusUpdateRequest,
                Callback<JsonElement> callback
        );

        /**
         * Gets fee information of given fee type for a specified card.
         *
         * @param panId
         * @param callback
         */
        @GET(GET_LOAD_FUNDS_FEES)
        public void getFeesByFeeId(@Path("panId") String panId,
                                   @Path("feeId") String feeId,
                                   @QueryMap Map<String, String> queryMap,
                                   Callback<GetFeesResponse> callback);

        /**
         * Get the details of accounts which allows operations(such as transfer,load) set up by customer for a specific card.
         *
         * @param panId
         * @param callback
         */
        @GET(GET_LOAD_FUNDING_ACCOUNTS_FOR_PREPAID_CARD)
        public void getLoadFundAccounts(@Path("panId") String panId,
                                        Callback<FundingAccountsForPrepaidCard> callback);

        /**
         * Get the details of accounts eligible for unload funds set up by customer for a specific card.
         *
         * @param panId
         * @param callback
         */
        @GET(GET_UNLOAD_FUNDING_ACCOUNTS_FOR_PREPAID_CARD)
        public void getUnLoadFundAccounts(
                @Path("panId") String panId,
                Callback<FundingAccountsToUnload> callback);

        /**
         * Loads funds from a card-linked bank account (previously set up by the customer) into the specified recipient card.
         *
         * @param panId
         * @param loadFundRequest
         * @param callback
         */
        @POST(LOAD_FUND_INTO_PREPAID_CARD)
        public void loadFundsToPrepaidCard(
                @Path("panId") String panId,
                @Body LoadFundRequest loadFundRequest,
                Callback<JsonElement> callback
        );

        /**
         * Unload funds from the customer card into the account of the card(with the same card id ,it is account transfer)
         *
         * @param panId
         * @param unloadFundRequest
         * @param callback
         */
        @POST(UNLOAD_FUND_FROM_PREPAID_CARD)
        public void unloadFundFromPrepaidCard(
                @Path("panId") String panId,
                @Body UnloadFundRequest unloadFundRequest,
                Callback<JsonElement> callback
        );

        /**
         * Transfers funds from a card-linked bank account to a linked card
         *
         * @param panId
         * @param transferFundRequest
         * @param callback
         */
        @POST(TRANSFER_FUNDS_BETWEEN_ACCOUNTS)
        public void transferFundsBetweenAccounts(
                @Path("panId") String panId,
                @Body TransferFundRequest transferFundRequest,
                Callback<JsonElement> callback
        );

        /**
         * add email for user
         *
         * @param body
         * @param callback
         */
        @POST(ADD_EMAIL_URI)
        void addEmail(@Body AddEmailRequest body, Callback<JSONObject> callback);

        /**
         * delete email
         *
         * @param emailGuid
         * @param callback
         */
        @DELETE(DELETE_EMAIL_URI)
        void deleteEmail(@Path("emailGuid") String emailGuid, Callback<JSONObject> callback);

        /**
         * delete the user profile
         *
         * @param callback
         */
        @DELETE(DELETE_PROFILE_URI)
        void deleteProfile(Callback<JsonElement> callback);

        /**
         * add phone number
         *
         * @param body
         * @param callback
         */
        @POST(ADD_PHONE_NUMBER_URI)
        void addPhoneNumber(@Body AddPhoneRequest body, Callback<JSONObject> callback);


        /**
         * delete phone number
         *
         * @param phoneGuid
         * @param callback
         */
        @DELETE(DELETE_PHONE_NUMBER_URI)
        void deletePhoneNumber(@Path("phoneGuid") String phoneGuid, Callback<JSONObject> callback);

        /**
         * change email for user
         *
         * @param emailGuid
         * @param callback
         */
        @PUT(CHANGE_EMAIL_URI)
        void changeEmail(@Path("emailGuid") String emailGuid, @Body UpdateContactRequest updateContactReq, Callback<TypedString> callback);

        /**
         * PATCH on the same email path that changeEmail PUTs and deleteEmail DELETEs. It shares
         * its body type with changeEmail, so only the verb decides which action the server takes.
         */
        @PATCH(CHANGE_EMAIL_TO_PRIMARY_URI)
        void changeEmailToPrimary(@Path("emailGuid") String emailGuid, @Body UpdateContactRequest
                updateContactReq, Callback<JSONObject> callback);

        /**
         * change password for user
         *
         * @param updatePwdReq
         * @param callback
         */
        @PATCH(CHANGE_PASSWORD_URI)
        void changePassword(@Body ChangePasswordRequest updatePwdReq, Callback<JSONObject> callback);

        /**
         * Verifies OTVC of a prepaid card
         *
         * @param panId
         * @param contactId
         * @param callback
         */
        @PATCH(VERIFY_PREPAID_CONTACT_URI)
        public void verifyPrepaidContact(
                @Path("panId") String panId,
                @Path("contactId") String contactId,
                @Body VerifyPrepaidContactRequest verifyPrepaidContactRequest,
                Callback<JsonElement> callback
        );

        /**
         * Gets fee information of given fee type for a specified card.
         *
         * @param panId
         * @param callback
         */
        @GET(GET_UNLOAD_FUND_FEE)
        public void getUnloadFundFee(@Path("panId") String panId,
                                     @QueryMap Map<String, String> queryMap,
                                     Callback<UnloadFundFee> callback);

        /**
         * Gets the balance information for the specified card.
         *
         * @param panId
         * @param callback
         */
        @GET(CARD_BALANCE_URI)
        @Headers({ACCEPT_JSON_V1, CONTENT_TYPE_JSON_V1})
        public void getCardBalances(@Path("panId") String panId,
                                    Callback<PaymentInstrumentAccountBalances> callback);

        /**
         * Gets the account details of the specified card.
         */
        @GET(TRANSFER_ACCOUNTS_FROM_AND_TO)
        public void getAccountDetailsForDebit(@Path("panId") String panId,
                                              Callback<PaymentInstrumentAccountBalances> callback);

        /**
         * Gets all transactions for the specified card.
         */
        @GET(CARD_TRANSACTIONS_URI)
        @Headers({ACCEPT_JSON_V1, CONTENT_TYPE_JSON_V1})
        public void getCardTransactions(@Path("panId") String panId,
                                        @QueryMap Map<String, String> queryParams,
                                        Callback<TransactionHistoryDetails> callback);

        /**
         * Deletes the specified card.
         */
        @DELETE(DELETE_CARD_URI)
        public void deleteCard(@Path("panId") String panId,
                               Callback<JsonElement> jsonElementCallback);

        /**
         * Logs an event
         */
        @POST(LOG_EVENTS)
        public void logEvent(@Body LogEventRequest logEventRequest, Callback<JsonElement> callback);

        /**
         * Logs a list of events
         */
        @POST(LOG_EVENTS_LIST)
        public void logEventList(@Body LogEventsListRequest logEventRequest,
                                 Callback<JsonElement> callback);

        /**
         * api to confirm touch
         *
         * @param confirmTouchRequestBody
         * @param callback
         */
        @POST(TOUCH_CONFIRMATION)
        public void confirmTouch(@Body RequestBody confirmTouchRequestBody, Callback<Void> callback);

        /**
         * @param input    request call
         * @param callback return future type
         */
        @POST(ENROLL_URL)
        public void enroll(@Body Enrollment input, Callback<Enrollment> callback);

        /**
         * forgot credentials request
         *
         * @param srcIP                 originating source ip
         * @param forgotPasswordRequest request call
         * @param callback              return future type
         */
        @POST(FORGOT_CREDENTIALS_URI)
        void forgotCredentials(
                @Header(KEY_ORG_SRC_IP) String srcIP,
                @Body ForgotPasswordRequest forgotPasswordRequest,
                Callback<HashMap> callback
        );

        /**
         * @param forgotUserNameReq forgot username request
         * @param callback          return future type
         */
        @POST(FORGOT_USERNAME_URI)
        void forgotUsername(
                @Body ForgotUsernameRequest forgotUserNameReq,
                Callback<JsonObject> callback
        );

        /**
         * api to request an otvc
         *
         * @param otvcRequest
         * @param callback
         */
        @POST(OTVC_URI)
        public void requestOtvc(@Body OtvcRequest otvcRequest,
                                Callback<JSONObject> callback);

        /**
         * api to validate OTVC in forgot password.
         *
         * @param otvcRequest
         * @param callback
         */
        @PATCH(VERIFY_FORGOT_PASSWORD_URI)
        public void verifyOtvc(@Header(KEY_X_SERVER_DATA) String serverData,
                               @Body ForgotPasswordRequest otvcRequest,
                               Callback<JsonElement> callback);

        /**
         * This api used to reset the password
         *
         * @param resetPasswordRequest
         * @param callback
         */
        @PATCH(RESET_FORGOT_PASSWORD_URI)
        public void resetPassword(@Header(KEY_X_SERVER_DATA) String serverData,
                                  @Body ForgotPasswordRequest resetPasswordRequest,
                                  Callback<JsonElement> callback);

        /**
         * get prepaid contact
         *
         * @param panId
         * @param callback
         */
        @GET(PREPAID_CONTACTS_ENDPOINT)
        public void getPrepaidContacts(@Path("panId") String panId,
                                       Callback<PrepaidContacts> callback);

        /**
         * update prepaid contact
         *
         * @param panId
         * @param contacts
         * @param callback
         */
        @PUT(PREPAID_CONTACTS_ENDPOINT)
        public void updatePrepaidContacts(@Path("panId") String panId,
                                          @Body PrepaidContacts contacts,
                                          Callback<JsonElement> callback);

        /******************************************************************
         * RESOURCE VALIDATORS
         ******************************************************************/

        /**
         * Gets all resource validators for new profile ux
         * */
        @GET(RESOURCE_VALIDATORS)
        @Headers({"Accept: application/json", "Content-Type: application/json"})
        public void getResourceValidators(Callback<ResourceValidationResponse> callback);

        /**
         * acceptPendingTerms and acceptNonPrepaidAlertsTerms below are the same request: same
         * verb, path, arguments and reply type. Which terms get accepted comes only from phoneGuid
         * and featureCode.
         */
        @POST(ACCEPT_PHONE_TERMS)
        void acceptPendingTerms(@Path("phoneGuid") String phoneGuid,
                                @Path("featureCode") String featureCode,
                                @Body AcceptPendingTermsRequest acceptPendingTermsRequest,
                                Callback<JsonElement> callback);

        /******************************************************************
         ****Non prepaid alerts Api
         ******************************************************************/
        @POST(ACCEPT_PHONE_TERMS)
        void acceptNonPrepaidAlertsTerms(@Path("phoneGuid") String phoneGuid,
                                         @Path("featureCode") String featureCode,
                                         @Body AcceptPendingTermsRequest acceptPendingTermsRequest,
                                         Callback<JsonElement> callback);

        /**
         * Device Data tagging call
         *
         * @param ddtRequest - ddt request model parameters
         * @param callback   - service response interface
         */
        @POST(DDT_URL)
        @Headers(KEY_REFERRER)
        void doDDTCall(
                @Header(KEY_X_FORWARDED_FOR) String ipAddress,
                @Body DdtDeviceInfoRequest ddtRequest,
                Callback<DdtDeviceApiResponse> callback);

        /**
         * Reads the feature terms as a JSON array into List<VcoTermsAndConditions>.
         */
        @GET(VCO_GET_TERMS_URI)
        public void getVcoTermsAndConditions(
                Callback<List<VcoTermsAndConditions>> callback);

        /**
         * The locale goes in the query string and the request model in the JSON body.
         */
        @POST(VCO_GET_SAML_URI)
        public void getVcoSaml(@Query("locale") String language, @Body VcoSamlRequest vcoSamlRequest, Callback<VcoSamlResponse> callback);
    }

    /**
     * Each SSO call takes its Authorization value as an explicit argument, and the ssoService
     * interceptor adds neither authorization nor content type, so these methods rely on their own
     * headers for both.
     */
    public interface SsoService {

        /**
         * Form-encoded: each params entry becomes one field, and each element of response_type
         * adds its own response_type field, so a two-item list sends that name twice.
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST(SSO_EXCHANGE_ID_TOKEN)
        void exchangeIdToken(@Header("Authorization") String authorization,
                             @FieldMap Map<String, Object> params,
                             @Field("response_type") List<String> response_type,
                             Callback<OAuthDetails> callback);

        /**
         * Query parameters come from the map, and the TrustRequest is serialized as the JSON body.
         */
        @Headers("Content-Type:application/json")
        @POST(SSO_ESTABLISH_TRUST)
        void enableTrust(@Header("Authorization") String authorization,
                         @QueryMap Map<String, String> params,
                         @Body TrustRequest requestTrust,
                         Callback<TrustResponse> callback);

        /**
         * Same endpoint as enableTrust, but the body is a TypedInput sent as given, so no
         * converter runs and the caller controls both the bytes and their media type.
         */
        @Headers("Content-Type:application/json")
        @POST(SSO_ESTABLISH_TRUST)
        void enableTrustUsingTypedInput(@Header("Authorization") String authorization,
                                        @QueryMap Map<String, String> params,
                                        @Body TypedInput requestTrust,
                                        Callback<TrustResponse> callback);
    }

    /**
     * The path "/" sends each request to whatever endpoint the adapter was built with.
     */
    public interface PartnerAuthenticationService {
        /**
         * Form-encoded POST whose fields all come from the params map.
         */
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/")
        void authorizeRequest(@FieldMap Map<String, String> params, Callback<AuthorizeResponse> callback);
    }

    /**
     * Single POST that sends the crash report model and reads the reply as a plain Object.
     */
    public interface CrashReportService {
        @POST(POST_CRASH_LOGS_CAL)
        void reportCrashLogs(@Body CalReportRequest calReportRequest, Callback<Object> callback);
    }

    /**
     * Device-level calls, each carrying a device id header filled from its ddtId argument.
     */
    public interface AppDeviceService {
        /**
         * Sends the request model and reads the reply back into the same AppDeviceUserRequest
         * type.
         */
        @POST(APP_DEVICE_USER)
        @Headers({HEADER_APP_DEVICE_ACCEPT, HEADER_APP_DEVICE_CONTENT_TYPE})
        void doPostLoginAppDeviceCall(@Header(KEY_HEADER_DDT_DEVICE_ID) String ddtId, @Body AppDeviceUserRequest body, Callback<AppDeviceUserRequest> callback);

        /**
         * Fills {appVersion} from appVersion and maps the reply to AppFeaturesResponse through
         * featuresCallback.
         */
        @GET(DAS_GET_FEATURES)
        @Headers({HEADER_APP_DEVICE_ACCEPT, HEADER_APP_DEVICE_CONTENT_TYPE})
        void getAppFeatures(@Path("appVersion") String appVersion, @Header(KEY_HEADER_DDT_DEVICE_ID) String ddtId, Callback<AppFeaturesResponse> featuresCallback);

        /**
         * Getting location details from server
         *
         * @param queryStrings - lat, long, category, radius
         * @param callback     - service response interface
         */
        @GET(GET_LOCATION_URI)
        @Headers(HEADER_APP_DEVICE_ACCEPT)
        void getLocationDetails(@Path("appVersion") String appVersion, @Header(KEY_HEADER_DDT_DEVICE_ID) String ddtId, @QueryMap Map<String, String> queryStrings, Callback<GetLocationsResponse> callback);
    }

    /**
     * Both calls use the same VCTC path for one card: GET reads its TransactionControlDetails and
     * PUT sends a model of that type, reading the reply as the same type.
     */
    public interface CardControlsService {

        /**
         * Get the transaction control for the selected card
         *
         * @param panId    panId of selected card
         * @param callback response callback
         */
        @GET(VCTC)
        void getGranularCardTransactionControls(@Path("panId") String panId, Callback<TransactionControlDetails> callback);

        /**
         * Update the transaction control for the selected card
         *
         * @param panId    panId of selected card
         * @param callback response callback
         */
        @PUT(VCTC)
        void updateGranularCardTransactionControls(@Path("panId") String panId, @Body TransactionControlDetails transactionControlDetails, Callback<TransactionControlDetails> callback);

    }

    /*****************************************************
     * Content Type Services
     *****************************************************/

    public interface ContentTypeService {
        /**
         * Requests the root of the endpoint
         *
         * @param callback - callback
         */
        @GET("/")
        public void getContentType(Callback<Response> callback);
    }


    // Below apis are on public services, they are accessed without access token

    public interface PublicService {


        /**
         * If-None-Match carries the caller's versionCode, so under HTTP rules the server can
         * answer "not modified" when the tag matches instead of resending the messages.
         */
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @GET(ERROR_MESSAGES)
        void getErrorMessages(@Header("If-None-Match") String versionCode, @Query("locale") String locale, Callback<JsonElement> callback);


        /**
         * The country goes in the query string, and the reply is mapped to FieldFormats.
         */
        @GET(FIELD_FORMATS)
        public void getFieldFormats(@Query("country") String country, Callback<FieldFormats> jsonElementCallback);

    }

    /**
     * Built below with an interceptor of its own that also sets the Accept header at request time.
     */
    public interface AlertService {

        /**
         * Gets the alerts preference for a card
         *
         * @param panId request parameter - panId
         * @param callback
         */
        @GET(GET_ALERTS_URI)
        void getAlerts(@Path("panId") String panId,
                       @QueryMap Map<String, String> queryMap,
                       Callback<AlertsPreference> callback);

        /**
         * Updates the alerts preference for the card
         */
        @PUT(PUT_ALERTS_URI)
        void updateAlerts(
                @Path("panId") String panId,
                @Body AlertsPreference alertsPreference,
                Callback<JsonElement> callback
        );

    }

    /**
     * ****************************************
     * RestAdapters
     * ****************************************
     */

    // Encoded string table and counters used by the string decoder
    private static char[] decodeTable;
    /**
     * 64-bit multiplier that decodeString combines with each character index; set in
     * initDecodeTables.
     */
    private static long decodeKey;
    /**
     * sequenceCounter and sequenceState are shared by decodeString and the adapter factories. Each
     * update stores a sum modulo 128, so after it the updated value lies in 0 to 127.
     */
    private static int sequenceCounter = 0;
    private static int sequenceState;

    static {
        // Set before any field initializer runs decodeString, so the parity test there sees 1 +
        // 121 = 122, an even number, throughout class initialization.
        sequenceState = 1;
        // This block sits above every field initializer, and Java runs static initializers in text
        // order. That makes decodeTable and decodeKey ready before ssoService,
        // cloningIdentityService and crashReportService call decodeString; moved below them, those
        // calls would read a null table.
        initDecodeTables();
    }

    /**
     * Identity service authorizes with a bearer token and sends no content type header
     */

    public static IdentityService identityService = RestAdapterManager
            .getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,
                    new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {
                        // Hook applied to requests through this adapter; the header goes on only
                        // when a token is present.
                        @Override
                        protected final void addAuthorizationHeader(RequestFacade requestFacade) {
                            // The token is read from the session each time, so a token stored
                            // after the adapter was built is still picked up. Only an empty or
                            // null check applies here; there is no "UNDEFINED" filter as in the
                            // other services.
                            if (!TextUtils.isEmpty(VmcpAppData.getInstance().getUserSessionData().getAccessToken())) {
                                // Sent as a standard Bearer Authorization header, whereas the
                                // other token services send the raw token in an access_token
                                // header.
                                requestFacade.addHeader("Authorization",
                                        "Bearer " + VmcpAppData.getInstance().getUserSessionData().getAccessToken());
                            }
                        }

                        // Empty so the interceptor adds no content type. doAuth2fa and
                        // acceptTermsAndConditions set their own through @Headers, and
                        // doVerifyUserIdentityCall gets none from here.
                        @Override
                        protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
                        }
                    }).create(IdentityService.class);

    /**
     * Get Rest Adapter With Content Type Header
     *
     * @param appId
     * @param includeContentType
     * @return RestAdapter
     */
    public static RestAdapter getAppRestAdapter(String appId, final boolean includeContentType) {
        // Each call builds a fresh adapter and interceptor. The anonymous class captures appId and
        // includeContentType, which is why includeContentType is final.
        RestAdapter adapter = RestAdapterManager
                .getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,
                        new BaseRequestInterceptor(appId) {
                            @Override
                            protected final void addAuthorizationHeader(RequestFacade requestFacade) {
                                // Read each time the hook runs, so a token that changes after
                                // sign-in applies to later requests.
                                String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
                                // Skips an empty or null token and also the literal "UNDEFINED" in
                                // any case, so "undefined" is not sent either.
                                if (!TextUtils.isEmpty(accessToken) && !"UNDEFINED".equalsIgnoreCase(accessToken)) {
                                    // The header name is access_token, not Authorization.
                                    requestFacade.addHeader("access_token", accessToken);
                                }
                            }

                            @Override
                            protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
                                // When includeContentType is false the hook adds nothing.
                                // appService passes true and appDeviceService passes false; the
                                // AppDeviceService methods set their own Content-Type through
                                // @Headers.
                                if (includeContentType) {
                                    // Defers to the base interceptor's own content-type behaviour.
                                    super.addContentTypeHeader(requestFacade);
                                }
                            }
                        });
        // Advances the shared counter to (sequenceState + 105) modulo 128, which is 106 when
        // sequenceState is 1 during class initialization; the returned adapter does not depend on
        // it.
        int step = sequenceState + 105;
        sequenceCounter = step % 128;
        return adapter;
    }

    /**
     * Main token-carrying service, built with the external app id and with the interceptor's
     * content type included.
     */
    public static AppService appService = getAppRestAdapter(
            BuildConstants.EXTERNAL_APP_ID, true).create(AppService.class);

    /**
     * Same token rule as getAppRestAdapter, plus an Accept header that decodeHeaderValue assembles
     * at request time.
     */
    public static AlertService alertService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL, new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {
        // Encoded accept header value and the state of its decoder
        private static short[] encodedShorts;
        // stepCounter and stepState are this interceptor's own counter pair, kept modulo 128 like
        // the outer class's pair.
        private static int stepCounter = 0;
        private static int stepState = 1;
        // Added to the requested length in decodeHeaderValue; a length of -119 gives -1, the flag
        // for reading the length from the table.
        private static int lengthOffset = 118;
        // indexOffset + 320376811 is 0, so the expressions that add them address element 0.
        private static int indexOffset = -320376811;
        // Combined with a fixed constant to give the first character of every value
        // decodeHeaderValue builds.
        private static int firstCharOffset = 1584105599;
        // 35 signed bytes. encodedBytes is never reassigned here, so the byte branches of
        // decodeHeaderValue run instead of the encodedShorts ones.
        private static byte[] encodedBytes = {-83, 108, 111, -102, -84, 106, 47, -37, 40, 108, -111, -98, 106, -104, -96, 45,
                -98, 101, 100, -37, 83, -103, 125, -44, 82, 108, -107, 102, -128, 109, 105, 110, 111, -109, -100};

        // The same empty and "UNDEFINED" token rules as the other access_token services, checked
        // in two stages with counter updates between them.
        @Override
        protected final void addAuthorizationHeader(RequestFacade facade) {
            int step = stepCounter + 121;
            stepState = step % 128;
            String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
            // An early return leaves the request without an access_token header.
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }
            int nextStep = stepCounter + 35;
            stepState = nextStep % 128;
            // A token equal to "UNDEFINED" in any case is skipped as well.
            if (!"UNDEFINED".equalsIgnoreCase(accessToken)) {
                facade.addHeader("access_token", accessToken);
            }
        }

        // Builds the Accept value per request instead of taking it from a constant.
        @Override
        protected final void addAcceptHeader(RequestInterceptor.RequestFacade requestFacade) {
            // The parity of stepCounter + 83 chooses between two key and length pairs. On the
            // first request, with stepCounter still 0, 83 is odd, so the (-109, -119) pair is
            // used.
            int step = stepCounter + 83;
            stepState = step % 128;
            String acceptHeader;
            if (step % 2 == 0) {
                // intern makes equal results share one String instance.
                acceptHeader = decodeHeaderValue((byte) 55, 79).intern();
            } else {
                acceptHeader = decodeHeaderValue((byte) -109, -119).intern();
            }
            // If nothing was produced, this hook adds no Accept header.
            if (TextUtils.isEmpty(acceptHeader)) {
                return;
            }
            // The same "UNDEFINED" guard the token uses, applied to the built value.
            if (!"UNDEFINED".equalsIgnoreCase(acceptHeader)) {
                int headerStep = stepCounter + 43;
                stepState = headerStep % 128;
                requestFacade.addHeader("Accept", acceptHeader);
                int doneStep = stepCounter + 1;
                stepState = doneStep % 128;
            }
        }

        // Rebuilds a string from encodedBytes. It starts with a fixed first character, and each
        // later character is the previous one plus a table byte XORed with key, with the table
        // read backward.
        private static String decodeHeaderValue(byte key, int length) {
            StringBuilder builder = new StringBuilder();
            // For example, a length of -119 gives -1, which flags a stored length, while a length
            // of 79 gives 197, which is used as is.
            int count = length + lengthOffset;
            // 1 when the length is stored in the table and 0 otherwise; later this decides whether
            // element 0 is skipped.
            int lengthStored = count == -1 ? 1 : 0;
            if (lengthStored != 0) {
                // The length is stored as the first encoded element
                if (encodedBytes != null) {
                    // Element 0 plus lengthOffset, narrowed to a byte, becomes the character
                    // count.
                    byte first = (byte) (encodedBytes[indexOffset + 320376811] + lengthOffset);
                    int firstStep = stepCounter + 25;
                    stepState = firstStep % 128;
                    count = first;
                } else {
                    // Fallback for the shorts table: the same rule, narrowed to short instead.
                    count = (short) (encodedShorts[indexOffset + 320376811] + lengthOffset);
                }
            }
            // A count of zero or less returns an empty string, which addAcceptHeader treats as no
            // header.
            if (count > 0) {
                int step = stepState + 25;
                stepCounter = step % 128;
                int position;
                int skip;
                // The parity of a counter-derived step picks the start position.
                if (step % 2 != 0) {
                    position = (320376811 >>> count >> 3) / indexOffset;
                } else {
                    // The two large constants cancel, leaving count - 2. With a stored length, the
                    // skip then starts at count - 1, so the loop reads elements count - 1 down to
                    // 1 and never element 0, which held the length.
                    position = 320376811 + count - 2 + indexOffset;
                }
                // A skip of 1 steps past the element that stores the length.
                if (lengthStored != 0) {
                    skip = 1;
                } else {
                    int skipStep = stepState + 25;
                    stepCounter = skipStep % 128;
                    skip = 0;
                }
                int index = position + skip;
                // The first character is fixed; the loop appends count - 1 more, for count
                // characters in all.
                char c = (char) (-1584105502 + firstCharOffset);
                builder.append(c);
                // Each pass appends one character and moves the index down by one.
                for (int i = 1; i < count; i++) {
                    int loopStep = stepCounter + 15;
                    stepState = loopStep % 128;
                    if (encodedBytes != null) {
                        // The byte XOR key is added to the previous character, so each character
                        // depends on all earlier ones; changing one table byte shifts every
                        // character after it.
                        c = (char) (((byte) (encodedBytes[index] + 0) ^ key) + c);
                    } else {
                        c = (char) (((short) (encodedShorts[index] + 0) ^ key) + c);
                    }
                    index--;
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }).create(AlertService.class);

    /**
     * No content-type override here, so the base interceptor's content type applies; the token
     * goes in access_token under the same empty and "UNDEFINED" rules.
     */
    public static CardControlsService cardControlsService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL, new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {
        @Override
        protected final void addAuthorizationHeader(RequestFacade facade) {
            String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
            if (!TextUtils.isEmpty(accessToken) && !"UNDEFINED".equalsIgnoreCase(accessToken)) {
                facade.addHeader("access_token", accessToken);
            }
        }
    }).create(CardControlsService.class);

    /**
     * The third argument comes from decodeString over decodeTable slots 8 to 21; it fills the same
     * argument position that getDIServiceAdapter fills with its url.
     */
    public static SsoService ssoService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL, new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {

        // SsoService passes Authorization per method, so nothing is added here.
        @Override
        protected final void addAuthorizationHeader(RequestFacade requestFacade) {
            // No authorization header for this service
        }

        // SsoService sets content types through @Headers on each method.
        @Override
        protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
            // No content type header for this service
        }

    }, decodeString(8, 14, '\0').intern()).create(SsoService.class);

    /**
     * A plain Retrofit builder with no interceptor, so requests carry none of the app id, token or
     * content-type handling the other adapters add; the caller supplies the whole endpoint.
     */
    public static RestAdapter getSsoAuthorizeServiceAdapter(String url) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        // Counter update only: (sequenceState + 3) modulo 128 goes into sequenceCounter.
        int step = sequenceState + 3;
        sequenceCounter = step % 128;
        return adapter;
    }

    /**
     * The same plain builder with no interceptor, for a URL the caller gives.
     */
    public static RestAdapter getContentTypeServiceAdapter(String url) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
        // (sequenceCounter + 61) modulo 128 goes into sequenceState; the adapter does not depend
        // on it.
        int step = sequenceCounter + 61;
        sequenceState = step % 128;
        return adapter;
    }

    /**
     * Like ssoService, but with the caller's url as the third argument, and a new adapter is built
     * on every call.
     */
    public static RestAdapter getDIServiceAdapter(final String url) {
        RestAdapter adapter = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL, new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {

            @Override
            protected final void addAuthorizationHeader(RequestFacade requestFacade) {
                // No authorization header for this service
            }

            @Override
            protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
                // No content type header for this service
            }

        }, url);
        // Counter update only: (sequenceCounter + 119) modulo 128 goes into sequenceState.
        int step = sequenceCounter + 119;
        sequenceState = step % 128;
        return adapter;
    }

    // Cloning identity service without authorization and content type headers
    public static CloningIdentityService cloningIdentityService = getCloningIdentityServiceAdapter().create(CloningIdentityService.class);

    public static RestAdapter getCloningIdentityServiceAdapter() {

        RestAdapter adapter = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,

                new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {

                    @Override
                    protected final void addAuthorizationHeader(RequestFacade requestFacade) {
                        // No authorization header for this service
                    }

                    @Override
                    protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
                        // No content type header for this service
                    }
                }, decodeString(0, 8, '\u3535').intern());
        // With sequenceState at 1 during class initialization, this sets sequenceCounter to 92.
        int step = sequenceState + 91;
        sequenceCounter = step % 128;
        return adapter;
    }

    // Public service without authorization header

    public static PublicService publicService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL, new BaseRequestInterceptor(BuildConstants.EXTERNAL_APP_ID) {

        // No access token is sent, matching the comment above PublicService.
        @Override
        protected final void addAuthorizationHeader(RequestFacade requestFacade) {
            // No authorization header for this service
        }

        // getErrorMessages adds its JSON headers itself, and getFieldFormats sends none from here.
        @Override
        protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
            // No content type header for this service
        }
    }).create(PublicService.class);

    /**
     * Device calls use the VAPPID app id and leave out the interceptor content type.
     */
    public static AppDeviceService appDeviceService = getAppRestAdapter(
            BuildConstants.VAPPID, false).create(AppDeviceService.class);

    /**
     * The endpoint comes from decodeString over slots 22 to 61 instead of the shared base URL,
     * with VAPPID as the app id.
     */
    public static CrashReportService crashReportService = RestAdapterManager
            .getInstance().createRestAdapter(decodeString(22, 40, '\0').intern(),

                    new BaseRequestInterceptor(BuildConstants.VAPPID) {

                        // Crash reports carry no authorization header.
                        @Override
                        final void addAuthorizationHeader(RequestFacade requestFacade) {
                            // No authorization header for this service
                        }

                        @Override
                        protected final void addContentTypeHeader(RequestInterceptor.RequestFacade requestFacade) {
                            // Only defers to the base behaviour, so it acts the same as not
                            // overriding.
                            super.addContentTypeHeader(requestFacade);
                        }
                    }).create(CrashReportService.class);

    static {
        // Runs after every field initializer. crashReportService's decodeString last set
        // sequenceCounter to 1 + 71 = 72, so sequenceState becomes 72 + 35 = 107.
        int step = sequenceCounter + 35;
        sequenceState = step % 128;
    }

    /**
     * Builds length characters from decodeTable starting at offset. On the case-0 branch, each
     * character is table[offset + i] XOR (i times decodeKey) XOR key, worked out in long
     * arithmetic and cut to its low 16 bits by the char cast.
     */
    private static String decodeString(int offset, int length, char key) {
        char[] temp = new char[length];
        int index = 0;
        // The loop ends when index reaches length.
        while (index < length) {
            // sequenceState does not change inside the loop, so every pass takes the same branch.
            // During class initialization it is 1, so step is 122 and the case-0 branch runs for
            // every character.
            int step = sequenceState + 121;
            sequenceCounter = step % 128;

            switch (step % 2) {
                case 0:
                    // For index 0 the multiplied term is 0, so only the table value and the key
                    // combine; from index 1 on, i times decodeKey differs for each position.
                    temp[index] =
                            (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
                    index++;
                    break;

                default:
                    temp[index] =
                            (char) (int) (decodeTable[offset / index] % (index * decodeKey) -
                                    key);
                    index = index + 81;
                    break;

            }
        }
        // After the loop, sequenceCounter becomes (sequenceState + 71) modulo 128, which is 72
        // when sequenceState is 1.
        int endStep = sequenceState + 71;
        sequenceCounter = endStep % 128;
        return new String(temp);
    }

    /**
     * Must run before the first decodeString call; the first static block calls it.
     */
    static void initDecodeTables() {
        // 62 entries. The three decodeString calls read back-to-back slices that don't overlap: 8
        // from 0, 14 from 8 and 40 from 22, ending at 61, the last index.
        decodeTable = new char[]{'\u3571', '\ub405', '\u3789', '\ub123', '\u30a2', '\ub239', '\u3dc2', '\ubf42', 'S', '\u8130',
                '\u02a6', '\u8419', '\u058b', '\u870d', '\u08fb', '\u8a60', '\u0beb', '\u8d4f', '\u0edb', '\u9045',
                '\u1139', '\u92b5', 'h', '\u8101', '\u029e', '\u842f', '\u05a7', '\u8773', '\u0891', '\u8a1c', '\u0bc1',
                '\u8d73', '\u0ee6', '\u9029', '\u110d', '\u9290', '\u1448', '\u95a8', '\u1735', '\u98a6', '\u1a4f',
                '\u9bdd', '\u1d41', '\u9eb7', '\u206d', '\ua1eb', '\u229d', '\ua40e', '\u2589', '\ua738', '\u28b9',
                '\uaa35', '\u2b98', '\uad5d', '\u2ec9', '\ub066', '\u31eb', '\ub2d1', '\u3417', '\ub586', '\u3733',
                '\ub8fc'};
        // Long constant multiplied by the character index in decodeString; changing it or any
        // table entry alters every string decodeString builds.
        decodeKey = -8361335690490117771L;
    }
}
