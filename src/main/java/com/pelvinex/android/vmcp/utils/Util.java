/*
 * Static helpers for the app's screens, session handling, device information and string encoding.
 * showErrorModal and showLanguageAlertDialog take a generic dialog, replace its OK handling so it
 * dismisses and then runs a callback, and handleFatalModal builds on showErrorModal to navigate
 * after the user confirms. logoutUser ends a session in a fixed order: it launches the landing
 * screen chosen by getLandingActivityClass, stops the token lifecycle service, sends an exit
 * analytics event, then resets deep-link and session state. timeOutUser and
 * cleanUpTokensOnInvalidGrant are other ways of tearing down that session state.
 */
package com.pelvinex.android.vmcp.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Function;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.ExitEventBuilder;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.PartnerLandingActivity;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * Utility class for VMCP application.
 */
public final class Util {
    private static final String INSERTION_PLACE_HOLDER = "{insert}";
    private static final int CARD_NICKNAME_MAX_LENGTH = 22;
    private static final int USERNAME_PASSWORD_MIN_LENGTH = 7;
    /**
     * Masking with 0xFF turns a signed byte into 0..255 before hex conversion, so byte -1 gives
     * "ff" instead of "ffffffff".
     */
    private static final int BYTE_MASK = 0xFF;

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private Util() {
    }

    @Deprecated
    public static void hideSoftKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * converts DIP to  pixel values
     */
    public static int dipsToPix(float dip, Context context) {
        // applyDimension multiplies the dip value by the display density, and the cast truncates:
        // 10.5 dip at density 2.0 gives 21, and 10.4 dip gives 20.8, which becomes 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static boolean isNotNullOrEmpty(String text) {
        // Whitespace-only text counts as empty: "  " trims to "" and returns false.
        return text != null && text.trim().length() > 0;
    }

    /**
     * Show a generic error dialog with the intended message and  navigate to main page after click OK button
     */
    public static void handleFatalModal(final Activity activity, final Class<? extends Activity> activityClass,
                                              final String errorMessage) {
        // The callback starts the target activity only when a class was given; the TRUE it returns
        // is ignored by showErrorModal.
        Util.showErrorModal(activity, errorMessage, new Function<Void, Boolean>() {
            @Override
            public Boolean apply(Void aVoid) {
                if(activityClass != null) {
                    Intent intent = new Intent(activity, activityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return Boolean.TRUE;
            }
        });
    }

    public static void showErrorModal(final Activity activity, String errorMessage, final Function<Void, Boolean> callback) {
        final AlertDialog dialog = GenericAlertDialogBuilder
                .getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_API_ERROR_HANDLE_DIALOG, activity);
        dialog.setMessage(errorMessage);

        // The click listener is attached in onShow because getButton returns null until the dialog
        // is shown. It replaces the default dismissal, so onClick must dismiss the dialog itself
        // before running the callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                View okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (okButton != null) {
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callback.apply(null);
                        }
                    });
                }
            }
        });

        // If the activity is finishing, the dialog is never shown and so the callback never runs.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void logoutUser(Context context) {
            logoutUser(context, SignInLandingEventType.USER_LOGOUT.value());
    }

    public static void logoutUser(Context context, String logoutType) {
        // These flags clear the existing task, so the landing screen becomes the only activity
        // left.
        Intent intent = new Intent(context, getLandingActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("KEY_LOGOUT_EVENT_TYPE", logoutType);

        String apiKey = VmcpAppData.getInstance().getIssuerConfig().getApiKey();
        // The API key is passed along only for non-consumer users, and only when it is non-empty.
        if(!RememberedData.isConsumer() && !TextUtils.isEmpty(apiKey)){
            intent.putExtra("apikey", apiKey);
        }
        context.startActivity(intent);

        context.stopService(new Intent(context, TokenLifecycleService.class));

        // Only USER_LOGOUT is reported as LOGOUT; every other type, including the foreground
        // session timeout, is reported as TIMEOUT.
        ExitEventBuilder.ExitAction exitAction = SignInLandingEventType.USER_LOGOUT
                .equals(SignInLandingEventType.valueOf(logoutType)) ? ExitEventBuilder.ExitAction.LOGOUT :
                ExitEventBuilder.ExitAction.TIMEOUT;

        AnalyticsEventsManager.sendExitEvent(ScreenName.UNDEFINED.getGaScreenName(), exitAction);

        // Clearing deep-link state and session data last makes sure nothing from the ended session
        // carries over into the next sign-in.
        DeepLinkStateHandler.getInstance().reset();
        VmcpAppData.getInstance().resetUserSessionData();
    }

    public static void timeOutUser(Context context) {
        // In the background this does nothing, so the session stays until the app comes back to
        // the foreground.
        if(ActivityLifecycleHandler.isApplicationInForeground()) {
            logoutUser(context, SignInLandingEventType.SESSION_TIME_OUT_FOREGROUND.value());
        }
    }

    /**
     * Figure out the resolution of device screen & return suitable CardArt image URL suffix.
     */
    public static String getCardArtUrlSuffix(Context context) {
        String suffix = "_android_<PLACEHOLDER>x.png";
        String density, replaceSuffix;
        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        // The densities LOW, MEDIUM and HIGH map to 1, XHIGH to 2 and XXHIGH to 3; any other
        // value, such as 640 or 420, maps to 4. For example, densityDpi 320 gives
        // "_android_2x.png".
        switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_HIGH:
                density = "1";
                replaceSuffix = suffix.replace("<PLACEHOLDER>", density);
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                density = "2";
                replaceSuffix = suffix.replace("<PLACEHOLDER>", density);
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                density = "3";
                replaceSuffix = suffix.replace("<PLACEHOLDER>", density);
                break;

            default:
                density = "4";
                replaceSuffix = suffix.replace("<PLACEHOLDER>", density);
        }

        return replaceSuffix;
    }

    public static boolean checkIfAppIsOnEmulator() {
        // Returns true if any of three case-insensitive checks matches: the brand equals
        // "generic", the fingerprint contains "generic", or the product equals "google_sdk".
        return "generic".equals(Build.BRAND.toLowerCase())
                || Build.FINGERPRINT.toLowerCase().contains("generic") || "google_sdk".equals(Build.PRODUCT.toLowerCase());
    }

    public static int getDefaultClearIconId(Context mContext, String strResourceName) {
        int defaultResourceId = mContext.getResources().getIdentifier(strResourceName, "drawable",
                mContext.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the system presence_offline
        // icon is used in its place.
        if (defaultResourceId == 0) {
            return android.R.drawable.presence_offline;
        } else {
            return defaultResourceId;
        }
    }

    public static DecimalFormat getDecimalFormatwithFractions(String pattern, int maxFractions) {
        DecimalFormat df = new DecimalFormat(pattern);
        // The fraction limit is applied after the pattern. With pattern "#.####" and a limit of 2,
        // the value 1.23456 formats as "1.23", using DecimalFormat's default HALF_EVEN rounding.
        df.setMaximumFractionDigits(maxFractions);
        return df;
    }

    public static String getHelpUrl(Context context, String anchor) {
        if (context == null) {
            return "";
        }
        String helpUrl =  context.getString(R.string.help_url) ;
        // With help_url "h" and anchor "faq" the result is "h#faq"; an empty anchor, or an empty
        // base URL, returns the base URL unchanged.
        if (!TextUtils.isEmpty(helpUrl)  && !TextUtils.isEmpty(anchor))
            return helpUrl + "#" + anchor;
        else {
            return helpUrl;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getAmountAccessibilityText(final Context context, final String stringAmount) {
        String amount;
        // A case-insensitive match on the "no balance" display text is replaced by a spoken
        // phrase; null or empty input gives "".
        if (stringAmount != null &&
                stringAmount.equalsIgnoreCase(context.getString(R.string.quick_access_no_balance_text))) {
            amount = context.getString(R.string.quick_balance_not_available);
        } else if (TextUtils.isEmpty(stringAmount)) {
            amount = "";
        } else {
            amount = stringAmount;
        }
        return amount;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(final String htmlString) {
        // Newer versions use the two-argument form with legacy mode; older ones fall back to the
        // deprecated single-argument call.
        return Utility.isVersionPostMarshmallow()
                ? Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(htmlString);
    }

    public static Spanned getBoldString(String string) {
        // The text is inserted without escaping, so any markup it contains is parsed as well.
        return Util.fromHtml("<b>" + string + "</b>");
    }
    public static String getBase64EncodedUserDefinedDeviceName() {
        String strUserDefinedDeviceName = Util.getUserDefinedDeviceName();
        String strBase64UserDefinedDeviceName = "";
        try {
            // URL_SAFE encoding uses '-' and '_' in place of '+' and '/', and the result is then
            // passed through sanitizeBase64URLSafeString. If the encoding exception is thrown, the
            // method returns "".
            strBase64UserDefinedDeviceName = Utility.sanitizeBase64URLSafeString(Base64.encodeToString(strUserDefinedDeviceName
                    .getBytes("UTF-8"), Base64.URL_SAFE));
        } catch (UnsupportedEncodingException e) {
            Log.e("UnsupportedEncodingEx", e.getMessage());
        }
        Log.i("UserDefinedDeviceName", "device name - " + strUserDefinedDeviceName + " - base64 - " + strBase64UserDefinedDeviceName);
        return strBase64UserDefinedDeviceName;
    }

    public static String getUserDefinedDeviceName(){
        String strOutput;
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        if (myDevice == null) {
            // Without a Bluetooth adapter, manufacturer and model are joined with no separator:
            // "Acme" and "X1" give "AcmeX1".
            strOutput = Build.MANUFACTURER + Build.MODEL;
        } else {
            strOutput = myDevice.getName();
        }
        return strOutput;
    }

    public static String decodeToBase64String(String encodedString) {
        // Invalid Base64 input makes Base64.decode throw IllegalArgumentException; valid input is
        // decoded to bytes and read back as UTF-8.
        byte[] decodedBytes = Base64.decode(encodedString, Base64.URL_SAFE);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    public static String getOSBuildNumber(){
        String os_build_version = Build.FINGERPRINT;
        String split = Build.VERSION.RELEASE + "/";
        try{
            // Takes the fingerprint segment after "<release>/" up to the next "/". With release
            // "9", "acme/prod/dev:9/ABC.123/456:user/release-keys" yields "ABC.123". If the first
            // substring fails, the full fingerprint is returned.
            os_build_version = os_build_version.substring(os_build_version.indexOf(split));
            os_build_version = os_build_version.replace(split, "");
            os_build_version = os_build_version.substring(0, os_build_version.indexOf("/"));
        }catch(Exception e){
            Log.e("getOSBuildNumber", "Exception while parsing - " + e.getMessage());
        }
        return os_build_version;
    }

    public static boolean isPasscodeEnabledForCurrentUser(){
        String username = RememberedData.getLastLoggedOnUser();
        // With no last logged-on user, passcode is reported as disabled.
        if(!TextUtils.isEmpty(username)){
            return RememberedData.isPasscodeEnabledForUser(username);
        } else {
            return false;
        }
    }

    public static String encodeToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        String hex;
        for (int i = 0; i < data.length; i++) {
            hex = Integer.toHexString(BYTE_MASK & data[i]);
            // Values below 16 produce a single hex digit and are padded, so {0x0A, 0xFF} encodes
            // as "0aff".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Teardown runs in this order: disable the default payment, wipe the database, reset session
     * data, then clear the remembered data while keeping only the username and the consumer flag.
     */
    public static void cleanUpTokensOnInvalidGrant() {
        // lets disable any enabled payment
        VtsInvokeController.getInstance().disableDefaultPayment();
        // delete everything from the database.
        CommonModuleManager.getVdcaSqliteHelper().deleteAllEntries();
        // lets reset all the session data
        VmcpAppData.getInstance().resetUserSessionData();

        //lets remember only the username and isconsumer flag.
        String username = RememberedData.getRememberedUsername();
        // Both values are read before clear() because clear() wipes them.
        boolean isConsumerType = RememberedData.isConsumer();

        RememberedData.clear();
        RememberedData.setRememberedUsername(username);
        RememberedData.setIsConsumer(isConsumerType);
    }

    public static String getCommaSeparatedStringFromList(LinkedList<String> cardCategoryList) {
        String csvList = "";
        // When Utility.isListValid rejects the list, the result is "".
        if(!Utility.isListValid(cardCategoryList)){
            return csvList;
        } else {
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<cardCategoryList.size(); i++){
                sb.append(cardCategoryList.get(i)).append(",");
            }
            csvList = sb.toString();
            // Every element gets a trailing comma, and the last one is cut off: ["a","b"] becomes
            // "a,b," and then "a,b". A null element appears as "null".
            csvList = csvList.substring(0, csvList.length()-1);
            return csvList;
        }
    }

    /**
     * Displays the language alert dialog and invokes the callback when its positive button is clicked
     */
    public static void showLanguageAlertDialog(Activity context,final Function<Void, Boolean> callback) {

        // Unlike showErrorModal, this dialog is shown without an isFinishing check, and it can be
        // dismissed by a touch outside it, in which case the callback does not run.
        final AlertDialog dialog = GenericAlertDialogBuilder
                .getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.LANGUAGE_DIALOG, context);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {

                View okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (okButton != null) {
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callback.apply(null);
                        }
                    });
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static Class<? extends  Activity> getLandingActivityClass(){
        // Consumers land on SignInActivity and everyone else on PartnerLandingActivity; logoutUser
        // relies on this to pick its target screen.
        return RememberedData.isConsumer() ?
                SignInActivity.class : PartnerLandingActivity.class;
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id){
        // Newer versions use the theme-aware overload, so themed attributes in the drawable
        // resolve against the context's theme.
        return Utility.isVersionPostKitKat() ? context.getResources().getDrawable(id, context.getTheme())
                : context.getResources().getDrawable(id);
    }

    public  static void setFlagSecure(Activity activity) {
        if(!Utility.isTestMode()) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens; it is skipped in
            // test mode.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void clearFlagSecure(Activity activity){
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * expects string content accessed by getText from the view passed
     */
    public static void setTextUnderlined(TextView view){
        SpannableString content = new SpannableString(view.getText());
        // The span covers the whole current text, and INCLUSIVE_INCLUSIVE also extends it over
        // text inserted at either end.
        content.setSpan(new UnderlineSpan(), 0, view.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(content);
    }

    public static void setEditTextFilter(EditText editText, InputFilter filter){
        // The new filter is added after the existing ones, which are kept; no check stops the same
        // filter being added twice.
        InputFilter[] currentFilters = editText.getFilters();

        if (currentFilters != null) {
            InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
            System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
            newFilters[currentFilters.length] = filter;
            editText.setFilters(newFilters);
        } else {
            editText.setFilters(new InputFilter[] { filter });
        }
    }

    public static boolean isEligibleForQuickAlerts (AlertsPreference alertPreference) {
        // Returns true on the first offering whose alert type is one of these three; an empty list
        // returns false.
        for (ServiceOffering offer : alertPreference.getServiceOfferings()) {
            if (AlertType.TRANSACTION_THRESHOLD.equals(offer.getAlertType()) ||
                    AlertType.CARD_NOT_PRESENT.equals(offer.getAlertType()) ||
                    AlertType.INTERNATIONAL_TRANSACTION.equals(offer.getAlertType())
                    ) {
                return true;
            }
        }
        return false;
    }

}
