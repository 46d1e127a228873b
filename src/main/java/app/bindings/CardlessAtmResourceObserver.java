/*
 * Observer that hands each emitted Resource to CardlessAtmViewModel.onResourceChanged for the view
 * model given at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel;

public final class CardlessAtmResourceObserver implements Observer {
    private final CardlessAtmViewModel model;

    public CardlessAtmResourceObserver(CardlessAtmViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast fails with ClassCastException on any other type, while null is forwarded as
        // null.
        CardlessAtmViewModel.onResourceChanged(this.model, (Resource) obj);
    }
}
