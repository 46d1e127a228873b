/*
 * Exposes one Retrofit service, built once at class load, for the RDC feature: fetching terms for
 * a feature code, accepting them, and requesting RDC parameters for a payment instrument. Its
 * interceptor adds the session access token when one is present and always adds the content-type
 * header. Every call is asynchronous and delivers its result to the Callback it is given.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.rdc.AcceptTermsRequest;
import com.pelvinex.android.common.rest.model.rdc.RdcParams;
import com.pelvinex.android.common.rest.model.rdc.RdcParamsRequest;
import com.pelvinex.android.common.rest.model.rdc.RdcTerm;
import com.pelvinex.android.common.utils.BuildConstants;

import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public class RdcApiClient {
    /**
     * Rest EndPoint
     */
    private static final String RDC_ACCEPT_TERMS="/dps/apps/{appId}/users/{userId}/features/{featureCode}/acceptTerms";
    private static final String GET_RDC_PARAMS= "/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/rdc";
    private static final String RDC_GET_TERMS_CONDITIONS="/dps/apps/{appId}/users/{userId}/features/{featureCode}/terms";


    public interface DpsApiService{

        @GET(RDC_GET_TERMS_CONDITIONS)
        public void getRDCTermsAndConditions(@Path("featureCode") String featureCode,Callback<List<RdcTerm>> callback);

        @POST(RDC_ACCEPT_TERMS)
        public void acceptRDCTerms(@Path("featureCode") String featureCode,@Body AcceptTermsRequest acceptTermsRequest,Callback<JsonElement> callback);

        @POST(GET_RDC_PARAMS)
        public void getRDCParams(@Path("panId") String panId,@Body RdcParamsRequest rdcParamsRequest,Callback<RdcParams> callback);

    }

    /**
     * Assigned in the static block, so it is ready as soon as the class is loaded.
     */
    public static DpsApiService dpsService;

    static {
        String appId = BuildConstants.EXTERNAL_APP_ID;
        BaseRequestInterceptor baseRequestInterceptor=new BaseRequestInterceptor(appId) {
            @Override
            final void addAuthorizationHeader(RequestInterceptor.RequestFacade request) {
                String accessToken = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
                // The header is left out when the token is null, "", or UNDEFINED in any letter
                // case.
                if (
                        !TextUtils.isEmpty(accessToken)
                                && !"UNDEFINED".equalsIgnoreCase(accessToken))
                    request.addHeader("access_token", accessToken);
            }
            // Because this constant is always true, addContentTypeHeader always delegates to the
            // base behaviour.
            final boolean contentTypeEnabled = true;

            @Override
            protected final void addContentTypeHeader(RequestInterceptor.RequestFacade request) {
                if (contentTypeEnabled) {
                    super.addContentTypeHeader(request);
                }
            }
        };
        // Uses the same base URL as the MLC services, and the adapter is created through the
        // shared RestAdapterManager instance.
        dpsService = RestAdapterManager.getInstance().createRestAdapter(BuildConstants.VMCP_BASE_URL,baseRequestInterceptor)
                .create(DpsApiService.class);
    }
}
