/*
 * When the app update prompt is shown, hands an AlertDialog and a context to
 * AppUpdatePromptHelper.configureDialogButtons so the dialog's buttons get set up at that point.
 */
package app.bindings;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelvinex.android.vmcp.utils.AppUpdatePromptHelper;

/**
 * {@link DialogInterface.OnShowListener} that configures the buttons of the app update prompt
 * once it is shown.
 */
public final class AppUpdatePromptShowListener implements DialogInterface.OnShowListener {

    /**
     * The dialog whose buttons are configured; supplied by the caller, not taken from onShow.
     */
    private final AlertDialog dialog;
    private final Context context;

    public AppUpdatePromptShowListener(final AlertDialog dialog,
                                       final Context context) {
        super();
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // The dialogInterface argument is ignored, so the buttons configured are those of the
        // dialog given to the constructor, whichever dialog fires onShow.
        AppUpdatePromptHelper.configureDialogButtons(this.dialog, this.context);
    }
}
