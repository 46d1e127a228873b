package com.pelvinex.android.vdca.pushpayments.transactionhistory;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistoryResponse;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

/**
 * Fetches the push payments a card has made.
 */
public class TransactionsRepository extends BaseRepository {

    @Inject
    public TransactionsRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    public LiveData<Resource<DirectTransactionHistoryResponse>> getPushPaymentsTransactionHistory(String panId) {
        return getNetworkManager().getPushPaymentsService().getPushPaymentsTransactionHistory(panId);
    }
}
