/*
 * When the dialog it is registered on is shown, asks RuntimePermissionHelper to set the settings
 * button listeners for the stored callback.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public final class PermissionDialogShowListener implements DialogInterface.OnShowListener {
    private final GenericAlertDialogBuilder.AlertDialogCallbackInterface callback;

    public PermissionDialogShowListener(GenericAlertDialogBuilder.AlertDialogCallbackInterface alertDialogCallbackInterface) {
        this.callback = alertDialogCallbackInterface;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // OnShowListener runs on each show, so the listeners are set every time the dialog
        // appears; the DialogInterface argument is not forwarded.
        RuntimePermissionHelper.setSettingsButtonListeners(this.callback);
    }
}
