/*
 * Delivers each emitted Resource to CardlessAtmRequestCodeViewModel.handleGenerateCodeResult for
 * the view model captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

public final class CardlessAtmRequestCodeStateObserver implements Observer {
    private final CardlessAtmRequestCodeViewModel model;

    public CardlessAtmRequestCodeStateObserver(CardlessAtmRequestCodeViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-Resource value throws ClassCastException before handleGenerateCodeResult runs;
        // null is forwarded.
        CardlessAtmRequestCodeViewModel.handleGenerateCodeResult(model, (Resource) obj);
    }
}
