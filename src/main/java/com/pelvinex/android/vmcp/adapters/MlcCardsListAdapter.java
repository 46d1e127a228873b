/*
 * Shows one row per MLC card entry, with card art, card text, an enrollment checkbox and a
 * progress bar, and reports checkbox toggles to an MlcCardSettingChangedListener. onBindViewHolder
 * looks up each row's card in VmcpAppData by pan GUID and hands it to updateCheckbox.
 * updateCheckbox reads enrollment from the same store, sets the checkbox without firing callbacks,
 * then attaches the listener that routes user toggles. Checking a card while location services are
 * off goes to requestToTurnOnLocation instead of onCheckedChanged. Static counters are shared by
 * every instance and change on each bind, count and decode call.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.mlc.MlcCardRowInfo;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;
import com.pelvinex.secure.CharCipher;

import java.util.List;

public class MlcCardsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row items hold per-row state such as isInProgress; the card itself is looked up for each row
     * by pan GUID.
     */
    private List<MlcCardRowInfo> mlcCardRowItems;
    private Context mContext;
    /**
     * May be null, in which case every callback is skipped.
     */
    private MlcCardSettingChangedListener mListener;

    /**
     * These static counters are shared by every instance and updated modulo 128 on bind, count and
     * decode calls. Their parity picks the branch in the switches that read them.
     */
    private static int rotationSeed = 0;
    private static int rotationIndex = 1;
    /**
     * Key handed to CharCipher.decryptChars and mixed into the second pass of decodeString.
     */
    private static long decodeKey = -3769805610325053005L;

    public MlcCardsListAdapter(Context context, List<MlcCardRowInfo> mlcCardRowItems, MlcCardSettingChangedListener listener) {
        this.mContext = context;
        this.mlcCardRowItems = mlcCardRowItems;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.layout_mlc_card_view, parent, false);
        ViewHolderItem viewHolderItem = new ViewHolderItem(view);
        rotationSeed = (rotationIndex + 67) % 128;
        switch ((rotationSeed % 2 != 0 ? 'R' : 'b')) {

        }
        return viewHolderItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof MlcCardsListAdapter.ViewHolderItem) {
            rotationSeed = (rotationIndex + 105) % 128;
            switch (rotationSeed % 2 != 0 ? 'H' : '.') {

            }
            ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
            // The row comes from mlcCardRowItems by position. The card comes from user-owned data
            // by pan GUID. A row whose card is not found has its text, checkbox and listener cleared.
            MlcCardRowInfo mlcCardRowInfo = mlcCardRowItems.get(position);
            if (mlcCardRowInfo != null) {
                PaymentInstrument instrument = VmcpAppData.getInstance().getUserOwnedData().getCard(mlcCardRowInfo.getPanGuid());
                switch (instrument == null ? 'e' : 'R') {
                    case 'e':
                        // The listener is detached before setChecked(false), so clearing the box
                        // does not report a change to mListener for a card that is no longer
                        // found.
                        viewHolderItem.tvMlcCardDetails.setText(null);
                        viewHolderItem.cbMlcSetting.setOnCheckedChangeListener(null);
                        viewHolderItem.cbMlcSetting.setChecked(false);
                        break;
                    default:
                        String cardArtUrl = instrument.getCardArtUrl(Util.getCardArtUrlSuffix(mContext));
                        // An empty art URL skips the load, so a recycled holder keeps whatever
                        // image it showed before.
                        if (!TextUtils.isEmpty(cardArtUrl)) {
                            VmcpApplication.getPicassoClient().load(cardArtUrl)
                                    .error(R.drawable.img_default_card_art)
                                    .into(viewHolderItem.ivMlcCardArt);
                        }
                        viewHolderItem.tvMlcCardDetails.setText(instrument.getCardDetailSmallText());
                        updateCheckbox(holder, position, instrument);
                        rotationSeed = (rotationIndex + 65) % 128;
                        switch ((rotationSeed % 2 != 0 ? 'M' : 'l')) {
                            default:
                                break;
                        }
                }
            }
        }
    }

    /**
     * Shows either the progress bar or the checkbox for the row, sets the checkbox from the card's
     * stored enrollment, writes its accessibility text and installs the toggle listener. A null
     * holder returns before anything is touched. position must index mlcCardRowItems.
     */
    public void updateCheckbox(RecyclerView.ViewHolder holder, final int position, PaymentInstrument instrument) {
        rotationSeed = (rotationIndex + 113) % 128;
        ViewHolderItem viewHolderItem;
        switch ((rotationSeed % 2 != 0 ? 13 : 'a')) {
            default:
                viewHolderItem = (MlcCardsListAdapter.ViewHolderItem) holder;
                switch ((viewHolderItem != null ? '4' : 19)) {
                    case '4':
                        break;
                    default:
                        return;
                }
                break;
            case 'a':
                viewHolderItem = (MlcCardsListAdapter.ViewHolderItem) holder;
                switch ((viewHolderItem != null ? 'E' : '/')) {
                    case 'E':
                        break;
                    default:
                        return;
                }
        }
        rotationIndex = (rotationSeed + 111) % 128;
        switch (rotationIndex % 2 != 0 ? '~' : 125) {

        }
        final MlcCardRowInfo rowInfo = mlcCardRowItems.get(position);
        // The two views are exclusive: while the row is in progress the spinner shows and the
        // checkbox is GONE, and otherwise the reverse.
        viewHolderItem.pbMlcProgress.setVisibility(rowInfo.isInProgress() ? View.VISIBLE : View.GONE);
        viewHolderItem.cbMlcSetting.setVisibility((rowInfo.isInProgress() ? false : true) ? View.VISIBLE : View.GONE);
        // The checked state comes from the user-owned data store by pan GUID, not from the row
        // item.
        boolean isEnrolledForMlc = VmcpAppData.getInstance().getUserOwnedData().isCardEnrolledForMlc(instrument.getPanGuid());
        // Removing the old listener first keeps setChecked from firing the previous binding's
        // callback with this row's stored state.
        viewHolderItem.cbMlcSetting.setOnCheckedChangeListener(null);
        viewHolderItem.cbMlcSetting.setChecked(isEnrolledForMlc);

        String contentDescription = instrument.getCardDetailSmallTextForAccessibility();

        // The accessibility text is the card's accessibility string, then a decoded constant, then
        // the checked or unchecked label. intern returns the pooled copy of the decoded constant.
        viewHolderItem.cbMlcSetting.setContentDescription(contentDescription + decodeString("\u61a9\u4032\u6189\u231f\u42d7").intern() + (isEnrolledForMlc
                ? mContext.getString(R.string.mlc_accessibility_checkbox_checked)
                : mContext.getString(R.string.mlc_accessibility_checkbox_unchecked)));

        // The listener captures rowInfo and position from this bind. Checking while location
        // services are off goes to requestToTurnOnLocation. Any other toggle, including every
        // uncheck, goes to onCheckedChanged. The box itself stays in whatever state the user set.
        viewHolderItem.cbMlcSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && !LocatorUtil.isLocationEnabled(mContext)) {
                    if (mListener != null) {
                        mListener.requestToTurnOnLocation(rowInfo, position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onCheckedChanged(rowInfo, isChecked, position);
                    }
                }
            }
        });
        rotationSeed = (rotationIndex + 17) % 128;
        switch ((rotationSeed % 2 != 0 ? 'X' : 'Y')) {

        }
    }

    @Override
    public int getItemCount() {
        rotationSeed = (rotationIndex + 77) % 128;
        int count;
        switch ((rotationSeed % 2 != 0 ? '_' : 'R')) {

            default:
                count = mlcCardRowItems.size();
                try {
                    ((MlcCardsListAdapter) (null)).hashCode();
                } catch (Exception e) {
                    throw e;
                }
            case 'R':
                count = mlcCardRowItems.size();
        }
        rotationIndex = (rotationSeed + 23) % 128;
        switch ((rotationIndex % 2 != 0 ? 'S' : '}'))
        {

        }
        return count;
    }

    /**
     * Holder for one row; its four views are filled by the generated binding during the
     * constructor.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMlcCardArt)
        RoundedCardArtView ivMlcCardArt;

        @BindView(R.id.tvMlcCardDetails)
        TextView tvMlcCardDetails;

        @BindView(R.id.cbMlcSetting)
        CheckBox cbMlcSetting;

        @BindView(R.id.pbMlcProgress)
        ProgressBar pbMlcProgress;

        public ViewHolderItem(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for user toggles; pos is the adapter position captured when the row was bound.
     */
    public interface MlcCardSettingChangedListener {
        void onCheckedChanged(MlcCardRowInfo mlcCardRowInfo, boolean isChecked, int pos);

        /**
         * Called only when the user checks a card while location is disabled.
         */
        void requestToTurnOnLocation(MlcCardRowInfo mlcCardRowInfo, int pos);
    }

    // Decodes an encoded string constant.
    private static String decodeString(String string) {
        rotationIndex = (rotationSeed + 85) % 128;
        switch ((rotationIndex % 2 != 0 ? 'a': 11)) {

        case 11:
            try {
            	((MlcCardsListAdapter) (null)).hashCode();
            } catch (Exception e) {
                throw e;
            }
        }
        // The characters are decrypted with CharCipher and decodeKey. Each character from index 4
        // on is then mixed with the key, and in the even-seed branch also with one of the first
        // four characters. Those first four are cut from the returned string.
        final char[] charArray = string.toCharArray();
        final char[] chars = CharCipher.decryptChars(decodeKey, charArray);
        for (int x = 4; x < chars.length; ) {
            rotationSeed = (rotationIndex + 89) % 128;
            switch (rotationSeed % 2 == 0 ? 'a' : 14) {

                default:
                    chars[x] = (char) (chars[x] ^ chars[x % 4] ^ ((x - 4) * decodeKey));
                    x += 1;
                    break;
                case 14:
                    chars[x] = (char) ((chars[x] | chars[x << 3]) ^ ((x >> 2) + decodeKey));
                    x += 51;
            }
        }
        return new String(chars, 4, chars.length - 4);
    }
}
