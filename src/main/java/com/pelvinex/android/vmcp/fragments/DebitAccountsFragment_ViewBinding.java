/*
 * Fills DebitAccountsFragment's list, spinner and error text views and its two message strings
 * once the base bindings are done. Each view is looked up with findRequiredViewAsType, which fails
 * at bind time if the id is missing or has another type.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class DebitAccountsFragment_ViewBinding extends BaseFragment_ViewBinding {

    private DebitAccountsFragment target;

    public DebitAccountsFragment_ViewBinding(DebitAccountsFragment target, View view) {
        super(target, view);
        // The fragment is stored so the binding still refers to it after construction.
        this.target = target;
        target.rvAccountsList = Utils.findRequiredViewAsType(view, R.id.rvAccountsList, "field 'rvAccountsList'", RecyclerView.class);
        target.pbAccountsProgress = Utils.findRequiredViewAsType(view, R.id.pbAccountsLoad, "field 'pbAccountsProgress'", ProgressBar.class);
        target.tvAccountsErrorMsg = Utils.findRequiredViewAsType(view, R.id.tvAccountsErrorMsg, "field 'tvAccountsErrorMsg'", TextView.class);
        // Strings are read from the inflated view's context after the views are found, mirroring
        // the order of the fields in the fragment.
        Resources resources = view.getContext().getResources();
        target.strDebitCardsNotAvailable = resources.getString(R.string.debit_cards_not_available);
        target.strDebitAccountsUnavailable = resources.getString(R.string.debit_accounts_unavailable);
    }

}
