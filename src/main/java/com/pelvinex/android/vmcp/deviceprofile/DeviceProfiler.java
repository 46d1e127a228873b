/*
 * Produces a device-profiling session id and stores it in the user session data. Under the test
 * suite, profile stores a fixed id. Otherwise it initializes the TrustDefender profiler, creates a
 * random local id and starts a profile request under that id. generateLocalSessionId stores that
 * id at once, so a value exists before profiling ends. updateDfpSessionId then replaces it with
 * the profiler's result id, if non-empty, when the request returns OK or the end notifier reports
 * OK.
 */
package com.pelvinex.android.vmcp.deviceprofile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.threatmetrix.TrustDefender.Config;
import com.threatmetrix.TrustDefender.EndNotifier;
import com.threatmetrix.TrustDefender.ProfilingOptions;
import com.threatmetrix.TrustDefender.ProfilingResult;
import com.threatmetrix.TrustDefender.THMStatusCode;
import com.threatmetrix.TrustDefender.TrustDefender;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Handler class for Device Profiling activity.
 *
 */
public class DeviceProfiler {

   /**
    * Latest session id; profile overwrites it, while updateDfpSessionId changes it only when the
    * profiler's result id is non-empty.
    */
   public String dfpSessionId;
   /**
    * Key strength of the session id
    */
   private static final int KEY_STRENGTH_BYTES = 128;
   /**
    * Threatmetrix network domain
    */
   private static final String THM_DOMAIN = "profiling.example";
   /**
    * Threatmetrix network timeout
    */
   private static final int THM_NETWORK_TIMEOUT = 10;
   /**
    * Class TAG
    */
   static final String TAG = DeviceProfiler.class.getSimpleName();
   /**
    * TrustDefender object.
    */
   private TrustDefender thmProfiler;

   /**
    * <pre>
    * Method to Threatmetrix(THM) profiling for DFP session id.
    * When running the test suite, a fixed mock session id is used.
    * Otherwise, execute actual THM profiling.
    * This method is also the entry method for this class.
    * </pre>
    *
    * @param context Context object
    */
   public void profile(Context context) {
      Log.d(TAG, ">doThreatMetrixProfiling");

      if (Utility.isRunningTestSuite()) {
         dfpSessionId = "testDfpSessionId";
         Log.d(TAG, "registerDevice with mock DFP Session ID: " + dfpSessionId);
         VmcpAppData.getInstance().getUserSessionData().setDfpSessionId(dfpSessionId);
      } else {
         // The profiler instance is fetched once and reused on later calls to profile.
         thmProfiler = thmProfiler == null ? TrustDefender.getInstance() : thmProfiler;

         Config tmxConfig = new Config().setOrgId("YOUR_THM_ORG_ID").setContext(context)
               .setTimeout(THM_NETWORK_TIMEOUT).setFPServer(THM_DOMAIN);
         THMStatusCode initReturnCode = thmProfiler.init(tmxConfig);

         // An already-initialised profiler counts as success, so calling profile again still
         // starts a new request.
         if (initReturnCode == THMStatusCode.THM_OK
               || initReturnCode == THMStatusCode.THM_Already_Initialised) {
            Log.d(TAG, "Successfully init-ed " + initReturnCode.getDesc());
            // The local id is made before the request and passed as its session id, so the stored
            // value is never left empty while profiling runs.
            dfpSessionId = generateLocalSessionId();
            ProfilingOptions options =
                  new ProfilingOptions().setSessionID(dfpSessionId).setCustomAttributes(new ArrayList<>())
                        .setEndNotifier(new EndNotifier() {
                           @Override
                           public void complete(ProfilingResult result) {
                              // This callback may run after profile has returned, and only an OK
                              // result replaces the stored id.
                              if (result.getStatus() == THMStatusCode.THM_OK) {
                                 updateDfpSessionId();
                              }
                              final String msg = new StringBuilder().append("THM Profiling complete with status code - ")
                                    .append(result.getStatus()).append(" and status description - ")
                                    .append(result.getStatus().getDesc()).append(" and session id - ")
                                    .append(result.getSessionID()).toString();
                              Log.d(TAG, msg);
                              result.getSessionID();
                           }
                        });

            // When this returns OK the id is updated now; a NotYet result status leaves the update
            // to the end notifier.
            final THMStatusCode status = thmProfiler.doProfileRequest(options);

            if (status == THMStatusCode.THM_OK) {
               updateDfpSessionId();
               Log.i(TAG, "THM session id is " + thmProfiler.getResult().getSessionID());
            } else if (thmProfiler.getResult().getStatus() == THMStatusCode.THM_NotYet) {
               Log.i(TAG, "THM Profiling is not yet complete.");
            }
         } else {
            Log.e(TAG, "THM profiling failed");
            // init failed, log error code
            Log.e(TAG, initReturnCode.getDesc());
         }
      }

   }

   /**
    * method to store dfp session id.
    */
   final void updateDfpSessionId() {
      String myDfpSessionID = null;
      // With no result, the id stays null, TextUtils.isEmpty treats it as empty, and the earlier
      // dfpSessionId is kept.
      if (thmProfiler.getResult() != null) {
         myDfpSessionID = thmProfiler.getResult().getSessionID();
      }
      Log.d(TAG, "dfpSessionId from THM Profiler - [" + myDfpSessionID + "]");

      if (!TextUtils.isEmpty(myDfpSessionID)) {
         dfpSessionId = myDfpSessionID;
      }
      // Stored even when the profiler gave no id, so the local id is written again in that case.
      VmcpAppData.getInstance().getUserSessionData().setDfpSessionId(dfpSessionId);
      Log.d(TAG, "Updating THM dfpSessionId - " + dfpSessionId);
   }

   /**
    * Generates the Session Id locally with random value.
    *
    * @return String (Session Id based on random value)
    */
   public static String generateLocalSessionId() {
      SecureRandom random = new SecureRandom();
      // 128 bytes give 172 Base64 characters, including one '=' pad, plus the line breaks
      // Base64.DEFAULT inserts.
      byte[] sourceBytes = new byte[KEY_STRENGTH_BYTES];
      random.nextBytes(sourceBytes);
      String sessionId = new String(Base64.encode(sourceBytes, Base64.DEFAULT));
      // Removes '+', '/', '=' and line breaks, so only letters and digits remain, usually well
      // over 100 of them.
      sessionId = sessionId.replaceAll("[^A-Za-z0-9]", "");
      // A result longer than 100 characters keeps its first 99, so stripped lengths of 160 to 171
      // all become 99; a length of exactly 100 is left as is.
      if (sessionId.length() > 100) {
         sessionId = sessionId.substring(0, 99);
      }
      Log.d(TAG, "Generated local dfpSessionId - " + sessionId);
      VmcpAppData.getInstance().getUserSessionData().setDfpSessionId(sessionId);
      return sessionId;
   }
}
