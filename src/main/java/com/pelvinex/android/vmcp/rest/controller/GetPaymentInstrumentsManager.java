/*
 * Loads the user's payment instruments and, for users who are not consumers, follows with a
 * partner-consumer request before reporting. getPaymentInstruments sends the card request with the
 * callback from getConsumerCards. For consumers that callback settles the result itself; otherwise
 * it hands its list to getPartnerConsumerCards, which stores the consumer list and chooses which
 * listener method to call. Cards are written to or cleared from the user-owned data of VmcpAppData
 * before the listener hears of them.
 */
package com.pelvinex.android.vmcp.rest.controller;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Deprecated
public class GetPaymentInstrumentsManager {
    private static final String TAG = GetPaymentInstrumentsManager.class.getSimpleName();

    private VmcpAppData mAppData;


    public GetPaymentInstrumentsManager() {
        //data store used to add payment instruments upon success
        mAppData = VmcpAppData.getInstance();
    }

    /**
     * Gets all payment instruments
     */
    public void getPaymentInstruments(final PaymentInstrumentsCallbackListener callback) {
        // A null listener makes this throw IllegalArgumentException before any request is sent.
        if (callback == null) {
            Log.e(TAG, "Callback must be implemented");
            throw new IllegalArgumentException(PaymentInstrumentsCallbackListener.class.getSimpleName() + " cannot be null");
        }

        API.appService.getCards(getConsumerCards(callback));
    }

    public Callback<Map<String,PaymentInstrument[]>> getConsumerCards(final PaymentInstrumentsCallbackListener callback) {
        return new Callback<Map<String,PaymentInstrument[]>>() {
            @Override
            public void success(Map<String, PaymentInstrument[]> map,
                                Response response) {
                PaymentInstrument[] paymentInstruments = null;

                if(map != null) {
                    // The list arrives under the paymentInstruments key; a null map or missing key
                    // leaves it null.
                    paymentInstruments = map.get("paymentInstruments");
                }

                // 204 means no cards here: consumers get their stored cards cleared, others still
                // make the partner request with nothing to carry over.
                if(response.getStatus() == 204) {
                    Log.d(TAG, "getCards success: No PI response received");
                    if (!RememberedData.isConsumer()) {
                        API.appService.getCardsPartnerConsumer(getPartnerConsumerCards(callback, null));
                    } else {
                        mAppData.getUserOwnedData().clearCards();
                        callback.onNoPaymentInstruments(response);
                    }
                } else if (paymentInstruments != null && response.getStatus() == 200) {
                    Log.d(TAG, "getCards success: Received " +
                            paymentInstruments.length + " PIs");
                    if (!RememberedData.isConsumer()) {
                        API.appService.getCardsPartnerConsumer(getPartnerConsumerCards(callback, paymentInstruments));
                    } else {
                        mAppData.getUserOwnedData().addCards(paymentInstruments);
                        callback.onSuccess(paymentInstruments);
                    }
                } else {
                    // Any other status, or 200 without a list, reports no instruments and leaves
                    // stored cards as they were.
                    Log.d(TAG, "getCards success: No PI list received, status " + response.getStatus());
                    callback.onNoPaymentInstruments(response);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getCards failure: " + error.getMessage());
                callback.onFailure(error);
            }
        };
    }

    /**
     * cardsToAdd is the consumer list carried over from getConsumerCards and is null when that
     * request returned 204.
     */
    public Callback<Map<String,PaymentInstrument[]>> getPartnerConsumerCards(
            final PaymentInstrumentsCallbackListener callback, final PaymentInstrument[] cardsToAdd) {

        return new Callback<Map<String,PaymentInstrument[]>>() {

            @Override
            public void success(Map<String, PaymentInstrument[]> map,
                                Response response) {
                PaymentInstrument[] paymentInstruments = null;

                if(map != null) {
                    paymentInstruments = map.get("paymentInstruments");
                }
                // A 204 here falls back to the consumer list, or clears stored cards when there is
                // none.
                if (response.getStatus() == 204) {
                    if (cardsToAdd != null) {
                        mAppData.getUserOwnedData().addCards(cardsToAdd);
                        callback.onSuccess(cardsToAdd);
                    } else {
                        Log.d(TAG, "getPartnerConsumerCards success: No PI response received");
                        mAppData.getUserOwnedData().clearCards();
                        callback.onNoPaymentInstruments(response);
                    }
                } else if (response.getStatus() == 200 && paymentInstruments != null ) {
                    Log.d(TAG, "getCards success: Received For SSO " +
                            paymentInstruments.length + " PIs");
                    // Stores the consumer list, not the partner list; partner cards only reach the
                    // listener.
                    mAppData.getUserOwnedData().addCards(cardsToAdd);

                    // Only the first partner instrument's isCardExists flag is checked: false
                    // sends the partner cards to onSuccessForPartnerConsumer, true reports the
                    // consumer list, and an empty array also reports the consumer list.
                    if (paymentInstruments.length > 0 && !paymentInstruments[0].isCardExists()) {
                        callback.onSuccessForPartnerConsumer(paymentInstruments);
                    } else {
                        Log.d(TAG, "Partner Consumer card already added to DPS ");
                        callback.onSuccess(cardsToAdd);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "getPartnerConsumerCards failure: " + error.getMessage());
                // A partner failure is not reported as onFailure; the consumer list is still
                // stored and passed to onFailureForPartnerConsumer.
                mAppData.getUserOwnedData().addCards(cardsToAdd);
                callback.onFailureForPartnerConsumer(cardsToAdd);
            }
        };
    }



    /**
     * onFailure is used only when the first card request fails; a failed partner request goes to
     * onFailureForPartnerConsumer instead.
     */
    public interface PaymentInstrumentsCallbackListener {
        void onSuccess(PaymentInstrument ... paymentInstruments);

        void onSuccessForPartnerConsumer(PaymentInstrument ... cardsFromDps);

        void onNoPaymentInstruments(Response response);

        void onFailure(RetrofitError error);

        void onFailureForPartnerConsumer(PaymentInstrument ... cardsFromPartners);
    }
}
