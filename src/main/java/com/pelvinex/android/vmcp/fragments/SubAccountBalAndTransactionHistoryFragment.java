/*
 * Shows balances and transaction history for one card account, which is passed in as a serialized
 * CardAccountDetail. onCreateView binds the views, reads the account and looks up its
 * PaymentInstrument in userOwnedData by pan guid. When balance inquiry is supported, it fills the
 * balance container with at most two rows, then requests page 0 of the history.
 * getTransactionHistory either shows a not-configured message or calls the server and routes the
 * result to displayTransactionList. That method shows an error, an empty-list message or the
 * RecyclerView. Each message case follows the same pattern: hide the list, show llNoTxnMsg and set
 * its text.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionDetail;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionHistoryDetails;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.TransactionHistoryAdapter;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubAccountBalAndTransactionHistoryFragment extends TransactionHistoryBaseFragment {

    /**
     * List index of the second balance row, whose separator is hidden.
     */
    private static final int INDEX_ROW_ONE = 1;

    @BindString(R.string.balance_not_available)
    String balance_not_available;

    @BindString(R.string.th_not_configured)
    String strThNotConfigured;
    @BindString(R.string.th_transactions_unavailable_error)
    String strThTransactionsUnavailableError;
    @BindString(R.string.th_no_transactions_empty_list)
    String strThNoTransactionsEmptyList;

    /**
     * Replaced, not appended to, each time a non-empty page is displayed.
     */
    private ArrayList<TransactionDetail> mTransactionList;
    private TransactionHistoryAdapter mAdapter;
    /**
     * Set in onCreateView and read by getTransactionHistory for its feature check, so that lookup
     * must run before any history request.
     */
    private PaymentInstrument mPaymentInstrument;
    private String mPanGuid;
    private CardAccountDetail mCardAccountDetail;

    @BindView(R.id.rvTransactionList)
    RecyclerView rvTransactionList;

    @BindView(R.id.pbTransactionsLoad)
    ProgressBar pbTransactionsLoad;

    @BindView(R.id.tvNoTransactionMsg)
    TextView tvNoTransactionMsg;

    @BindView(R.id.llNoTxnMsg)
    LinearLayout llNoTxnMsg;

    @BindView(R.id.llSubAccountBalances)
    LinearLayout llSubAccountBalances;

    /**
     * The account is stored as a Serializable under the key read back in onCreateView.
     */
    public static SubAccountBalAndTransactionHistoryFragment newInstance(CardAccountDetail cardAccountDetail) {
        SubAccountBalAndTransactionHistoryFragment fragment = new SubAccountBalAndTransactionHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("cardAccountDetail", cardAccountDetail);
        fragment.setArguments(args);
        return fragment;
    }

    public SubAccountBalAndTransactionHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_account_bal_and_transaction_history, container, false);
        ButterKnife.bind(this, view);
        //Get current card Account detail
        mCardAccountDetail = (CardAccountDetail) getArguments().getSerializable("cardAccountDetail");

        //Get current card Account detail
        if(mCardAccountDetail != null && !TextUtils.isEmpty(mCardAccountDetail.getPanGuid())) {
            // With no account or an empty pan guid, nothing is filled in and no request is made;
            // the inflated layout is returned as is.
            mPanGuid = mCardAccountDetail.getPanGuid();
            // userOwnedData is inherited from the base class.
            mPaymentInstrument = userOwnedData.getCard(mPanGuid);

            //Display sub account balances
            ArrayList<AccountBalance> listBalances = mCardAccountDetail.getBalances();
            if (llSubAccountBalances != null) {
                // Clears any rows left from an earlier onCreateView, so a re-created view does not
                // show duplicate balances.
                llSubAccountBalances.removeAllViews();

                // Rows are added only when the card supports balance inquiry; otherwise the
                // container stays empty.
                if (FeaturesUtil.isCardFeatureSupported(mPanGuid, AppFeatures.BALANCE_INQUIRY)) {
                    //Display balances of sub account
                    int balanceCount = 0;
                    // With no balances from the server, two placeholder entries are made that have
                    // only a type set (AVAILABLE, then LEDGER), so both labels still appear.
                    if (!Utility.checkIfListHasElements(listBalances)) {
                        listBalances = new ArrayList<>();
                        AccountBalance.AccountBalanceType typeAvailable =
                                AccountBalance.AccountBalanceType.AVAILABLE;
                        AccountBalance availableBalance = new AccountBalance();
                        availableBalance.setType(typeAvailable.name());
                        listBalances.add(availableBalance);
                        AccountBalance.AccountBalanceType typeLedger =
                                AccountBalance.AccountBalanceType.LEDGER;
                        AccountBalance ledgerBalance = new AccountBalance();
                        ledgerBalance.setType(typeLedger.name());
                        listBalances.add(ledgerBalance);
                    }
                    // The loop stops after two list positions, and balanceCount advances even for
                    // null items, so a null entry uses up a slot: the list [null, A, L] shows only
                    // A.
                    int noOfBalancesToDisplay = 2;

                    for (int index = 0; (index < listBalances.size())
                            && (balanceCount < noOfBalancesToDisplay); balanceCount++, index++) {
                        AccountBalance balanceItem = listBalances.get(index);
                        if (balanceItem != null) {
                            ViewGroup root = llSubAccountBalances;
                            // activity is inherited from the base class and supplies both the
                            // inflater and the label strings.
                            LayoutInflater inflaterBal = LayoutInflater.from(activity);
                            View vAccountDetailsBalInfo = inflaterBal
                                    .inflate(R.layout.layout_debit_accounts_balance_item, null);

                            /*The separator is hidden on the second balance row*/
                            TextView tvBalanceAmount = (TextView) ButterKnife.findById(
                                    vAccountDetailsBalInfo, R.id.tvBalanceValue);
                            TextView tvBalanceType = (TextView) ButterKnife.findById(
                                    vAccountDetailsBalInfo, R.id.tvBalanceLabel);
                            View vSeparator = ButterKnife.findById(
                                    vAccountDetailsBalInfo, R.id.separator);
                            // The label comes from the string resource of the balance type,
                            // formatted with an empty argument, and is later rendered through
                            // Html.fromHtml, so the resource may contain markup.
                            String amountLabel = activity.getString
                                    (balanceItem.getAccountBalanceType().
                                            getResourceDescriptionWithAmnt(),"");
                            String amount = balanceItem.getFormattedAmount();
                            // An empty formatted amount is shown as the balance-not-available text
                            // instead.
                            if (amount.isEmpty()) {
                                amount = balance_not_available;
                            }
                            // This compares the list index, not the number of rows added: with
                            // [null, A], the only row, A, sits at index 1 and its separator is
                            // hidden.
                            if (index == INDEX_ROW_ONE) {
                                vSeparator.setVisibility(View.GONE);
                            }

                            //Balance amount value
                            tvBalanceAmount.setText(amount);
                            //Balance amount type
                            tvBalanceType.setText(Html.fromHtml(amountLabel));
                            // Rows are appended in list order.
                            root.addView(vAccountDetailsBalInfo);
                        }
                    }
                }
            }
            //Get txn history for current card Account detail
            getTransactionHistory(0, mCardAccountDetail);
        }
        return view;
    }

    /**
     * Query for transaction history from vMCP server
     *
     * @param pageIndex show page of data at index
     */
    @Override
    protected void getTransactionHistory(int pageIndex, CardAccountDetail cardAccountDetail) {

        // When the card lacks the history feature, no request is made and the not-configured
        // message replaces the list.
        if (!mPaymentInstrument.isCardFeatureSupported(AppFeatures.TRANSACTION_HISTORY)) {
            // Transaction history is not configured
            String message = strThNotConfigured;
            rvTransactionList.setVisibility(View.GONE);
            llNoTxnMsg.setVisibility(View.VISIBLE);
            tvNoTransactionMsg.setText(message);
        } else {
            // The progress bar is shown here and hidden in displayTransactionList or in the
            // failure callback.
            showProgressBar(true);
            API.appService.getCardTransactions(mPanGuid,
                    getTransactionHistoryQueryParams(pageIndex, cardAccountDetail),
                    new Callback<TransactionHistoryDetails>() {
                        @Override
                        public void success(TransactionHistoryDetails transactionHistoryDetails,
                                            Response response) {
                            // A 200 with a body displays it. A 204 passes whatever body came back,
                            // and a null body there yields the unavailable message. Any other
                            // success status reaches neither branch, so the views stay as they
                            // are.
                            if (response.getStatus() == HttpURLConnection.HTTP_OK &&
                                    transactionHistoryDetails != null) {
                                displayTransactionList(transactionHistoryDetails);
                            } else if (response.getStatus() == HttpURLConnection.HTTP_NO_CONTENT)  {
                                displayTransactionList(transactionHistoryDetails);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The progress bar is hidden before the attachment check; the message
                            // views are touched only while attached.
                            showProgressBar(false);
                            if (isFragmentAttachedToActivity()) {
                                String message = strThTransactionsUnavailableError;
                                rvTransactionList.setVisibility(View.GONE);
                                llNoTxnMsg.setVisibility(View.VISIBLE);
                                tvNoTransactionMsg.setText(message);
                            }
                        }
                    });
        }
    }

    /**
     * Display a list of transactions in recycler view
     */
    @Override
    public void displayTransactionList(TransactionHistoryDetails transactionHistoryDetails) {
        // Hidden first, so the bar is cleared even when the fragment is no longer attached.
        showProgressBar(false);
        if (isFragmentAttachedToActivity()) {
            // A null response gives the unavailable error, while a response whose list is null or
            // empty gives the empty-list message.
            if (transactionHistoryDetails == null) {
                String message = strThTransactionsUnavailableError;
                rvTransactionList.setVisibility(View.GONE);
                llNoTxnMsg.setVisibility(View.VISIBLE);
                tvNoTransactionMsg.setText(message);
            } else {
                ArrayList<TransactionDetail> transactionDetailsList =
                        transactionHistoryDetails.getTransactions();
                if (!Utility.checkIfListHasElements(transactionDetailsList)) {
                    // No transactions available
                    String message = strThNoTransactionsEmptyList;
                    rvTransactionList.setVisibility(View.GONE);
                    llNoTxnMsg.setVisibility(View.VISIBLE);
                    tvNoTransactionMsg.setText(message);
                } else {
                    mTransactionList = transactionDetailsList;
                    // Set up RecyclerView with its LayoutManager
                    rvTransactionList.setHasFixedSize(true);
                    // A new layout manager, divider and adapter are set each time a non-empty list
                    // arrives.
                    rvTransactionList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //Adding decoration for divider
                    rvTransactionList.addItemDecoration(new DividerItemDecoration
                            (getActivity(), null, false, true));
                    // The adapter receives the RecyclerView together with the list.
                    mAdapter = new TransactionHistoryAdapter(getActivity(), mTransactionList, rvTransactionList);
                    rvTransactionList.setAdapter(mAdapter);
                }
            }
        }
    }

    /**
     * Load more transaction for infinite scroll
     * @param transactionDetailsList list of transaction detail items
     */
    @Override
    public void loadMoreTransactions(ArrayList<TransactionDetail> transactionDetailsList) {
    }

    /**
     * Show or dismiss the loading progress bar
     *
     * @param show      true to show, false to dismiss
     */
    @Override
    public void showProgressBar(boolean show) {
        // Changes only the progress bar; list and message visibility are handled by the callers.
        pbTransactionsLoad.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A pagination load retrieval error occurred.
     */
    @Override
    public void notifyRetrievalErrorOccurred() {
        //Show the error message to the user
        String strThTransactionsUnavailableError = this.strThTransactionsUnavailableError;
        // Replaces the list with the unavailable message, the same views a failed first load uses.
        rvTransactionList.setVisibility(View.GONE);
        llNoTxnMsg.setVisibility(View.VISIBLE);
        tvNoTransactionMsg.setText(strThTransactionsUnavailableError);
    }
}
