/*
 * Fills QuickAccessFragment's four bound views and three bound strings from a root view. The
 * superclass constructor runs first. Then each view is found by id and cast to its field's type,
 * and each string is read from the root view's resources.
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

public class QuickAccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    private QuickAccessFragment target;

    public QuickAccessFragment_ViewBinding(QuickAccessFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails, with the quoted field name in its message, when the id is
        // absent or the view is of another type.
        target.rvBalanceList = Utils.findRequiredViewAsType(source, R.id.rvBalanceList, "field 'rvBalanceList'", RecyclerView.class);
        target.pbQuickAccess = Utils.findRequiredViewAsType(source, R.id.pbQuickAccess, "field 'pbQuickAccess'", ProgressBar.class);
        target.llErrorContainer = Utils.findRequiredViewAsType(source, R.id.llErrorContainer, "field 'llErrorContainer'", LinearLayout.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();

        target.strCardsInfoNotAvailable = resources.getString(R.string.cards_info_not_available);
        target.strQuickAccessCardNotAdded = resources.getString(R.string.quick_access_card_not_added);
        target.strLoginWithUserNameAndPwd = resources.getString(R.string.fpa_error_account_info_changed);
    }
}
