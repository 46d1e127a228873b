/*
 * Receives the outcome of an asynchronous balance request: the account balances, or the Retrofit
 * failure.
 */
package com.pelvinex.android.vmcp.mainmenu.listener;

import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;

import java.util.ArrayList;

import retrofit.RetrofitError;

public interface CardBalanceListener {
    void onSuccess(ArrayList<AccountBalance> accountBalance);

    void onError(RetrofitError error);
}
