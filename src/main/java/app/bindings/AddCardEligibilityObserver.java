/*
 * Forwards each LiveData change to AddCardFragment.showCardEligibility together with the held
 * fragment. The payload is cast to CardEligibilityViewEvent, so any other payload type throws
 * ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;
import com.pelvinex.android.vdca.carddetails.model.CardEligibilityViewEvent;

public final class AddCardEligibilityObserver implements Observer {
    private final AddCardFragment fragment;

    public AddCardEligibilityObserver(AddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object payload) {
        AddCardFragment.showCardEligibility(this.fragment, (CardEligibilityViewEvent) payload);
    }
}
