/*
 * Shows a RecyclerView row for each PaymentInstrument in an array, with the card's short detail
 * text and card art loaded through the app's Picasso client. Each holder keeps a link to its
 * adapter, so row clicks reach the AdapterView.OnItemClickListener set on the adapter, along with
 * the adapter position and item id.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.Util;

public class ManageAlertsCardsAdapter extends RecyclerView.Adapter<ManageAlertsCardsAdapter.ViewHolder> {
    public static final String TAG = ManageAlertsCardsAdapter.class.getSimpleName();
    Context context;
    PaymentInstrument[] instruments;

    public ManageAlertsCardsAdapter(Context context, PaymentInstrument[] instruments) {
        this.context = context;
        this.instruments = instruments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the context passed to the constructor, not the parent's, so the row takes
        // its theme from that context.
        LayoutInflater inflater = LayoutInflater.from(context);

        View cardView = inflater.inflate(R.layout.list_item_alerts_card, parent, false);

        return new ViewHolder(cardView, this);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null array entry leaves the recycled holder's old contents in place.
        PaymentInstrument instrument = instruments[position];
        if (instrument != null) {
            holder.cardDetails.setText(instrument.getCardDetailSmallText());
            // Screen readers get the accessibility variant of the card text from the row view
            // itself, not from the text view.
            holder.rootView.setContentDescription(instrument.getCardDetailSmallTextForAccessibility());
            if (instrument.isCardArtFileNameValid()) {
                // The URL is built by the instrument from the suffix Util derives from the
                // context; the default card art shows while loading and again if the load fails.
                String uri = instrument.getCardArtUrl(Util.getCardArtUrlSuffix(context));
                VmcpApplication.getPicassoClient()
                        .load(uri)
                        .error(R.drawable.img_default_card_art)
                        .placeholder(R.drawable.img_default_card_art)
                        .into(holder.cardArt);
            } else {
                // Cancelling first stops a Picasso load started for this recycled holder's
                // previous card from later replacing the default art.
                VmcpApplication.getPicassoClient().cancelRequest(holder.cardArt);
                holder.cardArt.setImageResource(R.drawable.img_default_card_art);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the array changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return instruments != null ? instruments.length : 0;
    }

    public PaymentInstrument getItem(int position) {
        // Returns null for a null array or for a position at or past its length.
        return instruments != null && instruments.length > position ? instruments[position] : null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvCardDetails)
        TextView cardDetails;

        @BindView(R.id.ivCardArt)
        ImageView cardArt;

        ManageAlertsCardsAdapter adapter;

        View rootView;

        public ViewHolder(View itemView, ManageAlertsCardsAdapter adapter) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until setOnItemClickListener supplies a non-null listener, and
            // the parent argument passed on is always null.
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
