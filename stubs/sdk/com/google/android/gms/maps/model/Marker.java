// Stand-in for Google Maps' Marker (play-services-maps): a pin the app added, with its icon.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void hideInfoWindow() {
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
