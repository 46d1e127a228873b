/*
 * Each change is cast to CardEligibilityViewEvent and handed, with the fragment captured at
 * construction, to the static CardDetailsFragment.handleCardEligibilityEvent.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.carddetails.model.CardEligibilityViewEvent;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link CardDetailsFragment}.
 */
public final class CardEligibilityObserver implements Observer {
  private final CardDetailsFragment fragment;

  public CardEligibilityObserver(CardDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // The cast throws ClassCastException for any other value type; null passes through.
    CardDetailsFragment.handleCardEligibilityEvent(this.fragment,
        (CardEligibilityViewEvent) input);
  }
}
