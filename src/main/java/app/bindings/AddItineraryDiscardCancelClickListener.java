/*
 * Dialog button listener that passes its captured AddItineraryFragment and the clicked dialog to
 * AddItineraryFragment.onDiscardChangesCancelled.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

public final class AddItineraryDiscardCancelClickListener implements DialogInterface.OnClickListener {
  private final AddItineraryFragment fragment;

  public AddItineraryDiscardCancelClickListener(final AddItineraryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // Only the dialog is forwarded; the button index is ignored.
    AddItineraryFragment.onDiscardChangesCancelled(fragment, dialog);
  }
}
