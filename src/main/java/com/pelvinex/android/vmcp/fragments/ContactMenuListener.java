/*
 * Handles the verify and delete entries of a phone-number row's popup menu. Verify shows the
 * add-number prompt, and AddNumberDialogShowListener then requests a verification code. Delete
 * shows a confirmation prompt whose DeleteDialogShowListener sends the delete. Both listeners get
 * the same fragment and contact, so the follow-up request targets the row that opened the menu.
 * Analytics and tag-manager events are pushed for each action.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import android.support.v7.widget.PopupMenu;

class ContactMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ManagePhoneNumberFragment fragment;
    final Contact contact;

    ContactMenuListener(ManagePhoneNumberFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Starts true and is cleared only for unrecognised ids, so returning false lets other
        // handlers process items this listener does not know.
        boolean handled = true;
        if (item.getItemId() == R.id.menu_verify) {
            TagManagerHelper
                    .pushLinkTapEvent(GTM.Link.VERIFY, ScreenName.MANAGE_MOBILE.getGaScreenName());
            // The stored number is masked first and then formatted with the country code, so the
            // prompt never shows the raw digits.
            final String maskedPhoneNumber = PhoneFormattingUtil
                    .getInputAsMaskedDigits(contact.getContactValue());
            final AlertDialog dialog = GenericAlertDialogBuilder
                    .getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.ADD_PHONE_NUMBER_PROMPT, fragment.getActivity());
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.ADD_NUMBER_PROMPT.getValue());
            // The fragment's bound string is a format pattern, and the formatted number fills its
            // placeholder; the resulting text also carries the legal anchors used below.
            String alertDialogMessage = String
                    .format(fragment.strMupAlertPhoneNumberDialogMessage,
                            PhoneFormattingUtil
                                    .getUsaPhoneNumberWithCountryCode(maskedPhoneNumber));
            // The show listener must be attached before show(), because the positive button can
            // only be rewired once the dialog is displayed.
            dialog.setOnShowListener(new AddNumberDialogShowListener(fragment, dialog, contact));
            dialog.show();
            // The message view is looked up after show(), because an AlertDialog installs its
            // content view only when first shown; an earlier lookup would find nothing.
            TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
            // LinkMovementMethod lets the clickable spans added next receive taps; without it the
            // legal links would render but not respond.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Anchor taps in the message are routed to LegalLinkListener, which forwards terms or
            // privacy requests to the host activity.
            HtmlAnchorUtil.addClickableSpan(messageTextView, alertDialogMessage, new LegalLinkListener(fragment));
        } else if (item.getItemId() == R.id.menu_delete) {
            //Prompt the user
            AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.DELETE_CONTACT_PROMPT, fragment.getActivity());
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.DELETE_NUMBER_PROMPT.getValue());
            // Unlike the verify prompt, the delete prompt has a plain message set before showing,
            // with no clickable links.
            dialog.setMessage(fragment.strMupConfirmRemoveMobilePrompt);
            dialog.setOnShowListener(new DeleteDialogShowListener(fragment, dialog, contact));
            dialog.show();
            TagManagerHelper
                    .pushLinkTapEvent(GTM.Link.DELETE, ScreenName.MANAGE_MOBILE.getGaScreenName());
        } else {
            handled = false;
        }
        return handled;
    }
}
