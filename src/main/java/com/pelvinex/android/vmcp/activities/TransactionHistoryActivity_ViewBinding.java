/*
 * Copies the transaction history title string from resources into the activity when it is bound.
 * The View constructor delegates to the Context one. There are no view references, so unbind does
 * nothing.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class TransactionHistoryActivity_ViewBinding implements Unbinder {
    @Deprecated
    public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity activity, View view) {
        this(activity, view.getContext());
    }

    public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity activity, Context context) {
        Resources res = context.getResources();

        activity.strTransactionHistoryTitle = res.getString(R.string.th_title);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
