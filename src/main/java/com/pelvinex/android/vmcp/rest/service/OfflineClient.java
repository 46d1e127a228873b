/*
 * Serves Retrofit requests in two ways: URLs outside the VMCP base URL go through the wrapped
 * OkHttpClient and are converted back into a Retrofit Response, and URLs under it are answered
 * from JSON asset files. For a mock request, the sanitized URL path is matched against
 * MockApiResponseConfig endpoints in one long if/else chain. Some branches also look at the HTTP
 * method, the Accept header, the remembered user data or the flow state. The chosen config
 * supplies the asset path, HTTP status and extra headers. No match, or an empty asset, yields a
 * 500 response built from an error asset. Payment-card branches step counters and flags in
 * FlowHistoryManager, so repeated calls return a scripted sequence.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.secure.CharCipher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * An implementation of {@link Client} which executes HTTP requests with an
 * {@link com.squareup.okhttp.OkHttpClient}. Requests to the VMCP base URL are
 * answered with mock responses read from the application's assets.
 */
public class OfflineClient implements Client {

    /**
     * Empty value written to the Authentication-Info header and to the decoded header name on
     * every mock response built by buildHeaders.
     */
    private static final String VALUE_HEADER_AUTH_INFO = "";
    /**
     * Assigned by initCipherKey from the static initializer. decryptResourceName reads it twice:
     * as the CharCipher key and as the multiplier in its per-character mask.
     */
    private static long cipherKey;
    // Parity counters stepped along many paths; their odd/even value selects branches.
    private static int branchCounter;
    /**
     * Companion of branchCounter. Each update of either counter is computed from the other modulo
     * 128, so both always stay in the range 0..127.
     */
    private static int branchStep;
    /**
     * Final static field assigned once in the static block, after the cipher key is set.
     */
    private static final String TAG;
    /**
     * Per-instance flag. It is set when a consumer POSTs a payment instrument during the
     * ENROLLMENT flow, and while it is true, an enrollment GET no longer returns the empty card
     * list. The other consumer and non-consumer GET branches reset it to false.
     */
    boolean enrollmentPaymentFlag;
    /**
     * Used only for requests whose URL is outside the VMCP base URL; mock requests never touch it.
     */
    private final OkHttpClient client;
    private String mCredentialType;
    /**
     * Captured once in the constructor and used by the DI auth-code and unauthenticated
     * card-activation branches to read and flip the OAuth-scoped state.
     */
    FlowHistoryManager flowHistory;

    static {
        // Static state is prepared in a fixed order: the counters first, then the cipher key, so
        // that any later decryptResourceName call sees a set key.
        branchCounter = 0;
        branchStep = 1;
        initCipherKey();
        TAG = OfflineClient.class.getSimpleName();
        // With branchStep = 1, this gives (1 + 103) % 128 = 104 as the starting value of
        // branchCounter.
        branchCounter = (branchStep + 103) % 128;
    }

    /**
     * Constructs a new client using the supplied OkHttp instance for making requests
     *
     * @param client HTTP client through which requests will be made. Must not be null.
     * @param CredentialType credential type kept by this client
     */
    public OfflineClient(OkHttpClient client,String CredentialType) {
        // Fails at construction time, so the network branch of execute never has to dereference a
        // null client.
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
        this.mCredentialType=CredentialType;
        // Stores the FlowHistoryManager returned by getInstance; other branches below call
        // getInstance each time instead of using this field.
        flowHistory = FlowHistoryManager.getInstance();
    }

    /**
     * Executes a Retrofit REST API request, or answers it from a mock response
     * when it targets the VMCP base URL.
     *
     * @param request the Retrofit request
     */
    @Override
    public Response execute(final Request request) throws IOException {
        // Both branches assign a response before returning, so the method returns null only if an
        // exception escapes first.
        Response response = null;
        String requestUrl = request.getUrl();
        String requestMethod = request.getMethod();
        // A plain prefix test decides the path. For example, BuildConstants.VMCP_BASE_URL followed
        // by any path is mocked, while every other host or scheme goes to the network.
        if (!requestUrl.startsWith(BuildConstants.VMCP_BASE_URL)) {
            Log.d(TAG, "Performing actual request with OKHttp");
            // This is the same client instance held by the field; no copy is created.
            OkHttpClient clone = this.client;
            com.squareup.okhttp.Request.Builder okHttpRequest = new com.squareup.okhttp.Request.Builder()
                    .url(request.getUrl())
                    .method(request.getMethod(), createRequestBody(request.getBody()));
            List<Header> headers = request.getHeaders();
            int numOfHeaders = headers.size();
            for (int index = 0; index < numOfHeaders; index++) {
                Header header = headers.get(index);
                // Null header values are replaced with an empty string before they are passed to
                // addHeader, which does not accept null.
                String value = header.getValue() == null ? "" : header.getValue();
                okHttpRequest.addHeader(header.getName(), value);
            }
            // Synchronous call: any IOException from OkHttp propagates to the Retrofit caller
            // unchanged.
            com.squareup.okhttp.Response okHttpResponse = clone.newCall(okHttpRequest.build()).execute();
            // The URL comes from the request that produced the response, so it can differ from
            // requestUrl when OkHttp followed a redirect. The headers and body are adapted by the
            // helpers below.
            response = new Response(
                    okHttpResponse.request().urlString(), okHttpResponse.code(), okHttpResponse.message(),
                    toHeaderList(okHttpResponse.headers()), toTypedInput(okHttpResponse.body())
            );
        } else {
            // The sanitized URL is used both for path matching and as the URL reported in the mock
            // Response.
            String url = MockApiUtils.sanitizeUrlForMockLocation(requestUrl);
            Log.d(TAG, "retrofit " + "\nHTTP " + requestMethod + "\noriginal request url - " + requestUrl + "\nupdated request url: " + url);
            // Only the path takes part in matching. The query string and host are ignored, and
            // getPath can return null for an unparsable URL.
            String urlPath = Uri.parse(url).getPath();
            Log.d(TAG, "retrofit Uri Path: " + urlPath);
            MockApiResponseConfig serviceResponseConfig = null;
            // A 500 response is assigned up front and stays the result when no endpoint below
            // matches or the matched branch leaves the config null.
            response = internalErrorResponse(url);
            // Read only by the transaction-controls branch, which needs the Accept header.
            List<Header> headers = request.getHeaders();

            // The order of the chain matters because the first satisfied condition wins. A branch
            // with an extra condition, such as the method or the OAuth scope, lets a failing
            // request fall through to later checks and possibly to the default 500.
            if (MockApiResponseConfig.GET_PIN_SETTINGS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_PIN_SETTINGS;
            } else if (MockApiResponseConfig.CREATE_PIN.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.CREATE_PIN;
            } else if (MockApiResponseConfig.EDIT_PIN.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.EDIT_PIN;
            } else if (MockApiResponseConfig.DDT_REGISTER.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.DDT_REGISTER;
            } else if (MockApiResponseConfig.APP_DEVICE_RULES_CHECK.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.APP_DEVICE_RULES_CHECK;
            } else if (MockApiResponseConfig.APP_DEVICE_FEATURES_CHECK.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                branchStep = (branchCounter + 67) % 128;
                serviceResponseConfig = MockApiResponseConfig.APP_DEVICE_FEATURES_CHECK;
            } else if (MockApiResponseConfig.TERMS_CHECK.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.TERMS_CHECK;
            } else if (MockApiResponseConfig.ENROLL_URL.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ENROLL_URL;
            } else if (MockApiResponseConfig.USER_DETAILS_ENROLL.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.USER_DETAILS_ENROLL;
            } else if (MockApiResponseConfig.IDENTITY_VERIFICATION.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.IDENTITY_VERIFICATION;
            } else if (MockApiResponseConfig.LOGIN_API.getUrlEndpoint().equalsIgnoreCase(urlPath) &&
                    !FlowHistoryManager.getInstance().isOauthScoped()) {
                serviceResponseConfig = MockApiResponseConfig.LOGIN_API;
            } else if (MockApiResponseConfig.TOKEN_REFRESH.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.TOKEN_REFRESH;
            } else if (MockApiResponseConfig.APP_DEVICE_USER_BIND.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.APP_DEVICE_USER_BIND;
            } else if (MockApiResponseConfig.USER_DETAILS_SECURE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.USER_DETAILS_SECURE;
            } else if (MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_RESPONSE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                // A consumer POST adds a card. If the current flow is ENROLLMENT, the flag is set
                // so that the next enrollment GET is no longer answered with the empty list.
                if (requestMethod.equalsIgnoreCase("POST") && RememberedData.isConsumer()) {
                    serviceResponseConfig = MockApiResponseConfig.ADD_PAYMENT_INSTRUMENT;

                    if (VmcpAppData.getInstance().getUserSessionData().getCurrentFlowName().equals(FlowName.ENROLLMENT)) {
                        enrollmentPaymentFlag = true;
                    }
                } else if (VmcpAppData.getInstance().getUserSessionData().getCurrentFlowName().equals(FlowName.ENROLLMENT) && RememberedData.isConsumer() && !enrollmentPaymentFlag) {
                    serviceResponseConfig = MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_EMPTY;
                } else if (RememberedData.isConsumer() && RememberedData.getIssuerCountryCode().equals("")) {
                    branchCounter = (branchStep + 111) % 128;
                    serviceResponseConfig = MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_RESPONSE_CARD_VERIFICATION;
                    enrollmentPaymentFlag = false;
                } else if (RememberedData.isConsumer()) {
                    serviceResponseConfig = MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_RESPONSE;
                    enrollmentPaymentFlag = false;
                } else {
                    // Non-consumer users get card lists chosen by user name and the flow history state
                    enrollmentPaymentFlag = false;
                    // The user names onecard and nocard force a fixed one-card or no-card answer,
                    // ahead of any flow-history state.
                    if ("onecard".equals(VmcpAppData.getInstance().getUserOwnedData().getUserName()))
                        serviceResponseConfig = MockApiResponseConfig.GET_ONE_PAYMENT_INSTRUMENT_RESPONSE;
                    else if ("nocard".equals(VmcpAppData.getInstance().getUserOwnedData().getUserName()))
                        serviceResponseConfig = MockApiResponseConfig.GET_NO_PAYMENT_INSTRUMENT_RESPONSE;

                    else if (FlowHistoryManager.getInstance().isFirstTimeUser()) {
                        FlowHistoryManager.getInstance().setFirstTimeUser(false);
                        serviceResponseConfig = MockApiResponseConfig.GET_NO_PAYMENT_INSTRUMENT_RESPONSE;
                    } else if (!FlowHistoryManager.getInstance().isFirstTimeUser() && FlowHistoryManager.getInstance().isSingleCard()) {
                        FlowHistoryManager.getInstance().setSingleCard(false);
                        serviceResponseConfig = MockApiResponseConfig.GET_ONE_PAYMENT_INSTRUMENT_RESPONSE;
                    } else if (!FlowHistoryManager.getInstance().isFirstTimeUser() && !FlowHistoryManager.getInstance().isSingleCard()
                            && FlowHistoryManager.getInstance().isSsoCard()) {
                        FlowHistoryManager.getInstance().setSsoCard(false);
                        serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS;
                    } else if (!FlowHistoryManager.getInstance().isFirstTimeUser()) {
                        if (!FlowHistoryManager.getInstance().isSingleCard()) {
                            if (!FlowHistoryManager.getInstance().isSsoCard()) {
                                branchCounter = (branchStep + 113) % 128;
                                // Each call advances the handler by one: 0 returns the full list,
                                // 1 no cards, 2 an added card, 3 one card, 4 partner non-DI cards.
                                // For example, the third call from 0 sees 2, returns
                                // ADD_PAYMENT_INSTRUMENT and stores 3.
                                switch (FlowHistoryManager.getInstance().getPaymentInstrumentResponseHandler()) {
                                    case 0:
                                        FlowHistoryManager.getInstance().setPaymentInstrumentResponseHandler(1);
                                        serviceResponseConfig = MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_RESPONSE;
                                        break;
                                    case 1:
                                        FlowHistoryManager.getInstance().setPaymentInstrumentResponseHandler(2);
                                        serviceResponseConfig = MockApiResponseConfig.GET_NO_PAYMENT_INSTRUMENT_RESPONSE;
                                        break;
                                    case 2:
                                        FlowHistoryManager.getInstance().setPaymentInstrumentResponseHandler(3);
                                        serviceResponseConfig = MockApiResponseConfig.ADD_PAYMENT_INSTRUMENT;
                                        break;
                                    case 3:
                                        FlowHistoryManager.getInstance().setPaymentInstrumentResponseHandler(4);
                                        serviceResponseConfig = MockApiResponseConfig.GET_ONE_PAYMENT_INSTRUMENT_RESPONSE;
                                        break;
                                    case 4:
                                        FlowHistoryManager.getInstance().setPaymentInstrumentResponseHandler(5);
                                        serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS_NON_DI;
                                        break;
                                    // From 5 onward the handler is no longer changed, so every
                                    // later call returns the full list.
                                    default:
                                        serviceResponseConfig = MockApiResponseConfig.GET_PAYMENT_INSTRUMENTS_RESPONSE;
                                        break;
                                }
                            }
                        }
                    }
                }
            } else if (MockApiResponseConfig.CBP_ENROLL_DEVICE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.CBP_ENROLL_DEVICE;
            } else if (MockApiResponseConfig.CBP_ENCRYPT_PERSO_DEVICE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.CBP_ENCRYPT_PERSO_DEVICE;
            } else if (MockApiResponseConfig.REQUEST_PROVISION_WITH_ODA_DATA.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.REQUEST_PROVISION_WITH_ODA_DATA;
            } else if (MockApiResponseConfig.REQUEST_PROVISION.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.REQUEST_PROVISION;
            } else if (MockApiResponseConfig.CONFIRM_PROVISION.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.CONFIRM_PROVISION;
            } else if (MockApiResponseConfig.PROVISION_DETAILS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.PROVISION_DETAILS;
            } else if (MockApiResponseConfig.GET_TOKEN_INFO.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                branchCounter = (branchStep + 19) % 128;
                serviceResponseConfig = MockApiResponseConfig.GET_TOKEN_INFO;
                if (branchCounter % 2 != 0) {
                    try {
                        ((OfflineClient) null).superHashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            } else if (MockApiResponseConfig.GET_TOKEN_STATUS_CHECK.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_TOKEN_STATUS_CHECK;
            } else if (MockApiResponseConfig.GET_BALANCES.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_BALANCES;
            } else if (MockApiResponseConfig.GET_ACCOUNTS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_ACCOUNTS;
            } else if (MockApiResponseConfig.GET_ALERTS_CONFIG.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_ALERTS_CONFIG;
            } else if (MockApiResponseConfig.GET_TRANSACTION_HISTORY.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_TRANSACTION_HISTORY;
            } else if (MockApiResponseConfig.QUICK_ACCESS_BALANCE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.QUICK_ACCESS_BALANCE;
            } else if ("/dps/apps/id/users/id/credentials".equalsIgnoreCase(urlPath)) {
                if ("POST".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.CREATE_PASSCODE;
                } else if ("GET".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.GET_PASSCODE;
                } else if ("DELETE".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.DELETE_PASSCODE;
                }
            } else if (MockApiResponseConfig.UPDATE_PASSCODE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.UPDATE_PASSCODE;
            } else if (MockApiResponseConfig.RESOURCE_VALIDATOR.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.RESOURCE_VALIDATOR;
            } else if (MockApiResponseConfig.MLC_ENROLL_CARD.getUrlEndpoint().equalsIgnoreCase(urlPath) && "POST".equalsIgnoreCase(requestMethod)) {
                serviceResponseConfig = MockApiResponseConfig.MLC_ENROLL_CARD;
            } else if (MockApiResponseConfig.MLC_UNENROLL_CARD.getUrlEndpoint().equalsIgnoreCase(urlPath) && "DELETE".equalsIgnoreCase(requestMethod)) {
                serviceResponseConfig = MockApiResponseConfig.MLC_UNENROLL_CARD;
            } else if (MockApiResponseConfig.MLC_GET_CARD_STATUS.getUrlEndpoint().equalsIgnoreCase(urlPath) && "GET".equalsIgnoreCase(requestMethod)) {
                serviceResponseConfig = MockApiResponseConfig.MLC_GET_CARD_STATUS;
            } else if (MockApiResponseConfig.MLC_LOCATION_UPDATE.getUrlEndpoint().equalsIgnoreCase(urlPath) && "POST".equalsIgnoreCase(requestMethod)) {
                serviceResponseConfig = MockApiResponseConfig.MLC_LOCATION_UPDATE;
            } else if (MockApiResponseConfig.ADD_FUNDS_GET_ACCOUNTS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                branchCounter = (branchStep + 85) % 128;
                // GET lists the accounts and POST loads funds; other methods leave the config null
                // and return the default 500.
                if ("GET".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.ADD_FUNDS_GET_ACCOUNTS;
                } else if ("POST".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.ADD_FUNDS_LOAD;
                }
            } else if (MockApiResponseConfig.RDC_GET_TERMS_CONDITIONS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.RDC_GET_TERMS_CONDITIONS;
            } else if (MockApiResponseConfig.RDC_ACCEPT_TERMS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.RDC_ACCEPT_TERMS;
            } else if (MockApiResponseConfig.GET_RDC_PARAMS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_RDC_PARAMS;
            } else if (MockApiResponseConfig.SUSPEND_REACTIVATE_CARD.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.SUSPEND_REACTIVATE_CARD;
            } else if (MockApiResponseConfig.VCO_GET_TERMS_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.VCO_GET_TERMS_URI;
            } else if (MockApiResponseConfig.VCO_GET_SAML_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.VCO_GET_SAML_URI;
            } else if (MockApiResponseConfig.TOUCH_CONFIRMATION.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.TOUCH_CONFIRMATION;
            } else if (MockApiResponseConfig.ESTABLISH_TRUST.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ESTABLISH_TRUST;
            } else if (MockApiResponseConfig.AUTHORIZE_REQUEST.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.AUTHORIZE_REQUEST;
            } else if (MockApiResponseConfig.EXCHANGE_ID_TOKEN.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.EXCHANGE_ID_TOKEN;
            } else if (MockApiResponseConfig.PARTNER_ENROLL.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.PARTNER_ENROLL;
            } else if (MockApiResponseConfig.PARTNER_GET_CARDS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                if ("GET".equalsIgnoreCase(requestMethod)) {
                    // Partner GETs follow a sequence. Handler 0 returns the first card list and
                    // sets 1. With handler 1, each call while cardExists is below 3 increments it
                    // and returns the returning-user cards, so starting from 0 that happens three
                    // times. The fourth call falls through to case 2, stores 3 and returns an
                    // empty issuer response. After that, every call returns non-DI cards.
                    switch (FlowHistoryManager.getInstance().getPartnerPaymentInstrumentResponseHandler()) {
                        case 0:
                            FlowHistoryManager.getInstance().setPartnerPaymentInstrumentResponseHandler(1);
                            serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS;
                            break;
                        case 1:
                            if (FlowHistoryManager.getInstance().getCardExists() < 3) {
                                FlowHistoryManager.getInstance().setCardExists(FlowHistoryManager.getInstance().getCardExists() + 1);
                                serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS_FOR_RETURNING;
                                break;
                            }
                            if (FlowHistoryManager.getInstance().getCardExists() == 2) {
                                FlowHistoryManager.getInstance().setPartnerPaymentInstrumentResponseHandler(FlowHistoryManager.getInstance().getCardExists());
                            }
                            // falls through
                        case 2:
                            FlowHistoryManager.getInstance().setPartnerPaymentInstrumentResponseHandler(3);
                            serviceResponseConfig = MockApiResponseConfig.PARTNER_EMPTY_ISSUER_RESPONSE;
                            break;
                        case 3:
                            serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS_NON_DI;
                            break;
                        default:
                            serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS_FOR_RETURNING;
                            break;
                    }
                } else if ("POST".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.PARTNER_ADD_CARD;
                } else {
                    serviceResponseConfig = MockApiResponseConfig.PARTNER_GET_CARDS_FOR_RETURNING;
                }
            } else if (MockApiResponseConfig.ACCEPT_TERMS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ACCEPT_TERMS;
            } else if (MockApiResponseConfig.UPDATE_PROFILE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.UPDATE_PROFILE;
            } else if (MockApiResponseConfig.UNLOAD_FUNDS_GET_ACCOUNTS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                if ("GET".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.UNLOAD_FUNDS_GET_ACCOUNTS;
                } else if ("POST".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.UNLOAD_FUNDS_LOAD;
                }
            } else if (MockApiResponseConfig.UNLOAD_FUNDS_FEES.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.UNLOAD_FUNDS_FEES;
            } else if (MockApiResponseConfig.GET_TRANSACTION_CONTROLS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                // getAcceptType returns application/json when no Accept header is present. A
                // request without one is therefore treated as a card-status call rather than a
                // transaction-controls call.
                String acceptText = getAcceptType(headers);
                if ("GET".equalsIgnoreCase(requestMethod)) {
                    if ("application/json".equalsIgnoreCase(acceptText)) {
                        serviceResponseConfig = MockApiResponseConfig.GET_CARD_STATUS;
                    } else {
                        serviceResponseConfig = MockApiResponseConfig.GET_TRANSACTION_CONTROLS;
                    }
                } else if ("PUT".equalsIgnoreCase(requestMethod)) {
                    if ("application/json".equalsIgnoreCase(acceptText)) {
                        serviceResponseConfig = MockApiResponseConfig.UPDATE_CARD_STATUS;
                    } else {
                        serviceResponseConfig = MockApiResponseConfig.PUT_TRANSACTION_CONTROLS;
                    }
                } else {
                    serviceResponseConfig = MockApiResponseConfig.POST_ENROLL_CARD_STATUS;
                }
            } else if (!TextUtils.isEmpty(urlPath) &&
                    urlPath.startsWith(MockApiResponseConfig.FIELD_FORMATS.getUrlEndpoint())) {
                serviceResponseConfig = MockApiResponseConfig.FIELD_FORMATS;
            } else if (MockApiResponseConfig.EDIT_PAYMENT_INSTRUMENT.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.EDIT_PAYMENT_INSTRUMENT;
            } else if (MockApiResponseConfig.FORGOT_USERNAME_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.FORGOT_USERNAME_URI;
            } else if (MockApiResponseConfig.CHANGE_EMAIL_URI.getUrlEndpoint().equalsIgnoreCase(urlPath) && "PUT".equalsIgnoreCase(requestMethod)) {
                branchStep = (branchCounter + 75) % 128;
                serviceResponseConfig = MockApiResponseConfig.CHANGE_EMAIL_URI;
                if (branchStep % 2 == 0) {
                    try {
                        ((OfflineClient) null).superHashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            } else if (MockApiResponseConfig.ADD_EMAIL_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ADD_EMAIL_URI;
            } else if (MockApiResponseConfig.ADD_PHONE_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ADD_PHONE_URI;
            } else if (MockApiResponseConfig.OTVC_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                // POST and PUT both map to the same config. Other methods leave it null and get
                // the default 500.
                if ("POST".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.OTVC_URI;
                } else if ("PUT".equalsIgnoreCase(requestMethod)) {
                    serviceResponseConfig = MockApiResponseConfig.OTVC_URI;
                }
            } else if (MockApiResponseConfig.DELETE_EMAIL_URI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.DELETE_EMAIL_URI;
            } else if (MockApiResponseConfig.REWARDS_INFO.getUrlEndpoint().equals(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.REWARDS_INFO;
            } else if (MockApiResponseConfig.PAYMENTS_INFO.getUrlEndpoint().equals(urlPath)) {
                branchStep = (branchCounter + 97) % 128;
                serviceResponseConfig = MockApiResponseConfig.PAYMENTS_INFO;
            } else if (MockApiResponseConfig.ERROR_MESSAGES.getUrlEndpoint().equals(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ERROR_MESSAGES;
            } else if (MockApiResponseConfig.DAS_GET_FEATURES_WITH_SSO.getUrlEndpoint().equalsIgnoreCase(urlPath) && !RememberedData.isConsumer()) {
                serviceResponseConfig = MockApiResponseConfig.DAS_GET_FEATURES_WITH_SSO;
            } else if (MockApiResponseConfig.DAS_GET_FEATURES_WITH_DI.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                branchCounter = (branchStep + 85) % 128;
                serviceResponseConfig = MockApiResponseConfig.DAS_GET_FEATURES_WITH_DI;
            } else if (MockApiResponseConfig.DI_AUTH_CODE_URL.getUrlEndpoint().equalsIgnoreCase(urlPath) && flowHistory.isOauthScoped()) {
                serviceResponseConfig = MockApiResponseConfig.DI_AUTH_CODE_URL;
                flowHistory.setOauthScoped(false);
            } else if (MockApiResponseConfig.ACTIVATE_DI_CARD_FOR_UNAUTHENTICATED_USER.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                flowHistory.setOauthScoped(true);
                serviceResponseConfig = MockApiResponseConfig.ACTIVATE_DI_CARD_FOR_UNAUTHENTICATED_USER;
            } else if (MockApiResponseConfig.DI_CARD_OWNER_VERIFICATION_FOR_UNAUTHENTICATED_USER.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.DI_CARD_OWNER_VERIFICATION_FOR_UNAUTHENTICATED_USER;
            } else if (MockApiResponseConfig.ACCESS_TOKEN_FOR_X_AUTH_CODE.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.ACCESS_TOKEN_FOR_X_AUTH_CODE;
            } else if (MockApiResponseConfig.DI_USER_DETAILS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                branchCounter = (branchStep + 63) % 128;
                serviceResponseConfig = MockApiResponseConfig.DI_USER_DETAILS;
                if (branchCounter % 2 != 0) {
                    try {
                        ((OfflineClient) null).superHashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            } else if (MockApiResponseConfig.DI_USER_ENROLL.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.DI_USER_ENROLL;
            } else if (MockApiResponseConfig.GET_LOCATIONS.getUrlEndpoint().equalsIgnoreCase(urlPath)) {
                serviceResponseConfig = MockApiResponseConfig.GET_LOCATIONS;
            }

            if (serviceResponseConfig != null) {
                if (serviceResponseConfig == null) {
                    response = internalErrorResponse(url);
                } else {
                    // The asset is looked up by the config's resource path. readAssetResponse
                    // returns an empty string on any read failure instead of throwing.
                    String result = readAssetResponse(serviceResponseConfig.getResponseResourcePath());
                    // An empty or unreadable asset replaces the mock with the same 500 response
                    // used for unmatched paths.
                    if (TextUtils.isEmpty(result)) {
                        branchCounter = (branchStep + 85) % 128;
                        response = internalErrorResponse(url);
                    } else {
                        // String.getBytes uses the platform default charset, which is UTF-8 on
                        // Android.
                        TypedInput body = new TypedByteArray("application/json", result.getBytes());
                        // The status comes from the config and the reason phrase is empty. Headers
                        // are the base set from buildHeaders, overridden by the config's expected
                        // headers.
                        response = new Response(url, serviceResponseConfig.getHttpStatus(),
                                "", toHeaderList(buildHeaders(serviceResponseConfig.getExpectedHeaders()
                        )), body);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Builds the fallback 500 response, reading the body asset again on every call. The URL given
     * is the sanitized mock URL.
     */
    private static Response internalErrorResponse(String url) {
        branchCounter = (branchStep + 61) % 128;
        String bodyResult = readAssetResponse("offline_internal_server_error.json");
        if (TextUtils.isEmpty(bodyResult)) {
            // When the error asset is missing or empty, a plain-text body is sent, although it is
            // still labelled application/json.
            bodyResult = "Internal Server Error";
        }
        TypedInput body = new TypedByteArray("application/json", bodyResult.getBytes());
        // Carries only the base headers from defaultHeaders, never any config-specific ones.
        Response response = new Response(url, 500, "Internal Server Error", toHeaderList(defaultHeaders()), body);
        branchCounter = (branchStep + 23) % 128;
        if (branchCounter % 2 != 0) {
            try {
                ((OfflineClient) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return response;
    }

    /**
     * Converts any exception into an empty string after logging it, so callers test
     * TextUtils.isEmpty rather than catching errors.
     */
    private static String readAssetResponse(String fileName) {
        String result;
        branchStep = (branchCounter + 23) % 128;
        try {
            // Reads through the static application context held by VmcpApplication.
            result = Utility.readAssetFile(VmcpApplication.getContext(), fileName);
        } catch (Exception ex) {
            result = "";
            Log.e(TAG, "exception reading response for " + fileName + "\n " + Log.getStackTraceString(ex));
            return result;
        }
        branchCounter = (branchStep + 13) % 128;
        return result;
    }

    /**
     * Equivalent to buildHeaders with a null map, so only the base headers are present.
     */
    private static Headers defaultHeaders() {
        Headers headers;
        branchStep = (branchCounter + 79) % 128;
        headers = buildHeaders(null);
        branchStep = (branchCounter + 113) % 128;
        return headers;
    }

    /**
     * Headers.Builder.set replaces any existing value for a name. An expected header such as
     * Content-Type therefore overrides the base value instead of adding a second one.
     */
    private static Headers buildHeaders(HashMap<String, String> expectedHeaders) {
        Headers.Builder builder = new Headers.Builder();
        // The header name is produced by decryptResourceName and paired with the empty auth value.
        builder.set(decryptResourceName("").intern(), VALUE_HEADER_AUTH_INFO);
        builder.set("Content-Type", "application/json");
        builder.set("Authentication-Info", VALUE_HEADER_AUTH_INFO);

        // A null map yields only the three base headers, and null entries inside the map are
        // skipped.
        if (expectedHeaders != null) {
            for (Map.Entry<String, String> header : expectedHeaders.entrySet()) {
                if (header != null) {
                    Log.d(TAG, "addingHeader: " + header.getKey() + " = " + header.getValue());
                    builder.set(header.getKey(), header.getValue());
                    branchCounter = (branchStep + 111) % 128;
                }
                branchStep = (branchCounter + 117) % 128;
            }
        }
        Headers headers = builder.build();
        branchCounter = (branchStep + 71) % 128;
        return headers;
    }

    /**
     * Copies the headers by index, so order and repeated names from OkHttp are kept in the
     * Retrofit list.
     */
    private static List<Header> toHeaderList(Headers okHttpResponseHeaders) {
        int headerSize = okHttpResponseHeaders.size();
        // Presized to the header count, so the list does not need to grow while it is filled.
        List<Header> headerList = new ArrayList<Header>(headerSize);
        branchStep = (branchCounter + 5) % 128;
        for (int i = 0; i < headerSize; i++) {
            headerList.add(new Header(okHttpResponseHeaders.name(i), okHttpResponseHeaders.value(i)));
        }
        branchStep = (branchCounter + 21) % 128;
        return headerList;
    }

    /**
     * Bodiless requests such as GET pass null, so OkHttp sends no body.
     */
    private static RequestBody createRequestBody(final TypedOutput body) {
        if (body == null) {
            return null;
        }

        // MediaType.parse returns null for a malformed MIME string; the request is then sent
        // without a content type.
        final MediaType mediaType = MediaType.parse(body.mimeType());

        // The adapter is lazy: the Retrofit body is written only when OkHttp calls writeTo while
        // sending the request.
        return new RequestBody() {
            @Override
            public final MediaType contentType() {
                return mediaType;
            }

            @Override
            public final long contentLength() {
                return body.length();
            }

            @Override
            public final void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    /**
     * A known zero length yields a null TypedInput, so Retrofit sees no body. An unknown length
     * (-1) or an IOException while checking still gets the wrapper.
     */
    private static TypedInput toTypedInput(final ResponseBody body) {
        branchStep = (branchCounter + 15) % 128;
        try {
            if (body.contentLength() == 0L) {
                branchCounter = (branchStep + 27) % 128;
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new TypedInput() {
            @Override
            public final String mimeType() {
                // A missing content type maps to a null MIME type instead of an exception.
                MediaType mediaType = body.contentType();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public final long length() {
                long contentLength;
                try {
                    // An IOException here is reported as length 0 rather than propagated.
                    contentLength = body.contentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                    contentLength = 0L;
                }
                return contentLength;
            }

            @Override
            public final InputStream in() throws IOException {
                // Returns OkHttp's body stream directly; reading it consumes the response body.
                return body.byteStream();
            }
        };
    }

    /**
     * The first header whose name equals Accept, ignoring case, decides the value. If there is
     * none, the result is application/json, and a header with a null value yields null.
     */
    private static String getAcceptType(List<Header> headers) {
        String value = "application/json";
        for (Header header : headers) {
            branchCounter = (branchStep + 87) % 128;
            boolean gotAcceptType = "Accept".equalsIgnoreCase(header.getName());
            if (branchCounter % 2 != 0) {
                try {
                    ((OfflineClient) null).superHashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }

            // Breaking here means a later duplicate Accept header is ignored.
            if (gotAcceptType) {
                value = header.getValue();
                branchStep = (branchCounter + 63) % 128;
                break;
            }
        }
        return value;
    }

    // Decodes an encoded string with the cipher key; the first four chars are the mask.
    private static String decryptResourceName(String resourceName) {
        char[] chars;
        branchStep = (branchCounter + 37) % 128;
        chars = resourceName.toCharArray();
        branchCounter = (branchStep + 7) % 128;

        // CharCipher.transform is applied first with cipherKey. The loop below then unmasks every
        // character from index 4 on.
        char[] buffer = CharCipher.transform(cipherKey, chars);
        for (int ii = 4; ii < buffer.length; ii++) {
            branchCounter = (branchStep + 13) % 128;
            // The long product is cast to char, so only its low 16 bits are used. At ii = 4 the
            // term is 0 and the character is XORed with buffer[0] alone; at ii = 5 it is XORed
            // with buffer[1] and the low bits of cipherKey.
            buffer[ii] = (char) (buffer[ii] ^ buffer[ii % 4] ^ (ii - 4) * cipherKey);
        }
        // The four mask characters are dropped. The transformed buffer must hold at least four
        // characters, or this String constructor throws.
        String result = new String(buffer, 4, buffer.length - 4);
        branchCounter = (branchStep + 119) % 128;
        return result;
    }

    static void initCipherKey() {
        // The only place the key is assigned; the static block calls it before any decoding can
        // happen.
        cipherKey = 1886073735775318955L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
