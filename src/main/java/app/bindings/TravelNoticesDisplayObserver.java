/*
 * Passes each emitted TravelNoticesModel to TravelNoticesActivity.navigateByView for the activity
 * captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.vtns.model.TravelNoticesModel;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;

public final class TravelNoticesDisplayObserver implements Observer {
    private final TravelNoticesActivity activity;

    public TravelNoticesDisplayObserver(TravelNoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-TravelNoticesModel value throws ClassCastException; null is forwarded as null.
        TravelNoticesActivity.navigateByView(activity, (TravelNoticesModel) obj);
    }
}
