/*
 * Declares two fetches for one payment instrument, identified by its paynet token: its balances,
 * and its account details for debit, both returned as observable Resources.
 */
package com.pelvinex.android.network.services.balances;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.network.utils.Resource;

public interface BalanceService {

    LiveData<Resource<PaymentInstrumentAccountBalances>> getCardBalances(String paynetToken);
    LiveData<Resource<PaymentInstrumentAccountBalances>> getAccountDetailsForDebit(String paynetToken);
}
