/*
 * Feeds a RecyclerView with rows built from a list of LocationInfoDTO items. onCreateViewHolder
 * inflates a row and wraps it in a ViewHolder that keeps a reference back to the adapter.
 * onBindViewHolder fills the title, street, second address line, distance and marker image, and
 * wires the directions link to open a map query built from the two address lines. Row taps go
 * through the holder to an optional AdapterView.OnItemClickListener set on the adapter.
 * setLocationInfoDTOs replaces the list without notifying the view.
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

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.utils.LocationTransformerUtil;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.List;

public class LocatorListAdapter extends RecyclerView.Adapter<LocatorListAdapter.ViewHolder> {

    // Character pool used by decodeString
    private static char[] ENCODED_CHARS = {'+'};
    // Key used by decodeXor
    private static long XOR_KEY = -4440591421012377639L;

    /**
     * May be null. getItemCount and getItem treat null as an empty list, but onBindViewHolder
     * reads it directly.
     */
    private List<LocationInfoDTO> mLocationInfoDTOs;
    private Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Scratch value shared by all rows. It is reset and rewritten on every bind, so the click
     * handler works from the copy in rowAddressLine1 and never reads this field later.
     */
    private String addressLine1;

    public LocatorListAdapter(Context context, List<LocationInfoDTO> locationInfoDto) {
        this.mLocationInfoDTOs = locationInfoDto;
        this.mContext = context;
    }

    /**
     * Only swaps the reference, so callers must notify the RecyclerView themselves for the rows to
     * redraw.
     */
    public void setLocationInfoDTOs(List<LocationInfoDTO> locationInfoDTOs) {
        this.mLocationInfoDTOs = locationInfoDTOs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the layout params of the row are resolved.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_locator, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The field is reset first so that a row without metadata does not reuse the previous
        // row's street in its directions query.
        addressLine1 = "";
        // Title, street and distance are set only when metadata exists. The second address line
        // and the marker image are set in every case.
        if (mLocationInfoDTOs.get(position).getLocationMetaData() != null) {
            LocatorUtil.setText(holder.title, LocationTransformerUtil.getViewTitle(mLocationInfoDTOs.get(position)));

            addressLine1 = mLocationInfoDTOs.get(position).getLocationMetaData().getAddress().getStreet();
            LocatorUtil.setText(holder.addressLine1, addressLine1);

            // Distance and directions are shown only when coordinates exist and location is
            // enabled. Without coordinates, their visibility is not changed here.
            if (mLocationInfoDTOs.get(position).getLocationMetaData().getCoordinates() != null) {
                if (LocatorUtil.isLocationEnabled(mContext)) {
                    holder.distance.setVisibility(View.VISIBLE);
                    holder.getDirections.setVisibility(View.VISIBLE);
                    // The text is the distance, then a separator built by decodeString, then the
                    // unit word.
                    LocatorUtil.setText(holder.distance, mLocationInfoDTOs.get(position).getDistance()
                            + decodeString(new int[]{0, 1, 54, 0}, "\0").intern() + "Miles");
                } else {
                    holder.distance.setVisibility(View.INVISIBLE);
                    holder.getDirections.setVisibility(View.INVISIBLE);
                }
            }
        }

        final String addressLine2 = LocatorUtil.getAddressLine2(mLocationInfoDTOs.get(position));
        LocatorUtil.setText(holder.getAddressLine2, addressLine2);
        // Copied into a final local because the anonymous listener below needs a final value, and
        // the field is overwritten by later binds.
        final String rowAddressLine1 = addressLine1;


        // Picasso shows the default pin drawable while the marker URL, with a device-dependent
        // suffix appended, loads. With no marker URL, the image view is not reloaded.
        if (getItem(position).getMarkerUrl() != null)
            VmcpApplication.getPicassoClient().load(getItem(position).getMarkerUrl().concat(Util.getCardArtUrlSuffix(mContext)))
                    .placeholder(LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_default_pin, mContext))
                    .into(holder.ivLocatorType);

        holder.getDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tracking calls run before the map opens. The cast requires the adapter's
                // context to be a BaseActivity.
                AnalyticsEventsManager.sendModalLoadEvent(ModalName.DIRECTIONS_CLICKED_IN_LIST_VIEW.getValue());
                TagManagerHelper.pushLinkTapEvent(GTM.Link.GET_DIRECTIONS, ((BaseActivity) mContext).getScreenName());
                // The query joins the two address lines with a separator built by decodeXor.
                LocatorUtil.openGoogleMaps(mContext, rowAddressLine1 + decodeXor("\u5111\uaee8").intern() + addressLine2);
            }
        });
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions, so an id follows the slot rather than the item when the list
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return mLocationInfoDTOs != null ? mLocationInfoDTOs.size() : 0;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns null when no list is set or when position is at or past the list's size.
     */
    public LocationInfoDTO getItem(int position) {
        return mLocationInfoDTOs != null && mLocationInfoDTOs.size() > position ?
                mLocationInfoDTOs.get(position) : null;
    }

    // Builds a string from ENCODED_CHARS: params are offset, length, shift and rotation
    private static String decodeString(int[] params, String flags) {
        // Each output char is the pool char doubled, plus one where the matching flag byte is 1,
        // minus the previous output char. The array is then rotated left by rotation, reversed,
        // and each char is lowered by shift. flags must hold at least length bytes in ISO-8859-1.
        try {
            byte[] flagBytes = flags.getBytes("ISO-8859-1");
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(ENCODED_CHARS, offset, source, 0, length);

            char[] chars = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flagBytes[i] == 1) {
                    chars[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    chars[i] = (char) ((source[i] << 1) - previous);
                }
                previous = chars[i];
            }

            // Rotates left, so the first rotation chars move to the end.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    reversed[i] -= shift;
                }
            }
            return new String(reversed);
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable unchanged, including checked ones such as
            // UnsupportedEncodingException from getBytes. Its return type only lets this throw
            // statement compile.
            throw rethrow(thrown);
        }
    }

    // XORs each char after the first with its index times the first char and XOR_KEY
    private static String decodeXor(String encoded) {
        // The first char is a seed and is dropped from the output, so the result is one char
        // shorter than the input. An empty input fails at chars[0].
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // The expression is evaluated as a long and narrowed to char, so only its low 16 bits
            // take effect.
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ XOR_KEY);
        }
        return new String(decoded);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds one row's views, bound through ButterKnife, and forwards taps on the whole row to the
     * adapter's listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvTitle)
        TextView title;

        @BindView(R.id.tvDistance)
        TextView distance;

        @BindView(R.id.tvAddressLine1)
        TextView addressLine1;

        @BindView(R.id.tvAddressLine2)
        TextView getAddressLine2;

        @BindView(R.id.tvDirections)
        TextView getDirections;

        @BindView(R.id.ivLocatorType)
        ImageView ivLocatorType;

        LocatorListAdapter adapter;

        public ViewHolder(View itemView, LocatorListAdapter adapter) {
            super(itemView);
            // Fills the annotated fields through the generated binding; this must happen before
            // any field is used.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(final View view) {
            if (adapter.mOnItemClickListener != null) {
                // Passes null as the AdapterView and the holder's current adapter position. That
                // position is NO_POSITION while the row has no valid place in the adapter.
                adapter.mOnItemClickListener.onItemClick(null, itemView, getAdapterPosition(), getItemId());
            }
        }
    }
}
