package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

/**
 * {@link DialogInterface.OnShowListener} that lets the {@link RuntimePermissionHelper} set up
 * the dialog's button listeners once it is shown.
 */
public final class AlertDialogShowListener implements DialogInterface.OnShowListener {

    private final GenericAlertDialogBuilder.AlertDialogCallbackInterface callback;

    public AlertDialogShowListener(final GenericAlertDialogBuilder.AlertDialogCallbackInterface callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The dialogInterface argument is ignored. Listeners are set through the callback captured
        // at construction, only once the dialog is shown.
        RuntimePermissionHelper.setRationaleButtonListeners(this.callback);
    }
}
