/*
 * Dialog button listener that passes the clicked dialog to SignInActivity.dismissDialog, whichever
 * button was pressed.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vmcp.activities.SignInActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this one shared instance can serve every dialog.
     */
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored.
        SignInActivity.dismissDialog(dialogInterface);
    }
}
