/*
 * Takes over the positive button of the delete confirmation prompt once it is shown. A tap logs a
 * delete click, dismisses the prompt and shows the loader. It then sends the delete request for
 * the contact's guid, and DeleteCallback handles the reply. The wiring follows the same pattern as
 * the add-number prompt.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.API;

class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    final ManagePhoneNumberFragment fragment;
    final AlertDialog dialog;
    final Contact contact;

    DeleteDialogShowListener(ManagePhoneNumberFragment fragment, AlertDialog dialog, Contact contact) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.contact = contact;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button is available only after the dialog is shown; the null check skips wiring if
        // the dialog has no positive button.
        View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_menu_delete, ModalName.DELETE_NUMBER_PROMPT.getValue());
                    dialog.dismiss();
                    // The loader is shown before the request, and DeleteCallback either keeps it
                    // up during the user refresh or clears it on failure.
                    fragment.setLoading(true);
                    API.appService.deletePhoneNumber(contact.getGuid(),
                            new DeleteCallback(fragment));
                }
            });
        }
    }
}
