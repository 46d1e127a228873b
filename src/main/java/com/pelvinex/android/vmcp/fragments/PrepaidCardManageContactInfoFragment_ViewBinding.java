/*
 * Connects PrepaidCardManageContactInfoFragment to its inflated layout. It finds the required
 * views and stores them in the fragment's fields, wires the two contact labels and the primary
 * button to the fragment's click handlers, and loads the fragment's string fields from resources.
 * The constructor runs from ButterKnife.bind in onCreateView after the superclass binding, so
 * every field is set before onResume calls refreshContactViews.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PrepaidCardManageContactInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PrepaidCardManageContactInfoFragment target;

    /**
     * Keep the views that were given click listeners.
     */
    private View view2131494315;
    private View view2131494316;
    private View view2131493172;

    public PrepaidCardManageContactInfoFragment_ViewBinding(final PrepaidCardManageContactInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvContactsAddEmail, "field 'tvContactsAddEmail' and method 'addEmailClicked'");
        target.tvContactsAddEmail = Utils.castView(view, R.id.tvContactsAddEmail, "field 'tvContactsAddEmail'", TextView.class);
        view2131494315 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls the handler
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEmailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvContactsAddMobileNumber, "field 'tvContactsAddMobile' and method 'addMobileNumberClicked'");
        target.tvContactsAddMobile = Utils.castView(view, R.id.tvContactsAddMobileNumber, "field 'tvContactsAddMobile'", TextView.class);
        view2131494316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMobileNumberClicked();
            }
        });
        target.tvUnverifiedEmail = Utils.findRequiredViewAsType(source, R.id.tvContactsEmailUnverified, "field 'tvUnverifiedEmail'", TextView.class);
        target.tvUnverifiedMobile = Utils.findRequiredViewAsType(source, R.id.tvContactsAddMobileNumberUnverified, "field 'tvUnverifiedMobile'", TextView.class);
        target.tvContactsInfo = Utils.findRequiredViewAsType(source, R.id.tvContactsInfo, "field 'tvContactsInfo'", TextView.class);
        // The done button gets only a click binding and is not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onDoneButtonClicked'");
        view2131493172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonClicked();
            }
        });

        // The strings are resolved once, at bind time, from the resources of the source view's
        // context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strPrepaidCardsContactInfoHeader = res.getString(R.string.prepaid_cards_contact_info_header);
        target.strCommonAppName = res.getString(R.string.common_app_name);
        target.strPrepaidCardsContactInfoAddEmail = res.getString(R.string.prepaid_cards_contact_info_add_email);
        target.strPrepaidCardsContactInfoAddMobileNumber = res.getString(R.string.prepaid_cards_contact_info_add_mobile_number);
        target.strMupConfirmRemovePrepaidContactPromptTitle = res.getString(R.string.mup_confirm_remove_prepaid_contact_prompt_title);
        target.strMupConfirmRemovePrepaidEmailPrompt = res.getString(R.string.mup_confirm_remove_prepaid_email_prompt);
        target.strMupConfirmRemovePrepaidMobilePrompt = res.getString(R.string.mup_confirm_remove_prepaid_mobile_prompt);
        target.strMupMsgDeleteEmail = res.getString(R.string.mup_msg_delete_email);
        target.strGmupMsgDeletePhone = res.getString(R.string.mup_msg_delete_phone);
    }
}
