/*
 * Fetches payment-due info for one card through a Retrofit interface and turns Retrofit's Callback
 * into this service's own two-method callback. The injected constructor builds the interface from
 * the shared app REST adapter. The other constructor accepts any PaymentsAPI implementation. A
 * success passes the body through unchanged, and a failure is reduced to an HTTP status and a
 * message.
 */
package com.pelvinex.android.vdca.ezcard.payments.service;

import com.pelvinex.android.common.rest.model.ezcard.payments.PaymentDueInfo;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.vmcp.rest.service.API;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public class PaymentDueService {

    private PaymentsAPI ezPaymentsService;

    @Inject
    public PaymentDueService() {
        // Builds the API from the app REST adapter for the external app id, then delegates to the
        // constructor that takes a PaymentsAPI.
        this(API.getAppRestAdapter(BuildConstants.EXTERNAL_APP_ID, true).create(PaymentsAPI.class));
    }

    public PaymentDueService(PaymentsAPI paymentsAPI) {
        this.ezPaymentsService = paymentsAPI;
    }

    public void getPaymentDueInfo(String panGuid, PaymentDueServiceCallBack callBack) {
        // The call is asynchronous: this method returns at once and the result arrives later
        // through callBack.
        ezPaymentsService.getPaymentsInfo(panGuid, getRestCallback(callBack));
    }

    public interface PaymentsAPI {
        @GET("/dps/apps/{appId}/users/{userId}/paymentInstruments/{panId}/paymentsInfo")
        void getPaymentsInfo(@Path("panId") String panId, Callback<PaymentDueInfo> cb);

    }

    public Callback<PaymentDueInfo> getRestCallback(final PaymentDueServiceCallBack callBack) {
        return new Callback<PaymentDueInfo>() {

            @Override
            public void success(PaymentDueInfo paymentsInfo, Response response) {
                // The body is forwarded as received; the presenter treats a null body as a
                // technical error.
                callBack.success(paymentsInfo);
            }

            @Override
            public void failure(RetrofitError error) {
                // Stays -1 when the error carries no response, such as a network failure before
                // any reply.
                int httpCode = -1;
                if (error.getResponse() != null) {
                    httpCode = error.getResponse().getStatus();
                }
                String errorMsg = error.getMessage();
                callBack.onError(httpCode, errorMsg);
            }
        };
    }

    public interface PaymentDueServiceCallBack {
        void success(PaymentDueInfo paymentsInfo);

        void onError(int httpCode, String errorMsg);
    }

}
