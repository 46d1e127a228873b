/*
 * Obtains the Firebase messaging token and reports it, along with the previously stored token, to
 * one static listener. registerDevice is the entry point: under the test suite it reports fixed
 * values at once; otherwise it checks Play Services, records the remembered token as stale and
 * calls registerInBackground. That method fetches the token off the main thread, and onPostExecute
 * persists any new token and calls the listener. Listener and staleToken are static and shared by
 * all callers, and setListener must run before registerDevice because the listener is called
 * without a null check.
 */
package com.pelvinex.android.vmcp.fcm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * Used to generate FCM registration id.
 */
public class FcmRegistrationHelper extends FirebaseInstanceIdService {
   private static final String TAG = FcmRegistrationHelper.class.getSimpleName();
   private static String mGcmSenderId = "";
   /**
    * Hold staleToken
    */
   private static String staleToken = "";
   /**
    * Request code for PlayServices resolution.
    */
   private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

   /**
    * Instance of {@link com.pelvinex.android.vmcp.fcm.FcmRegistrationHelper.FcmRegistrationListener}
    */
   private static FcmRegistrationListener mlistener;

   /**
    * Interface interacting between activity and UI.
    */
   public interface FcmRegistrationListener {

      /**
       * method to call on FCM registration successful
       *
       * @param regId registration id
       */
      void onRegistrationSuccessful(String regId, String mCachedGcmRegistrationId);

      /**
       * method to call on FCM registration failure.
       */
      void onRegistrationUnsuccessful(String mCachedGcmRegistrationId);
   }

   public static void setListener(FcmRegistrationListener listener) {
      mlistener = listener;
   }


   /**
    * method to initiate registration for gcm ids.
    */
   public static void registerDevice(Activity context) {
      if (Utility.isRunningTestSuite()) {
         String mockRegId = "testRegId";
         Log.d(TAG, "registerDevice with mock GCM token: " + mockRegId);
         // Reports fixed values without calling Firebase.
         mlistener.onRegistrationSuccessful(mockRegId, "staleRegId");
      } else if (checkPlayServices(context)) { // Check device for Play Services APK.
         // Read before the background task, because onPostExecute overwrites the remembered id
         // with the new token.
         staleToken = RememberedData.getGcmRegistrationId();
         Log.i(TAG, "Retrieved stale token - " + staleToken);
         registerInBackground(context);
      } else {
         Log.i(TAG, "No valid Google Play Services APK found.");
      }
   }

   /**
    * method to request regId asynchronously.
    *
    * @param context current activity instance.
    */
   public static void registerInBackground(final Context context) {
      new AsyncTask<Void, Void, String>() {
         @SuppressWarnings("deprecation")
         @Override
         protected final String doInBackground(Void... params) {
            // Stays empty if getToken throws; getToken may also return null, and both count as
            // empty below.
            String regId = "";
            try {
               regId = FirebaseInstanceId.getInstance().getToken();
               Log.i(TAG, "registered device with regId - " + regId);
            } catch (Exception ex) {
               Log.e(TAG, "Unsuccessful registration for gcm - " + ex.getMessage());
            }
            // Use dummy data for emulator/virtual devices
            if (TextUtils.isEmpty(regId) && Utility.isTestMode() && Util.checkIfAppIsOnEmulator()) {
               regId = "DUMMYGCMTOKENDUMMYGCMTOKENDUMMYGCMTOKENDUMMYGCMTOKEN" + System.currentTimeMillis();
               Log.d(TAG, "Currently on emulator, using dummy token");
            }
            return regId;
         }

         @Override
         protected final void onPostExecute(String regId) {
            Log.d(TAG, ">onPostExecute - " + regId);
            if (!TextUtils.isEmpty(regId)) {
               // The comparison ignores case, so "AbC" and "abc" count as the same token.
               if (regId.equalsIgnoreCase(staleToken)) {
                  staleToken = "";
               }
               // persist regId
               RememberedData.setGcmRegistrationId(regId);
               mlistener.onRegistrationSuccessful(regId, staleToken);
            } else {
               // On failure the stale token is passed unchanged, so the caller can still use the
               // remembered id.
               mlistener.onRegistrationUnsuccessful(staleToken);
            }
         }
      }.execute(null, null, null);
   }

   /**
    * method to check for valid playservices apk.
    *
    * @return boolean
    */
   public static boolean checkPlayServices(Activity activity) {
      boolean result = true;
      final int resultCode =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
      // Any code other than SUCCESS returns false. A user-resolvable error shows Google's dialog
      // with request code 9000; any other error finishes the activity.
      if (resultCode != ConnectionResult.SUCCESS) {
         result = false;
         if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
            GoogleApiAvailability.getInstance()
                  .getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
         } else {
            Log.i(TAG, "This device is not supported.");
            activity.finish();
         }
      }
      return result;
   }

}
