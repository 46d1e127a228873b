/*
 * Wires a VerifyVtsCodeFragment to its inflated view. It looks up four required views and assigns
 * them to the fragment's fields. It attaches click listeners on the two action buttons that call
 * continueClicked and sendNewCodeClicked. It also copies ten string resources into the fragment.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class VerifyVtsCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VerifyVtsCodeFragment target;

    private View primaryActionView;
    private View secondaryActionView;

    public VerifyVtsCodeFragment_ViewBinding(final VerifyVtsCodeFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails at bind time if the id is missing from source or
        // the view has another type, and the quoted text names the field in the error.
        target.tvVerifyCodeText = Utils.findRequiredViewAsType(source, R.id.tvVerifyCodeText, "field 'tvVerifyCodeText'", TextView.class);
        target.etIdCode = Utils.findRequiredViewAsType(source, R.id.etIdCode, "field 'etIdCode'", ValidatableEditText.class);
        target.tvHaventRcvdCodeMsg = Utils.findRequiredViewAsType(source, R.id.tvHaventRcvdCodeMsg, "field 'tvHaventRcvdCodeMsg'", TextView.class);
        target.tvHaventRcvdCodeLabel = Utils.findRequiredViewAsType(source, R.id.tvHaventRcvdCodeLabel, "field 'tvHaventRcvdCodeLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
        // The button is kept in a field so the binding holds a reference to each view it gave a
        // listener.
        primaryActionView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so rapid repeated taps do not each call the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewCodeClicked'");
        secondaryActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendNewCodeClicked();
            }
        });

        // The strings are resolved once, from the resources of the source view's context, and
        // stored as plain values; strPlsCallMsg takes the cbp_havent_received_code_msg text.
        Resources res = source.getContext().getResources();
        
        target.strCbpVerifyCodeSent = res.getString(R.string.cbp_verify_code_sent);
        target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
        target.strCbpVerifyCodeExpiringAt = res.getString(R.string.cbp_verify_code_expiring_at);
        target.strCbpVerifyCodeDesc = res.getString(R.string.cbp_verify_code_desc);
        target.strCbpErrorInvalidCodeNoAttempt = res.getString(R.string.cbp_error_invalid_code_no_attempt);
        target.strCbpErrorInvalidCodeOneAttempt = res.getString(R.string.cbp_error_invalid_code_one_attempt);
        target.strCbpErrorInvalidCodeMoreAttempts = res.getString(R.string.cbp_error_invalid_code_more_attempts);
        target.strCbpEnterCodeError = res.getString(R.string.cbp_enter_code_error);
        target.strCbpVerifyCodeResendMsg = res.getString(R.string.cbp_verify_code_resend_msg);
        target.strPlsCallMsg = res.getString(R.string.cbp_havent_received_code_msg);
    }
}
