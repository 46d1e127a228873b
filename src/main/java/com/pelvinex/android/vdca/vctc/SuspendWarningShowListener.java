/*
 * Wires the buttons of the suspend-confirmation dialog once it is shown. Confirm dismisses the
 * dialog, logs the tap and starts the suspension through ManageCardFragment.suspendCard. Cancel
 * dismisses the dialog, logs the tap and resets the switch to unchecked.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vmcp.R;

class SuspendWarningShowListener implements DialogInterface.OnShowListener {
    final ManageCardFragment fragment;
    final AlertDialog dialog;

    SuspendWarningShowListener(ManageCardFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null before the dialog is shown, which is why the wiring happens here.
        // Setting a click listener directly replaces the dialog's automatic dismiss, so each
        // handler calls dismiss itself.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsManager.sendButtonClickEvent(R.string.mpi_option_suspend, ModalName.SUSPEND_CARD_WARNING.getValue());
                    dialog.dismiss();
                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true,
                            fragment.getScreenName());
                    ManageCardFragment.suspendCard(fragment);
                }
            });
        }

        button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_cancel, ModalName.SUSPEND_CARD_WARNING.getValue());
                    dialog.dismiss();
                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true,
                            fragment.getScreenName());
                    // The switch was checked to open the dialog. Cancelling puts it back without
                    // triggering a reactivation request.
                    ManageCardFragment.applySwitchState(fragment, Boolean.FALSE);
                }
            });
        }
    }
}
