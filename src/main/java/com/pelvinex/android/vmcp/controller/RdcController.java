/*
 * Holds one shared controller that sets up the Ingo SDK with Gson-backed JSON adapters and
 * analytics helpers, then opens its splash screen for a card. canDeviceRunIngoSdk stays false
 * until getInstance has run with a non-null context.
 */
package com.pelvinex.android.vmcp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.pelvinex.android.vmcp.activities.IngoSplashActivity;
import com.pelvinex.android.vmcp.analytics.eventbuilders.IngoGoogleAnalyticsHelper;
import com.pelvinex.android.vmcp.analytics.eventbuilders.IngoIovationHelper;

public class RdcController {

   private static boolean canDeviceRunIngoSdk = false;
   private static boolean sdkInitialized = false;
   private static RdcController instance;

   private RdcController() {
      // this is a singleton do not create publicly
   }

   public static RdcController getInstance(final Context context) {
      synchronized (RdcController.class) {
         if (instance == null) {
            instance = new RdcController();
         }

         // Setup is retried on each call until it succeeds, since sdkInitialized only turns true
         // when the SDK reports the device can run it; a null context skips the attempt.
         if (!sdkInitialized && context != null) {
            canDeviceRunIngoSdk = IngoSdkManager.initIngoSdk(context, new IngoJsonSerializer(), new IngoJsonDeserializer(),
                  new IngoGoogleAnalyticsHelper(), new IngoIovationHelper(), null);
            sdkInitialized = canDeviceRunIngoSdk;
         }

         return instance;
      }
   }

   /**
    * Method to call if IngoSplashActivity needs to be invoked
    */
   public void invokeIngoSplashActivity(@NonNull final Activity activity, final String panGuid) {
      final Intent rdcIntent = new Intent(activity, IngoSplashActivity.class);
      // The splash screen receives the card's PAN GUID under this extra key.
      rdcIntent.putExtra("KEY_PAN_GUID", panGuid);
      activity.startActivity(rdcIntent);
   }

   public boolean canDeviceRunIngoSdk() {
      return canDeviceRunIngoSdk;
   }
}
