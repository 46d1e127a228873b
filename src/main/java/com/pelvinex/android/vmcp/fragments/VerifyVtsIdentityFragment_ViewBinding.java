/*
 * Binds a VerifyVtsIdentityFragment to its view. It assigns the required llStepUpOptionsContainer,
 * failing at bind time if it is absent or not a LinearLayout, and copies five string resources
 * from the source view's context into the fragment's fields, which onCreateView uses to build the
 * option rows.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class VerifyVtsIdentityFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VerifyVtsIdentityFragment target;

    public VerifyVtsIdentityFragment_ViewBinding(VerifyVtsIdentityFragment target, View source) {
        super(target, source);

        this.target = target;

        target.llStepUpOptionsContainer = Utils.findRequiredViewAsType(source, R.id.llStepUpOptionsContainer, "field 'llStepUpOptionsContainer'", LinearLayout.class);

        Resources res = source.getContext().getResources();

        target.strEmail = res.getString(R.string.cbp_verify_email);
        target.strTextMessage = res.getString(R.string.cbp_verify_text);
        target.strOtpHelper = res.getString(R.string.cbp_verify_otp_helper);
        target.strCbpVerifyCallCsr = res.getString(R.string.cbp_verify_call_csr);
        target.strCbpVerifyCallCsrHelper = res.getString(R.string.cbp_verify_call_csr_helper);
    }
}
