/*
 * An Observer that forwards each Resource to CardlessAtmShowCodeViewModel.handleOtpResult on the
 * captured view model; it keeps no state beyond that reference and casts every value to Resource.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;

public final class CardlessAtmShowCodeStatusObserver implements Observer {
    private final CardlessAtmShowCodeViewModel model;

    public CardlessAtmShowCodeStatusObserver(CardlessAtmShowCodeViewModel model) {
        this.model = model;
    }

    @Override
    public final void onChanged(Object obj) {
        CardlessAtmShowCodeViewModel.handleOtpResult(model, (Resource) obj);
    }
}
