/*
 * Handles incoming FCM messages. The text comes from the data key "message", with an optional
 * deeplinkUrl, or else from the notification body. Text with a deeplink becomes an app-link
 * notification. Other text is parsed as JSON into UpdateTokenPush. If it carries a provisioned
 * token id, it is dispatched by event type to VtsInvokeController. Text that fails JSON parsing is
 * shown as a plain notification instead, and parsed JSON without a token id is ignored.
 */
package com.pelvinex.android.vmcp.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvinex.android.common.rest.model.common.UpdateTokenPush;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.utils.NotificationUtil;

/**
 * This class extends from {@link com.google.firebase.messaging.FirebaseMessagingService} to
 * receive and process messages receiving from FCM
 */
public class VmcpFcmListenerService extends FirebaseMessagingService {

   /**
    * Tag used on log messages.
    */
   public static final String TAG = VmcpFcmListenerService.class.getSimpleName();

   /**
    * Called when message is received.
    *
    * @param remoteMessage Object representing the message received from FCM.
    */
   @Override
   public void onMessageReceived(RemoteMessage remoteMessage) {

      super.onMessageReceived(remoteMessage);
      Log.v("VmcpFcmListenerService ", "message" + remoteMessage.getData());
      String message = "";

      String deeplinkUrl = "";
      if (remoteMessage.getData().containsKey("message")) {
         message = remoteMessage.getData().get("message");

         // Null when the data has no deeplinkUrl key; TextUtils.isEmpty treats null as empty, so
         // that path falls through to JSON parsing.
         deeplinkUrl = remoteMessage.getData().get("deeplinkUrl");
      } else {
         // Used only when the data has no "message" key; a message without a notification part
         // yields empty text.
         message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : "";
      }

      // Empty text is logged and dropped, with no notification.
      if (TextUtils.isEmpty(message)) {
         Log.e(TAG, "Notification message is empty::" + message);
      } else if (!TextUtils.isEmpty(message)) {
         try {
            if (!TextUtils.isEmpty(deeplinkUrl)) {
               NotificationUtil.generateAppLinkPush(getApplicationContext(), message, deeplinkUrl);
            }
            else {
               // Text that is not a JSON object, such as a plain sentence, makes fromJson throw
               // JsonSyntaxException, which the catch below turns into a plain notification.
               UpdateTokenPush updateTokenPush = new Gson().fromJson(message, UpdateTokenPush.class);
               if (updateTokenPush != null && updateTokenPush.getEventData() != null && !TextUtils
                       .isEmpty(updateTokenPush.getEventData().getVProvisionedTokenID())) {
                  UpdateTokenPush.EventType eventType = updateTokenPush.getEventType();
                  Log.d(TAG, "Silent Push Received for CBP Update Token with the message " + message);
                  // The event type is null when the JSON has none or its value matches no
                  // constant, and the message is then dropped.
                  if (eventType == null) {
                     Log.e(TAG, "Event Type Not Found for the Provision Token ID::" + updateTokenPush.getEventData().getVProvisionedTokenID());
                     return;
                  }
                  switch (eventType) {
                     case TOKEN_STATUS_UPDATED:
                        // A status update needs the PanGuid as well as the token id; without it
                        // nothing is called.
                        if (!TextUtils.isEmpty(updateTokenPush.getEventData().getPanGuid())) {
                           VtsInvokeController.getInstance().invokeUpdateTokenStatusService(getApplicationContext(),
                                    updateTokenPush.getEventData().getVProvisionedTokenID(),
                                    updateTokenPush.getEventData().getPanGuid()
                           );
                        } else {
                           Log.e(TAG, "For event TOKEN_STATUS_UPDATED, PanGuid is empty");
                        }
                        break;
                     case KEY_STATUS_UPDATED:
                        // Replenishing needs only the provisioned token id.
                        VtsInvokeController.getInstance().triggerTokenReplenishOnPush(getApplicationContext(),
                                 updateTokenPush.getEventData().getVProvisionedTokenID());
                        break;
                     case TOKEN_REPERSO_ADVICE:
                        // A re-personalization advice needs the notification id; without it
                        // nothing is called.
                        if (!TextUtils.isEmpty(updateTokenPush.getEventData().getVNotificationID())) {
                           VtsInvokeController.getInstance().invokeRePersoService(getApplicationContext(),
                                    updateTokenPush.getEventData().getVProvisionedTokenID(),
                                    updateTokenPush.getEventData().getVNotificationID()
                           );
                        } else {
                           Log.e(TAG, "For event TOKEN_REPERSO_ADVICE , Notification ID is empty");
                        }
                        break;
                     // Reached by any other EventType constant; such pushes are only logged.
                     default:
                        Log.e(TAG, "Event Type Not Found for the Provision Token ID::" + updateTokenPush.getEventData().getVProvisionedTokenID());
                  }
               }
            }
         } catch (JsonSyntaxException jsonEx) {

            // The raw text, which is not valid JSON here, is logged and then shown to the user as
            // a normal notification.
            Log.v(TAG, "Notification message ::" + message);
            Log.v("VmcpFcmListenerService ", "message" + message);
            NotificationUtil.generateNotificationWithActivityIntent(getApplicationContext(), message);
         }
      }
   }
}
