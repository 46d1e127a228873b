/*
 * Attaches the fragment's five list-screen views and six strings, after the superclass constructor
 * has bound the base fragment's fields. Each view is found by id under the source view and cast to
 * its field's type; Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so the layout must contain every id. The strings come from the source view's context
 * resources, and the bound fields are used from the fragment's onViewCreated onward.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TransactionHistoryFullFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so this binding knows which fragment it filled in.
   */
  private TransactionHistoryFullFragment target;

  @UiThread
  public TransactionHistoryFullFragment_ViewBinding(TransactionHistoryFullFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.rlFullTransactionsList = Utils.findRequiredViewAsType(source, R.id.rlFullTransactionsList, "field 'rlFullTransactionsList'", RelativeLayout.class);
    target.rvFullTransactionList = Utils.findRequiredViewAsType(source, R.id.rvFullTransactionList, "field 'rvFullTransactionList'", RecyclerView.class);
    target.pbTransactionsLoad = Utils.findRequiredViewAsType(source, R.id.pbTransactionsLoad, "field 'pbTransactionsLoad'", ProgressBar.class);
    target.tvNoTransactionMsg = Utils.findRequiredViewAsType(source, R.id.tvNoTransactionMsg, "field 'tvNoTransactionMsg'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strThNoMoreTransactions = res.getString(R.string.th_no_more_transactions);
    target.strThTransactionsUnavailableError = res.getString(R.string.th_transactions_unavailable_error);
    target.strNoLatestTransactions = res.getString(R.string.th_no_latest_transactions);
    target.strNoTransactionsEmptyList = res.getString(R.string.th_no_transactions_empty_list);
    target.strRefreshingContent = res.getString(R.string.refreshing_content);
    target.strTransactionsLoading = res.getString(R.string.loading);
  }
}
