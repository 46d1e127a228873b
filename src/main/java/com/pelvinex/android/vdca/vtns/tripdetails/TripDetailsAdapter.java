/*
 * Shows one row per country of a trip in a RecyclerView, using the list built by
 * TripDetailsViewModel.makeHashAndList and asking that view model for every display decision. The
 * list is held by reference, so the fragment refills it in place and only calls
 * notifyDataSetChanged.
 */
package com.pelvinex.android.vdca.vtns.tripdetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.vdca.vtns.tripdetails.viewmodel.TripDetailsViewModel;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;

/**
 * Adapter for Trip Details Page
 */

public class TripDetailsAdapter extends RecyclerView.Adapter<TripDetailsAdapter.TripDetailsViewHolder> {

    /**
     * Shared with the fragment by reference, so refilling it and notifying is enough to show new
     * rows.
     */
    private ArrayList<TripDetailsDisplayResult> displayResultsList;
    private TripDetailsViewModel tripDetailsViewModel;

    public TripDetailsAdapter(ArrayList<TripDetailsDisplayResult> list, TripDetailsViewModel viewModel) {
        this.displayResultsList = list;
        this.tripDetailsViewModel = viewModel;
    }

    @Override
    public TripDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_travel_details_destination, parent, false);
        return new TripDetailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TripDetailsViewHolder holder, int position) {
        // Pin and states line are reset first because a recycled holder keeps the visibility of
        // the row it showed before.
        holder.locationPin.setVisibility(View.INVISIBLE);
        holder.statesText.setVisibility(View.GONE);

        // Only the row at position 0 shows the pin.
        if (tripDetailsViewModel.shouldDisplayLocationPin(position)) {
            holder.locationPin.setVisibility(View.VISIBLE);
        }

        TripDetailsDisplayResult object = displayResultsList.get(position);

        // The numeric country code is mapped to display text through CountryDetailsMapping.
        if (tripDetailsViewModel.isCountryCodeNotEmpty(object)) {
            holder.countryText.setText(tripDetailsViewModel.getCountry(object));
        }

        if (tripDetailsViewModel.isStateCodeListNotEmpty(object)) {
            holder.statesText.setVisibility(View.VISIBLE);
            // Example: states [A, B, C] are shown as "A, B & C".
            holder.statesText.setText(tripDetailsViewModel.subText(object));
        }
    }

    @Override
    public int getItemCount() {
        return displayResultsList.size();
    }

    /**
     * Holds the three views of one row so binding does not look them up again.
     */
    protected class TripDetailsViewHolder extends RecyclerView.ViewHolder {

        TextView countryText, statesText;
        ImageView locationPin;

        public TripDetailsViewHolder(View view) {
            super(view);
            locationPin = (ImageView) view.findViewById(R.id.img_travel_location_pin);
            countryText = (TextView) view.findViewById(R.id.tv_trip_details_country);
            statesText = (TextView) view.findViewById(R.id.tv_trip_details_states_list);
        }
    }
}
