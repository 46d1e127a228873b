/*
 * Observer that casts each emitted value to Boolean and passes it to
 * CardDetailsFragment.setProgressVisible for the captured fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.carddetails.view.CardDetailsFragment;

public final class CardDetailsBooleanObserver implements Observer {
  private final CardDetailsFragment fragment;

  public CardDetailsBooleanObserver(final CardDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object value) {
    // A non-Boolean value throws ClassCastException.
    CardDetailsFragment.setProgressVisible(fragment, (Boolean) value);
  }
}
