/*
 * Keeps one shared object that gets a single device location from the Google Play services fused
 * location provider and reports it to one listener. Callers first call
 * registerLocationProviderReceiver to set the listener, then buildGoogleApiClient, and then
 * getCurrentLocation. getCurrentLocation returns a cached fix at once, or returns null and
 * arranges for onConnected or onLocationChanged to deliver the fix later through
 * onLocationAvailable. The mShouldSendLocation flag links these paths: it is set while a caller
 * waits, and notifyLocationResult clears it once a fix is delivered. Permission failures are
 * reported to the same listener.
 */
package com.pelvinex.android.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

public class CurrentLocationFinder implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    private static final String TAG = CurrentLocationFinder.class.getSimpleName();
    private LocationRequest mLocationRequest;
    private Location mCurrentLocation;
    /**
     * True while a caller is waiting for a fix that getCurrentLocation could not return.
     * onConnected and onLocationChanged notify only while it is set.
     */
    private boolean mShouldSendLocation;
    private BroadcastReceiver locationProviderReceiver;
    private GoogleApiClient mGoogleApiClient;
    private LocationUpdatesInterface mLocationInterface;

    /**
     * Updates are requested every 10 000 ms. The fastest interval is half of that, 5 000 ms, so
     * fixes never arrive more often than every 5 s.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;


    public interface LocationUpdatesInterface {
        void onLocationAvailable(LatLng latLng);

        void onLocationSettingsChanged();

        void onLocationPermissionDenied();
    }

    private static CurrentLocationFinder sInstance;

    /**
     * Creates the instance lazily under the class lock, so the first calls made at the same time
     * share one object. The client, listener and receiver are therefore shared by every caller.
     */
    public static CurrentLocationFinder getInstance() {
        synchronized (CurrentLocationFinder.class) {
            if (sInstance == null) {
                sInstance = new CurrentLocationFinder();
            }
            return sInstance;
        }
    }

    private CurrentLocationFinder() {
        mShouldSendLocation = false;
    }

    /**
     * Stores the listener and registers a receiver for location provider changes.
     *
     * @param locationInterface implementation is required to get the updates about location
     */
    public void registerLocationProviderReceiver(final Context context, LocationUpdatesInterface locationInterface) {
        mLocationInterface = locationInterface;
        registerLocationReceiver(context);
    }

    /**
     * Builds a GoogleApiClient. Uses the addApi() method to request the
     * LocationServices API.
     */
    public synchronized void buildGoogleApiClient(Context context) {
        // The client is connected without waiting. onConnected runs later, so a getCurrentLocation
        // call made before then sees an unconnected client.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Requires buildGoogleApiClient to have run. For example, when the client is not yet
     * connected, this returns null, sets the flag and builds a request without sending it;
     * onConnected then either reports the last location or sends that stored request.
     */
    public LatLng getCurrentLocation() {
        LatLng latLng = null;
        mCurrentLocation = mGoogleApiClient.isConnected() ? fetchLastLocation() : null;

        if (mCurrentLocation != null) {
            latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        } else {
            // Set before the request so that both onLocationChanged and onConnected deliver the
            // first fix. If the client is not connected yet, no request is made here and onConnected
            // reports or makes the request instead.
            mShouldSendLocation = true;
            /**
             * No last known location, so request location updates.
             */
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            try {
                // While the client is unconnected, the request is only stored, and onConnected
                // sends it once the connection is up.
                if (mGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            } catch (SecurityException e) {
                Log.e(TAG, "Security ex - " + e.getLocalizedMessage() + "\n" + Log.getStackTraceString(e));
                mLocationInterface.onLocationPermissionDenied();
            }
        }
        // Null means the result will arrive through the listener instead.
        return latLng;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update is stored, but it is passed on only while a caller is waiting.
        mCurrentLocation = location;
        if (mShouldSendLocation) {
            notifyLocationResult();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "Connected to GoogleApiClient");
        // Runs on each connection, including the reconnect after a suspension, so the cached fix
        // is refreshed each time.
        mCurrentLocation = fetchLastLocation();
        if (mShouldSendLocation) {
            // Updates are requested only when there is no cached fix and getCurrentLocation has
            // prepared a request. If both are null, notifyLocationResult reports permission
            // denied.
            if (mCurrentLocation == null && mLocationRequest != null) {
                try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                } catch (SecurityException e) {
                    Log.e(TAG, "Security ex - " + e.getLocalizedMessage() + "\n" + Log.getStackTraceString(e));
                    mLocationInterface.onLocationPermissionDenied();
                }
            } else {
                notifyLocationResult();
            }
        }
    }

    /**
     * Returns null both when the provider has no fix and when permission is missing. Only the
     * second case notifies the listener.
     */
    private Location fetchLastLocation() {
        Location mLastLocation = null;
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException ex) {
            Log.e(TAG, "Security exception while trying to update location - " + ex.getLocalizedMessage() + "\n" + Log.getStackTraceString(ex));
            mLocationInterface.onLocationPermissionDenied();
        }
        return mLastLocation;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
        // Reconnects immediately, so onConnected runs again once the connection returns.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged, so a waiting caller gets no callback.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    /**
     * Delivers one fix per wait: after success, the flag is cleared and updates are removed. A
     * null location is reported as permission denied.
     */
    private void notifyLocationResult() {
        if (mCurrentLocation != null) {
            mLocationInterface.onLocationAvailable(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
            mShouldSendLocation = false;
            stopLocationUpdates();
        } else {
            mLocationInterface.onLocationPermissionDenied();
        }
    }

    public void stopLocationUpdates() {
        // The guard lets this be called before the client is built or after it disconnects.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Each call creates a new receiver and overwrites the field. Only the latest receiver is the
     * one unregisterLocationProviderReceiver removes.
     */
    public void registerLocationReceiver(final Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        locationProviderReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any provider change is forwarded to the listener without reading the intent.
                mLocationInterface.onLocationSettingsChanged();
            }
        };

        context.registerReceiver(locationProviderReceiver, filter);
    }

    public void unregisterLocationProviderReceiver(Context context) {
        if (locationProviderReceiver != null) {
            if (context != null) {
                // Errors such as unregistering from a different context are logged and ignored.
                // The field is cleared either way, so a repeated call does nothing.
                try {
                    context.unregisterReceiver(locationProviderReceiver);
                } catch (Exception e) {
                    Log.e(TAG, "Exception unregistering receiver");
                }
            }
            locationProviderReceiver = null;
        }
    }
}
