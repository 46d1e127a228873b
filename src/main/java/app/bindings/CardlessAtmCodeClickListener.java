/*
 * A click listener tied to one CardlessAtmShowCodeFragment and one AlertDialog. Any click on the
 * view it is set on calls the fragment's static dismissAndGoBack with that dialog; the clicked
 * View itself is ignored.
 */
package app.bindings;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmCodeClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmCodeClickListener(CardlessAtmShowCodeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CardlessAtmShowCodeFragment.dismissAndGoBack(fragment, dialog);
    }
}
