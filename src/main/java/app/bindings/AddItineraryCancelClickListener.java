/*
 * Dialog button listener that, on any click, calls AddItineraryFragment.onDeleteTripConfirmed for
 * the fragment captured at construction.
 */
package app.bindings;

import android.content.DialogInterface;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

public final class AddItineraryCancelClickListener implements DialogInterface.OnClickListener {
  private final AddItineraryFragment fragment;

  public AddItineraryCancelClickListener(final AddItineraryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // The dialog and button index are ignored, so every button using this listener makes the same
    // call.
    AddItineraryFragment.onDeleteTripConfirmed(fragment);
  }
}
