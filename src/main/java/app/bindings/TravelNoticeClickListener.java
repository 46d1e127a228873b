/*
 * Click listener that binds one Itinerary and one item listener to a view holder. On each click,
 * it passes all three to the static TravelNoticesAdapter.TravelNoticeViewHolder.clickIfNotExpired.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesAdapter;

public final class TravelNoticeClickListener implements View.OnClickListener {
    private final Itinerary itinerary;
    private final TravelNoticesAdapter.OnItineraryItemClickListener listener;
    private final TravelNoticesAdapter.TravelNoticeViewHolder holder;

    public TravelNoticeClickListener(TravelNoticesAdapter.TravelNoticeViewHolder travelNoticeViewHolder, Itinerary itinerary, TravelNoticesAdapter.OnItineraryItemClickListener onItineraryItemClickListener) {
        this.holder = travelNoticeViewHolder;
        this.itinerary = itinerary;
        this.listener = onItineraryItemClickListener;
    }

    @Override
    public final void onClick(View view) {
        // The clicked View is not used. The itinerary passed on is the one captured when this
        // listener was created.
        TravelNoticesAdapter.TravelNoticeViewHolder.clickIfNotExpired(this.holder, this.itinerary, this.listener);
    }
}
