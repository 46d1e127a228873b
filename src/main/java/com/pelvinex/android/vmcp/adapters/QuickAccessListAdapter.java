/*
 * Feeds a RecyclerView with a fixed header row followed by one row per quick-access payment
 * instrument. getItem shifts adapter positions by one, so position 0 is the header and position n
 * shows list element n-1; getItemViewType, getItemCount and onCreateViewHolder all depend on this
 * offset. Each item row shows card art, card details and the first account's balance rendered from
 * HTML. It can also show a pay-in-store button that reports the instrument's pan guid and card art
 * URL to the PayInStoreClickListener. The row's accessibility description is built from the card
 * text and the balance text as displayed.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.quickaccess.QuickAccessPaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.List;

public class QuickAccessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final String TAG = QuickAccessListAdapter.class.getSimpleName();

    PayInStoreClickListener mListener;
    private Context mContext;
    private List<QuickAccessPaymentInstrument> paymentInstruments;

    /**
     * When false, the pay-in-store button is hidden on every row, whatever each instrument's
     * availability.
     */
    private boolean mToShowQuickPayment;

    public QuickAccessListAdapter(Context context, List<QuickAccessPaymentInstrument> paymentInstruments,
                                  boolean toShowQuickPayment, PayInStoreClickListener listener) {
        mContext = context;
        this.paymentInstruments = paymentInstruments;
        mToShowQuickPayment = toShowQuickPayment;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;

        RecyclerView.ViewHolder viewHolder = null;
        // Only the two types from getItemViewType are handled; any other value leaves the holder
        // null.
        if (i == TYPE_ITEM) {
            v = LayoutInflater.from(mContext).inflate(R.layout.quick_access_row_item, viewGroup, false);
            viewHolder = new ViewHolderItem(v);

        } else if (i == TYPE_HEADER) {
            v = LayoutInflater.from(mContext).inflate(R.layout.quick_access_row_header, viewGroup, false);
            viewHolder = new ViewHolderHeader(v);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ViewHolderItem) {
            ViewHolderItem holder = (ViewHolderItem) viewHolder;

            final QuickAccessPaymentInstrument instrument = getItem(position);

            if (instrument != null) {
                // Computed once so the same URL drives both the Picasso load below and the value
                // passed to the click listener.
                final String cardArtUrl = instrument.getCardArtUrl(Util.getCardArtUrlSuffix(mContext));

                // Both branches set visibility and the listener because holders are recycled;
                // without the else branch a row could keep a button and click handler from an
                // instrument bound earlier.
                if (mToShowQuickPayment && instrument.isAvailableForPayments()) {
                    holder.ivPayInStore.setVisibility(View.VISIBLE);
                    holder.ivPayInStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mListener) {
                                mListener.onPayInStoreClicked(instrument.getPanGuid(), cardArtUrl);
                            }
                        }
                    });

                } else {
                    holder.ivPayInStore.setVisibility(View.GONE);
                    holder.ivPayInStore.setOnClickListener(null);
                }

                holder.tvCardDetails.setText(instrument.getCardDetailSmallText());


                if (!TextUtils.isEmpty(cardArtUrl)) {
                    // Picasso shows the default card art drawable if the load fails.
                    VmcpApplication.getPicassoClient().load(cardArtUrl).error(R.drawable.img_default_card_art).into(holder.ivCardArt);
                }

                List<CardAccountDetail> accounts = instrument.getAccounts();
                String balanceLine;
                Context context = mContext;
                // Only the first account and its line at index 0 are used; an empty list, a null
                // first account or an empty line all fall through to the no-balance text below.
                if (!Utility.isListValid(accounts)) {
                    balanceLine = "";
                } else {
                    CardAccountDetail account = accounts.get(0);
                    if (null == account) {
                        balanceLine = "";
                    } else {
                        balanceLine = account.getBalanceLineAtIndex(context, 0);
                    }
                }

                //If no balance present then we need to show no balance
                if (TextUtils.isEmpty(balanceLine)) {
                    // The no-balance text is substituted into the available-balance format string,
                    // so the row still reads as a balance line.
                    balanceLine = String.format(mContext.getString(R.string.balance_desc_available), mContext.getString(R.string.quick_access_no_balance_text));
                }

                //for Android N version or above
                if (Utility.isVersionPostMarshmallow()) {
                    holder.tvAvailableBalance.setText(Html.fromHtml(balanceLine, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.tvAvailableBalance.setText(Html.fromHtml(balanceLine));
                }

                // The balance is read back from the TextView, so it is the rendered plain text,
                // not the markup in balanceLine.
                if (!TextUtils.isEmpty(instrument.getCardDetailSmallTextForAccessibility())
                        && !TextUtils.isEmpty(holder.tvAvailableBalance.getText().toString())) {
                    String cardDetailAccesibilityText = instrument.getCardDetailSmallTextForAccessibility();
                    String balanceText = holder.tvAvailableBalance.getText().toString();
                    String balanceDescription = "";
                    // A case-insensitive match against the bare no-balance text swaps in the
                    // not-available phrase for screen readers; any other non-empty text is read as
                    // it stands.
                    if (balanceText.equalsIgnoreCase(mContext.getString(R.string.quick_access_no_balance_text))) {
                        balanceDescription = mContext.getString(R.string.quick_balance_not_available);
                    } else if (!TextUtils.isEmpty(balanceText)) {
                        balanceDescription = balanceText;
                    }

                    Log.v(TAG, "Accessibility text ::" + cardDetailAccesibilityText + ":::" + balanceText);

                    holder.rlQuickAccessRowItem.setContentDescription(String.format(mContext.getString(R.string.quick_balance_Accessibility_text), cardDetailAccesibilityText, balanceDescription));
                }
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, header included.
        return position;
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0 and no header is drawn; with an empty list it is 1, so
        // the header still shows. For three instruments the count is 4.
        int paymentCount = 0;
        if (paymentInstruments != null) {
            // one extra row for the header
            paymentCount = paymentInstruments.size() + 1;
        }
        return paymentCount;

    }

    public QuickAccessPaymentInstrument getItem(int position) {
        // Position 0 is the header and has no instrument; for position 3 this returns list element
        // 2.
        if (position == 0) {
            return null;
        }
        return paymentInstruments.get(position - 1);
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        public ViewHolderHeader(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // True only for position 0, which is the header row.
        boolean isPaymentInstrument = (position == 0);

        return isPaymentInstrument ? TYPE_HEADER : TYPE_ITEM;
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCardArt)
        ImageView ivCardArt;
        @BindView(R.id.ivPayInStore)
        ImageView ivPayInStore;
        @BindView(R.id.tvCardDetails)
        TextView tvCardDetails;
        @BindView(R.id.tvAvailableBalance)
        TextView tvAvailableBalance;
        @BindView(R.id.rlQuickAccessRowItem)
        RelativeLayout rlQuickAccessRowItem;

        /**
         * ButterKnife fills the annotated fields by id from the row view.
         */
        public ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Called with the instrument's pan guid and the card art URL computed in onBindViewHolder.
     */
    public interface PayInStoreClickListener {
        void onPayInStoreClicked(String panGuid, String cardUrlReference);
    }

}
