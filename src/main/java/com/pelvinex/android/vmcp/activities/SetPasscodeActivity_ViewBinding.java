/*
 * Binds the passcode activity's two containers and four strings from the root view. Unlike the
 * string-only bindings, it keeps the target so that unbind can clear the view fields. A second
 * unbind is rejected.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SetPasscodeActivity_ViewBinding implements Unbinder {
    private SetPasscodeActivity target;

    public SetPasscodeActivity_ViewBinding(SetPasscodeActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the layout lacks the id
        // or the view is not a RelativeLayout.
        target.rlPaymentContainer = Utils.findRequiredViewAsType(view, R.id.rlPaymentContainer, "field 'rlPaymentContainer'", RelativeLayout.class);
        target.rlPasscodeContainer = Utils.findRequiredViewAsType(view, R.id.rlPasscodeContainer, "field 'rlPasscodeContainer'", RelativeLayout.class);
        // Strings come from the resources of the view's context.
        Resources resources = view.getContext().getResources();
        target.strCbpQpPasscodeTitle = resources.getString(R.string.cbp_qp_passcode_title);
        target.strCbpSkittlePayInstore = resources.getString(R.string.cbp_skittle_payinstore);
        target.strCbpQpSavedPayments = resources.getString(R.string.cbp_qp_saved_payments);
        target.strCbpQpTokenNotValid = resources.getString(R.string.cbp_qp_token_not_valid);
    }

    public void unbind() {
        SetPasscodeActivity target = this.target;
        if (target == null) {
            // Reached on any unbind after the first, because the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Only the two view fields are set to null; the bound strings stay on the activity.
            target.rlPaymentContainer = null;
            target.rlPasscodeContainer = null;
        }
    }
}
