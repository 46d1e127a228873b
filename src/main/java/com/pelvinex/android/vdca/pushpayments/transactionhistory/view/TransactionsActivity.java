package com.pelvinex.android.vdca.pushpayments.transactionhistory.view;

import android.content.Context;
import android.content.Intent;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionUiInfo;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsHeaderViewItem;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsRowViewItem;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsViewItem;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.bindings.TransactionsActivityBooleanObserver;
import app.bindings.TransactionsActivityErrorObserver;
import app.bindings.TransactionsActivityTextObserver;
import app.bindings.TransactionsBooleanObserver;
import app.bindings.TransactionsListObserver;
import app.bindings.TransactionsObserver;

/**
 * Push payments made with one card (tile PUSH_PAYMENTS_TRANSACTIONS), newest first, under date
 * headers. Pulling down fetches the list again.
 */
public class TransactionsActivity extends VdcaActivity {

    @Inject
    TransactionsViewModel viewModel;

    private String panGuid;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private TextView tvNoTransactions;
    private final TransactionsAdapter adapter = new TransactionsAdapter();

    public static Intent createIntent(Context context, String panGuid) {
        return new Intent(context, TransactionsActivity.class).putExtra(Constants.KEY_PAN_GUID, panGuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_payments_transactions);
        getActivityComponent().inject(this);
        configureToolbarWithBackButton(getString(R.string.push_payments_transactions_title));
        panGuid = getIntent().getStringExtra(Constants.KEY_PAN_GUID);

        swipeRefreshLayout = findViewById(R.id.srTransactions);
        progressBar = findViewById(R.id.pbTransactions);
        tvNoTransactions = findViewById(R.id.tvNoTransactions);
        RecyclerView rvTransactions = findViewById(R.id.rvTransactions);
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));
        rvTransactions.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.fetchTransactions(panGuid, true));

        viewModel.observeOnTransactions().observe(this, (Observer) new TransactionsListObserver(this));
        viewModel.observeOnProgessUpdate().observe(this, new TransactionsBooleanObserver(this));
        viewModel.observeOnSwipeRefreshUpdate().observe(this, new TransactionsActivityBooleanObserver(this));
        viewModel.observeOnNoTransactionsUpdate().observe(this, new TransactionsActivityTextObserver(this));
        viewModel.observeGsmError().observe(this, new TransactionsObserver(this));
        viewModel.observeDialogError().observe(this, new TransactionsActivityErrorObserver(this));

        viewModel.fetchTransactions(panGuid, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkValidSession();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    public void showDialogError(final String message) {
        APIErrorHandler.showFatalModal(this, message, false);
    }

    public static void showTransactions(TransactionsActivity activity, List transactions) {
        activity.tvNoTransactions.setVisibility(View.GONE);
        activity.adapter.setItems(transactions);
    }

    public static void showProgress(TransactionsActivity activity, Boolean show) {
        activity.progressBar.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }

    public static void onFetchStateChanged(TransactionsActivity activity, Boolean refreshing) {
        activity.swipeRefreshLayout.setRefreshing(Boolean.TRUE.equals(refreshing));
    }

    public static void onTransactionsTextChanged(TransactionsActivity activity, String message) {
        activity.tvNoTransactions.setText(message);
        activity.tvNoTransactions.setVisibility(View.VISIBLE);
    }

    public static void showCriticalMessage(TransactionsActivity activity, String message) {
        MessageDisplayUtil.showMessage(activity, message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    /**
     * Date headers and transaction rows, each with its own layout.
     */
    static class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ROW = 1;
        private final List<TransactionsViewItem> items = new ArrayList<>();

        void setItems(List<TransactionsViewItem> newItems) {
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof TransactionsHeaderViewItem ? TYPE_HEADER : TYPE_ROW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_HEADER ? R.layout.item_push_payment_header : R.layout.item_push_payment_row;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            TransactionsViewItem item = items.get(position);
            if (item instanceof TransactionsHeaderViewItem) {
                ((TextView) view.findViewById(R.id.tvTransactionsHeader)).setText(((TransactionsHeaderViewItem) item).getDate());
                return;
            }
            TransactionUiInfo info = ((TransactionsRowViewItem) item).getTransactionUiInfo();
            ((TextView) view.findViewById(R.id.tvTxnRecipientName)).setText(info.getRecipientName());
            ((TextView) view.findViewById(R.id.tvTxnId)).setText(info.getTransactionId());
            ((TextView) view.findViewById(R.id.tvTxnAmount)).setText(info.getTransactionAmountWithSymbol());
            TextView status = view.findViewById(R.id.tvTxnStatusBadge);
            status.setText(info.getTransactionStatus());
            status.setTextColor(ContextCompat.getColor(view.getContext(), info.getStatusTextColor()));
            status.setBackgroundColor(ContextCompat.getColor(view.getContext(), info.getStatusBackgroundColor()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
