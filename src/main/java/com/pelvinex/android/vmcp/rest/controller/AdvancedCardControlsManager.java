/*
 * Reads and updates a card's granular transaction controls through the card-controls service,
 * keeping the latest controls for each pan GUID in the user-owned data. Only
 * getGranularCardTransactionControls may answer from that cache. The other read paths either fetch
 * directly or clear the entry first, and each stores whatever the server returns before notifying.
 * An update copies any enrolled document id onto the outgoing controls and clears the cached
 * controls and card status. It reports success without a body, so the cache stays empty until one
 * of the read methods runs again.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.service.API;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rest controller used for getting and updating advanced card controls and related data.
 */
public class AdvancedCardControlsManager {

    /**
     * Log tag for the Log.i and Log.d calls in this class.
     */
    private static final String TAG = AdvancedCardControlsManager.class.getSimpleName();

    /**
     * Reads end in onSuccessfulGet and updates in onSuccessfulUpdate, and either can end in
     * onFailure. No method here checks the listener for null, so callers must pass one.
     */
    public interface AdvancedCardControlsListener {
        void onSuccessfulGet(TransactionControlDetails controlDetails);

        void onSuccessfulUpdate();

        void onFailure(RetrofitError retrofitError);
    }

    /**
     * Used by getGlobalControlStatus and makeGetTransactionControlsCall, which always fetch from
     * the server.
     */
    public interface GetGlobalControlStatusListener {
        void onSuccess(TransactionControlDetails controlDetails);

        void onFailure(RetrofitError retrofitError);
    }

    public static void getGranularCardTransactionControls(final String panGuid, final AdvancedCardControlsListener listener) {
        Log.i(TAG, "Get Granular Card controls for " + panGuid);
        TransactionControlDetails controlDetails = VmcpAppData.getInstance().getUserOwnedData().getAdvancedCardControls(panGuid);
        // The cached copy is used when it exists and its document id is empty or anything except
        // "NOT_ENROLLED", compared ignoring case. For example, an id of "abc" or "" returns at
        // once, while "not_enrolled" or a missing entry triggers a fetch.
        if (controlDetails != null && (TextUtils.isEmpty(controlDetails.getDocumentId()) || !"NOT_ENROLLED".equalsIgnoreCase(controlDetails.getDocumentId()))) {
            listener.onSuccessfulGet(controlDetails);
        } else {
            getCardTransactionControls(panGuid, listener);
        }
    }

    /**
     * Always queries the server, and the response replaces the cached entry for panGuid before
     * onSuccessfulGet is called.
     */
    public static void getCardTransactionControls(final String panGuid, final AdvancedCardControlsListener listener) {
        API.cardControlsService.getGranularCardTransactionControls(panGuid, new Callback<TransactionControlDetails>() {
            @Override
            public void success(TransactionControlDetails transactionControlDetails, Response response) {
                // Computed only for the log line, and unlike the cache check above, an empty
                // document id counts as not set here.
                boolean isAdvancedCardControlsSet = (transactionControlDetails != null && !TextUtils.isEmpty(transactionControlDetails.getDocumentId()) && !"NOT_ENROLLED".equalsIgnoreCase(transactionControlDetails.getDocumentId()));
                Log.i(TAG, "Get Granular Card controls successful for " + panGuid + ", documentExists:" + isAdvancedCardControlsSet);
                VmcpAppData.getInstance().getUserOwnedData().setAdvancedCardControls(panGuid, transactionControlDetails);
                listener.onSuccessfulGet(transactionControlDetails);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure leaves the cached entry as it was.
                listener.onFailure(error);
            }
        });
    }

    /**
     * Delegates to makeGetTransactionControlsCall, so the cache is cleared and refetched rather
     * than read.
     */
    public static void getGlobalControlStatus(final String panGuid, final GetGlobalControlStatusListener getGlobalControlStatusListener) {
        makeGetTransactionControlsCall(panGuid, getGlobalControlStatusListener);
    }

    public static void getTransactionControlsPostUpdate(final String panGuid, final AdvancedCardControlsListener listener) {
        // Clearing first means a failed fetch leaves no controls cached for this card.
        VmcpAppData.getInstance().getUserOwnedData().clearAdvancedCardControl(panGuid);
        API.cardControlsService.getGranularCardTransactionControls(panGuid, new Callback<TransactionControlDetails>() {
            @Override
            public void success(TransactionControlDetails transactionControlDetails, Response response) {
                Log.i(TAG, "Get Granular Card controls post update successful for " + panGuid);
                VmcpAppData.getInstance().getUserOwnedData().setAdvancedCardControls(panGuid, transactionControlDetails);
                listener.onSuccessfulGet(transactionControlDetails);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFailure(error);
            }
        });
    }

    public static void updateGranularCardTransactionControls(final String panGuid, final TransactionControlDetails controlDetails, final AdvancedCardControlsListener listener) {
        TransactionControlDetails storedControlDetails = VmcpAppData.getInstance().getUserOwnedData().getAdvancedCardControls(panGuid);
        // Enrolled means non-null, with a non-empty document id that is not "NOT_ENROLLED"
        // (ignoring case).
        boolean isAdvancedCardControlsSet = (storedControlDetails != null && !TextUtils.isEmpty(storedControlDetails.getDocumentId()) && !"NOT_ENROLLED".equalsIgnoreCase(storedControlDetails.getDocumentId()));
        if (isAdvancedCardControlsSet) {
            // Only an enrolled stored id overwrites the caller's object, which is mutated in
            // place; otherwise its own document id is sent unchanged.
            controlDetails.setDocumentId(storedControlDetails.getDocumentId());
        }
        // Both entries are dropped before the request and are not refilled on success or failure,
        // so the next getGranularCardTransactionControls call fetches.
        VmcpAppData.getInstance().getUserOwnedData().clearAdvancedCardControl(panGuid);
        VmcpAppData.getInstance().getUserOwnedData().clearCardStatus();
        // The response body is ignored, and onSuccessfulUpdate carries no data.
        API.cardControlsService.updateGranularCardTransactionControls(panGuid, controlDetails, new Callback<TransactionControlDetails>() {
            @Override
            public void success(TransactionControlDetails transactionControlDetails, Response response) {
                Log.i(TAG, "Granular Card controls updated successfully for " + panGuid);
                listener.onSuccessfulUpdate();
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Same steps as getTransactionControlsPostUpdate, but the result goes to a
     * GetGlobalControlStatusListener.
     */
    public static void makeGetTransactionControlsCall(final String panGuid, final GetGlobalControlStatusListener getGlobalControlStatusListener) {
        VmcpAppData.getInstance().getUserOwnedData().clearAdvancedCardControl(panGuid);
        API.cardControlsService.getGranularCardTransactionControls(panGuid, new Callback<TransactionControlDetails>() {

            @Override
            public void success(TransactionControlDetails transactionControlDetails, Response response) {
                Log.i(TAG, "GetTransactionControlsCall completed successfully for " + panGuid);
                VmcpAppData.getInstance().getUserOwnedData().setAdvancedCardControls(panGuid, transactionControlDetails);
                Log.d(TAG, "User owned data updated with card controls details  as Document Id exists for " + panGuid);
                getGlobalControlStatusListener.onSuccess(transactionControlDetails);
            }

            @Override
            public void failure(RetrofitError error) {
                getGlobalControlStatusListener.onFailure(error);
            }
        });
    }
}
