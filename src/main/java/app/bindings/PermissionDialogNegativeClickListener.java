/*
 * Routes a view click to RuntimePermissionHelper.handleSettingsNegativeClick, passing only the
 * dialog callback stored at construction.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public final class PermissionDialogNegativeClickListener implements View.OnClickListener {
    private final GenericAlertDialogBuilder.AlertDialogCallbackInterface callback;

    public PermissionDialogNegativeClickListener(GenericAlertDialogBuilder.AlertDialogCallbackInterface alertDialogCallbackInterface) {
        this.callback = alertDialogCallbackInterface;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked View is ignored, so the listener behaves the same whichever view it is
        // attached to.
        RuntimePermissionHelper.handleSettingsNegativeClick(this.callback);
    }
}
