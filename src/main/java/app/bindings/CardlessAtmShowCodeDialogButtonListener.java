/*
 * Click listener bound to one fragment and one AlertDialog that calls
 * CardlessAtmShowCodeFragment.goBackFromDialog with both of them.
 */
package app.bindings;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeDialogButtonListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final CardlessAtmShowCodeFragment fragment;

    /**
     * Fragment comes first and dialog second in this constructor, the reverse of the field
     * declarations.
     */
    public CardlessAtmShowCodeDialogButtonListener(CardlessAtmShowCodeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog passed on is the one captured at construction, not one derived from the
        // clicked view.
        CardlessAtmShowCodeFragment.goBackFromDialog(this.fragment, this.dialog);
    }
}
