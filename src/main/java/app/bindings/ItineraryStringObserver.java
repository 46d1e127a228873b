/*
 * Sends each emitted string to AddItineraryFragment.showErrorMessage, together with the fragment
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

/**
 * {@link Observer} that passes a {@link String} to the {@link AddItineraryFragment}.
 */
public final class ItineraryStringObserver implements Observer<String> {

    /**
     * The fragment on which every message is shown; never reassigned.
     */
    private final AddItineraryFragment fragment;

    public ItineraryStringObserver(final AddItineraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final @Nullable String itineraryString) {
        // A null string is forwarded unchecked to showErrorMessage.
        AddItineraryFragment.showErrorMessage(this.fragment, itineraryString);
    }
}
