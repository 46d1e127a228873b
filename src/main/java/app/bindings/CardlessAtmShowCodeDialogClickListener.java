/*
 * Click listener bound to one fragment and one AlertDialog that calls
 * CardlessAtmShowCodeFragment.requestNewCode with both of them.
 */
package app.bindings;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final CardlessAtmShowCodeFragment fragment;

    /**
     * Fragment comes before dialog in this constructor, in the same order as the sibling button
     * listener.
     */
    public CardlessAtmShowCodeDialogClickListener(CardlessAtmShowCodeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and the stored dialog is what reaches the fragment.
        CardlessAtmShowCodeFragment.requestNewCode(this.fragment, this.dialog);
    }
}
