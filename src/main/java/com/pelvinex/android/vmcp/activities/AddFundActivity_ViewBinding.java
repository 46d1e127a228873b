/*
 * Assigns AddFundActivity's five bound string fields from resources by direct field access. The
 * view-based constructor delegates to the context one.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AddFundActivity_ViewBinding implements Unbinder {

    @Deprecated
    public AddFundActivity_ViewBinding(AddFundActivity target, View source) {
        this(target, source.getContext());
    }

    /**
     * All five lookups run at construction, so every bound field is set once binding returns.
     */
    public AddFundActivity_ViewBinding(AddFundActivity target, Context context) {
        Resources res = context.getResources();
        target.strAddFundTitle = res.getString(R.string.add_fund_title);
        target.strTransferFundTitle = res.getString(R.string.transfer_fund_title);
        target.strAddFundsSuccessMessage = res.getString(R.string.add_funds_success_message);
        target.strTransferFundsSuccessMessage = res.getString(R.string.transfer_funds_success_message);
        target.strUnloadFundSuccessMessage = res.getString(R.string.unload_fund_success_message);
    }

    /**
     * Empty, because bound strings hold no views or listeners to release.
     */
    @Override
    public void unbind() {

    }
}
