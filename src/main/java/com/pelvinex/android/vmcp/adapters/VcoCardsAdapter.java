/*
 * Shows a list of payment instruments as card rows and reports the tapped card to a listener. Each
 * row loads its card art from a URL through the shared Picasso client, hiding the image and
 * showing a progress bar until the load ends either way. Rows without a valid art file name show a
 * default image at once. A tap sends a Bundle with a one-element list holding the card's pan guid
 * under the key vcoPanGuidsList.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;

/**
 * Adapter for the list of cards displayed for VCO payments.
 */
public class VcoCardsAdapter extends RecyclerView.Adapter<VcoCardsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference, so getItemCount and binding read whatever it holds
     * at that moment.
     */
    private ArrayList<PaymentInstrument> mListPaymentInstruments;
    private PaymentInstrumentClickListener mOnPiClickListener;

    public interface PaymentInstrumentClickListener {
        void onPaymentInstrumentClick(Bundle instrumentBundle);
    }


    /**
     * Public constructor.
     *
     * @param context          The context.
     * @param cardList         The list of payment instruments.
     * @param cardClickListener The card click listener.
     */
    public VcoCardsAdapter(Context context, ArrayList<PaymentInstrument> cardList, PaymentInstrumentClickListener cardClickListener) {
        mContext = context;
        mListPaymentInstruments = cardList;
        mOnPiClickListener = cardClickListener;
    }

    @Override
    public VcoCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vco_checkout_card_item, parent, false);
        return new VcoCardsAdapter.ViewHolder(mContext, view, mOnPiClickListener);
    }

    @Override
    public void onBindViewHolder(final VcoCardsAdapter.ViewHolder holder, int position) {

        final PaymentInstrument piToDisplay = mListPaymentInstruments.get(position);

        if (piToDisplay != null) {

            if (piToDisplay.isCardArtFileNameValid()) {

                String urlSuffix = Util.getCardArtUrlSuffix(holder.context);
                String cardArtUrl = piToDisplay.getCardArtUrl(urlSuffix);

                // Hiding the art before the load starts keeps a reused row from showing the
                // previous card's image while the new one loads.
                holder.setCardArtVisible(false);

                // On failure Picasso shows the default card art, and both callbacks make the image
                // visible again, so the progress bar goes away whichever way the load ends.
                VmcpApplication.getPicassoClient().load(cardArtUrl).error(R.drawable.img_default_card_art).into(holder.ivCardArt, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.setCardArtVisible(true);
                    }

                    @Override
                    public void onError() {
                        holder.setCardArtVisible(true);
                    }
                });

            } else {
                holder.ivCardArt.setImageResource(R.drawable.img_default_card_art);
                holder.setCardArtVisible(true);
            }

        }
        holder.tvCardVco.setText(piToDisplay.getCardDetailSmallText());
        holder.tvCardVco.setContentDescription(piToDisplay.getCardDetailSmallTextForAccessibility());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // piToDisplay is captured at each bind, so a tap reports the card bound to this
                // row most recently.
                ArrayList<String> panGuidsList = new ArrayList<>();
                panGuidsList.add(piToDisplay.getPanGuid());

                Bundle paymentInstrumentResultBundle = new Bundle();
                paymentInstrumentResultBundle.putStringArrayList("vcoPanGuidsList", panGuidsList);

                holder.piClickListener.onPaymentInstrumentClick(paymentInstrumentResultBundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListPaymentInstruments.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place in the list rather than
        // the card shown in it.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCardVco)
        TextView tvCardVco;

        @BindView(R.id.ivCardVco)
        ImageView ivCardArt;

        @BindView(R.id.pbCardArtProgress)
        ProgressBar pbCardArtProgress;

        Context context;
        /**
         * Each holder keeps the adapter's listener, which the click handler calls.
         */
        PaymentInstrumentClickListener piClickListener;

        ViewHolder(Context context, View view, PaymentInstrumentClickListener clickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.context = context;
            this.piClickListener = clickListener;
        }

        /**
         * When visible is false the art is INVISIBLE, so it keeps its space, and the progress bar
         * shows; when true the bar is GONE and the art shows.
         */
        final void setCardArtVisible(boolean visible) {
            ivCardArt.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            pbCardArtProgress.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

}
