/*
 * Takes over the positive button of the add-number prompt once the dialog is on screen. A tap logs
 * an analytics click, dismisses the prompt and shows the fragment's loader. It then requests a
 * short one-time verification code for the contact's phone number. OtvcCallback receives the
 * reply, which either hands off to verification or reports the error, and it turns the loader off
 * again.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.API;

class AddNumberDialogShowListener implements DialogInterface.OnShowListener {
    final ManagePhoneNumberFragment fragment;
    final AlertDialog dialog;
    final Contact contact;

    AddNumberDialogShowListener(ManagePhoneNumberFragment fragment, AlertDialog dialog, Contact contact) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.contact = contact;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Buttons exist only once the dialog has been shown, which is why this lookup runs in
        // onShow rather than at construction. The null check skips wiring for a dialog built
        // without a positive button.
        View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            // This listener replaces the dialog's own button handling, so the prompt closes only
            // through the explicit dismiss call below.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_i_agree, ModalName.ADD_NUMBER_PROMPT.getValue());
                    dialog.dismiss();
                    OtvcRequest otpRequest = new OtvcRequest(contact.getGuid(), OTVCType.SHORT,
                            EventType.PHONE_VERIFICATION, ContactType.PHONE_NUMBER);
                    // The loader goes up before the request is sent, and OtvcCallback clears it on
                    // a 204 reply or on failure.
                    fragment.setLoading(true);
                    API.appService.requestOtvc(otpRequest,
                            new OtvcCallback(fragment, contact));
                }
            });
        }
    }
}
