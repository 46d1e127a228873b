package com.dortanix.mla.service.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dortanix.mla.MLACallbackHandler;
import com.dortanix.mla.MLAContext;
import com.dortanix.mla.logging.LogType;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.NotificationUtil;

// Android Service to perform location updates using the built-in LocationManager
public class LocationService extends Service {
    /**
     * The same id is used for the foreground notification and for cancelling it in onDestroy.
     */
    private static final int NOTIFICATION_ID = 852745;
    private NetworkLocationHandler networkHandler = new NetworkLocationHandler();
    private OnDemandLocationHandler wifiHandler =
            new OnDemandLocationHandler(LocationSource.WIFI_EVENT);

    private OnDemandLocationHandler pushHandler =
            new OnDemandLocationHandler(LocationSource.CLOUD_NOTIFICATION_EVENT);

    /**
     * From Oreo on, a service started with startForegroundService must call startForeground soon
     * after. onStartCommand does so on the branches that set successfullyRegistered, and on the
     * disabled branch before it stops.
     */
    public static void startService(Context context, Intent intent) {
        if (Utility.isVersionOreoOrAbove()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        MLAContext context = (MLAContext) MLAContext.getService();

        context.logMessage("LocationService onCreate called.", LogType.INFO);

        // Starts continuous tracking as soon as the service is created unless it is disabled or
        // already listening. With no callback handler nothing happens.
        if (context.getMLAContextProvider() != null) {
            if (!context.getMLAContextProvider().isMLAServiceEnabled()) {
                context.logMessage("The MLA service is currently disabled. LocationService will not be started.", LogType.INFO);
            } else if (!networkHandler.isListeningForLocationUpdates()) {
                networkHandler.requestLocationUpdates();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MLAContext context = (MLAContext) MLAContext.getService();

        MLACallbackHandler callbackHandler = context.getMLAContextProvider();
        boolean successfullyRegistered = false;

        context.logMessage("LocationService called with action: " + (intent == null ? "null intent" : intent.getAction()), LogType.INFO);

        // A null intent, as on a sticky restart, gives a null action. That takes the first request
        // branch and resumes tracking.
        String action = intent == null ? null : intent.getAction();

        if (callbackHandler != null) {
            if (!callbackHandler.isMLAServiceEnabled()) {
                context.logMessage("The MLA service is currently disabled. LocationService will not be started.", LogType.INFO);
                successfullyRegistered = false;
                if (Utility.isVersionOreoOrAbove()) {
                    startForeground(NOTIFICATION_ID,
                            NotificationUtil.generateOngoingNotification(this,
                                    NOTIFICATION_ID,
                                    String.format("%1s: %2s",
                                            getString(R.string.nav_location_match),
                                            getString(R.string.settings_quick_access_on))));
                }
                stopSelf();
            } else if (action == null || (!networkHandler.isListeningForLocationUpdates() &&
                    "com.dortanix.action.START_LOCATION".equals(action))) {

                networkHandler.requestLocationUpdates();
                successfullyRegistered = true;
            } else if ("com.dortanix.action.STOP_LOCATION".equals(action)) {
                networkHandler.stopListening();
                stopSelf();
                successfullyRegistered = false;
            } else if (!networkHandler.isListeningForLocationUpdates() && "com.dortanix.action.PHONE_BOOTED".equals(action)) {
                networkHandler.requestLocationUpdates();
                successfullyRegistered = true;
            } else if (networkHandler.isListeningForLocationUpdates() && "com.dortanix.action.WIFI_DETECTED".equals(action)) {
                wifiHandler.requestLocationUpdates();
                successfullyRegistered = true;
            } else {
                if (networkHandler.isListeningForLocationUpdates() && "com.dortanix.action.CLOUD_NOTIFICATION".equals(action)) {
                    pushHandler.requestLocationUpdates();
                }
                successfullyRegistered = true;
            }

            if (successfullyRegistered) {
                if (Utility.isVersionOreoOrAbove()) {
                    startForeground(NOTIFICATION_ID,
                            NotificationUtil.generateOngoingNotification(this,
                                    NOTIFICATION_ID,
                                    String.format("%1s: %2s",
                                            getString(R.string.nav_location_match),
                                            getString(R.string.settings_quick_access_on))));
                }
            }
        } else {
            context.logMessage("MLACallbackHandler is null", LogType.INFO);
        }

        // START_STICKY lets the system restart the service after it is killed, with a null intent
        // when no start is pending.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MLAContext context = (MLAContext) MLAContext.getService();
        context.logMessage("LocationService onDestroy called.", LogType.INFO);

        NotificationUtil.cancelNotificationById(this, NOTIFICATION_ID);

        if (networkHandler.isListeningForLocationUpdates()) {
            networkHandler.stopListening();
        }

        super.onDestroy();
    }
}
