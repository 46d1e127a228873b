/*
 * Fills TransactionControlActivity's toolbar title string from resources when ButterKnife binds
 * the activity. The View constructor just forwards that view's Context. No views are bound, so
 * unbind has nothing to clear.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class TransactionControlActivity_ViewBinding implements Unbinder {
    @Deprecated
    public TransactionControlActivity_ViewBinding(TransactionControlActivity activity, View view) {
        this(activity, view.getContext());
    }

    public TransactionControlActivity_ViewBinding(TransactionControlActivity activity, Context context) {
        Resources res = context.getResources();

        // The activity reads this field in onCreate right after binding, to title the toolbar.
        activity.strTxnControlsTitle = res.getString(R.string.ctc_card_controls_title);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
