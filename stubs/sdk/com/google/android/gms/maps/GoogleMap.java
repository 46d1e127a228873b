// Stand-in for Google Maps' GoogleMap (play-services-maps; no served version runs on the support
// library). It draws no map: it keeps the markers and the camera the app gives it, shows each
// marker as a plain clickable view titled with the marker's title, and hands marker clicks to
// the app's listener. Only the members the app calls.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout markerViews;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition;
    private int nextMarkerId;

    GoogleMap(LinearLayout markerViews) {
        this.markerViews = markerViews;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        markerViews.removeAllViews();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker("m" + (nextMarkerId++), options);
        TextView view = new TextView(markerViews.getContext());
        view.setText(options.getTitle());
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markerViews.addView(view);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        if (update.position != null) {
            cameraPosition = update.position;
        } else if (update.bounds != null) {
            cameraPosition = new CameraPosition.Builder().target(update.bounds.getCenter()).build();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
