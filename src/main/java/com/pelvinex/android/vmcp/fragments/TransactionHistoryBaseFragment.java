package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionDetail;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionHistoryDetails;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.controller.AccountsBalancesManager;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the transaction history of one card and hands the results to subclass UI hooks. Prepaid
 * cards are queried directly. Other cards need the primary account first, which may require
 * fetching accounts.
 */
public abstract class TransactionHistoryBaseFragment extends BaseFragment {

    static final String TAG = TransactionHistoryBaseFragment.class.getSimpleName();

    // Card whose transactions are displayed
    protected PaymentInstrument paymentInstrument;

    // GUID of the card whose transactions are displayed
    protected String panGuid;

    protected LayoutInflater inflater;

    /**
     * boolean indicating if there are more transactions to load
     */
    protected boolean hasMoreRows = true; // initial assumption

    /**
     * boolean identifying when a call to the balance API is / has been requested.
     */
    private boolean isWaitingForBalancesAPI = false;

    /* <><><><><><><><><><><><>
     * OVERRIDDEN METHODS
     * <><><><><><><><><><><><> */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Without the KEY_PAN_GUID argument, panGuid is "". paymentInstrument stays null when the
        // guid is empty or not found, and onActivityCreated then starts no request.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Get the GUID for the transactions to be displayed.
            panGuid = getArguments().getString("KEY_PAN_GUID", "");

            // Get card
            if (!TextUtils.isEmpty(panGuid)) {
                paymentInstrument = userOwnedData.getCard(panGuid);
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Determine, based upon the capability, which account transactions to display.
        if (!TextUtils.isEmpty(panGuid) && paymentInstrument != null) {
            // Cards without the feature get their stored details cleared and an empty list shown,
            // with no network call.
            if (paymentInstrument.isCardFeatureSupported(AppFeatures.TRANSACTION_HISTORY)) {
                if (paymentInstrument.isPrepaidCard()) {
                    // A null account means no account parameters are sent, only indexRow.
                    getTransactionHistory(0, null);
                }
                else {
                    // Handle non-prepaid card.
                    handleNonPrepaidTxnHistory();
                }
            }
            else {
                handleNoTransactionsAvailable();
            }
        }
    }

    /* <><><><><><><><><><><><
     * UI DISPLAY METHODS
     * <><><><><><><><><><><>*/

    /**
     * Displays the given list of transactions in the UI
     * @param transactionDetails - the list of transactions to display
     */
    public abstract void displayTransactionList(TransactionHistoryDetails transactionDetails);

    /**
     * Hook to load more transaction details.
     * Concrete classes are expected to implement this in the UI.
     *
     * @param transactions - the list of additional transactions that were retrieved
     */
    public abstract void loadMoreTransactions(ArrayList<TransactionDetail> transactions);

    /**
     * Shows or hides a progress bar.
     * Concrete classes are expected to implement this in the UI.
     *
     * @param shouldShow - indicates whether the progress bar should be shown or hidden.
     */
    public abstract void showProgressBar(boolean shouldShow);

    /**
     * Notifies the user that an error occurred while retrieving transactions
     * Concrete classes are expected to implement this in the UI.
     */
    public abstract void notifyRetrievalErrorOccurred();

    /* <><><><><><><><><><><><>
     * TRANSACTION HISTORY API
     * <><><><><><><><><><><><*/

    /**
     * Handles calling the TransactionHistory API for non-prepaid cards
     * If the primary account is already known, it will call the TransactionHistory API
     * passing the account in the query parameters. Otherwise, it requests the accounts
     * first and calls the TransactionHistory API afterwards.
     */
    protected void handleNonPrepaidTxnHistory() {
        // check if we have account info first
        CardAccountDetail builderAccount = userOwnedData.getPrimaryAccount(panGuid);
        // A cached primary account skips the accounts request entirely.
        if (builderAccount != null) {
            getTransactionHistory(0, builderAccount);
        }
        else {
            showProgressBar(true);

            // Balances are requested only when both the app and this card support balance inquiry.
            // The flag is set before the call so that updateTransactionHistoryForNonPrepaid acts
            // on the callback.
            if (FeaturesUtil.isFeatureSupported(AppFeatures.BALANCE_INQUIRY) && FeaturesUtil.isCardFeatureSupported(panGuid, AppFeatures.BALANCE_INQUIRY)) {
                isWaitingForBalancesAPI = true;

                AccountsBalancesManager.getAccountsBalances(true, panGuid, new AccountsBalancesManager.AccountsBalancesListener() {
                    @Override
                    public void onComplete(PaymentInstrumentAccountBalances response) {
                        if (response != null) {
                            response.setPanGuid(panGuid);
                        }

                        // This passes true even when the response is null. The account is then
                        // read from userOwnedData and may be null, which sends a request without
                        // account parameters.
                        updateTransactionHistoryForNonPrepaid(true);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Log.d(TAG, "balance response failure - \n " + error
                                .getMessage());
                        // A failed balance request falls back to fetching accounts without
                        // balances.
                        updateTransactionHistoryForNonPrepaid(false);
                    }
                });
            }
            else {
                // request the accounts without balance inquiry
                showProgressBar(true);
                // Here there is a single attempt. On failure the stored details are set to null
                // and the error hook is called, with no retry.
                AccountsBalancesManager.getAccountsBalances(false, panGuid, new AccountsBalancesManager.AccountsBalancesListener() {
                    @Override
                    public void onComplete(final PaymentInstrumentAccountBalances response) {
                        if (response != null) {
                            response.setPanGuid(panGuid);
                        }

                        // Call the transaction history API with the account information if available.
                        getTransactionHistory(0, userOwnedData.getPrimaryAccount(panGuid));
                    }

                    /**
                     * Handles an error when retrieving the accounts.
                     *
                     * @param error the cause of the failure
                     */
                    @Override
                    public void onFailure(final RetrofitError error) {
                        // Update the transactions.
                        userOwnedData.setCardTransactionDetails(panGuid, null);

                        // Callbacks can arrive after the fragment is detached. Stored data is
                        // still updated, but UI hooks run only while attached.
                        if (isFragmentAttachedToActivity()) {
                            showProgressBar(false);
                            // Show the error message.
                            notifyRetrievalErrorOccurred();
                        }
                    }
                });
            }
        }
    }

    /**
     * updates Card Transaction with primary account info if available.
     * @param success - indicates whether or not the balances API succeeded
     */
    public void updateTransactionHistoryForNonPrepaid(boolean success) {
        // If we were waiting for the Accounts Balances API...
        if (isWaitingForBalancesAPI) {
            // The flag is cleared first, so a repeated call does nothing. This limits the fallback
            // to one retry per balances request.
            isWaitingForBalancesAPI = false;

            if (success) {
                getTransactionHistory(0, userOwnedData.getPrimaryAccount(panGuid));
            }
            else {
                // request the accounts again without balance inquiry
                showProgressBar(true);
                // This second request turns balance inquiry off. If it also fails, the flow ends
                // with the error hook and no further attempt.
                AccountsBalancesManager.getAccountsBalances(false, panGuid, new AccountsBalancesManager.AccountsBalancesListener() {
                    @Override
                    public void onComplete(final PaymentInstrumentAccountBalances response) {
                        if (response != null) {
                            response.setPanGuid(panGuid);
                        }

                        // Call the transaction history API with the account information if available.
                        getTransactionHistory(0, userOwnedData.getPrimaryAccount(panGuid));
                    }

                    /**
                     * Handles an error when retrieving the accounts.
                     *
                     * @param error the cause of the failure
                     */
                    @Override
                    public void onFailure(final RetrofitError error) {
                        // Update the transactions.
                        userOwnedData.setCardTransactionDetails(panGuid, null);

                        if (isFragmentAttachedToActivity()) {
                            showProgressBar(false);
                            // Show the error message.
                            notifyRetrievalErrorOccurred();
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the transactions starting at the given index, using the primary
     * account for non-prepaid cards.
     */
    protected void getTransactionHistory(int index) {
        // paymentInstrument must be non-null here. This overload re-derives the account for paging
        // requests.
        if (paymentInstrument.isPrepaidCard()) {
            getTransactionHistory(index, null);
        }
        else {
            getTransactionHistory(index, userOwnedData.getPrimaryAccount(panGuid));
        }
    }

    /**
     * Calls the account activity API if the card supports the transaction history feature;
     * otherwise, sets the displayed transaction list to null in order to show the no recent
     * transactions message. The results from the API call are stored in the user owned data.
     *
     * @param index        int indicating position of the current index of transactions
     * @param builderAccount the primary account associated with the pan guid
     */
    protected void getTransactionHistory(final int index, final CardAccountDetail builderAccount) {
        // The progress bar is shown for every page. For index > 0 this method never hides it, and
        // loadMoreTransactions is the only hook called.
        showProgressBar(true);

        // The feature is checked again because the single-argument overload reaches here without
        // checking it.
        if (!paymentInstrument.isCardFeatureSupported(AppFeatures.TRANSACTION_HISTORY)) {
            // Update the local transactions.
            handleNoTransactionsAvailable();
        }
        else {
            // The callback listens for the account activity API.
            final Callback<TransactionHistoryDetails> cardTransactionsCallback = new Callback<TransactionHistoryDetails>() {
                @Override
                public void success(final TransactionHistoryDetails transactionHistoryDetails, final Response response) {
                    // Only a 200 with a body is treated as data, and 204 as end of data. Any other
                    // status in success calls no hook.
                    if ((response.getStatus() == 200) && (transactionHistoryDetails != null)) {
                        hasMoreRows = transactionHistoryDetails.moreRowsAvailable();
                        // Page 0 replaces the stored details. Later pages go only to
                        // loadMoreTransactions. Either way the stored page count then becomes
                        // index + 1, so index 0 gives 1.
                        if (index == 0) {
                            // Updating the user owned data transactions object with the transactions.
                            userOwnedData.setCardTransactionDetails(panGuid, transactionHistoryDetails);

                            if (isFragmentAttachedToActivity()) {
                                showProgressBar(false);
                                displayTransactionList(transactionHistoryDetails);
                            }
                        }
                        else {
                            final ArrayList<TransactionDetail> transactions = transactionHistoryDetails.getTransactions();
                            loadMoreTransactions(transactions);
                        }
                        // increment the page count so it will load the next request properly.
                        userOwnedData.getCardTransactionDetails(panGuid).setPageCount(index + 1);
                    }
                    else if (response.getStatus() == 204) { // No content - no more rows
                        // For page 0 an empty details object is stored, not null. Null is kept for
                        // error and unsupported cases.
                        hasMoreRows = false;
                        if (index == 0) {
                            // Updating the user owned data transactions object with the transactions.
                            userOwnedData.setCardTransactionDetails(panGuid, new TransactionHistoryDetails());
                            if (isFragmentAttachedToActivity()) {
                                showProgressBar(false);
                                displayTransactionList(transactionHistoryDetails);
                            }
                        }
                        else { // load more and the there are no more rows available
                            // nothing was added - let the adapter know
                            loadMoreTransactions(new ArrayList<TransactionDetail>());
                        }
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    // Placeholders keep the log line complete when the message or the response is
                    // null.
                    final StringBuilder message = new StringBuilder().append("Transaction History Failure with Message: ");
                    if (error.getMessage() != null) {
                        message.append(error.getMessage());
                    }
                    else {
                        message.append("error message is null");
                    }

                    message.append(", Code:");
                    if (error.getResponse() != null) {
                        message.append(error.getResponse().getStatus());
                    }
                    else {
                        message.append("error response is null");
                    }

                    Log.d(TAG, message.toString());

                    // A 404 counts as "no transactions" on any page and replaces the stored
                    // details with an empty object. Other failures on page 0 store null and show
                    // the error. On later pages they pass an empty list, so the list stops
                    // waiting.
                    if ((error.getResponse() != null) && (404 == error.getResponse().getStatus())) {
                        // Update the local transactions as there are none.
                        userOwnedData.setCardTransactionDetails(panGuid,
                                new TransactionHistoryDetails());

                        if (isFragmentAttachedToActivity()) {
                            showProgressBar(false);
                            displayTransactionList(new TransactionHistoryDetails());
                        }
                    }
                    else if (index == 0) {
                        // Updating the user owned data transactions object as there was an error occurred.
                        userOwnedData.setCardTransactionDetails(panGuid, null);
                        if (isFragmentAttachedToActivity()) {
                            showProgressBar(false);
                            // Notify the error.
                            notifyRetrievalErrorOccurred();
                        }
                    }
                    else { // load more and the there are no more rows available
                        // nothing was added - let the adapter know
                        loadMoreTransactions(new ArrayList<TransactionDetail>());
                    }
                }
            };

            // Make the call to Get the card Transactions.
            API.appService.getCardTransactions(panGuid, getTransactionHistoryQueryParams(
                    index, builderAccount), cardTransactionsCallback);
        }
    }

    /**
     * Handles updating the UI for the case when there are no transactions
     */
    protected void handleNoTransactionsAvailable() {
        // delete any stored transactions
        userOwnedData.setCardTransactionDetails(panGuid, null);

        if (isFragmentAttachedToActivity()) {
            showProgressBar(false);
            // Passing null tells the subclass to show the no recent transactions message.
            displayTransactionList(null);
        }
    }

    /**
     * Generates the query parameter map for the Transaction History API.
     */

    /** To get the specific number of days prior transactions, an Integer value(retrieved value will be negative)
     may be specified*/
    private static final int VALUE_DAYS_PRIOR = -179;

    /** Date format patterns used for Transaction history API */
    private static final String VALUE_TX_API_DATE_FORMAT = "yyyy-MM-dd";
    // Keys for query parameters
    private static final String KEY_QUERY_PARAM_BEGIN_DATE = "beginDate";
    private static final String KEY_QUERY_PARAM_END_DATE = "endDate";
    private static final String KEY_QUERY_PARAM_INDEX_ROW = "indexRow";
    private static final String KEY_QUERY_PARAM_ROWS_ON_PAGE = "rowsOnPage";
    private static final String KEY_QUERY_PARAM_ACCOUNT_NUM = "acctNum";
    private static final String KEY_QUERY_PARAM_ACCOUNT_TYPE = "accountType";
    private static final String KEY_QUERY_PARAM_ACCOUNT_ALIAS_ID = "accountAliasId";

    /**
     * Builds the query map. indexRow is always present; for example, index 2 with no account gives
     * {indexRow=2}. With an account, the alias id and account number are added, plus the type when
     * getAccountType() is non-null.
     */
    protected static Map<String, String> getTransactionHistoryQueryParams(int index, CardAccountDetail
            builderAccount) {
        // Query parameters for card transactions
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put(KEY_QUERY_PARAM_INDEX_ROW, String.valueOf(index));
        // Account parameters are only added when an account is known
        if (builderAccount != null) {
            queryParams.put(KEY_QUERY_PARAM_ACCOUNT_ALIAS_ID, builderAccount.getAliasId());
            if (builderAccount.getAccountType() != null) {
                queryParams.put(KEY_QUERY_PARAM_ACCOUNT_TYPE, builderAccount.getType());
            }
            queryParams.put(KEY_QUERY_PARAM_ACCOUNT_NUM, builderAccount.getAccountNumber());
        }
        return queryParams;
    }
}
