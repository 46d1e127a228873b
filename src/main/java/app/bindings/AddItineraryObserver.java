package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;

/**
 * Works with any value type, since nothing is cast; even null emissions reach the fragment.
 */
public final class AddItineraryObserver implements Observer {
    private final AddItineraryFragment fragment;

    public AddItineraryObserver(AddItineraryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Notifies the fragment; the observed value itself is not passed on.
     */
    @Override
    public final void onChanged(Object object) {
        AddItineraryFragment.handleItineraryDeleted(this.fragment);
    }
}
