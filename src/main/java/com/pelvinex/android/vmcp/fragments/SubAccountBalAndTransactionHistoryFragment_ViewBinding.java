/*
 * Binds SubAccountBalAndTransactionHistoryFragment's views and strings; this is ButterKnife's
 * generated code. The constructor assigns five views from the inflated layout into the fragment's
 * fields, looking each up by id and checking its type. It then loads four strings from resources
 * into the fragment's string fields. All of this happens in the constructor, so the fields are set
 * as soon as binding returns, before onCreateView reads them. A missing view, or one of another
 * type, makes binding throw.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SubAccountBalAndTransactionHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SubAccountBalAndTransactionHistoryFragment target;

  public SubAccountBalAndTransactionHistoryFragment_ViewBinding(SubAccountBalAndTransactionHistoryFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvTransactionList = Utils.findRequiredViewAsType(source, R.id.rvTransactionList, "field 'rvTransactionList'", RecyclerView.class);
    target.pbTransactionsLoad = Utils.findRequiredViewAsType(source, R.id.pbTransactionsLoad, "field 'pbTransactionsLoad'", ProgressBar.class);
    target.llNoTxnMsg = Utils.findRequiredViewAsType(source, R.id.llNoTxnMsg, "field 'llNoTxnMsg'", LinearLayout.class);
    target.tvNoTransactionMsg = Utils.findRequiredViewAsType(source, R.id.tvNoTransactionMsg, "field 'tvNoTransactionMsg'", TextView.class);
    target.llSubAccountBalances = Utils.findRequiredViewAsType(source, R.id.llSubAccountBalances, "field 'llSubAccountBalances'", LinearLayout.class);

    // The strings are read through the view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.balance_not_available = res.getString(R.string.balance_not_available);
    target.strThNotConfigured = res.getString(R.string.th_not_configured);
    target.strThTransactionsUnavailableError = res.getString(R.string.th_transactions_unavailable_error);
    target.strThNoTransactionsEmptyList = res.getString(R.string.th_no_transactions_empty_list);
  }
}
