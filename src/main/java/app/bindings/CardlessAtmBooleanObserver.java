/*
 * Observer that forwards each emitted Boolean to CardlessAtmActivity.onStateFlagChanged for the
 * held activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;

public final class CardlessAtmBooleanObserver implements Observer {
    private final CardlessAtmActivity activity;

    public CardlessAtmBooleanObserver(CardlessAtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast, not unboxed, here, so a null emission reaches the callee as a null
        // Boolean.
        CardlessAtmActivity.onStateFlagChanged(this.activity, (Boolean) obj);
    }
}
