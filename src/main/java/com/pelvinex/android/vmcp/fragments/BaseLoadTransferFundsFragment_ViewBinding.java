/*
 * Binds the amount field, keypad, accounts panel, buttons and progress group of
 * BaseLoadTransferFundsFragment from an inflated view, after the base binding has filled the
 * shared fields. Every lookup here is required, so a layout without any of these ids fails at bind
 * time instead of leaving a null field.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.CustomKeypadView;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class BaseLoadTransferFundsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseLoadTransferFundsFragment target;

    public BaseLoadTransferFundsFragment_ViewBinding(BaseLoadTransferFundsFragment target, View source) {
        // Runs the base binding first, so btPrimaryAction is set from the same view before
        // btSubmit is.
        super(target, source);

        this.target = target;

        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", ValidatableEditText.class);
        target.tvAmountRange = Utils.findRequiredViewAsType(source, R.id.tvAmountRange, "field 'tvAmountRange'", TextView.class);
        target.customKeypadView = Utils.findRequiredViewAsType(source, R.id.kpKeyPadView, "field 'customKeypadView'", CustomKeypadView.class);
        target.svAccountsView = Utils.findRequiredView(source, R.id.svAddFundAccountsView, "field 'svAccountsView'");
        target.accountsDetailsView = Utils.findRequiredViewAsType(source, R.id.llAddFundAccountDetails, "field 'accountsDetailsView'", ViewGroup.class);
        target.btContinue = Utils.findRequiredViewAsType(source, R.id.btContinue, "field 'btContinue'", ProgressButton.class);
        // Uses the same id as the base btPrimaryAction, so btSubmit and btPrimaryAction refer to
        // one view, and handleLoadingIndicator(true, ...) acts on the submit button.
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btPrimaryAction, "field 'btSubmit'", ProgressButton.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.progressBarGroup, "field 'pbProgress'", Group.class);
        // unbind is not overridden, so unbinding clears only the two base button fields.
        target.strErrorNetworkUnavailable = source.getContext().getResources().getString(R.string.error_network_unavailable);
    }
}
