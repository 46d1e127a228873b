// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps; no served version runs on the
// support library). Only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
