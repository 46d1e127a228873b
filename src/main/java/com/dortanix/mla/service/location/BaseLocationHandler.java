package com.dortanix.mla.service.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.MLANotificationType;
import com.dortanix.mla.MLASettings;
import com.dortanix.mla.logging.LogType;
import com.dortanix.mla.network.ClientResult;
import com.dortanix.mla.network.LocationClient;

import java.util.Date;

import org.json.JSONException;

/**
 * Base for location listeners: turns fixes into LocationEvents, decides on a background task
 * whether each one is sent, and remembers the last event that was sent. Subclasses supply
 * requestLocationUpdates and onLocationChanged.
 */
public abstract class BaseLocationHandler implements LocationListener {
    /**
     * Milliseconds (120000), compared against differences of Location.getTime values.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Earth radius in meters, so distanceMeters returns meters.
     */
    private final static double RADIUS = 6378700.0;

    protected MLAContext mlaContext;

    public abstract void requestLocationUpdates();

    protected BaseLocationHandler() {
        this.mlaContext = (MLAContext) MLAContext.getService();
    }

    /**
     * Determines whether one Location reading is better than the current Location fix.
     *
     * @param location            The new Location to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        // With no current fix any new fix wins. The new location must be non-null, and both
        // providers must be non-null when the times are within two minutes of each other.
        boolean retval = true;

        if (currentBestLocation != null) {

            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                retval = true;
                // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                retval = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // Accuracy is a radius in meters, so this means the new fix is worse by more than
                // 200 m.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = location.getProvider().equals(
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                boolean allowUpdate = false;
                // Within two minutes either way, a more accurate fix always wins. A newer fix wins
                // if it is no worse, or if it is at most 200 m worse and from the same provider.
                // Anything else is rejected.
                if (isMoreAccurate) {
                    allowUpdate = true;
                } else if (isNewer && !isLessAccurate) {
                    allowUpdate = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    allowUpdate = true;
                }

                retval = allowUpdate;
            }
        }

        return retval;
    }

    /**
     * The event is built on the caller's thread, and filtering and sending run in a
     * SaveLocationTask so the listener callback never waits on the network.
     */
    protected synchronized void saveLocationEvent(Location loc, LocationSource source) {
        LocationEvent event = new LocationEvent(loc.getLatitude(), loc.getLongitude(), new Date(loc.getTime()), source, loc.getAccuracy());
        mlaContext.logMessage("New location event received", event);

        new SaveLocationTask().execute(event);
    }

    /**
     * Returns null when nothing is stored or the stored JSON cannot be parsed; either way the next
     * event is filtered as if it were the first.
     */
    protected LocationEvent getLastLocationEvent() {
        MLASettings settings = mlaContext.getMLASettings();
        LocationEvent retval = null;

        try {
            String latestEventStr = settings.getLastLocationEvent();
            if (latestEventStr != null) {
                retval = new LocationEvent(latestEventStr);
            }
        } catch (Exception ex) {
            mlaContext.logMessage("Error retrieving last location event from preferences", LogType.ERROR);
        }
        return retval;
    }

    /**
     * Called only after a successful send, so the stored event is the last location sent, not the
     * last one seen; discarded fixes never move the baseline. On a JSON failure the error is
     * logged and the previous value stays.
     */
    protected void setLastLocationEvent(LocationEvent event) {
        try {
            MLASettings settings = mlaContext.getMLASettings();

            // toJSONString stores the current cloud registration key as cloudNotificationKey,
            // which is the key processNewLocation later compares against.
            settings.setLastLocationEvent(event.toJSONString());
            mlaContext.saveMLASettings(settings);

        } catch (JSONException jsonEx) {
            mlaContext.logMessage("Error saving last location event to preferences", LogType.ERROR);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { /* not used */ }

    @Override
    public void onProviderEnabled(String provider) { /* not used */ }

    @Override
    public void onProviderDisabled(String provider) { /* not used */ }

    /**
     * Analyzes the {@link LocationEvent} to determine if the event should be sent to the server. Based on the event and
     * previous state, filter rules are applied to determine if the location should be sent or discarded.
     * If the location should be sent, it is passed to the {@link LocationClient}.
     *
     * @param event The latest LocationEvent
     * @return A {@link ClientResult} representing the result of the client call
     */
    protected synchronized ClientResult processNewLocation(LocationEvent event) {
        // Synchronized so that overlapping SaveLocationTasks read and decide against the stored
        // last event one at a time.
        LocationFilterResult result = null;
        LocationEvent lastLocationEvent = getLastLocationEvent();

        // Despite the name this is the absolute difference in milliseconds between the two event
        // dates; 0 when there is no stored event.
        long timeBetweenUpdatesSeconds = (lastLocationEvent == null)
                ? 0
                : Math.abs(event.getDate().getTime() - lastLocationEvent.getDate().getTime());

        // pulseInterval is compared directly with that millisecond difference.
        int pulseInterval = mlaContext.getMLASettings().getLocationPulseInterval();

        // check if this is a cloud notification triggered location event before applying filters
        if (event.getSource() != LocationSource.CLOUD_NOTIFICATION_EVENT
                || (event.getSource() == LocationSource.CLOUD_NOTIFICATION_EVENT
                && (lastLocationEvent.getCloudNotificationKey() != null
                || (event.getCloudNotificationKey().equals(lastLocationEvent.getCloudNotificationKey())
                && timeBetweenUpdatesSeconds < pulseInterval)))) {

            // Reached for every non-cloud event, and for cloud events when the stored event
            // carries a key or their key equals it within the pulse interval. All other cloud
            // events skip shedding.
            result = new LocationFilterResult();

            StringBuilder filterResultStr = new StringBuilder();
            filterResultStr.append("Location Shedding Rules\r\n");
            // These defaults mean that with no previous event, the pulse and time/distance checks
            // both stay true and the location is sent.
            boolean locationIsOutsideHomeArea = true;
            boolean movedInsideHomeArea = false;
            boolean movedOutsideHomeArea = false;
            boolean homeAreaExpired = true;
            boolean minimumTimeExceeded = true;

            lastLocationEvent = getLastLocationEvent();
            if (lastLocationEvent == null) {
                timeBetweenUpdatesSeconds = 0;
            } else {
                timeBetweenUpdatesSeconds = Math.abs(event.getDate().getTime() - lastLocationEvent.getDate().getTime());
            }

            pulseInterval = mlaContext.getMLASettings().getLocationPulseInterval();

            // The minimum time counts as exceeded when there is no previous event or at least
            // pulseInterval has passed.
            if (lastLocationEvent != null && (timeBetweenUpdatesSeconds < pulseInterval)) {
                minimumTimeExceeded = false;
            }

            filterResultStr.append("Minimum pulse time exceeded: ").append(minimumTimeExceeded).append("\r\n");

            MLASettings settings = mlaContext.getMLASettings();
            // Home area checks need an expiration and a positive radius; without them the location
            // counts as outside the home area.
            if (settings != null && settings.getHomeAreaExpiration() != null && settings.getHomeAreaRadius() > 0) {

                double distBetweenOldFix = distanceMeters(lastLocationEvent.getLatitude(), lastLocationEvent.getLongitude(),
                        settings.getHomeAreaLatitude(), settings.getHomeAreaLongitude());
                double distFromCenter = distanceMeters(event.getLatitude(), event.getLongitude(),
                        settings.getHomeAreaLatitude(), settings.getHomeAreaLongitude());

                // A point exactly on the radius counts as inside. Crossings are judged from the
                // previously sent fix to this one.
                locationIsOutsideHomeArea = distFromCenter <= settings.getHomeAreaRadius() ? false : true;

                movedInsideHomeArea = distBetweenOldFix > settings.getHomeAreaRadius() && !locationIsOutsideHomeArea
                        ? true
                        : false;

                movedOutsideHomeArea = distBetweenOldFix <= settings.getHomeAreaRadius() && locationIsOutsideHomeArea
                        ? true
                        : false;

                filterResultStr.append("Location is outside home area: ").append(locationIsOutsideHomeArea).append("\r\n");

                filterResultStr.append("Moved from outside to inside home area: ").append(movedInsideHomeArea).append("\r\n");
                filterResultStr.append("Moved from inside to outside home area: ").append(movedOutsideHomeArea).append("\r\n");
            } else {
                filterResultStr.append("Home area defined: false\r\n");
            }

            if (settings != null && settings.getHomeAreaExpiration() != null) {
                // An expiration equal to the current time counts as expired.
                homeAreaExpired = settings.getHomeAreaExpiration().getTime() > System.currentTimeMillis() ? false : true;

                filterResultStr.append("Home area has expired: ").append(homeAreaExpired).append("\r\n");
            }

            boolean timeDistanceThresholdExceeded = true;

            if (lastLocationEvent != null) {
                double distBetweenOldFix = distanceMeters(event.getLatitude(), event.getLongitude(), lastLocationEvent.getLatitude(),
                        lastLocationEvent.getLongitude());

                // Both must hold: more than 300000 ms (5 minutes) and more than 5000 m since the
                // last sent fix. These match the limits NetworkLocationHandler requests.
                timeDistanceThresholdExceeded = (timeBetweenUpdatesSeconds > (300 * 1000) && distBetweenOldFix > 5000) ? true : false;
            }

            filterResultStr.append("Time/Distance threshold exceeded: ").append(timeDistanceThresholdExceeded).append("\r\n\r\n");

            // Send when the pulse interval has passed, when the home boundary was crossed in
            // either direction, or when the location is outside the home area or the area has
            // expired and the 5 min / 5 km threshold is exceeded. Otherwise discard.
            if ((minimumTimeExceeded ||
                    movedInsideHomeArea ||
                    movedOutsideHomeArea ||
                    ((homeAreaExpired || locationIsOutsideHomeArea) && timeDistanceThresholdExceeded))) {
                result.setFilterResult(LocationFilterResult.FilterResult.SEND_LOCATION);
                filterResultStr.append("Result: Location will be sent.");
            } else {
                result.setFilterResult(LocationFilterResult.FilterResult.DISCARD_LOCATION);
                filterResultStr.append("Result: Location will be discarded.");
            }
            result.setDescription(filterResultStr.toString());
        } else {
            // Only cloud notification events reach here, and they are sent without filtering.
            result = new LocationFilterResult(LocationFilterResult.FilterResult.SEND_LOCATION);
            if(event.getSource() == LocationSource.CLOUD_NOTIFICATION_EVENT) {
                result.setDescription("Location Shedding ignored for cloud notification event");
            }
        }

        ClientResult restClientResult;
        // A discarded location yields SEND_NOT_NECESSARY without any network call. The filter
        // result is attached in both cases so onPostExecute can log its description.
        if (result.getFilterResult() == LocationFilterResult.FilterResult.DISCARD_LOCATION) {
            restClientResult = new ClientResult(ClientResult.Status.SEND_NOT_NECESSARY);
        } else {
            restClientResult = new LocationClient().sendLocation(event);
        }
        restClientResult.setFilterResult(result);

        return restClientResult;
    }

    /**
     * Great-circle distance by the spherical law of cosines. Example: two points on the equator 1°
     * apart give acos(cos 1°) = 0.017453 rad × 6378700 ≈ 111331 m.
     */
    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double radLng1 = Math.toRadians(lng1);
        double radLng2 = Math.toRadians(lng2);

        double a = Math.sin(radLat1) * Math.sin(radLat2);
        double b = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1);

        return Math.acos(a + b) * RADIUS;
    }

    /**
     * Runs processNewLocation off the main thread and handles the result back on it.
     */
    protected class SaveLocationTask extends AsyncTask<LocationEvent, Void, ClientResult> {
        LocationEvent pendingEvent = null;

        @Override
        protected void onPreExecute() {
            mlaContext.logMessage("Determining if location should be sent to server.", LogType.INFO);
        }

        @Override
        protected ClientResult doInBackground(LocationEvent... args) {
            // Kept so onPostExecute can store the event after a successful send.
            pendingEvent = args[0];
            ClientResult retval = null;

            // Any exception becomes an EXCEPTION result, so onPostExecute still logs it and fires
            // a notification.
            try {
                retval = processNewLocation(pendingEvent);
            } catch (Exception ex) {
                retval = new ClientResult(ClientResult.Status.EXCEPTION);
                retval.setException(ex);
            }

            return retval;
        }

        @Override
        protected void onPostExecute(ClientResult result) {
            LocationFilterResult filterResult = result.getFilterResult();

            if (filterResult != null) {
                mlaContext.logMessage(filterResult.getDescription(), LogType.INFO);
            }

            // Invalid credentials or device id stop the whole service. Only the two success
            // statuses update the stored last event.
            switch (result.getStatus()) {
                case INVALID_CREDENTIALS:
                    mlaContext.logMessage("The App Key (username + password) provided is invalid. Location services will be stopped.", LogType.ERROR);
                    mlaContext.fireNotification(MLANotificationType.INVALID_APPKEY);
                    mlaContext.stopService();
                    break;
                case EXCEPTION:
                    mlaContext.logMessage("Failed to save location event. Exception is: " + result.getException().getLocalizedMessage(), LogType.ERROR);
                    mlaContext.fireNotification(MLANotificationType.LOCATION_UPDATE_FAILED);
                    break;
                case SEND_SUCCESS:
                    mlaContext.logMessage("Successfully sent location to server", LogType.INFO);
                    //Save the last location sent
                    setLastLocationEvent(pendingEvent);
                    break;
                case SEND_SUCCESS_NEW_HOMEAREA_RECEIVED:
                    mlaContext.logMessage("Successfully sent location to server. Home area geofence received.", LogType.INFO);
                    //Save the last location sent
                    setLastLocationEvent(pendingEvent);
                    break;
                case SEND_NOT_NECESSARY:
                    mlaContext.logMessage("Not necessary to send location events at this time.", LogType.INFO);
                    break;
                case SEND_TO_IAS_DISABLED:
                    mlaContext.logMessage("App not configured to send location events to server.", LogType.INFO);
                    break;
                case NETWORK_UNAVAILABLE:
                    mlaContext.logMessage("Unable to send location events to server due to the network being unavailable.", LogType.INFO);
                    break;
                case INVALID_DEVICEID:
                    mlaContext.logMessage("The DeviceId provided is invalid. Location services will be stopped.", LogType.ERROR);
                    mlaContext.fireNotification(MLANotificationType.INVALID_DEVICEID);
                    mlaContext.stopService();
                    break;
            }
        }
    }
}
