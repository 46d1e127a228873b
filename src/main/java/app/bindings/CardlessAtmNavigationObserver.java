/*
 * Observer that forwards each NavigationData value to CardlessAtmActivity.onNavigationDataChanged
 * for the held activity.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;
import com.pelvinex.android.vdca.cardlessAtm.NavigationData;

public final class CardlessAtmNavigationObserver implements Observer {
    private final CardlessAtmActivity activity;

    public CardlessAtmNavigationObserver(CardlessAtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-NavigationData value throws ClassCastException here, while null is handed on
        // unchanged.
        CardlessAtmActivity.onNavigationDataChanged(this.activity, (NavigationData) obj);
    }
}
