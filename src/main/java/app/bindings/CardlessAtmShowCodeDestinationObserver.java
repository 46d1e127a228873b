/*
 * Observer that forwards each emitted value, cast to CardlessAtmDestination, to
 * CardlessAtmShowCodeFragment.navigateTo for the fragment captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeDestinationObserver implements Observer {
  private final CardlessAtmShowCodeFragment fragment;

  public CardlessAtmShowCodeDestinationObserver(CardlessAtmShowCodeFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A value of any other type fails the cast with ClassCastException.
   */
  @Override
  public final void onChanged(Object p1) {
    CardlessAtmShowCodeFragment.navigateTo(fragment, (CardlessAtmDestination) p1);
  }
}
