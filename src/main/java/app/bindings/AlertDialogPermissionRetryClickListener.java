/*
 * Click listener of the same shape as AlertDialogPermissionClickListener, but it routes to
 * RuntimePermissionHelper.handleSettingsPositiveClick with the held dialog callback.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public final class AlertDialogPermissionRetryClickListener implements View.OnClickListener {
    private final GenericAlertDialogBuilder.AlertDialogCallbackInterface dialogCallback;

    public AlertDialogPermissionRetryClickListener(GenericAlertDialogBuilder.AlertDialogCallbackInterface dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and only the callback captured at construction is handed to
        // the helper.
        RuntimePermissionHelper.handleSettingsPositiveClick(this.dialogCallback);
    }
}
