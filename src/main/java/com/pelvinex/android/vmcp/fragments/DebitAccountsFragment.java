/*
 * Shows the accounts behind the user's debit cards in a list. onCreateView keeps only the debit
 * cards and marks each one as pending in mAPIStatus. It then starts one balance request per card
 * and switches to a loading state. Every callback, success or failure, marks its card complete and
 * appends that card's accounts to the list shared with the adapter. Once any account exists the
 * list is shown. If every request finishes with none, an unavailable message replaces the spinner.
 * Tapping an account opens its transaction history when that feature is enabled.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.SubAccountBalAndTransactionHistoryActivity;
import com.pelvinex.android.vmcp.adapters.DebitAccountsAdapter;
import com.pelvinex.android.vmcp.rest.controller.AccountsBalancesManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Registered with the adapter as the account-selection listener, so onItemClick receives taps on
 * account rows.
 */
public class DebitAccountsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = DebitAccountsFragment.class.getSimpleName();

    // bindable
    @BindView(R.id.rvAccountsList)
    RecyclerView rvAccountsList;
    @BindView(R.id.pbAccountsLoad)
    ProgressBar pbAccountsProgress;
    @BindView(R.id.tvAccountsErrorMsg)
    TextView tvAccountsErrorMsg;
    @BindString(R.string.debit_cards_not_available)
    String strDebitCardsNotAvailable;
    @BindString(R.string.debit_accounts_unavailable)
    String strDebitAccountsUnavailable;

    // local
    private DebitAccountsAdapter mAdapter;
    /**
     * This list is shared with the adapter. It is cleared in place when the view is created, and
     * otherwise only appended to in place, followed by a notify call. It is never replaced.
     */
    private ArrayList<CardAccountDetail> mAccountsList = new ArrayList<>();
    /**
     * Rebuilt on every onCreateView. It is the set of cards whose request states are checked
     * before the empty-result message is shown.
     */
    private List<PaymentInstrument> debitCards;
    /**
     * Maps a card's panGuid to API_IN_PROGRESS or API_COMPLETED. Cards sharing a panGuid share a
     * single entry here.
     */
    private SimpleArrayMap<String, String> mAPIStatus = new SimpleArrayMap<>();

    /**
     * Status values compared with equals, so only their string contents matter.
     */
    private static final String API_IN_PROGRESS = "api_in_progress";
    private static final String API_COMPLETED = "api_completed";

    public static DebitAccountsFragment newInstance() {
        return new DebitAccountsFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The whole load starts here, so each time the view is recreated the list is cleared and
        // every balance request is issued again.
        final View view = inflater.inflate(R.layout.fragment_debit_accounts, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAccountsList.setLayoutManager(linearLayoutManager);
        rvAccountsList.setHasFixedSize(false);

        // The list is cleared in place, not replaced, because the new adapter and any
        // still-pending callbacks refer to this same instance.
        mAccountsList.clear();
        mAdapter = new DebitAccountsAdapter(getActivity(), mAccountsList);
        mAdapter.setOnAccountSelectionListener(this);
        rvAccountsList.setAdapter(mAdapter);

        // filter debit cards only
        debitCards = new ArrayList<>();
        // Every debit card is marked pending before any request starts. A fast first reply
        // therefore cannot find all cards complete while others have not been issued yet.
        for (PaymentInstrument card : userOwnedData.getCards()) {
            if (card.isDebitCard()) {
                debitCards.add(card);
                mAPIStatus.put(card.panGuid, API_IN_PROGRESS);
            }
        }

        // With no debit cards, the else branch shows the no-cards message and makes no request.
        if (Utility.checkIfListHasElements(debitCards)) { // only when debit cards available, else display error msg

            // The spinner stays up until some account arrives or every request has finished empty.
            showLoadingState(true);

            // call API to fetch account balances
            for (final PaymentInstrument card : debitCards) {

                // add accounts for balance enquiry supported cards
                if (FeaturesUtil.isCardFeatureSupported(card.panGuid, AppFeatures.BALANCE_INQUIRY)) {
                    // The first argument is true for cards that support balance inquiry. The
                    // branch below passes false for the rest.
                    AccountsBalancesManager.getAccountsBalances(true, card.panGuid, new AccountsBalancesManager.AccountsBalancesListener() {
                        @Override
                        public void onComplete(PaymentInstrumentAccountBalances paymentInstrumentAccountBalances) {
                            ArrayList<CardAccountDetail> accountsList = paymentInstrumentAccountBalances.getCardAccounts();
                            // update UI only if view is available
                            if (isFragmentAttachedToActivity()) {
                                // The captured card is used here; the loop variable named card
                                // below shadows it only inside that loop.
                                mAPIStatus.put(card.panGuid, API_COMPLETED); // application state update
                                // update panGuid in each account and add it in list
                                for (CardAccountDetail account : accountsList) {
                                    // Tags each account with its card's panGuid, so a tapped row
                                    // carries enough to look up the card later.
                                    account.setPanGuid(card.panGuid);
                                }
                                // Appending keeps accounts from earlier replies. With two cards,
                                // replies of 2 and then 3 accounts give 5 rows.
                                mAccountsList.addAll(accountsList);

                                // only when no account found, loop through debit card list to know whether any data available
                                if (!Utility.checkIfListHasElements(mAccountsList)) {
                                    boolean isAllRequestComplete = true;
                                    for (PaymentInstrument card : debitCards) {
                                        // The lookup always finds an entry, because every card in
                                        // debitCards was put into mAPIStatus while filtering.
                                        if (!mAPIStatus.get(card.panGuid).equals(API_COMPLETED)) {
                                            isAllRequestComplete = false;
                                            break;
                                        }
                                    }
                                    if (isAllRequestComplete) {
                                        pbAccountsProgress.setVisibility(View.GONE);
                                        rvAccountsList.setVisibility(View.GONE);
                                        tvAccountsErrorMsg.setVisibility(View.VISIBLE);
                                        tvAccountsErrorMsg.setText(strDebitAccountsUnavailable);
                                    }

                                } else { // refresh list when any data available
                                    // Any reply that leaves the list non-empty shows the list.
                                    // Later replies just refresh it with their added rows.
                                    showLoadingState(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // An empty list stands in for the result, so a failed card counts as
                        // completed with zero accounts in the checks below.
                        @Override
                        public void onFailure(RetrofitError error) {
                            // ignore the error
                            ArrayList<CardAccountDetail> accountsList = new ArrayList<>();
                            // update UI only if view is available
                            if (isFragmentAttachedToActivity()) {
                                mAPIStatus.put(card.panGuid, API_COMPLETED); // application state update
                                // update panGuid in each account and add it in list
                                for (CardAccountDetail account : accountsList) {
                                    account.setPanGuid(card.panGuid);
                                }
                                mAccountsList.addAll(accountsList);

                                // only when no account found, loop through debit card list to known whether any data available
                                if (!Utility.checkIfListHasElements(mAccountsList)) {
                                    boolean isAllRequestComplete = true;
                                    for (PaymentInstrument card : debitCards) {
                                        if (!mAPIStatus.get(card.panGuid).equals(API_COMPLETED)) {
                                            isAllRequestComplete = false;
                                            break;
                                        }
                                    }
                                    if (isAllRequestComplete) {
                                        pbAccountsProgress.setVisibility(View.GONE);
                                        rvAccountsList.setVisibility(View.GONE);
                                        tvAccountsErrorMsg.setVisibility(View.VISIBLE);
                                        tvAccountsErrorMsg.setText(strDebitAccountsUnavailable);
                                    }

                                } else { // refresh list when any data available
                                    showLoadingState(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                } else { // add generic accounts for cards without balance inquiry support

                    // Same handling as above. The request is only made with false for cards
                    // without balance-inquiry support.
                    AccountsBalancesManager.getAccountsBalances(false, card.panGuid, new AccountsBalancesManager.AccountsBalancesListener() {
                        @Override
                        public void onComplete(PaymentInstrumentAccountBalances paymentInstrumentAccountBalances) {
                            ArrayList<CardAccountDetail> accountsList = paymentInstrumentAccountBalances.getCardAccounts();
                            // update UI only if view is available
                            if (isFragmentAttachedToActivity()) {
                                mAPIStatus.put(card.panGuid, API_COMPLETED); // application state update
                                // update panGuid in each account and add it in list
                                for (CardAccountDetail account : accountsList) {
                                    account.setPanGuid(card.panGuid);
                                }
                                mAccountsList.addAll(accountsList);

                                // only when no account found, loop through debit card list to known whether any data available
                                if (!Utility.checkIfListHasElements(mAccountsList)) {
                                    boolean isAllRequestComplete = true;
                                    for (PaymentInstrument card : debitCards) {
                                        if (!mAPIStatus.get(card.panGuid).equals(API_COMPLETED)) {
                                            isAllRequestComplete = false;
                                            break;
                                        }
                                    }
                                    if (isAllRequestComplete) {
                                        pbAccountsProgress.setVisibility(View.GONE);
                                        rvAccountsList.setVisibility(View.GONE);
                                        tvAccountsErrorMsg.setVisibility(View.VISIBLE);
                                        tvAccountsErrorMsg.setText(strDebitAccountsUnavailable);
                                    }

                                } else { // refresh list when any data available
                                    showLoadingState(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            // ignore the error
                            ArrayList<CardAccountDetail> accountsList = new ArrayList<>();
                            // update UI only if view is available
                            if (isFragmentAttachedToActivity()) {
                                mAPIStatus.put(card.panGuid, API_COMPLETED); // application state update
                                // update panGuid in each account and add it in list
                                for (CardAccountDetail account : accountsList) {
                                    account.setPanGuid(card.panGuid);
                                }
                                mAccountsList.addAll(accountsList);

                                // only when no account found, loop through debit card list to known whether any data available
                                if (!Utility.checkIfListHasElements(mAccountsList)) {
                                    boolean isAllRequestComplete = true;
                                    for (PaymentInstrument card : debitCards) {
                                        if (!mAPIStatus.get(card.panGuid).equals(API_COMPLETED)) {
                                            isAllRequestComplete = false;
                                            break;
                                        }
                                    }
                                    if (isAllRequestComplete) {
                                        pbAccountsProgress.setVisibility(View.GONE);
                                        rvAccountsList.setVisibility(View.GONE);
                                        tvAccountsErrorMsg.setVisibility(View.VISIBLE);
                                        tvAccountsErrorMsg.setText(strDebitAccountsUnavailable);
                                    }

                                } else { // refresh list when any data available
                                    showLoadingState(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Neither the spinner nor any request is involved here, so only the list and the
            // message change.
            rvAccountsList.setVisibility(View.GONE);
            tvAccountsErrorMsg.setVisibility(View.VISIBLE);
            tvAccountsErrorMsg.setText(strDebitCardsNotAvailable);
        }
        return view;
    }

    /**
     * Only rows whose tag holds a CardAccountDetail open the history screen, and only when the
     * transaction-history feature is on. Other taps do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // account detail bound to the clicked view
        CardAccountDetail cardAccountDetail = (CardAccountDetail) view.getTag();
        if (FeaturesUtil.isFeatureSupported(AppFeatures.TRANSACTION_HISTORY)
                && cardAccountDetail != null) {
            Log.d(TAG, "Account Selected " + cardAccountDetail.getAccountNumber());
            // Go for subaccount flow to get the transactions
            Intent mIntent = new Intent(getActivity(), SubAccountBalAndTransactionHistoryActivity.class);
            // The whole account object is passed as an extra, so the history screen gets it
            // without another lookup.
            mIntent.putExtra("cardAccountDetail", cardAccountDetail);
            getActivity().startActivity(mIntent);
        }
    }

    /**
     * The error text is hidden in both states. Only the all-empty path in the callbacks and the
     * no-cards path make it visible.
     */
    private void showLoadingState(boolean isLoading) {
        pbAccountsProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        rvAccountsList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        tvAccountsErrorMsg.setVisibility(View.GONE);
    }

}
