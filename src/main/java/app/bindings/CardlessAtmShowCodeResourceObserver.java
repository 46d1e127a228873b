/*
 * An Observer that forwards each Resource to CardlessAtmShowCodeViewModel.handleDeleteResult on
 * the captured view model; it keeps no state of its own beyond that single reference.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;

public final class CardlessAtmShowCodeResourceObserver implements Observer {
    private final CardlessAtmShowCodeViewModel model;

    public CardlessAtmShowCodeResourceObserver(CardlessAtmShowCodeViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        CardlessAtmShowCodeViewModel.handleDeleteResult(model, (Resource) obj);
    }
}
