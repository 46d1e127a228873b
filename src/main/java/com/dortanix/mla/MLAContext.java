/*
 * Process-wide singleton that starts and stops the location service, relays notifications to the
 * host's handler, sends log messages to registered listeners and keeps settings in shared
 * preferences. Callers get it through getService and must call startService first, because that
 * stores the handler in a static field. Until the handler is set, every method that needs a
 * Context does nothing or returns null or false. The handler, listener list and connection
 * timestamp are static, so all callers share them.
 */
package com.dortanix.mla;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.dortanix.mla.logging.LogMessage;
import com.dortanix.mla.logging.LogType;
import com.dortanix.mla.logging.MLALogEventListener;
import com.dortanix.mla.receiver.ConnectionChangeReceiver;
import com.dortanix.mla.service.location.LocationEvent;
import com.dortanix.mla.service.location.LocationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MLAContext implements MLAService {

    private static MLAService me = null;
    /**
     * Read and written only through the accessors below; it stays 0 until something sets it.
     */
    private static long lastConnectionChangeEvent = 0;
    /**
     * Set by startService, even to null, and read by every method that needs a Context.
     */
    private static MLACallbackHandler cbHandler = null;
    private static List<MLALogEventListener> logListeners = new ArrayList<>();
    private ConnectionChangeReceiver connectionChangeReceiver = new ConnectionChangeReceiver();

    private MLAContext() {
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances; later calls
     * return the same object.
     */
    public static synchronized MLAService getService() {
        if (me == null) {
            me = new MLAContext();
        }
        return me;
    }

    @Override
    public void startService(MLACallbackHandler handler) {
        // Stored before the device check, so a handler on an unsupported device is still kept and
        // used by settings, logging and notifications.
        cbHandler = handler;
        // Only CDMA and GSM phones are supported.
        boolean isValidDeviceType = false;
        if (cbHandler != null) {
            TelephonyManager manager = (TelephonyManager) cbHandler.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any other phone type, such as PHONE_TYPE_NONE on a device without a radio, leaves
            // the flag false, so INVALID_DEVICE_TYPE is fired and nothing is started.
            if (manager != null && (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA || manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
                isValidDeviceType = true;
            }
        }
        if (!isValidDeviceType) {
            fireNotification(MLANotificationType.INVALID_DEVICE_TYPE);
        } else if (cbHandler != null) {
            Context context = cbHandler.getApplicationContext();
            Intent intent = new Intent();
            intent.setClass(context, LocationService.class);
            intent.setAction("com.dortanix.action.START_LOCATION");
            LocationService.startService(context, intent);

            if (cbHandler != null) {
                // Start listening to connection changes.
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                cbHandler.getApplicationContext().registerReceiver(connectionChangeReceiver, intentFilter);
                logMessage("Successfully registered WiFi connection change receiver.", LogType.INFO);
            }
        } else {
            fireNotification(MLANotificationType.INVALID_DEVICEID);
        }
    }

    @Override
    public void stopService() {
        // Does nothing before startService. cbHandler is not cleared here, so settings and
        // notifications keep working after a stop.
        if (me != null && cbHandler != null) {
            Intent intent = new Intent();
            intent.setClass(cbHandler.getApplicationContext(), LocationService.class);
            intent.setAction("com.dortanix.action.STOP_LOCATION");
            cbHandler.getApplicationContext().startService(intent);
        }
    }

    @Override
    public void addLogListener(MLALogEventListener logListener) {
        // Duplicates are found with equals, so adding the same listener twice registers it once.
        if (!logListeners.contains(logListener)) {
            logListeners.add(logListener);
        }
    }

    @Override
    public boolean isServiceRunning() {
        boolean ret = false;
        if (me != null && cbHandler != null) {
            ActivityManager manager = (ActivityManager) cbHandler.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Matches by class name against every running service; before startService it returns
            // false because cbHandler is null.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LocationService.class.getName().equals(service.service.getClassName())) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public long getLastConnectionChangeEvent() {
        return MLAContext.lastConnectionChangeEvent;
    }

    public void setLastConnectionChangeEvent(long lastConnectionChangeEvent) {
        MLAContext.lastConnectionChangeEvent = lastConnectionChangeEvent;
    }

    public void fireNotification(MLANotificationType type) {
        // With no handler the notification is dropped, so INVALID_DEVICE_TYPE raised for a null
        // handler reaches no one.
        if (cbHandler != null) {
            cbHandler.onMLANotificationReceived(type);
        }
    }

    public void fireLogEvent(LogMessage message) {
        // Listeners run synchronously on the caller's thread; one that throws stops delivery to
        // the listeners after it.
        for (MLALogEventListener logListener : logListeners) {
            logListener.onMLALogEvent(message);
        }
    }

    public void logMessage(String text, LogType logType) {
        logMessage(text, logType, null);
    }

    public void logMessage(String text, LocationEvent location) {
        logMessage(text, LogType.LOCATION, location);
    }

    /**
     * Synchronized on the instance, so concurrent log calls reach the listeners one message at a
     * time.
     */
    public synchronized void logMessage(String text, LogType logType, LocationEvent location) {
        String latitude = null;
        String longitude = null;
        Date date = new Date();

        // With a location, the coordinates become strings by concatenation (51.5 becomes "51.5")
        // and the event's own date replaces the current time; without one, both coordinates stay
        // null.
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
            date = location.getDate();
        }
        fireLogEvent(new LogMessage(text, logType, latitude, longitude, date));
    }

    /**
     * Saves the settings.
     *
     * @param settings The updated settings.
     */
    public void saveMLASettings(MLASettings settings) {
        if (cbHandler != null && settings != null) {
            SharedPreferences preferences = cbHandler.getApplicationContext().getSharedPreferences("MLAPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            // The getter substitutes 86400000 for a zero or negative interval, so the stored pulse
            // is always positive.
            editor.putInt("LocationPulse", settings.getLocationPulseInterval());

            // A null value skips the write instead of removing the key, so a token or last event
            // saved earlier survives.
            if (settings.getCloudRegistrationKey() != null) {
                editor.putString("RegistrationToken", settings.getCloudRegistrationKey());
            }

            if (settings.getLastLocationEvent() != null) {
                editor.putString("LastLatitudeEvent", settings.getLastLocationEvent());
            }

            // The home area is written only as a complete set; with radius 0 or no expiration, the
            // old stored values stay. The coordinates are narrowed to float, which keeps about
            // seven significant digits.
            if (settings.getHomeAreaRadius() > 0 && settings.getHomeAreaExpiration() != null) {
                editor.putFloat("HALatitude", (float) settings.getHomeAreaLatitude());
                editor.putFloat("HALongitude", (float) settings.getHomeAreaLongitude());
                editor.putInt("HARadius", settings.getHomeAreaRadius());
                editor.putLong("HAExpiration", settings.getHomeAreaExpiration().getTime());
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getMLASettings already sees the new values.
            editor.apply();
        }
    }

    /**
     * Gets the settings.
     *
     * @return The settings or null if no callback handler is set.
     */
    public MLASettings getMLASettings() {
        MLASettings settings = null;

        if (cbHandler != null) {
            SharedPreferences preferences = cbHandler.getApplicationContext().getSharedPreferences("MLAPrefs", Context.MODE_PRIVATE);
            settings = new MLASettings();
            settings.setHomeAreaLatitude(preferences.getFloat("HALatitude", 0));
            settings.setHomeAreaLongitude(preferences.getFloat("HALongitude", 0));
            settings.setHomeAreaRadius(preferences.getInt("HARadius", 0));

            // A stored 0, which is also the default when nothing was saved, leaves the expiration
            // null, the same condition under which saveMLASettings skips the home area.
            long homeExpiration = preferences.getLong("HAExpiration", 0);
            if (homeExpiration > 0) {
                settings.setHomeAreaExpiration(new Date(homeExpiration));
            }
            // Missing keys fall back to 86400000 for the pulse and to null for the strings; the
            // floats widen back to double, but precision lost on save does not come back.
            settings.setLocationPulseInterval(preferences.getInt("LocationPulse", 86400000));
            settings.setCloudRegistrationKey(preferences.getString("RegistrationToken", null));
            settings.setLastLocationEvent(preferences.getString("LastLatitudeEvent", null));
        }
        return settings;
    }

    public MLACallbackHandler getMLAContextProvider() {
        return cbHandler;
    }

}
