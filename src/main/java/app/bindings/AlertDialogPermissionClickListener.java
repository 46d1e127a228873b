/*
 * Click listener that routes a click to RuntimePermissionHelper.handleRationalePositiveClick,
 * passing along the dialog callback captured at construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public final class AlertDialogPermissionClickListener implements View.OnClickListener {
    private final GenericAlertDialogBuilder.AlertDialogCallbackInterface dialogCallback;

    public AlertDialogPermissionClickListener(GenericAlertDialogBuilder.AlertDialogCallbackInterface dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and only the stored callback reaches the helper, so the
        // helper alone decides what the click does.
        RuntimePermissionHelper.handleRationalePositiveClick(this.dialogCallback);
    }
}
