package com.dortanix.mla.service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dortanix.mla.logging.LogType;

/**
 * One-off location fix on request (a Wi-Fi connection or a cloud notification); the fix is
 * tagged with the source given here.
 */
public class OnDemandLocationHandler extends BaseLocationHandler {
    private final LocationSource source;

    public OnDemandLocationHandler(LocationSource source) {
        this.source = source;
    }

    @Override
    public synchronized void onLocationChanged(Location newLocation) {
        if (newLocation != null) {
            saveLocationEvent(newLocation, source);
        }
    }

    @Override
    public void requestLocationUpdates() {
        try {
            LocationManager locationManager = (LocationManager) mlaContext.getMLAContextProvider().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
            mlaContext.logMessage("Requested a single location event from Android", LogType.INFO);
        } catch (SecurityException ex) {
            mlaContext.logMessage("Permission to location services required.", LogType.ERROR);
        }
    }
}
