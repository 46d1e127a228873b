// Stand-in for the fused location provider's LocationListener (play-services-location; the served
// library needs the Google Play services app, which a host without it lacks). Called members only.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
