/*
 * Shows a scrollable list of transactions with pull-to-refresh, and keeps the inline message text
 * and the loading spinner in step with each result. The base class calls displayTransactionList,
 * loadMoreTransactions, notifyRetrievalErrorOccurred and showProgressBar as results arrive. The
 * refreshRequested flag links a swipe gesture to how the next result is reported. The nested
 * handler posts accessibility announcements; it holds the fragment only weakly, and onStop clears
 * its queue so a delayed announcement cannot fire after the fragment stops.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.transactionhistory.TransactionDetail;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionHistoryDetails;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.TransactionHistoryAdapter;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A fragment that shows recent transactions of transactions history section.
 */

public class TransactionHistoryFullFragment extends TransactionHistoryBaseFragment {

    private static final String TAG = TransactionHistoryFullFragment.class.getSimpleName();

    /**
     * Built with the fragment, so its no-argument Handler is bound to the looper of the thread
     * that constructs the fragment.
     */
    private final TransactionHistoryHandler mTransactionHistoryHandler = new TransactionHistoryHandler(this);
    @BindView(R.id.rlFullTransactionsList)
    RelativeLayout rlFullTransactionsList;
    @BindView(R.id.rvFullTransactionList)
    RecyclerView rvFullTransactionList;
    @BindView(R.id.pbTransactionsLoad)
    ProgressBar pbTransactionsLoad;
    @BindView(R.id.tvNoTransactionMsg)
    TextView tvNoTransactionMsg;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by a swipe refresh and cleared once the next result arrives, so that only a failed
     * refresh shows the critical "no latest transactions" message.
     */
    boolean refreshRequested = false;
    /**
     * Guards the one-time RecyclerView setup, since displayTransactionList can run many times.
     */
    boolean layoutInitialized = false;
    @BindString(R.string.th_no_more_transactions)
    String strThNoMoreTransactions;
    @BindString(R.string.th_transactions_unavailable_error)
    String strThTransactionsUnavailableError;
    @BindString(R.string.th_no_latest_transactions)
    String strNoLatestTransactions;
    @BindString(R.string.th_no_transactions_empty_list)
    String strNoTransactionsEmptyList;
    @BindString(R.string.refreshing_content)
    String strRefreshingContent;
    @BindString(R.string.loading)
    String strTransactionsLoading;
    private TransactionHistoryAdapter mAdapter;
    private ArrayList<TransactionDetail> mTransactionList;

    @NonNull
    public static TransactionHistoryFullFragment newInstance(@NonNull String panGuid) {
        TransactionHistoryFullFragment fragment = new TransactionHistoryFullFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so the layout's root layout params are not resolved against the
        // container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_transaction_history_full, null);
        // Binding must happen here, before onViewCreated uses swipeRefreshLayout, or that field is
        // still null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerSwipeDownRefreshListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending message and callback, including the 3000 ms delayed
        // announcement.
        mTransactionHistoryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Update the UI with transaction list
     *
     * @param response TransactionHistoryDetails
     */
    @Override
    public void displayTransactionList(TransactionHistoryDetails response) {

        // Every view update is skipped once the fragment is detached, but the refresh flag reset
        // and the delayed announcement below still run.
        if (isFragmentAttachedToActivity()) {
            // Only a non-null, non-empty list replaces the data; a null response, a null list and
            // an empty list all fall through to the else branch.
            if (response != null && response.getTransactions() != null && !response.getTransactions().isEmpty()) {
                mTransactionHistoryHandler.sendEmptyMessage(TransactionHistoryHandler.REFRESH_COMPLETED_ANNOUNCEMENT);
                rlFullTransactionsList.setVisibility(View.VISIBLE);
                hasMoreRows = response.moreRowsAvailable();
                mTransactionList = response.getTransactions();

                // set up the layout manager and divider only once
                if (!layoutInitialized) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvFullTransactionList.setLayoutManager(layoutManager);
                    rvFullTransactionList.setHasFixedSize(true);
                    // Decorations add up on a RecyclerView, so adding this divider on every call
                    // would stack several dividers; the layoutInitialized guard prevents that.
                    rvFullTransactionList.addItemDecoration(new DividerItemDecoration(getActivity(), null, true, true));
                    layoutInitialized = true;
                }

                // A new adapter is built on each successful load and wraps the response's own
                // list, so later appends in loadMoreTransactions change that same list.
                mAdapter = new TransactionHistoryAdapter(getActivity(), mTransactionList, rvFullTransactionList);
                mAdapter.setOnLoadMoreListener(new TransactionHistoryAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                    }
                });
                rvFullTransactionList.setAdapter(mAdapter);
                tvNoTransactionMsg.setVisibility(View.GONE);
            } else {
                // show error if adapter is empty else retain the existing transactions
                if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                    tvNoTransactionMsg.setText(strNoTransactionsEmptyList);
                    tvNoTransactionMsg.setVisibility(View.VISIBLE);
                }
            }
            swipeRefreshLayout.setRefreshing(false);
        }
        if (refreshRequested) {
            refreshRequested = false;
        }
        // Delayed by 3000 ms so the announcement is sent from the first visible row after the list
        // has laid out; it is sent even when the response was empty.
        mTransactionHistoryHandler.sendEmptyMessageDelayed(TransactionHistoryHandler.TRANSACTIONS_LOADED_ANNOUNCEMENT, 3000);
    }

    /**
     * Minimal progress bar
     *
     * @param visibility boolean
     */
    @Override
    public void showProgressBar(boolean visibility) {
        // do not show progress bar for swipe refresh as pull to refresh shows up
        pbTransactionsLoad.setVisibility(visibility && !swipeRefreshLayout.isRefreshing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Append more transactions to existing list
     *
     * @param transactions ArrayList<TransactionDetail>
     */
    @Override
    public void loadMoreTransactions(ArrayList<TransactionDetail> transactions) {
        // Expects an earlier successful displayTransactionList call that left a non-empty list and
        // an adapter; the current last entry is dropped before the new rows are appended.
        mTransactionList.remove(mTransactionList.size() - 1);
        mTransactionList.addAll(transactions);
        mAdapter.notifyDataSetChanged();
        // Tells the adapter the load has finished, after the data change has been signalled.
        mAdapter.setLoaded();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Handles rest failure/error
     */
    @Override
    public void notifyRetrievalErrorOccurred() {
        if (isFragmentAttachedToActivity()) {
            // show error messages
            if (refreshRequested) {
                refreshRequested = false;
                MessageDisplayUtil.showMessage(getActivity(), strNoLatestTransactions, MessageDisplayUtil.MessageType.CRITICAL, false);
            }
            // show error if adapter is empty else retain the existing transactions
            if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                tvNoTransactionMsg.setVisibility(View.VISIBLE);
                tvNoTransactionMsg.setText(strThTransactionsUnavailableError);
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * setup swipe down listener for this fragment
     */
    public void registerSwipeDownRefreshListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request starts, so the result handlers can tell that
                // this load came from a swipe.
                refreshRequested = true;
                mTransactionHistoryHandler.sendEmptyMessage(TransactionHistoryHandler.REFRESH_ANNOUNCEMENT);
                getTransactionHistory(0);
            }
        });
    }

    /**
     * Posts accessibility announcements for refresh and loading states
     */

    static class TransactionHistoryHandler extends Handler {

        /**
         * The three codes only need to differ from each other within this handler.
         */
        static final int REFRESH_ANNOUNCEMENT = 1111;
        static final int TRANSACTIONS_LOADED_ANNOUNCEMENT = 1112;
        static final int REFRESH_COMPLETED_ANNOUNCEMENT = 1113;

        private final WeakReference<TransactionHistoryFullFragment> mTransactionHistoryFullFragment;

        TransactionHistoryHandler(TransactionHistoryFullFragment fragment) {
            mTransactionHistoryFullFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            TransactionHistoryFullFragment transactionHistoryFullFragment = mTransactionHistoryFullFragment.get();
            if (transactionHistoryFullFragment != null) {
                switch (msg.what) {
                    case REFRESH_ANNOUNCEMENT:
                        transactionHistoryFullFragment.swipeRefreshLayout.announceForAccessibility(transactionHistoryFullFragment.strRefreshingContent);
                        break;
                    case TRANSACTIONS_LOADED_ANNOUNCEMENT:
                        // A null first child, meaning no rows have been laid out yet, skips the
                        // announcement.
                        View child = transactionHistoryFullFragment.rvFullTransactionList.getChildAt(0);
                        if (child != null) {
                            child.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        }
                        break;
                    case REFRESH_COMPLETED_ANNOUNCEMENT:
                        transactionHistoryFullFragment.rlFullTransactionsList.announceForAccessibility(transactionHistoryFullFragment.strTransactionsLoading);
                        break;

                }
            }
        }
    }


}
