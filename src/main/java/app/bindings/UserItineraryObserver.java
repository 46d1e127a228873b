/*
 * Forwards each UserItinerary change to AddItineraryFragment.handleItineraryChanged, paired with
 * the fragment stored at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.model.UserItinerary;

/**
 * {@link Observer} that handles a {@link UserItinerary}.
 */
public final class UserItineraryObserver implements Observer<UserItinerary> {

    /**
     * The fragment passed to every handler call; never reassigned.
     */
    private final AddItineraryFragment fragment;

    public UserItineraryObserver(final AddItineraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final UserItinerary userItinerary) {
        // A null itinerary is not filtered here and reaches the handler as is.
        AddItineraryFragment.handleItineraryChanged(this.fragment, userItinerary);
    }
}
