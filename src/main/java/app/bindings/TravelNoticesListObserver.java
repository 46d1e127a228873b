package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment;

import java.util.List;

public final class TravelNoticesListObserver implements Observer {
    private final TravelNoticesFragment fragment;

    public TravelNoticesListObserver(TravelNoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The list is passed on as a raw List, so its element type is not checked here.
        TravelNoticesFragment.setAdapterItineraries(fragment, (List) obj);
    }
}
