/*
 * Lists matched location suggestions in a RecyclerView, one row per MatchedLocations entry, with a
 * street line and a city, state and postal code line. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder from the entry's location address. A click on a row goes through its
 * holder back to the AdapterView.OnItemClickListener held by the adapter. The list reference is
 * shared with the caller and can be replaced with setMatchedLocationsList.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.locator.BaseLocationMetaData;
import com.pelvinex.android.common.rest.model.locator.LocationAddress;
import com.pelvinex.android.common.rest.model.locator.MatchedLocations;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vmcp.R;

import java.util.List;

public class LocatorSuggestionsAdapter extends RecyclerView.Adapter<LocatorSuggestionsAdapter.MatchedLocationViewHolder> {
    Context context;
    private List<MatchedLocations> matchedLocations;

    public LocatorSuggestionsAdapter(Context context, List<MatchedLocations> matchedLocations) {
        this.context = context;
        this.matchedLocations = matchedLocations;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the rows change only after
     * the caller triggers a refresh.
     */
    public void setMatchedLocationsList(List<MatchedLocations> matchedLocations) {
        this.matchedLocations = matchedLocations;
    }

    @Override
    public MatchedLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row its layout params.
        View suggestionView = inflater.inflate(R.layout.suggestion_item_locator, parent, false);

        return new MatchedLocationViewHolder(suggestionView, this);
    }

    @Override
    public void onBindViewHolder(MatchedLocationViewHolder holder, int position) {
        // The row is read from the holder's adapter position rather than from the position
        // argument.
        int pos = holder.getAdapterPosition();
        // When this check fails or the location is null, nothing is set, so a recycled holder
        // keeps the text of its previous row.
        if (Utility.checkIfListHasElements(matchedLocations) && matchedLocations.get(pos) != null) {
            BaseLocationMetaData baseLocationMetaData = matchedLocations.get(pos).getLocation();
            if (baseLocationMetaData != null) {
                LocationAddress address = baseLocationMetaData.getAddress();

                // The street wins over the formatted address. A street of "12 Main St" is shown as
                // it is. An empty street with a formatted address of "12 Main St, Springfield"
                // shows the formatted one. If both are empty, the line is left blank.
                StringBuilder street = new StringBuilder();
                if (TextUtils.isEmpty(address.getStreet())) {
                    if (!TextUtils.isEmpty(address.getFormattedAddress())) {
                        street.append(address.getFormattedAddress());
                    }
                } else {
                    street.append(address.getStreet());
                }
                holder.street.setText(street);

                String cityStateZip = StringUtils.join(", ", new String[]{address.getCity(), address.getState(), address.getPostalCode()});
                // An empty joined line hides the second text view with GONE, so the row collapses
                // to the street line.
                if (!TextUtils.isEmpty(cityStateZip)) {
                    holder.cityStateZip.setText(cityStateZip);
                    holder.cityStateZip.setVisibility(View.VISIBLE);
                } else {
                    holder.cityStateZip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return matchedLocations != null ? matchedLocations.size() : 0;
    }

    public MatchedLocations getItem(int position) {
        // Returns null for a null list or for a position at or past the end.
        return matchedLocations != null && matchedLocations.size() > position ? matchedLocations.get(position) : null;
    }

    static class MatchedLocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.street)
        TextView street;

        @BindView(R.id.cityStateZip)
        TextView cityStateZip;

        LocatorSuggestionsAdapter adapter;

        MatchedLocationViewHolder(View itemView, LocatorSuggestionsAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // Forwards the click with a null parent, the row view, the holder's current adapter
            // position and the id RecyclerView tracks for the holder. Clicks are dropped while no
            // listener is set.
            if (adapter.mOnItemClickListener != null) {
                adapter.mOnItemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
