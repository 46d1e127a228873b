/*
 * Acts as the one app-wide handler the MLA library calls back into. It gives the library a fixed
 * destination ID, the application context and the stored on/off state of the service, and it
 * copies library log messages to the app log. A failed location update is the only notification
 * acted on: it stops MLA through MlcController, clears the user's MLC-enrolled cards when user
 * data exists, and stores the service as disabled, so later isMLAServiceEnabled calls return
 * false.
 */
package com.pelvinex.android.vmcp.handler;

import android.content.Context;

import com.dortanix.mla.MLACallbackHandler;
import com.dortanix.mla.MLANotificationType;
import com.dortanix.mla.logging.LogMessage;
import com.dortanix.mla.logging.MLALogEventListener;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.MlcController;

public class VmcpMlaCallbackHandler implements MLACallbackHandler, MLALogEventListener {
    private static VmcpMlaCallbackHandler sInstance;
    private static final int DESTINATION_ID = 1;

    private static final String TAG = VmcpMlaCallbackHandler.class.getSimpleName();

    /**
     * Creates the instance lazily; synchronized so two threads making the first call cannot each
     * create one.
     */
    public static synchronized VmcpMlaCallbackHandler getInstance() {
        if (sInstance == null) {
            sInstance = new VmcpMlaCallbackHandler();
        }
        return sInstance;
    }

    @Override
    public int getDestinationId() {
        return DESTINATION_ID;
    }

    @Override
    public Context getApplicationContext() {
        return VmcpApplication.getContext();
    }

    @Override
    public void onMLANotificationReceived(MLANotificationType mlaNotificationType) {
        // Every notification type is logged, but only LOCATION_UPDATE_FAILED changes state below.
        Log.d(TAG, "MLA notification received: " + mlaNotificationType.getValue());
        if (mlaNotificationType == MLANotificationType.LOCATION_UPDATE_FAILED) {
            MlcController.getInstance().stopMla();
            // User-owned data can be null, and then the card clearing is skipped while stopping
            // and disabling still happen.
            if (VmcpAppData.getInstance().getUserOwnedData() != null) {
                VmcpAppData.getInstance().getUserOwnedData().clearMlcEnrolledCards();
            }
            // Persisted last, so the disabled state is also what isMLAServiceEnabled returns after
            // the cleanup.
            RememberedData.setMlaServiceEnabled(false);
        }
    }

    @Override
    public boolean isMLAServiceEnabled() {
        return RememberedData.isMlaServiceEnabled();
    }

    @Override
    public void onMLALogEvent(LogMessage logMessage) {
        Log.d(TAG, logMessage.getMessage());
    }
}
