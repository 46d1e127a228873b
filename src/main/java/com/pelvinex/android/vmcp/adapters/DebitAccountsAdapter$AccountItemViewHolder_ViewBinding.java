/*
 * Wires the three views of an account row into a DebitAccountsAdapter.AccountItemViewHolder and
 * later releases them. The constructor looks up each view by id in source, and each required
 * lookup throws an exception when its view is absent. unbind nulls the holder's fields and may run
 * only once.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class DebitAccountsAdapter$AccountItemViewHolder_ViewBinding implements Unbinder {
    private DebitAccountsAdapter.AccountItemViewHolder target;

    public DebitAccountsAdapter$AccountItemViewHolder_ViewBinding(DebitAccountsAdapter.AccountItemViewHolder target,
            View source) {
        this.target = target;

        target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tvAccountTitle, "field 'tvAccountTitle'", TextView.class);
        target.llSubAccountBalances = Utils.findRequiredViewAsType(source, R.id.llSubAccountBalances, "field 'llSubAccountBalances'", LinearLayout.class);
        target.vSeparator = Utils.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
    }

    @Override
    public void unbind() {
        DebitAccountsAdapter.AccountItemViewHolder target = this.target;
        // A second unbind call finds target already cleared and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountTitle = null;
        target.llSubAccountBalances = null;
        target.vSeparator = null;
    }
}
