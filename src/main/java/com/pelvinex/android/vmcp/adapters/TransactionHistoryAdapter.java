/*
 * Turns a list of transaction details into a flat RecyclerView list of date headers and
 * transaction rows, and signals when the user scrolls near the end so more can be loaded. The
 * constructor sorts the details newest first, inserts a header whenever the formatted date string
 * changes, and stores the result in mTransactionList. getItemViewType reads each entry's own type
 * code, and onCreateViewHolder maps it to a row, header or progress-loader holder. Paging is
 * driven by the scroll listener and the loading flag: the listener fires onLoadMore once and sets
 * loading, and the caller must call setLoaded before another load can start.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvinex.android.common.rest.model.transactionhistory.TransactionDetail;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.SubAccountBalAndTransactionHistoryActivity;
import com.pelvinex.android.vmcp.model.RecyclerViewItem;
import com.pelvinex.android.vmcp.model.TransactionHistoryDateHeader;
import com.pelvinex.android.vmcp.model.TransactionHistoryItem;
import com.pelvinex.android.vmcp.utils.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<RecyclerViewItem> mTransactionList;
    /**
     * View type returned for a null list entry, which falls to the progress-loader branch of
     * onCreateViewHolder.
     */
    private final int VIEW_PROG = 0;

    private OnLoadMoreListener onLoadMoreListener;

    private DateFormatUtil dateFormatter;

    /**
     * True from the moment a load is requested until setLoaded clears it; it blocks repeated
     * onLoadMore calls while the user keeps scrolling.
     */
    private boolean loading;

    private int lastVisibleItem, totalItemCount;

    /**
     * Number of rows from the end at which loading starts.
     */
    private int visibleThreshold = 5;

    /**
     * Set when the adapter is shown in the sub account balance and transaction history page.
     */
    private boolean mIsInstanceOfSubAccountBalAndTransaction = false;

    public TransactionHistoryAdapter(Context context,List<TransactionDetail> transItems, RecyclerView recyclerView) {
        mContext = context;
        dateFormatter = new DateFormatUtil(2);
        // Reversing the ascending date comparator puts the newest transactions first; entries
        // whose dates are missing or fail to parse compare as earliest and end up last.
        Collections.sort(transItems,Collections.reverseOrder(new TransactionItemComparator()));
        List<RecyclerViewItem> items = new ArrayList<>();

        String lastCreatedDateStr = null;

        if(transItems!=null && transItems.size()!=0){
            for(int i=0;i<transItems.size();i++){
                TransactionDetail transactionItem = transItems.get(i);
                String createdDateStr = dateFormatter.convertTypedDateFormat("yyyy-MM-dd'T'HH:mm",
                        transactionItem.getTransactionDateString());
                // A header is added only when the date string differs from the previous entry's,
                // so equal strings that sit next to each other after sorting share one header. For
                // dates A, A, B the list becomes header A, row, row, header B, row: five entries.
                if(lastCreatedDateStr == null || !createdDateStr.equals(lastCreatedDateStr)){
                    final TransactionHistoryDateHeader header = new TransactionHistoryDateHeader(createdDateStr);
                    items.add(header);
                    lastCreatedDateStr = createdDateStr;
                }
                final TransactionHistoryItem transactionHistoryItem = new TransactionHistoryItem(transactionItem.getMerchantName(),
                        transactionItem.getTransactionAmount(), transactionItem.getTransactionStatus(),
                        createdDateStr);
                items.add(transactionHistoryItem);
            }
        }

        mTransactionList = items;
        // The scroll listener and the sub-account flag are set up only with a LinearLayoutManager;
        // other layout managers get neither paging nor the extra row padding.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 20 items and the last visible position at 15, 20 <= 15
                            // + 5, so a load starts. loading is set even when no listener is
                            // registered.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                            }
                        }
                    });
            // The extra top padding in onBindViewHolder applies only when the hosting context is
            // the sub-account balance and transaction history activity.
            if(context instanceof SubAccountBalAndTransactionHistoryActivity){
                mIsInstanceOfSubAccountBalAndTransaction = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is the entry's own getItemType value; the two numeric cases select transaction
        // rows and date headers, and every other value, including VIEW_PROG, gets a progress
        // loader.
        switch(viewType){
            case 3919:
                View transactionHistoryItem = inflater.inflate(
                        R.layout.layout_transaction_row_item, parent, false);
                viewHolder = new TransactionItemViewHolder(transactionHistoryItem);
                return viewHolder;
            case 997:
                View dateHeaderItem = inflater.inflate(
                        R.layout.layout_transaction_header_row_item, parent, false);
                viewHolder = new TransactionHeaderItemViewHolder(dateHeaderItem);
                return viewHolder;
            default:
                View progressLoaderItem = inflater.inflate(R.layout.layout_progress_loader,
                        parent, false);
                viewHolder = new ProgressLoaderViewHolder(progressLoaderItem);
                return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TransactionItemViewHolder) {
            // The holder type was chosen from this same entry's type, so the cast matches as long
            // as getItemType and the holder mapping agree.
            final TransactionHistoryItem transactionHistoryItem = (TransactionHistoryItem) mTransactionList.get(position);
            TransactionItemViewHolder viewHolder = (TransactionItemViewHolder) holder;
            String localisedText = TransactionDetail.getLocalizedStatus(transactionHistoryItem.getStatus());

            if(mIsInstanceOfSubAccountBalAndTransaction){
                // The divider padding integer is treated as dips and converted to pixels for the
                // current screen.
                int top = Util.dipsToPix(mContext.getResources().getInteger(R.integer.divider_padding), mContext);
                viewHolder.rowLayout.setPadding(0, top, 0, 0);
            }
            viewHolder.merchantName.setText(transactionHistoryItem.getMerchantName());
            viewHolder.amount.setText(transactionHistoryItem.getTransactionAmount());
            viewHolder.status.setText(localisedText);
            // Builds one spoken description from merchant, amount, localized status and date so
            // the row reads as a single item.
            viewHolder.rootView.setContentDescription(mContext.getString(R.string.th_details_accessibility,
                    transactionHistoryItem.getMerchantName(), transactionHistoryItem.getTransactionAmount(), localisedText,
                    transactionHistoryItem.getTransactionDate()));
        }else if( holder instanceof TransactionHeaderItemViewHolder){
            TransactionHeaderItemViewHolder headerViewHolder = (TransactionHeaderItemViewHolder) holder;
            TransactionHistoryDateHeader header = (TransactionHistoryDateHeader)mTransactionList.get(position);
            headerViewHolder.headerText.setText(header.getFormattedDate());
        }else {
            // Any holder that is neither a row nor a header is the progress loader, shown as an
            // indeterminate spinner.
            ProgressBar progressBar = ((ProgressLoaderViewHolder) holder).progressBar;
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called after the caller finishes loading more data; until then the scroll listener
     * does not request another load.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mTransactionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields VIEW_PROG and so the progress-loader row; otherwise the entry
        // decides its own type.
        return mTransactionList.get(position) != null ? mTransactionList.get(position).getItemType() : VIEW_PROG;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ProgressLoaderViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressLoaderViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public static class TransactionHeaderItemViewHolder extends RecyclerView.ViewHolder{
        TextView headerText;
        TransactionHeaderItemViewHolder(View item) {
            super(item);
            headerText = (TextView) item.findViewById(R.id.transaction_header_item_textview);
        }
    }


    public static class TransactionItemViewHolder extends RecyclerView.ViewHolder {
        public TextView merchantName;
        public TextView amount;
        public TextView status;
        public View rootView;
        public ConstraintLayout rowLayout;

        public TransactionItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rowLayout = (ConstraintLayout) itemView.findViewById(R.id.clTransactionRowItem);
            merchantName = (TextView) itemView.findViewById(R.id.tvTxnMerchantName);
            amount = (TextView) itemView.findViewById(R.id.tvTxnAmt);
            status = (TextView) itemView.findViewById(R.id.tvTxnStatus);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class TransactionItemComparator implements Comparator<TransactionDetail> {
        /**
         * Parses the raw transaction date strings in this pattern, using a separate instance from
         * the adapter's own formatter.
         */
        private DateFormatUtil dateFormatter = new DateFormatUtil("yyyy-MM-dd'T'HH:mm");

        @Override
        public int compare(TransactionDetail lhs, TransactionDetail rhs) {
            Date formattedDateLhs = null;
            Date formattedDateRhs = null;
            try{
                if(lhs!=null){
                    formattedDateLhs = dateFormatter.parse(lhs.getTransactionDateString());
                }
            }catch(ParseException e){
                // No need to do anything here
            }
            try{
                if(rhs!=null) {
                    formattedDateRhs = dateFormatter.parse(rhs.getTransactionDateString());
                }
            }catch(ParseException e){
                // No need to do anything here
            }
            int dateComparisonValue;
            if(formattedDateLhs == null && formattedDateRhs == null){
                dateComparisonValue = 0;
            }else if(formattedDateRhs == null){
                dateComparisonValue = 1;
            }else if(formattedDateLhs == null){
                dateComparisonValue = -1;
            }else {
                dateComparisonValue = formattedDateLhs.compareTo(formattedDateRhs);
            }
            return dateComparisonValue;
        }
    }
}
