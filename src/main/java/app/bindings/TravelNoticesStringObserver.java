/*
 * Observer that passes each String value, with the captured fragment, to the static
 * TravelNoticesFragment.showErrorAndFinish. Null passes the cast and is forwarded unchanged.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment;

public final class TravelNoticesStringObserver implements Observer {
    private final TravelNoticesFragment fragment;

    public TravelNoticesStringObserver(TravelNoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        TravelNoticesFragment.showErrorAndFinish(this.fragment, (String) o);
    }
}
