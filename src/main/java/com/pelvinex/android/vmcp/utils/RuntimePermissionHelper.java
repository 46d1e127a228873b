package com.pelvinex.android.vmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder.AlertDialogCallbackInterface;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder.AlertDialogUsecase;

import java.util.HashSet;
import java.util.Set;

import app.bindings.AlertDialogPermissionClickListener;
import app.bindings.AlertDialogPermissionRetryClickListener;
import app.bindings.AlertDialogShowListener;
import app.bindings.PermissionDialogNegativeClickListener;
import app.bindings.PermissionDialogPositiveClickListener;
import app.bindings.PermissionDialogShowListener;

/**
 * This is a helper class to initiate runtime permission checks and process requests if required.
 */
public class RuntimePermissionHelper {

    private static final String TAG = RuntimePermissionHelper.class.getSimpleName();
    /**
     * These hold the last dialog each show method built. The button and click handlers below act
     * on these fields, so they must run only after the matching show method has set them.
     */
    private static AlertDialog alertDialog;
    private static AlertDialog rationaleDialog;

    public enum PermissionContext {
        CLEAR,
        UNCLEAR
    }

    /**
     * The permission sets requested at runtime, with their request codes, permission context and dialog texts.
     */
    public enum RuntimePermissionType {
        /**
         * Request codes must stay unique so results can be told apart, and
         * requestAndroidForPermission maps 101 to 105 to analytics screens by number. Array order
         * matters, because the first missing permission decides between the rationale and settings
         * dialogs.
         */
        DEVICE_DETAILS(new String[]{android.Manifest.permission.READ_PHONE_STATE},
                101, PermissionContext.UNCLEAR,
                R.string.rp_rationale_read_phone_state, R.string.rp_settings_read_phone_state_title,
                R.string.rp_settings_read_phone_state_msg),
        LOCATOR(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                102,
                PermissionContext.CLEAR, R.string.rp_rationale_locator,
                R.string.rp_settings_locator_title, R.string.rp_settings_locator_msg),
        RDC(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE},
                103,
                PermissionContext.UNCLEAR, R.string.rp_rationale_rdc,
                R.string.rp_settings_rdc_title, R.string.rp_settings_rdc_msg),
        MLC_SETTINGS(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                104,
                PermissionContext.CLEAR, R.string.rp_rationale_mlc,
                R.string.rp_settings_locator_title, R.string.rp_settings_mlc_msg),
        MLC_APP_LAUNCH(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION},
                105,
                PermissionContext.UNCLEAR, R.string.rp_rationale_mlc,
                R.string.rp_settings_locator_title, R.string.rp_settings_mlc_msg),
        /**
         * This type has no permission context and zero resource ids, so it has no dialog texts.
         * Use it only with needRationale false, since a rationale or settings dialog would look up
         * resource 0.
         */
        CALL_PHONE(new String[]{android.Manifest.permission.CALL_PHONE},
                106, null, 0, 0, 0),
        PERSON_TO_PERSON(new String[]{android.Manifest.permission.READ_CONTACTS},
                108,
                PermissionContext.CLEAR, R.string.rp_rationale_person_to_person,
                R.string.rp_settings_person_to_person_title, R.string.rp_settings_person_to_person_msg),
        PERSON_TO_MERCHANT(new String[]{android.Manifest.permission.CAMERA},
                107,
                PermissionContext.CLEAR, R.string.rp_rationale_person_to_merchant,
                R.string.rp_settings_person_to_merchant_title, R.string.rp_settings_person_to_merchant_msg);

        private String[] permissionsArray;
        private int requestCode;
        private int rationaleMsgResource;
        private int settingsTitleResource;
        private int settingsMsgResource;
        private PermissionContext permissionContext;

        RuntimePermissionType(String[] permissionsArray, int requestCode, PermissionContext permissionContext,
                              int rationaleMsgResource, int settingsTitleResource, int settingsMsgResource) {
            this.permissionsArray = permissionsArray;
            this.requestCode = requestCode;
            this.permissionContext = permissionContext;
            this.rationaleMsgResource = rationaleMsgResource;
            this.settingsTitleResource = settingsTitleResource;
            this.settingsMsgResource = settingsMsgResource;
        }

        public final String[] getPermissionsArray() {
            return permissionsArray;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        public final int getRationaleMsgResource() {
            return rationaleMsgResource;
        }

        public final int getSettingsMsgResource() {
            return settingsMsgResource;
        }

        public final int getSettingsTitleResource() {
            return settingsTitleResource;
        }

        public final PermissionContext getPermissionContext() {
            return permissionContext;
        }
    }

    /**
     * Static utility method to assess the state of current runtime permissions.
     *
     * @param context         current context
     * @param permissionsType one of {@link RuntimePermissionType}
     * @return true if all permissions of the type are granted.
     */
    public static boolean areNecessaryPermissionsGranted(Context context, RuntimePermissionType permissionsType) {
        // An empty result means nothing is missing; an empty permission array also counts as
        // granted.
        boolean permissionsGranted = TextUtils.isEmpty(getFirstMissingPermission(context, permissionsType));
        return permissionsGranted;
    }

    /**
     * @param context         current context
     * @param permissionsType type of RuntimePermissionType
     * @return first missing permission of set should it exist.
     * Otherwise, return an empty string meaning all are granted.
     */
    public static String getFirstMissingPermission(Context context, RuntimePermissionType permissionsType) {

        // Checks in array order and stops at the first denial, so only that permission is
        // reported.
        for (String permisssionStr : permissionsType.getPermissionsArray()) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context,
                    permisssionStr)) {
                Log.d(TAG, "Permission not granted - " + permisssionStr);
                return permisssionStr;
            }
        }
        return "";
    }

    /**
     * Utility method to initiate runtime permission check, if required.
     *
     * @param mContext       Activity context of the calling activity.
     * @param needRationale  A flag that indicates whether we want to verify if we need to show rationale alerts or not.
     * @param permissionType Pass the enum from RuntimePermissionType.
     */
    public static void requestRuntimePermission(Activity mContext,
                                                boolean needRationale,
                                                RuntimePermissionType permissionType) {
        requestRuntimePermission(mContext, needRationale, permissionType, null, null);
    }

    /**
     * Utility method to initiate runtime permission check, if required.
     *
     * @param mContext                 Activity context of the calling activity.
     * @param needRationale            A flag that indicates whether we want to verify if we need to show rationale alerts or not.
     * @param permissionType           Pass the enum from RuntimePermissionType.
     * @param rationaleCallback        set this if you need a callback that the Rationale dialog action is performed.
     * @param openSettingsDialogOption set this if you need a callback that the OpenSettings dialog action is performed.
     */
    public static void requestRuntimePermission(Activity mContext,
                                                boolean needRationale,
                                                RuntimePermissionType permissionType,
                                                final AlertDialogCallbackInterface rationaleCallback,
                                                AlertDialogCallbackInterface openSettingsDialogOption) {

        // Nothing happens when every permission is already granted. With needRationale false the
        // system prompt is shown directly. With true the system prompt is never shown here: the
        // rationale dialog appears when Android asks for one for the first missing permission.
        // Otherwise the settings dialog appears, which covers both a first-ever request and "don't
        // ask again".
        if (!areNecessaryPermissionsGranted(mContext, permissionType)) {
            if (needRationale) {
                String firstPermission = getFirstMissingPermission(mContext, permissionType);
                if (!TextUtils.isEmpty(firstPermission)
                        && ActivityCompat.shouldShowRequestPermissionRationale(mContext, firstPermission)) {
                    checkAndShowRationaleDialog(mContext, permissionType, rationaleCallback);
                } else {
                    showOpenSettingsDialog(mContext, permissionType, openSettingsDialogOption);
                }
            } else {
                requestAndroidForPermission(mContext, permissionType);
            }
        }
    }

    /**
     * Check and show rationale dialog if required.
     *
     * @param context          Activity context of the calling activity.
     * @param permissionType   Pass the enum from RuntimePermissionType.
     * @param rationaleCallback set this if you need a callback, you can pass this as null normally.
     */
    public static void checkAndShowRationaleDialog(Activity context,
                                                   RuntimePermissionType permissionType,
                                                   AlertDialogCallbackInterface rationaleCallback) {
        // Repeats the rationale check, so a direct call shows nothing once Android no longer asks
        // for a rationale.
        String firstPermission = getFirstMissingPermission(context, permissionType);
        if (!TextUtils.isEmpty(firstPermission)
                && ActivityCompat.shouldShowRequestPermissionRationale(context, firstPermission)) {
            showRationaleDialog(context, permissionType, rationaleCallback);
        }
    }

    /**
     * Show dialog box that shows rationale based on permission type.
     *
     * @param context          Activity context of the calling activity.
     * @param permissionType   Pass the enum from RuntimePermissionType.
     * @param rationaleCallback set this if you need a callback, you can pass this as null normally.
     */
    public static void showRationaleDialog(Activity context,
                                           RuntimePermissionType permissionType,
                                           AlertDialogCallbackInterface rationaleCallback) {
        // Replaces the shared reference on each call; the click handlers dismiss whichever dialog
        // was built last.
        rationaleDialog = GenericAlertDialogBuilder
                .getGenericAlertDialog(AlertDialogUsecase.RUNTIME_PERMISSION_RATIONALE, context);

        // The rationale string takes the app name as its format argument.
        String rationalMsg = context.getResources().getString(permissionType.getRationaleMsgResource(),
                context.getString(R.string.common_app_name));

        rationaleDialog.setMessage(rationalMsg);
        // Button listeners are attached from the show listener, because the buttons exist only
        // once the dialog is showing.
        rationaleDialog.setOnShowListener(new AlertDialogShowListener(rationaleCallback));
        rationaleDialog.show();
    }

    /**
     * Show dialog box that prompts the user to go to Settings and manually grant permission.
     *
     * @param context                      Activity context of the calling activity.
     * @param permissionType               Pass the enum from RuntimePermissionType.
     * @param openSettingsDialogOption set this if you need a callback, you can pass this as null normally.
     */
    public static void showOpenSettingsDialog(Activity context,
                                              RuntimePermissionType permissionType,
                                              AlertDialogCallbackInterface openSettingsDialogOption) {
        Log.d(TAG, "mPermissionToRequest: " + permissionType);
        // Only one settings dialog is shown at a time. A call while one is showing is ignored,
        // including its type and callback.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = GenericAlertDialogBuilder
                    .getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.RUNTIME_PERMISSION_SETTINGS_DIALOG, context);
            alertDialog.setMessage(context.getString(permissionType.getSettingsMsgResource(),
                    context.getString(R.string.common_app_name)));
            String title = context.getResources().getString(permissionType.getSettingsTitleResource());
            alertDialog.setTitle(title);
            alertDialog.setOnShowListener(new PermissionDialogShowListener(openSettingsDialogOption));
            alertDialog.show();
        }
    }

    /**
     * Open device settings for the particular app.
     *
     * @param activity       Activity context where the dialog was shown.
     * @param shouldFinishMe if true the activity is finished after starting settings.
     */
    public static void openAppSettings(Activity activity, boolean shouldFinishMe) {
        // Opens this app's details page in system Settings, where permissions can be granted by
        // hand.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        // Finishing here means leaving Settings returns to the screen below this activity rather
        // than to it.
        if (shouldFinishMe) {
            activity.finish();
        }
    }

    /**
     * Initialize a call to the Android system to request for permissions.
     *
     * @param mContext       Activity context of the calling activity.
     * @param permissionType Pass the enum from RuntimePermissionType.
     */
    public static void requestAndroidForPermission(Activity mContext, RuntimePermissionType permissionType) {
        try {
            // A Set, so identical labels are pushed only once. Fine and coarse location share the
            // location group, so their descriptions match and LOCATOR produces a single event.
            Set<String> permissionInformation = new HashSet<>();
            for (String permission : permissionType.getPermissionsArray()) {
                // Analytics cover only permissions not yet granted; granted ones add nothing.
                int permissionCheck = mContext.checkCallingOrSelfPermission(permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    PackageManager packageManager = mContext.getPackageManager();
                    final ApplicationInfo ai = mContext.getApplicationInfo();
                    final String appName = ai.loadLabel(packageManager) + ""; // +"" converts to string

                    PermissionInfo permissionInfo;
                    permissionInfo = packageManager.getPermissionInfo(permission, 0);

                    PermissionGroupInfo groupInfo;
                    // The label uses the permission group's description, not the individual
                    // permission's.
                    groupInfo = mContext.getPackageManager().getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);

                    String permissionDescription = groupInfo.loadDescription(packageManager) + "";

                    String permissionPopupInfo = String.format(EventLabel.ALLOW_PERMISSION_ISSUER.getLabel(), appName, permissionDescription);
                    permissionInformation.add(permissionPopupInfo);
                }
            }

            for (String permissionInfo : permissionInformation) {
                ModalName context = ModalName.PERMISSION_CHECKER;
                String screenName = ScreenName.UNDEFINED.getGaScreenName();
                // Request codes 106 to 108 have no case and keep the UNDEFINED screen name.
                switch (permissionType.getRequestCode()) {
                    case 101:
                        screenName = ScreenName.PERMISSION_WARNING.getGaScreenName();
                        break;
                    case 102:
                        screenName = ScreenName.LOCATOR.getGaScreenName();
                        break;
                    case 103:
                        screenName = ScreenName.LOAD_CHECKS.getGaScreenName();
                        break;
                    case 104:
                        screenName = ScreenName.LOCATION_MATCH.getGaScreenName();
                        break;
                    case 105:
                        screenName = ScreenName.SPLASH_SCREEN.getGaScreenName();
                        break;
                }
                TagManagerHelper.pushModalLoadEvent(context, screenName, permissionInfo);
                TagManagerHelper.setPermissionDialogAppeared(true);
            }
        } catch (Exception ex) {
            // Any failure while building the analytics labels is logged and swallowed, so the
            // system request below always runs.
            Log.e(TAG, ex.getMessage());
        }

        // Requests the whole array, including permissions already granted. The result arrives in
        // the activity's onRequestPermissionsResult under this type's request code.
        ActivityCompat.requestPermissions(mContext, permissionType.getPermissionsArray(),
                permissionType.getRequestCode());
    }

    /**
     * Must run after show: AlertDialog creates its buttons then, and getButton returns null before
     * that. A listener set on a button view replaces the dialog's built-in dismiss, so the handle
     * methods below dismiss the dialog themselves.
     */
    public static void setRationaleButtonListeners(final AlertDialogCallbackInterface rationaleCallback) {
        View positiveBtn = rationaleDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveBtn != null) {
            //Set listener blindly.
            positiveBtn.setOnClickListener(new AlertDialogPermissionClickListener(rationaleCallback));
        }

        View negativeBtn = rationaleDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeBtn != null) {
            //Set listener blindly.
            negativeBtn.setOnClickListener(new PermissionDialogPositiveClickListener(rationaleCallback));
        }
    }

    /**
     * The same rule applies to the settings dialog, whose handlers also dismiss it explicitly.
     */
    public static void setSettingsButtonListeners(final AlertDialogCallbackInterface openSettingsDialogOption) {
        View positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveBtn != null) {
            positiveBtn.setOnClickListener(new AlertDialogPermissionRetryClickListener(openSettingsDialogOption));
        }

        View negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeBtn != null) {
            negativeBtn.setOnClickListener(new PermissionDialogNegativeClickListener(openSettingsDialogOption));
        }
    }

    /**
     * Dismisses before calling back, so the callback runs with no settings dialog on screen.
     */
    public static void handleSettingsPositiveClick(final AlertDialogCallbackInterface openSettingsDialogOption) {
        alertDialog.dismiss();
        if (openSettingsDialogOption != null) {
            openSettingsDialogOption.onPositiveButtonClicked();
        }
    }

    public static void handleSettingsNegativeClick(final AlertDialogCallbackInterface openSettingsDialogOption) {
        alertDialog.dismiss();
        if (openSettingsDialogOption != null) {
            openSettingsDialogOption.onNegativeButtonClicked();
        }
    }

    /**
     * Calls back before dismissing, so the callback runs while the rationale dialog is still
     * showing.
     */
    public static void handleRationalePositiveClick(final AlertDialogCallbackInterface rationaleCallback) {
        if (rationaleCallback != null) {
            rationaleCallback.onPositiveButtonClicked();
        }
        rationaleDialog.dismiss();
    }

    public static void handleRationaleNegativeClick(final AlertDialogCallbackInterface rationaleCallback) {
        if (rationaleCallback != null) {
            rationaleCallback.onNegativeButtonClicked();
        }
        rationaleDialog.dismiss();
    }
}
