package com.dortanix.mla.service.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dortanix.mla.MLANotificationType;
import com.dortanix.mla.logging.LogType;

/**
 * Continuous location tracking based on the network location provider.
 */
public class NetworkLocationHandler extends BaseLocationHandler {
    protected static String TAG = NetworkLocationHandler.class.getSimpleName();
    private boolean isListening = false;

    @Override
    public synchronized void onLocationChanged(Location newLocation) {
        // called when a new location is found by the network location provider.
        if (newLocation != null) {
            saveLocationEvent(newLocation, LocationSource.LOCATION_EVENT);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        mlaContext.fireNotification(MLANotificationType.LOCATION_PROVIDER_DISABLED);
    }

    @Override
    public void onProviderEnabled(String provider) {
        mlaContext.fireNotification(MLANotificationType.LOCATION_PROVIDER_ENABLED);
    }

    public boolean isListeningForLocationUpdates() {
        return isListening;
    }

    @Override
    public void requestLocationUpdates() {
        try {
            LocationManager locationManager = (LocationManager) mlaContext.getMLAContextProvider().getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);

            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mlaContext.fireNotification(MLANotificationType.LOCATION_PROVIDER_DISABLED);
            } else {
                // Requests at most one update per 300000 ms (5 minutes) or 5000 m, the same limits
                // processNewLocation uses for its time/distance threshold.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000L, 5000.0F, this);
            }

            mlaContext.logMessage("Registered to receive location events from Android", LogType.INFO);

            // Set even when the provider was disabled and nothing was registered. A
            // SecurityException skips this line and leaves the flag unchanged.
            isListening = true;
        } catch (SecurityException ex) {
            mlaContext.logMessage("Permission to location services required.", LogType.ERROR);
        }
    }

    final void stopListening() {
        LocationManager locationManager = (LocationManager) mlaContext.getMLAContextProvider().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(this);

        mlaContext.logMessage("Unregistered from receiving location events from Android", LogType.INFO);

        // Clearing the flag lets a later START_LOCATION or PHONE_BOOTED action register again.
        isListening = false;
    }
}
