/*
 * Forwards each TravelNoticesProgressState change to AddItineraryFragment.handleProgressState,
 * paired with the fragment stored at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesProgressState;

/**
 * {@link Observer} that handles a {@link TravelNoticesProgressState}.
 */
public final class AddItineraryProgressObserver implements Observer<TravelNoticesProgressState> {

    /**
     * The fragment that receives every progress update; fixed for the life of the observer.
     */
    private final AddItineraryFragment fragment;

    public AddItineraryProgressObserver(final AddItineraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final TravelNoticesProgressState progressState) {
        // A null state is passed through as is; any null handling belongs to handleProgressState.
        AddItineraryFragment.handleProgressState(this.fragment, progressState);
    }
}
