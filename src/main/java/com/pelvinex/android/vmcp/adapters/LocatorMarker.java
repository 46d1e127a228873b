/*
 * Acts as a Picasso load target that puts a downloaded image onto a map Marker as its icon. When
 * the bitmap arrives, it is scaled to the pin width and height resources and set as the icon. On
 * failure the default pin drawable is used instead, but only when Picasso supplies an error
 * drawable. Equality and hash code follow the wrapped marker, so two targets for the same marker
 * count as equal.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;

public class LocatorMarker implements Target {
    private static final String TAG = LocatorMarker.class.getCanonicalName();
    Marker m;
    Context context;

    public LocatorMarker(Marker m, Context context) {
        this.m = m;
        this.context = context;
    }

    @Override
    public int hashCode() {
        return m.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LocatorMarker) {
            Marker other = ((LocatorMarker) o).m;
            return this.m.equals(other);
        } else {
            return false;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.d(TAG, "onBitmapLoaded for Location Marker");
        // The resource values are in dips, and each is converted to pixels before scaling, which
        // runs with filtering off.
        int newWidth = context.getResources().getInteger(R.integer.loc_pin_width);
        int newHeight = context.getResources().getInteger(R.integer.loc_pin_height);
        newWidth = Util.dipsToPix(newWidth, context);
        newHeight = Util.dipsToPix(newHeight, context);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        m.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.d(TAG, "onBitmapFailed for Location Marker");
        // The supplied error drawable is only checked for null, since the icon set is the default
        // pin. An IllegalArgumentException from the conversion is logged rather than thrown.
        if (errorDrawable != null) {
            try {
                m.setIcon(BitmapDescriptorFactory.fromBitmap(LayoutUtils.convertDrawableToBitmap(LayoutUtils.getDrawableFromVectorDrawable(R.drawable.ic_default_pin, context))));
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Failed to set icon ");
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
