/*
 * Observer that passes each emitted String to CardlessAtmShowCodeFragment.setCountDownText for the
 * fragment given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeStringObserver implements Observer {
  private final com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment fragment;

  public CardlessAtmShowCodeStringObserver(
      com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Values that are not Strings fail the cast before the fragment is touched.
   */
  @Override
  public final void onChanged(Object p1) {
    CardlessAtmShowCodeFragment.setCountDownText(fragment, (String) p1);
  }
}
