/*
 * Implemented by the host app to supply the Context that MLAContext uses and to receive its
 * notifications.
 */
package com.dortanix.mla;

import android.content.Context;

public interface MLACallbackHandler {

    int getDestinationId();
    Context getApplicationContext();
    void onMLANotificationReceived(MLANotificationType mlaNotificationType);
    boolean isMLAServiceEnabled();

}
