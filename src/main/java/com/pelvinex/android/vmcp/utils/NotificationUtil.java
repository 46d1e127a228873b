/*
 * Posts status-bar notifications for the app. generateAppLinkPush and
 * generateNotificationWithActivityIntent choose a destination activity from the session state and
 * pass it to showNotificationWithIntent. That method wraps the intent in a PendingIntent, creates
 * a high-importance channel on newer API levels, and posts an auto-cancelling big-text
 * notification under a random id. generateOngoingNotification posts a low-priority notification
 * the user cannot swipe away, on a separate ".services" channel under the caller's id, and returns
 * it. cancelNotificationById later removes such a notification by that id. Both channel ids come
 * from NOTIFICATION_CHANNEL_ID formatted with the package name.
 */
package com.pelvinex.android.vmcp.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

import java.security.SecureRandom;

@SuppressWarnings("unused")
public class NotificationUtil {

    /**
     * "%1s" formats its argument as a string of at least one character, so a package "a.b" yields
     * "a.b_CHANNEL_ID".
     */
    private static final String NOTIFICATION_CHANNEL_ID = "%1s_CHANNEL_ID";

    private static void showNotificationWithIntent(Context context, Intent intent, String messageContent) {
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // With request code 0 and no flags, Android hands back an existing PendingIntent for an
        // equal intent rather than a new one. Intent equality ignores extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // build notification
        NotificationCompat.Builder builder;
        // Only this branch creates a channel. createNotificationChannel is marked @TargetApi(O)
        // because NotificationChannel exists only from API 26.
        if (Utility.isVersionPostNougatMR1()) {
            String channelId = String.format(NOTIFICATION_CHANNEL_ID, context.getPackageName());
            String channelName = context.getString(R.string.vdca_notification_channel_id);
            // The channel is created on every call. Android accepts an existing id and keeps that
            // channel's importance rather than resetting it.
            createNotificationChannel(context, channelId, channelName);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentText(messageContent)
                // Able to support sound, vibrate and light on devices
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                // To use the whole messageContent height to display more than one line of result
                .setStyle(new NotificationCompat.BigTextStyle()
                        // To display result which has messageContent height more than max view height
                        .bigText(messageContent))
                // Show app name in title
                .setContentTitle(context.getString(R.string.common_app_name))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // Set with your brand color
                .setColor(ContextCompat.getColor(context, R.color.default_primary))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                // Auto dismiss with click
                .setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // A fresh random id keeps each message as a separate notification, so none replaces an
        // earlier one. Because the id is not kept, cancelNotificationById cannot target these
        // notifications.
        notificationManager.notify(new SecureRandom().nextInt(), builder.build());
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String id, String name) {
        NotificationChannel mChannel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_HIGH);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.GREEN);
        // Private visibility hides the message content on a secure lock screen.
        mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
    }

    public static void generateAppLinkPush(Context context, String messageContent, String deepLink) {

        //set in transit deeplink info
        DeepLinkUtils.setInfoFromDeepLinkFeature(deepLink.substring(deepLink.lastIndexOf("/") + 1));

        Intent destinationIntent;

        // With a valid session the target is MainMenuActivity, or AddCardActivity when the user
        // data has no PI; without a session, it is SplashActivity.
        if (VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            Class activityToIntent = MainMenuActivity.class;
            if (null == VmcpAppData.getInstance().getUserOwnedData().getPI()) {
                activityToIntent = AddCardActivity.class;
            }
            destinationIntent = new Intent(context, activityToIntent);
            destinationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            destinationIntent = new Intent(context, SplashActivity.class);
        }

        // setFlags replaces any flags added earlier, so every branch ends with the same NEW_TASK,
        // CLEAR_TASK and CLEAR_TOP combination.
        destinationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showNotificationWithIntent(context, destinationIntent, messageContent);

    }

    /**
     * This follows the same session routing as generateAppLinkPush but stores no deep link and has
     * no add-card branch.
     */
    public static void generateNotificationWithActivityIntent(Context context, String messageContent) {
        Intent destinationIntent;

        if (VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            destinationIntent = new Intent(context, MainMenuActivity.class);
        } else {
            destinationIntent = new Intent(context, SplashActivity.class);
        }

        destinationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showNotificationWithIntent(context, destinationIntent, messageContent);

    }

    /**
     * The caller chooses the id, so it can pass the same value to cancelNotificationById later.
     * Posting again with that id replaces the shown notification.
     */
    public static Notification generateOngoingNotification(@NonNull final Context context, int notificationID, String messageContent) {
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // ".services" is appended before formatting, giving "a.b.services_CHANNEL_ID", a separate
        // channel from the message notifications.
        String channelId = String.format(NOTIFICATION_CHANNEL_ID, context.getPackageName() + ".services");

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        String description = context.getString(R.string.nav_location_match);
        if (Utility.isVersionPostNougatMR1()) {
            // Minimum importance keeps this channel's notifications silent and low in the shade.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channelId, description, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.createNotificationChannel(channel);
        }


        // The channel-id constructor is used on every API level, and releases without channels
        // ignore the id.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId);
        notification.setSmallIcon(R.drawable.ic_notification)
                .setContentText(messageContent)
                // Able to support sound, vibrate and light on devices
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                // Show app name in title
                .setContentTitle(context.getString(R.string.common_app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                // Set with your brand color
                .setColor(ContextCompat.getColor(context, R.color.default_primary))
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true)
                .setChannelId(channelId);
        Notification result = notification.build();
        notificationManager.notify(notificationID, result);
        return result;
    }


    /**
     * This does nothing when the system returns no NotificationManager.
     */
    public static void cancelNotificationById(Context context, int id) {
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(id);
    }
}
