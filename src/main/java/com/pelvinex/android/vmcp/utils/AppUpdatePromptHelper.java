package com.pelvinex.android.vmcp.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.bindings.AppUpdateDialogClickListener;
import app.bindings.AppUpdateOkClickListener;
import app.bindings.AppUpdatePromptShowListener;

/**
 * Utility class used to handle the app update modal displayed to the user to gently prompt him/her to update the wallet on the app store
 */

public class AppUpdatePromptHelper {

    //Prefs that hold the last time in millis for which modal was displayed
    private static final String PREFS_LAST_APP_UPDATE_TIME = "prefs_last_app_update_time";

    /**
     * Value in hours that has to pass before the user is prompted again
     */
    private static final long ACCEPTABLE_TIME_BETWEEN_APP_VERSION_PROMPTS_HOURS = 72; //3 days


    /**
     * True only when more than 72 hours have passed since the stored display time. With nothing
     * stored, the default 0 makes the gap the full epoch time, so the first check passes. If the
     * device clock moves back, the gap goes negative and the prompt stays hidden.
     */
    public static boolean promptCanBeShown() {
        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        long storedMillis = CommonModuleManager.getNormalSharedPreferences().getLong(PREFS_LAST_APP_UPDATE_TIME, 0);
        long timeSinceLastModalPromptMillis = millis - storedMillis;
        // 72 hours = 259,200,000 ms.
        long acceptableTimeDelayInMillis = TimeUnit.MILLISECONDS.convert(ACCEPTABLE_TIME_BETWEEN_APP_VERSION_PROMPTS_HOURS, TimeUnit.HOURS);
        return timeSinceLastModalPromptMillis > acceptableTimeDelayInMillis;
    }

    public static void clearModalShownTime(){
        // Writing 0 has the same effect as no stored value: the next promptCanBeShown call returns
        // true.
        CommonModuleManager.getNormalSharedPreferences().putLong(PREFS_LAST_APP_UPDATE_TIME, 0);
    }
    /**
     * Builds the alert dialog to be shown to the user prompting them to update the app
     */
    public static Dialog buildOptionalAppUpdateDialog(final Context context) {
        AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.APP_OPTIONAL_UPDATE,
                context);
        alertDialog.setOnShowListener(new AppUpdatePromptShowListener(alertDialog, context));
        return alertDialog;
    }

    public static void configureDialogButtons(AlertDialog alertDialog, Context context) {
        Calendar cal = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        // The time is stored before the buttons are wired, so the 72-hour wait starts even if
        // neither button is found.
        CommonModuleManager.getNormalSharedPreferences().putLong(PREFS_LAST_APP_UPDATE_TIME, millis);

        // AlertDialog buttons can be null until the dialog has been shown, hence the null checks.
        View button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(new AppUpdateDialogClickListener(context, alertDialog));
        }
        button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (button != null) {
            button.setOnClickListener(new AppUpdateOkClickListener(alertDialog));
        }
    }

    public static void takeToPlayStoreAndDismiss(final Context context, final AlertDialog alertDialog) {
        Utility.takeToPlayStore(context);
        alertDialog.dismiss();
    }

    public static void dismissDialog(final AlertDialog alertDialog) {
        alertDialog.dismiss();
    }
}
