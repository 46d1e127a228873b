/*
 * Dialog button listener that hands a click to AddItineraryFragment.onDiscardChangesConfirmed for
 * the fragment captured at construction.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

public final class AddItineraryDialogCancelListener implements DialogInterface.OnClickListener {
    private final AddItineraryFragment fragment;

    public AddItineraryDialogCancelListener(AddItineraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both the dialog and the button index are ignored, so every button this listener is set
        // on leads to the same call.
        AddItineraryFragment.onDiscardChangesConfirmed(this.fragment);
    }
}
