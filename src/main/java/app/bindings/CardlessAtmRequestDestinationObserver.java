/*
 * An Observer that passes each CardlessAtmDestination value to
 * CardlessAtmRequestCodeFragment.navigateTo on the captured fragment, so each emitted destination
 * triggers navigation; any other value type throws ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment;

public final class CardlessAtmRequestDestinationObserver implements Observer {
    private final CardlessAtmRequestCodeFragment fragment;

    public CardlessAtmRequestDestinationObserver(CardlessAtmRequestCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CardlessAtmRequestCodeFragment.navigateTo(fragment, (CardlessAtmDestination) obj);
    }
}
