/*
 * Caches the four child views of one destination row so the adapter can set them without lookups,
 * and lets the row announce itself to accessibility services.
 */
package com.pelvinex.android.vdca.vtns.add.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.vmcp.R;

public class  DestinationViewHolder extends RecyclerView.ViewHolder {

    public final ImageView locationIcon;

    public final ImageView crossErrorIcon;

    public final TextView addDestinationText;

    public final TextView errorDestinationText;

    /**
     * This is the short delay passed on before the accessibility event is sent for this row.
     */
    private final int ACCESSIBILITY_DELAY_MILLI_SEC = 10;

    public DestinationViewHolder(View itemView) {
        super(itemView);

        locationIcon = (ImageView) itemView.findViewById(R.id.location_iv);
        crossErrorIcon = (ImageView) itemView.findViewById(R.id.cross_error_iv);
        addDestinationText = (TextView) itemView.findViewById(R.id.add_destination_tv);
        errorDestinationText = (TextView) itemView.findViewById(R.id.error_destination_tv);

    }

    /**
     * This only sends a delayed accessibility event for the row; it does not move input focus.
     */
    public void requestFocus() {
        AccessibilityUtil.sendAccessibilityEventWithDelay(itemView, ACCESSIBILITY_DELAY_MILLI_SEC);
    }

}
