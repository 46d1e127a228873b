/*
 * Copies the debit accounts title string from resources into DebitAccountsActivity. There are no
 * views or listeners, so unbind is empty. The View-based constructor delegates to the Context one
 * with the view's context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class DebitAccountsActivity_ViewBinding implements Unbinder {
    @Deprecated
    public DebitAccountsActivity_ViewBinding(DebitAccountsActivity target, View source) {
        this(target, source.getContext());
    }

    public DebitAccountsActivity_ViewBinding(DebitAccountsActivity target, Context context) {
        Resources res = context.getResources();
        target.strDebitAccountsTitle = res.getString(R.string.debit_accounts_title);
    }

    @Override
    public void unbind() {

    }
}
