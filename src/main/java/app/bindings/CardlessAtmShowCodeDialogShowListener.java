/*
 * Show listener that calls CardlessAtmShowCodeFragment.bindDialogButtons with the held fragment
 * and AlertDialog once the dialog is shown.
 */
package app.bindings;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeDialogShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final CardlessAtmShowCodeFragment fragment;

    /**
     * The fragment and the dialog are both fixed here, so one instance serves exactly one dialog.
     */
    public CardlessAtmShowCodeDialogShowListener(CardlessAtmShowCodeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The DialogInterface argument is ignored, and the call always receives the AlertDialog
        // captured at construction.
        CardlessAtmShowCodeFragment.bindDialogButtons(this.fragment, this.dialog);
    }
}
