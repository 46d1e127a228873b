package com.pelvinex.android.vmcp.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.MLAService;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.activities.MlcSettingsActivity;
import com.pelvinex.android.vmcp.fragments.TutorialMlcFragment;
import com.pelvinex.android.vmcp.handler.VmcpMlaCallbackHandler;

/**
 * This controller handles all the actions related to MLC.
 *
 */
public final class MlcController {
   private static final String TAG = MlcController.class.getSimpleName();

   /**
    * The instance, service and handler are static, so every caller shares one MLA service
    * reference.
    */
   private static MlcController sInstance;

   private static MLAService sMlaService;

   private static VmcpMlaCallbackHandler sMlaHandler;

   private MlcController() {
      // This is a singleton
   }

   /**
    * Method to get the singleton instance of this MlcController class
    *
    * @return MlcController instance
    */
   public static synchronized MlcController getInstance() {
      if (sInstance == null) {
         sInstance = new MlcController();
         // The handler is fetched together with the first instance. startMla is an instance
         // method, so the handler is already set whenever startMla runs.
         sMlaHandler = VmcpMlaCallbackHandler.getInstance();
      }
      return sInstance;
   }

   /**
    * Method to call if MlcSettingsActivity needs to be invoked
    *
    * @param context calling context
    */
   public void invokeMlcSettingsActivity(@NonNull final Context context) {
      context.startActivity(MlcSettingsActivity.createIntent(context));
   }

   /**
    * Method to call if MlcSettingsActivity needs to be invoked
    *
    * @param context calling context
    * @param input MLC specific information to be used on the settings screen
    * */
   public void invokeMlcSettingsActivity(@NonNull final Context context, @Nullable final Bundle input) {
      context.startActivity(MlcSettingsActivity.createIntent(context, input));
   }

   /**
    * Method to get the TutorialMlcFragment
    *
    * @param launchedFromMoreSection in order to differentiate if this fragment should be displayed as a part of a guide process or single
    * @return TutorialMlcFragment
    * */
   public Fragment getMlcTutorialFragment(final boolean launchedFromMoreSection) {
      return TutorialMlcFragment.newInstance(launchedFromMoreSection);
   }

   /**
    * Only starts if Mla service is not currently running
    */
   public void startMla() {
      // The service is looked up once and then reused. Later calls only ask whether it is running.
      if (sMlaService == null) {
         sMlaService = MLAContext.getService();
      }

      // The service is started and the log listener added only when the service is not running, so
      // a second call does not start it again or add the handler twice.
      if (!sMlaService.isServiceRunning()) {
         sMlaService.startService(sMlaHandler);
         sMlaService.addLogListener(sMlaHandler);
         Log.d(TAG, "Started MLA Service");
      } else {
         Log.d(TAG, "MLA Service already running");
      }
   }

   /**
    * Forces MLA service to stop
    */
   public void stopMla() {
      // Calling this before startMla does nothing except write the log line below, which is
      // written in every case.
      if (sMlaService != null) {
         sMlaService.stopService();
      }

      Log.d(TAG, "Stopped MLA Service");
   }
}
