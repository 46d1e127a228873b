/*
 * Shows one row per itinerary: the departure day, the month, and a country line that the view
 * model builds from width measurements taken while binding. Tapped rows are forwarded to the
 * listener unless they have expired. setItineraryList supplies the list and causes every row to be
 * bound again. Until it is called, the adapter reports zero rows. A single date formatter serves
 * both for formatting row dates and for the expiry test in the view holder.
 */
package com.pelvinex.android.vdca.vtns.retrieve.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel;
import com.pelvinex.android.vmcp.R;

import java.util.List;

import app.bindings.TravelNoticeClickListener;

/**
 * TravelNoticesAdapter for displaying a list of itineraries
 */
public class TravelNoticesAdapter extends RecyclerView.Adapter<TravelNoticesAdapter.TravelNoticeViewHolder> {

    private static final String TAG = TravelNoticesAdapter.class.getSimpleName();

    /**
     * Used only to read the display width that is passed to the country-line builder.
     */
    private final Context context;
    /**
     * Built once with the yyyy-MM-dd pattern and shared by onBindViewHolder and clickIfNotExpired.
     */
    private final DateFormatUtil dateFormatUtil;
    private final OnItineraryItemClickListener itemClickListener;
    private TravelNoticesViewModel travelNoticesViewModel;
    /**
     * Kept by reference, not copied, and null until setItineraryList is called.
     */
    private List<Itinerary> itineraryList;

    /**
     * The fragment implements this interface and opens trip details for the tapped itinerary.
     */
    public interface OnItineraryItemClickListener {
        void onItineraryClick(Itinerary itinerary);
    }

    /**
     * An inner (non-static) class, so that each holder can reach its enclosing adapter's date
     * formatter through outerAdapter().
     */
    public class TravelNoticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDay)
        TextView tvDay;

        @BindView(R.id.tvMonth)
        TextView tvMonth;

        @BindView(R.id.tvCountry)
        TextView tvCountry;

        @BindString(R.string.vtns_country_more)
        String moreCountry;

        @BindString(R.string.vtns_country_wide_char)
        String wideChar;

        public TravelNoticeViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated views and strings from itemView. This fails if the row layout
            // lacks any of those ids.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds a click listener to view holder
         */
        public void bind(final Itinerary itinerary, final OnItineraryItemClickListener clickListener) {
            // Each bind installs a new listener on the recycled row view. A tap therefore always
            // carries the itinerary at the row's current position, not an earlier one.
            itemView.setOnClickListener(new TravelNoticeClickListener(this,itinerary,clickListener));
        }

        /**
         * If either the departure or the return date is past the current date, the tap is only
         * logged and goes nowhere. Otherwise the itinerary is passed to clickListener. A trip that
         * has already departed but not yet returned is therefore also blocked.
         */
        public static void clickIfNotExpired(TravelNoticeViewHolder viewHolder, Itinerary itinerary, OnItineraryItemClickListener clickListener){
            if ( viewHolder.outerAdapter().dateFormatUtil.isPastCurrentDate(itinerary.getDepartureDate())
                            || viewHolder.outerAdapter().dateFormatUtil.isPastCurrentDate(itinerary.getReturnDate() )){
                Log.v(TAG, "No edits to expired Itinerary");
            } else
                clickListener.onItineraryClick(itinerary);
            
        }

        /**
         * Gives the static helper access to the adapter that owns this holder, and so to its
         * dateFormatUtil.
         */
        private TravelNoticesAdapter outerAdapter(){
            return TravelNoticesAdapter.this;
        }

    }

    public TravelNoticesAdapter(Context context, OnItineraryItemClickListener clickListener, TravelNoticesViewModel viewModel) {
        this.context = context;
        this.dateFormatUtil = new DateFormatUtil("yyyy-MM-dd");
        this.itemClickListener = clickListener;
        this.travelNoticesViewModel = viewModel;
    }

    @Override
    public TravelNoticesAdapter.TravelNoticeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The parent is passed so that its layout params apply. attachToRoot is false because the
        // RecyclerView adds the row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary, parent, false);
        return new TravelNoticeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TravelNoticeViewHolder holder, final int position) {
        // The RecyclerView only binds positions below getItemCount, so itineraryList is non-null
        // here.
        final Itinerary itinerary = itineraryList.get(position);
        final String departureDate = itinerary.getDepartureDate();
        // The same departure date is formatted three ways: "dd" for the day, "LLL" for the short
        // month name shown on screen, and "LLLL" for the full month name given as the content
        // description for screen readers.
        holder.tvDay.setText(dateFormatUtil.convertDateFormatTo("dd", departureDate));
        holder.tvMonth.setText(dateFormatUtil.convertDateFormatTo("LLL", departureDate));
        holder.tvMonth.setContentDescription(dateFormatUtil.convertDateFormatTo("LLLL", departureDate));
        // Measures the pixel width of just the first character of wideChar, using the country
        // view's own paint so that the result follows its font and text size.
        int wideCharWidth = (int) holder.tvCountry.getPaint().measureText(holder.wideChar, 0, 1);
        // This is the full screen width in pixels, not the measured width of tvCountry.
        int availableTextWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The view model receives both widths and the "more" label and returns the single country
        // line to display.
        holder.tvCountry.setText(travelNoticesViewModel.getDisplayCountryText(itinerary, wideCharWidth, availableTextWidth, holder.moreCountry));
        holder.bind(itinerary, itemClickListener);
    }

    @Override
    public int getItemCount() {
        // Without a list the adapter reports zero rows, so onBindViewHolder is never called with a
        // null list.
        return itineraryList == null ? 0 : itineraryList.size();
    }

    /**
     * Allows data to be set to the adapter
     */
    public void setItineraryList(final List<Itinerary> itineraryList) {
        this.itineraryList = itineraryList;
        // Rebinds every row, with no per-item change animation.
        notifyDataSetChanged();
    }

}
