/*
 * Observer that forwards each emitted Boolean to CardlessAtmShowCodeFragment.showLoading for the
 * held fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

public final class CardlessAtmShowCodeBooleanObserver implements Observer {
    private final CardlessAtmShowCodeFragment fragment;

    public CardlessAtmShowCodeBooleanObserver(CardlessAtmShowCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is only cast, so a null emission is passed to showLoading as a null Boolean.
        CardlessAtmShowCodeFragment.showLoading(this.fragment, (Boolean) obj);
    }
}
