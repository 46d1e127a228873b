/*
 * Resolves the context's resources once and fills the select default card activity's two strings:
 * the toolbar title and the ready-to-pay message passed on to the success screen. Unbind is empty
 * because nothing else is held.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class SelectDefaultCardActivity_ViewBinding implements Unbinder {
    @Deprecated
    public SelectDefaultCardActivity_ViewBinding(SelectDefaultCardActivity activity, View view) {
        // Delegates with the view's context.
        this(activity, view.getContext());
    }

    public SelectDefaultCardActivity_ViewBinding(SelectDefaultCardActivity activity, Context context) {
        Resources resources = context.getResources();
        activity.strSelectDefaultCard = resources.getString(R.string.cbp_alwayson_select_default_card);
        activity.strReadyToPayInStore = resources.getString(R.string.cbp_ready_to_pay_in_store);
    }

    public void unbind() {
    }
}
