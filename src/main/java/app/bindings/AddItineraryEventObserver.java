/*
 * Passes each ItineraryViewEvent emitted by the observed lifecycle data to AddItineraryFragment's
 * static handler, together with the fragment captured when the observer was built.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.model.ItineraryViewEvent;

/**
 * {@link Observer} that handles an {@link ItineraryViewEvent}.
 */
public final class AddItineraryEventObserver implements Observer<ItineraryViewEvent> {

    /**
     * The fragment handed to every handler call; set once and never replaced.
     */
    private final AddItineraryFragment fragment;

    public AddItineraryEventObserver(final AddItineraryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final ItineraryViewEvent event) {
        // The event may be null and is forwarded unchecked, so the static handler must cope with a
        // null event.
        AddItineraryFragment.handleItineraryViewEvent(this.fragment, event);
    }
}
