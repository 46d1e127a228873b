/*
 * Fetches the balances for one pan GUID, answering from the user-owned data cache when it can and
 * calling the REST service otherwise. Both public overloads funnel into fetchAccountsBalances,
 * where isCardBalances picks both the cache slot and the service endpoint. A network success
 * writes the response into that slot before the listener hears of it, and a failure writes null
 * there, so the next call goes back to the network. The listener may be null, in which case the
 * only effect is the cache write.
 */
package com.pelvinex.android.vmcp.rest.controller;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.service.API;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rest controller used for getting the debit card account balance fields
 */
public class AccountsBalancesManager {

    /**
     * Tag passed to Log.d by the success and failure callbacks below.
     */
    public static String logTag = AccountsBalancesManager.class.getSimpleName();

    /**
     * If the listener is non-null, at most one of these methods is called per fetch; on a cache
     * hit onComplete runs before getAccountsBalances returns.
     */
    public interface AccountsBalancesListener {
        void onComplete(PaymentInstrumentAccountBalances paymentInstrumentAccountBalances);

        void onFailure(RetrofitError retrofitError);
    }

    /**
     * With forceRefresh true the cache is skipped and a request is always made, even when balances
     * are already stored.
     */
    public static void getAccountsBalances(boolean isCardBalances, final String panGuid, final boolean forceRefresh, final AccountsBalancesListener listener) {
        fetchAccountsBalances(isCardBalances, panGuid, forceRefresh, listener);
    }

    /**
     * Same as the overload above with forceRefresh false, so stored balances are returned without
     * a request.
     */
    public static void getAccountsBalances(boolean isCardBalances, final String panGuid, final AccountsBalancesListener listener) {
        fetchAccountsBalances(isCardBalances, panGuid, false, listener);
    }

    private static void fetchAccountsBalances(final boolean isCardBalances, final String panGuid, final boolean forceRefresh, final AccountsBalancesListener listener) {
        final PaymentInstrumentAccountBalances paymentInstrumentAccountBalances;
        // isCardBalances chooses between the card-balance cache and the debit account-details
        // cache; both are keyed by panGuid.
        if(isCardBalances)
            paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getCardsAccountBalances(panGuid);
        else
            paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getAccountDetailsForDebit(panGuid);
        //If there is no object stored in memory then get one.
        if (paymentInstrumentAccountBalances != null && !forceRefresh) {
            //if account balance info is already present in the user owned data we just reply with it.
            if (listener != null) {
                // Cache hit: no request is made, and the stored object is delivered synchronously
                // on the caller's thread.
                listener.onComplete(paymentInstrumentAccountBalances);
            }
        } else {
            // Cache miss or forced refresh: card balances come from getCardBalances and all others
            // from getAccountDetailsForDebit, and both return the same model type.
            if(isCardBalances) {
                API.appService.getCardBalances(panGuid, new Callback<PaymentInstrumentAccountBalances>() {
                    @Override
                    public void success(PaymentInstrumentAccountBalances responseFromAPI, Response response) {
                        Log.d(logTag, "Get Account Balance Details Success for PanGUID " + panGuid);
                        // The fresh response is stored under panGuid before notifying, so a
                        // listener that reads the cache sees the new value.
                        if(isCardBalances)
                            VmcpAppData.getInstance().getUserOwnedData().setCardsAccountBalances(panGuid, responseFromAPI);
                        else
                            VmcpAppData.getInstance().getUserOwnedData().setAccountDetailsForDebit(panGuid, responseFromAPI);

                        if (listener != null) {
                            listener.onComplete(responseFromAPI);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(logTag, "Get Account Balance Details Failed - " + error.getMessage());
                        // Nulling the slot on failure stops an earlier success from being served
                        // later, and the next non-forced call refetches.
                        if(isCardBalances)
                            VmcpAppData.getInstance().getUserOwnedData().setCardsAccountBalances(panGuid, null);
                        else
                            VmcpAppData.getInstance().getUserOwnedData().setAccountDetailsForDebit(panGuid, null);

                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                });
            }else{
                // Debit path, whose callbacks mirror the card path above but land in the debit
                // account-details slot.
                API.appService.getAccountDetailsForDebit(panGuid, new Callback<PaymentInstrumentAccountBalances>() {
                    @Override
                    public void success(PaymentInstrumentAccountBalances responseFromAPI, Response response) {
                        Log.d(logTag, "Get Account Balance Details Success for PanGUID " + panGuid);
                        if(isCardBalances)
                            VmcpAppData.getInstance().getUserOwnedData().setCardsAccountBalances(panGuid, responseFromAPI);
                        else
                            VmcpAppData.getInstance().getUserOwnedData().setAccountDetailsForDebit(panGuid, responseFromAPI);

                        if (listener != null) {
                            listener.onComplete(responseFromAPI);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(logTag, "Get Account Balance Details Failed - " + error.getMessage());
                        if(isCardBalances)
                            VmcpAppData.getInstance().getUserOwnedData().setCardsAccountBalances(panGuid, null);
                        else
                            VmcpAppData.getInstance().getUserOwnedData().setAccountDetailsForDebit(panGuid, null);

                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                });
            }


        }
    }
}
