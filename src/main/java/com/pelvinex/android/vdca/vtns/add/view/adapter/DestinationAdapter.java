/*
 * Lists the chosen destinations in a RecyclerView. The last entry always acts as an "add
 * destination" row, and each earlier entry shows its state/country label with a remove icon. The
 * adapter works directly on the list passed in, so a removal here changes the caller's list. A tap
 * on the last row is passed to the listener, and setDestinationError shows the error label on
 * every row.
 */
package com.pelvinex.android.vdca.vtns.add.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.util.CountryDetailsMapping;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationViewHolder> {

    private final ArrayList<Destination> destinationList;
    private final Context context;
    private final AddItineraryFragment.AddDestinationListener mListener;
    private boolean isDestinationError = false;
    /**
     * The padding is converted from 21dp once, in the constructor, instead of on every bind.
     */
    private final int CROSS_ICON_PADDING_PX;
    /**
     * The close icon is built from its vector drawable once and then shared by every row.
     */
    private final Drawable ic_close_grey;

    public DestinationAdapter(Context context, ArrayList<Destination> destinationList, AddItineraryFragment.AddDestinationListener listener) {
        this.destinationList = destinationList;
        this.context = context;
        this.mListener = listener;
        this.CROSS_ICON_PADDING_PX = Util.dipsToPix(21.0f, context);
        ic_close_grey = LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_close_grey, context);

    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_destination, viewGroup, false);
        return new DestinationViewHolder(view);
    }

    /**
     * The tag holds the position set in onBindViewHolder. notifyDataSetChanged rebinds every row,
     * which refreshes the tags after a shift. Example: with [A, B, add row], tapping A's icon
     * removes index 0, and B is rebound with tag 0.
     */
    View.OnClickListener removeDestinationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = (Integer) view.getTag();
            destinationList.remove(i);
            notifyDataSetChanged();
        }
    };

    View.OnClickListener addDestinationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onAddDestinationClicked();
        }
    };

    @Override
    public void onBindViewHolder(DestinationViewHolder holder, final int position) {

        // The whole row stays unclickable except the last one, where setting a click listener
        // makes it clickable again.
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(false);

        final Destination destination = destinationList.get(position);

        // The label is built for every position. For the last row it is replaced by the add
        // prompt.
        String addDestinationText = CountryDetailsMapping.getInstance().getStateCommaCountry(destination.getStateCode(), destination.getNumericalCountryCode());

        holder.addDestinationText.setText(addDestinationText);
        holder.crossErrorIcon.setVisibility(View.VISIBLE);
        // The listener is cleared first so that a recycled holder does not keep a remove listener
        // from a row it showed before.
        holder.crossErrorIcon.setOnClickListener(null);
        holder.errorDestinationText.setVisibility(isDestinationError ? View.VISIBLE : View.GONE);
        // Only the first row shows the location icon. INVISIBLE keeps the icon's space, so the
        // labels stay aligned.
        holder.locationIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        // Example: a list of one entry shows "add destination", and a list of three shows "add
        // another destination" on its third row.
        if ((position == getItemCount() - 1)) {
            if (getItemCount() > 1) {
                holder.addDestinationText.setText(context.getString(R.string.vtns_add_another_destination));
            } else {
                holder.addDestinationText.setText(context.getString(R.string.vtns_add_destination));
            }

            holder.addDestinationText.setTextColor(ContextCompat.getColor(context, R.color.gray_default));
            holder.crossErrorIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(addDestinationClickListener);
        } else {
            holder.addDestinationText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.crossErrorIcon.setTag(position);
            holder.crossErrorIcon.setImageDrawable(ic_close_grey);
            holder.crossErrorIcon.setPadding(CROSS_ICON_PADDING_PX, CROSS_ICON_PADDING_PX,
                    CROSS_ICON_PADDING_PX, CROSS_ICON_PADDING_PX);
            holder.crossErrorIcon.setOnClickListener(removeDestinationClickListener);
        }

        // While the error is shown, each row that gets bound sends an accessibility event.
        if (isDestinationError){
            holder.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return destinationList == null ? 0 : destinationList.size();
    }

    /**
     * All rows are rebound so that every error label is shown or hidden at once.
     */
    public void setDestinationError(boolean isDestinationError) {
        this.isDestinationError = isDestinationError;
        this.notifyDataSetChanged();
    }
}
