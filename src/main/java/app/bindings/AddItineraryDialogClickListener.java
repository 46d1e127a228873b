/*
 * Dialog button listener that forwards clicks to AddItineraryFragment.onDeleteTripCancelled with
 * the held fragment and the clicked dialog.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

public final class AddItineraryDialogClickListener implements DialogInterface.OnClickListener {
    private final AddItineraryFragment fragment;

    public AddItineraryDialogClickListener(AddItineraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is passed on but which is dropped, so the callee cannot tell which button was
        // pressed.
        AddItineraryFragment.onDeleteTripCancelled(this.fragment, dialogInterface);
    }
}
