/*
 * Lifecycle-aware contract for push payments: each method starts one request and returns a
 * LiveData that carries a Resource wrapping the reply. Callers supply only the request body and,
 * where needed, the payment instrument id. The access token and the app and user ids are not part
 * of these signatures.
 */
package com.pelvinex.android.network.services.pushpayments;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistoryResponse;
import com.pelvinex.android.common.rest.model.pushpayments.PushPaymentsTransactionResponse;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.ScanToPayTransactionRequest;
import com.pelvinex.android.common.rest.model.pushpayments.SendMoneyTransactionRequest;
import com.pelvinex.android.network.utils.Resource;

public interface PushPaymentsAPIService {
    LiveData<Resource<PushPaymentsTransactionResponse>> makeScanToPayTransaction(ScanToPayTransactionRequest scanToPayTransactionRequest, String panId);

    LiveData<Resource<PushPaymentsTransactionResponse>> makeSendMoneyTransaction(SendMoneyTransactionRequest sendMoneyTransactionRequest, String panId);

    /**
     * Takes no panId, unlike the other three, because the underlying endpoint is scoped to the
     * user only.
     */
    LiveData<Resource<AliasResponse>> getRecipientDetailsFromAlias(RecipientDetailsRequest recipientDetailsRequest);

    LiveData<Resource<DirectTransactionHistoryResponse>> getPushPaymentsTransactionHistory(String panId);
}
