package com.pelvinex.android.common.datastore;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.android.appdatastore.sharedpref.SecuredSharedPreferences;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.rest.model.locator.LocationType;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

/**
 * <b>RememberedData</b> is the storage place for app's saved data such as token and username.
 * This is not likely to change over course of user interactions.
 */
public class RememberedData implements Serializable {

    /**
     * Constants for assigning static data fields
     */
    private static final String TAG = RememberedData.class.getSimpleName();
    /**
     * These strings are the persisted key names. Changing one leaves the value saved under the old
     * name unread, so existing installs would get the default instead.
     */
    private static final String KEY_REMEMBERED_USERNAME = "key_remembered_username";
    private static final String KEY_REMEMBERED_LAST_LOGIN_USERNAME = "key_last_login_username";
    private static final String KEY_GCM_ID = "key_gcm_token";
    private static final String KEY_APP_DEVICE_USER_ID = "key_app_device_user_id";
    private static final String KEY_DDT_DEVICE_ID = "key_ddt_device_id";
    private static final String KEY_UNCERTIFIED_DEVICE_WARNING_PREFERENCE = "key_uncertified_device_warning_preference";
    private static final String KEY_QUICK_BALANCE_ENABLED = "key_quick_balance_enabled_";
    private static final String KEY_LAST_LOGGED_ON_USER_REFRESH_TOKEN = "key_last_logged_on_user_refresh_token";
    private static final String KEY_FINGER_PRINT_AVAILABLE = "KEY_FINGER_PRINT_AVAILABLE";
    private static final String KEY_NUMBER_USER_LOGGED_IN = "KEY_NUMBER_USER_LOGGED_IN";
    private static final String KEY_NUMBER_DAYS_USER_REGISTERED = "KEY_NUMBER_DAYS_USER_REGISTERED";
    private static final String KEY_IS_REMIND_ME_LATER = "KEY_IS_REMIND_ME_LATER";
    private static final String KEY_IS_SHOW_APP_RATE_DIALOG = "KEY_IS_SHOW_APP_RATE_DIALOG";
    private static final String KEY_REMIND_ME_LATER_DAYS = "KEY_REMIND_ME_LATER_DAYS";
    private static final String KEY_REMIND_ME_LATER_START_TIME = "KEY_REMIND_ME_LATER_START_TIME";
    private static final String KEY_FIRST_LOGGED_IN_TIME = "KEY_FIRST_LOGGED_IN_TIME";

    private static final String KEY_APP_VERSION = "KEY_APP_VERSION";
    private static final String KEY_IS_CONSUMER = "KEY_IS_CONSUMER";
    private static final String KEY_LAST_LOGGED_ON_USER_GUID = "key_last_logged_on_user";
    private static final String KEY_SOUND_DURING_PAYMENT = "KEY_SOUND_DURING_PAYMENT";
    private static final String KEY_DEFAULT_CARD_ALWAYS_ON = "KEY_DEFAULT_CARD_ALWAYS_ON";
    private static final String KEY_DEFAULT_CARD_ALWAYS_ON_SUGGESTION = "KEY_DEFAULT_CARD_ALWAYS_ON_SUGGESTION";
    private static final String KEY_ALWAYS_ON_CARD_ART_URL = "KEY_ALWAYS_ON_CARD_ART_URL";
    private static final String KEY_PASSCODE_ATTEMPTS_REMAIN = "KEY_PASSCODE_ATTEMPTS_REMAIN";

    private static final String KEY_LOCATION_TYPES_STRINGS = "locationTypes";
    private static final String KEY_DEVICE_SIGNATURE_CERT_ENC_KEY = "KEY_DEVICE_SIGNATURE_CERT_ENC_KEY";

    private static final String KEY_DEVICE_SIM_SERIAL_STORED = "KEY_DEVICE_SIM_SERIAL_STORED";
    private static final String KEY_DEVICE_SERIAL_STORED = "KEY_DEVICE_SERIAL_STORED";
    private static final String KEY_DEVICE_IMEI_STORED = "KEY_DEVICE_IMEI_STORED";
    private static final String KEY_DEVICE_ANDROID_ID_STORED = "KEY_DEVICE_ANDROID_ID_STORED";
    private static final String KEY_FETCH_DEVICE_IDS = "KEY_FETCH_DEVICE_IDS";
    private static final String KEY_DEFAULT_APP_LANGUAGE = "KEY_DEFAULT_APP_LANGUAGE";

    private static final String KEY_ISSUER_API_KEY = "KEY_ISSUER_API_KEY";
    private static final String KEY_DONT_ASK_AGAIN_PAY_IN_STORE = "KEY_DONT_ASK_AGAIN_PAY_IN_STORE";
    private static final String KEY_ON_DEMAND_REPLENISH_POST_LOGIN_IDS = "key_on_demand_replenish_post_login_ids";
    private static final String KEY_PARTNER_ADDED_CARD = "key_partner_added_card";
    private static final String MANUAL_MODE_PAY_COUNT = "MANUAL_MODE_PAY_COUNT";
    private static final String LAST_TIME_USED_MANUAL_PAY_CARD = "LAST_TIME_USED_MANUAL_PAY_CARD";

    private static final String ALWAYSON_USED = "ALWAYSON_USED";

    private static final String KEY_FINGERPRINT_AUTH_ENABLED = "KEY_FINGERPRINT_AUTH_ENABLED_";
    private static final String KEY_FINGERPRINT_AUTH_OPTOUT = "KEY_FINGERPRINT_AUTH_OPTOUT_";

    private static final String KEY_PERSO_NEEDED = "key_device_perso_needed";

    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_NONCE = "nonce_sbox";
    private static final String KEY_LLUDHN = "lludhn";
    private static final String KEY_IS_MLA_SERVICE_ENABLED = "key_is_mla_service_enabled";
    private static final String KEY_USE_V5_SDK = "KEY_USE_V5_SDK";
    private final static String KEY_ALIAS_PASSCODE_PREFIX = "PASSCODE_USER_";


    /**
     * Returns the Fetch Device Ids.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * returns false as default value.
     */
    public static boolean isDeviceIdInfoStored() {
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_FETCH_DEVICE_IDS, false);
    }

    /**
     * Set the Fetch Device Ids.
     *
     * @param isDeviceIdInfoStored
     */
    public static void setDeviceIdInfoStored(final boolean isDeviceIdInfoStored) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putBoolean(KEY_FETCH_DEVICE_IDS, isDeviceIdInfoStored);
    }

    /**
     * Returns the Device Sim Serial.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * returns null as default value.
     */
    public static String getDeviceSimSerial() {
        // The device id getters default to null, while usernames, tokens and most other strings
        // here default to "". Callers have to test for the right one of the two.
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEVICE_SIM_SERIAL_STORED, null);
    }

    /**
     * Set the Device Sim Serial.
     *
     * @param deviceSimSerial
     */
    public static void setDeviceSimSerial(final String deviceSimSerial) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_DEVICE_SIM_SERIAL_STORED, deviceSimSerial);
    }

    /**
     * Returns the Device's serial.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * returns null as default value.
     */
    public static String getDeviceSerial() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEVICE_SERIAL_STORED, null);
    }

    /**
     * Set the Device's serial.
     *
     * @param deviceSerial
     */
    public static void setDeviceSerial(final String deviceSerial) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_DEVICE_SERIAL_STORED, deviceSerial);
    }

    /**
     * Returns the Device IMEI.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * returns null as default value.
     */
    public static String getDeviceIMEI() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEVICE_IMEI_STORED, null);
    }

    /**
     * Set the Device IMEI.
     *
     * @param deviceIMEI
     */
    public static void setDeviceIMEI(final String deviceIMEI) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_DEVICE_IMEI_STORED, deviceIMEI);
    }

    /**
     * Returns the Device Android Id.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * returns null as default value.
     */
    public static String getDeviceAndroidId() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEVICE_ANDROID_ID_STORED, null);
    }

    /**
     * Set the Device Android Id.
     *
     * @param deviceAndroidId
     */
    public static void setDeviceAndroidId(final String deviceAndroidId) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_DEVICE_ANDROID_ID_STORED, deviceAndroidId);
    }

    /**
     * Returns the first remembered username if it was saved. Used when user enable 'Remember Me'
     * during login step.
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * return "" as default value.
     */
    public static String getRememberedUsername() {
        // An absent value returns "" rather than null. removeRememberedUsername returns the entry
        // to this state.
        return CommonModuleManager.getSecuredSharedPreferences()
                .getString(KEY_REMEMBERED_USERNAME, "");
    }

    /**
     * Set the remembered username.
     *
     * @param username
     */
    public static void setRememberedUsername(final String username) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_REMEMBERED_USERNAME, username);
    }

    /**
     * Remove the remembered username.
     */
    public static void removeRememberedUsername() {
        CommonModuleManager.getSecuredSharedPreferences().remove(KEY_REMEMBERED_USERNAME);
    }

    /**
     * Sets the username for the user that logged in successfully prompting for future usage
     * during login time.
     *
     * @param username
     */
    public static void setLastLoggedUsername(String username) {
        CommonModuleManager.getSecuredSharedPreferences()
            .putString(KEY_REMEMBERED_LAST_LOGIN_USERNAME, username);
    }

    /**
     * Get the username for the user that logged in successfully
     *
     * @return the key from the Preferences file. "" otherwise.
     */
    public static String getLastLoggedUsername() {
        // This reads "" when no login has been recorded or after removeLastLoggedUsername.
        return CommonModuleManager.getSecuredSharedPreferences()
            .getString(KEY_REMEMBERED_LAST_LOGIN_USERNAME, "");
    }

    /**
     * Remove the last logged username.
     */
    public static void removeLastLoggedUsername() {
        CommonModuleManager.getSecuredSharedPreferences().remove(KEY_REMEMBERED_LAST_LOGIN_USERNAME);
    }

    /**
     * Get the registration id gcm token
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * return "" as default value.
     */
    public static String getGcmRegistrationId() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_GCM_ID, "");
    }

    /**
     * Set the GCM registration id for push messages.
     *
     * @param appDeviceUserId
     */
    public static void setGcmRegistrationId(final String appDeviceUserId) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_GCM_ID, appDeviceUserId);
    }

    /**
     * Get the app device user id
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * return "" as default value.
     */
    public static String getAppDeviceUserId() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_APP_DEVICE_USER_ID, "");
    }

    /**
     * Set the App Device User Id.
     *
     * @param appDeviceUserId
     */
    public static void setAppDeviceUserId(final String appDeviceUserId) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_APP_DEVICE_USER_ID, appDeviceUserId);
    }

    /**
     * Get the ddt device id
     *
     * @return the resource key from the Preferences file. If such key does not exists, it will return
     * return "" as default value.
     */
    public static String getDdtDeviceId() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DDT_DEVICE_ID, "");
    }

    /**
     * Set the DDT Device Id.
     *
     * @param deviceId
     */
    public static void setDdtDeviceId(final String deviceId) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_DDT_DEVICE_ID, deviceId);
    }

    /**
     * Check for uncertified device warning preference saved,
     * if preference is not saved then it will show the warning message
     * otherwise not show the warning message.
     *
     * @return true or false
     */
    public static boolean isUncertifiedDeviceWarningMessagePreferenceSet() {
        return CommonModuleManager.getSecuredSharedPreferences()
                .getBoolean(KEY_UNCERTIFIED_DEVICE_WARNING_PREFERENCE, false);
    }

    /**
     * Set user preference to not show the uncertified device warning message.
     *
     * @param isEnabled
     */
    public static void setUncertifiedDeviceWarningPreference(Boolean isEnabled) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_UNCERTIFIED_DEVICE_WARNING_PREFERENCE, isEnabled);
    }

    /**
     * returns the quick balance status if user selected
     * otherwise returns the default status(false)
     *
     * @return true or false
     */
    public static boolean isQuickBalanceEnabled(String userId) {
        // The setting is stored per user as "key_quick_balance_enabled_" plus the user id, for
        // example "key_quick_balance_enabled_42". Each user's setting is separate and defaults to
        // false.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_QUICK_BALANCE_ENABLED + userId, false);
    }

    /**
     * Set the quick balance status for the given user.
     *
     * @param isEnabled
     */
    public static void setIsQuickBalanceEnabled(String userId, boolean isEnabled) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_QUICK_BALANCE_ENABLED + userId, isEnabled);
    }

    /**
     * Get the refresh token from the last logged on user
     *
     * @return the refresh token of a logged on user.
     */
    public static String getLastLoggedOnUserRefreshToken() {
        // This reads "" when no token is stored, including after
        // removeLastLoggedOnUserRefreshToken or clear().
        return CommonModuleManager.getSecuredSharedPreferences()
                .getString(KEY_LAST_LOGGED_ON_USER_REFRESH_TOKEN, "");
    }

    /**
     * Set the remembered refresh token.
     *
     * @param refreshToken
     */
    public static void setLastLoggedOnUserRefreshToken(final String refreshToken) {
        CommonModuleManager.getSecuredSharedPreferences()
                .putString(KEY_LAST_LOGGED_ON_USER_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Is app bio metric capable
     *
     * @return back true or false
     */
    public static boolean isAppCapableForFingerPrint() {
        // This flag, the login and registration counters, the rate-dialog and remind-me-later
        // values, the app version, the manual pay count, always-on use, the V5 SDK flag and the
        // pay-in-store prompt live in the normal preferences. Everything else uses the secured
        // store. Each key is read from one store only, so moving a key to the other store loses
        // its saved value.
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(KEY_FINGER_PRINT_AVAILABLE, false);
    }

    /**
     * Set the fingerprint capability.
     *
     * @param isFpCapable
     */
    public static void setAppCapableForFingerPrint(final boolean isFpCapable) {
        CommonModuleManager.getNormalSharedPreferences()
                .putBoolean(KEY_FINGER_PRINT_AVAILABLE, isFpCapable);
    }

    /**
     * Set the Numberof times user logging in.
     *
     * @param loggedIn
     */
    public static void setNumberofTimesUserLoggedin(final Integer loggedIn) {
        CommonModuleManager.getNormalSharedPreferences()
                .putInt(KEY_NUMBER_USER_LOGGED_IN, loggedIn);
    }

    /**
     * get the number of times user logged in.
     *
     * @return
     */
    public static int getNumberofTimesUserLoggedin() {
        // Counters read 0 when unset, so a fresh install or a cleared store starts counting from
        // 0.
        return CommonModuleManager.getNormalSharedPreferences().getInt(KEY_NUMBER_USER_LOGGED_IN, 0);
    }

    /**
     * Set the Number of Days User Registered.
     *
     * @param days
     */
    public static void setNumberofDaysUserRegistered(final Integer days) {
        CommonModuleManager.getNormalSharedPreferences()
                .putInt(KEY_NUMBER_DAYS_USER_REGISTERED, days);
    }

    /**
     * get number of Days User Registered.
     *
     * @return
     */
    public static int getNumberofDaysUserRegistered() {
        return CommonModuleManager.getNormalSharedPreferences().getInt(KEY_NUMBER_DAYS_USER_REGISTERED, 0);
    }

    /**
     * Set the Remind Me Later Days.
     *
     * @param days
     */
    public static void setRemindMeLaterDays(final Integer days) {
        CommonModuleManager.getNormalSharedPreferences()
                .putInt(KEY_REMIND_ME_LATER_DAYS, days);
    }

    /**
     * get remind me later days
     *
     * @return
     */
    public static int getRemindMeLaterDays() {
        return CommonModuleManager.getNormalSharedPreferences().getInt(KEY_REMIND_ME_LATER_DAYS, 0);
    }

    /**
     * Set the First Logged In Time
     *
     * @param time
     */
    public static void setFirstLoggedInTime(final long time) {
        CommonModuleManager.getNormalSharedPreferences()
                .putLong(KEY_FIRST_LOGGED_IN_TIME, time);
    }

    /**
     * get first time user logged in timestamp
     *
     * @return
     */
    public static long getFirstLoggedInTime() {
        // Timestamps read 0 when unset, so 0 means no time has been recorded.
        return CommonModuleManager.getNormalSharedPreferences().getLong(KEY_FIRST_LOGGED_IN_TIME, 0);
    }

    /**
     * Set the Remind Me Later Start Time
     *
     * @param time
     */
    public static void setRemindMeLaterStartTime(final long time) {
        CommonModuleManager.getNormalSharedPreferences()
                .putLong(KEY_REMIND_ME_LATER_START_TIME, time);
    }

    /**
     * get Remind Me Later user logged in timestamp
     *
     * @return
     */
    public static long getRemindMeLaterStartTime() {
        return CommonModuleManager.getNormalSharedPreferences().getLong(KEY_REMIND_ME_LATER_START_TIME, 0);
    }

    /**
     * get remind me later
     *
     * @return
     */
    public static boolean isRemindMeLater() {
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(KEY_IS_REMIND_ME_LATER, false);
    }

    /**
     * set remind me later
     *
     * @param isEnabled
     */
    public static void setKeyIsRemindMeLater(boolean isEnabled) {
        CommonModuleManager.getNormalSharedPreferences().putBoolean(KEY_IS_REMIND_ME_LATER, isEnabled);
    }

    /**
     * set whether app rate review was shown
     *
     * @param isEnabled
     */
    public static void setAppRateReviewShown(boolean isEnabled) {
        CommonModuleManager.getNormalSharedPreferences().putBoolean(KEY_IS_SHOW_APP_RATE_DIALOG, isEnabled);
    }

    /**
     * is app rate review already shown
     *
     * @return
     */
    public static boolean isAppRateReviewAlreadyShown() {
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(KEY_IS_SHOW_APP_RATE_DIALOG, false);
    }


    /**
     * remove app rate review shown preference
     */
    public static void removeIsAppRateReviewAlreadyShown() {
        CommonModuleManager.getNormalSharedPreferences().remove(KEY_IS_SHOW_APP_RATE_DIALOG);
    }

    /**
     * remove remind me later preference
     */
    public static void removeIsRemindMeLater() {
        CommonModuleManager.getNormalSharedPreferences().remove(KEY_IS_REMIND_ME_LATER);
    }

    /**
     * remove remind me later start time
     */
    public static void removeRemindMeLaterStartTime() {
        // After removal, getRemindMeLaterStartTime reads 0 again.
        CommonModuleManager.getNormalSharedPreferences().remove(KEY_REMIND_ME_LATER_START_TIME);
    }

    public static void setAppVersion(String value) {
        CommonModuleManager.getNormalSharedPreferences().putString(KEY_APP_VERSION, value);
    }


    public static String getAppVersion() {
        return CommonModuleManager.getNormalSharedPreferences().getString(KEY_APP_VERSION ,"");
    }

    /**
     * Remove the last logged on user refresh token.
     */
    public static void removeLastLoggedOnUserRefreshToken() {
        CommonModuleManager.getSecuredSharedPreferences().remove(KEY_LAST_LOGGED_ON_USER_REFRESH_TOKEN);
    }

    /**
     * Checks whether the app is configured for consumer use case.
     *
     * @return true if the app is flagged for consumer use case. The default value is set to true.
     */
    public static boolean isConsumer() {
        // This defaults to true, so an install that never set the flag is treated as consumer.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_IS_CONSUMER, true);
    }

    /**
     * Sets whether the app is being used as part of the consumer use case.
     *
     * @param isConsumer
     */
    public static void setIsConsumer(final boolean isConsumer) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_IS_CONSUMER, isConsumer);
    }

    /**
     * Get the last logged on user GUID
     *
     * @return the GUID of the last logged on user.
     */
    public static String getLastLoggedOnUser() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_LAST_LOGGED_ON_USER_GUID, "");
    }

    /**
     * Set the remembered last logged on user guid.
     *
     * @param userGuid
     */
    public static void setLastLoggedOnUserGuid(final String userGuid) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_LAST_LOGGED_ON_USER_GUID,
                userGuid);
    }

    /**
     * Remove the last logged on user guid.
     */
    public static void removeLastLoggedOnUserGuid() {
        CommonModuleManager.getSecuredSharedPreferences().remove(KEY_LAST_LOGGED_ON_USER_GUID);
    }

    /**
     * is configured to play sound during successful transaction which is initiated by customer clicks on pay button
     *
     * @return true or false
     */
    public static boolean isSoundConfiguredDuringPayment() {
        // This defaults to true, so sound plays until it is turned off.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_SOUND_DURING_PAYMENT, true);
    }

    /**
     * set sound during payment configured flag
     *
     * @param isEnabled
     */
    public static void setSoundConfiguredDuringPayment(boolean isEnabled) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_SOUND_DURING_PAYMENT, isEnabled);
    }

    /**
     * Get default always on token id
     *
     * @return
     */
    public static String getDefaultAlwaysOnCard() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEFAULT_CARD_ALWAYS_ON, "");
    }

    /**
     * Set default always on token id
     *
     * @param defaultTokenId
     */
    public static void setDefaultAlwaysOnCard(String defaultTokenId) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_DEFAULT_CARD_ALWAYS_ON, defaultTokenId);
    }

    /**
     * Get default always on token id for suggestion screen if switch ALWAYS ON clicks on ADD CARD
     *
     * @return
     */
    public static String getDefaultAlwaysOnCardForSuggestion() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEFAULT_CARD_ALWAYS_ON_SUGGESTION, "");
    }

    /**
     * Set default always on token id
     * <p/>
     * If user clicks on ALWAYS ON switch and switch back to add card then save token id
     * in a temporary place and use it later when suggestion screen appears
     *
     * @param defaultTokenId
     */
    public static void setDefaultAlwaysOnCardForSuggestion(String defaultTokenId) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_DEFAULT_CARD_ALWAYS_ON_SUGGESTION, defaultTokenId);
    }

    /**
     * Get card.art.url associated with always on card
     *
     * @return
     */
    public static String getCardArtUrlForAlwaysOnCard() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_ALWAYS_ON_CARD_ART_URL, "");
    }

    /**
     * Set card art url associated with always on card
     *
     * @param cardArtUrl
     */
    public static void setCardArtUrlForAlwaysOnCard(String cardArtUrl) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_ALWAYS_ON_CARD_ART_URL, cardArtUrl);
    }

    /**
     * Get the vProvision token associated with always on card
     *
     * @return
     */
    public static String getVProvisionTokenKeyForAlwaysOnCard(final String tokenId) {
        // The token id itself is the preference key, with no prefix. The entry sits beside the
        // named keys of this class and is removed by clear() along with them. It reads "" when
        // nothing is stored.
        return CommonModuleManager.getSecuredSharedPreferences().getString(tokenId, "");
    }

    /**
     * Set vProvision Token Id associated with always on card
     *
     * @param vProvisionTokenId
     */
    public static void setVProvisionTokenKeyForAlwaysOnCard(final String tokenId, String vProvisionTokenId) {
        // A null or empty token id writes nothing. The getter above has no such check.
        if (!TextUtils.isEmpty(tokenId)) {
            CommonModuleManager.getSecuredSharedPreferences().putString(tokenId, vProvisionTokenId);
        }
    }

    /**
     * Returns if a user has enabled their passcode.
     *
     * @param alias
     * @return
     */
    public static boolean isPasscodeEnabledForUser(final String alias) {
        // The key is "PASSCODE_USER_" plus the alias, for example "PASSCODE_USER_bob", and it
        // reads false when absent.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_ALIAS_PASSCODE_PREFIX + alias, false);
    }

    /**
     * Sets whether a user has enabled their passcode.
     *
     * @param alias
     * @param isEnabled
     */
    public static void setPasscodeEnabledForUser(final String alias, final boolean isEnabled) {
        // A null or empty alias writes nothing.
        if (!TextUtils.isEmpty(alias)) {
            CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_ALIAS_PASSCODE_PREFIX + alias, isEnabled);
        }
    }

    /**
     * Returns whether the user has set up fingerprint authentication on this device.
     *
     * @param alias
     * @return
     */
    public static boolean isFingerprintSetupForUser(final String alias) {
        // The key is the prefix plus the alias, for example "KEY_FINGERPRINT_AUTH_ENABLED_bob".
        // Java concatenates a null alias as "null". The setters here never write for a null alias,
        // so such a read falls back to false.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_FINGERPRINT_AUTH_ENABLED + alias, false);
    }

    /**
     * Sets whether the user has now set up fingerprint authentication on this device.
     *
     * @param alias
     * @param isSetup
     */
    public static void setFingerprintSetupForUser(final String alias, final boolean isSetup) {
        // A null or empty alias writes nothing, so no flag is ever stored under the bare prefix.
        if (!TextUtils.isEmpty(alias)) {
            CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_FINGERPRINT_AUTH_ENABLED + alias, isSetup);
            // Finishing fingerprint setup also clears this user's opt-out flag, so the setup and
            // opt-out flags are never both left true by this path. Turning setup off leaves the
            // opt-out flag as it was.
            if (isSetup) {
                setUserOptedOutOfFingerprintAuth(alias, false);
            }
        }
    }

    /**
     * Returns whether the user has opted out of fingerprint authentication on this device.
     *
     * @param alias
     * @return
     */
    public static boolean hasUserOptedOutOfFingerprintAuth(final String alias) {
        // The key is "KEY_FINGERPRINT_AUTH_OPTOUT_" plus the alias. It defaults to false, so a
        // user with no stored choice counts as not opted out.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_FINGERPRINT_AUTH_OPTOUT + alias, false);
    }

    /**
     * Notify users if they have opted out of fingerprint authentication on this device.
     *
     * @param alias
     * @param hasOptedOut
     */
    public static void setUserOptedOutOfFingerprintAuth(final String alias, final boolean hasOptedOut) {
        if (!TextUtils.isEmpty(alias)) {
            CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_FINGERPRINT_AUTH_OPTOUT + alias, hasOptedOut);
        }
    }

    /**
     * Returns the number of passcode attempts the user can make before they are locked out for a period of time.
     *
     * @param alias
     * @return
     */
    public static int getPasscodeAttemptsRemainForUser(final String alias) {
        // The attempt counter is kept per alias under KEY_PASSCODE_ATTEMPTS_REMAIN with the alias
        // appended directly and no separator, so alias "bob" reads
        // "KEY_PASSCODE_ATTEMPTS_REMAINbob". When nothing is stored the count is 3. A new alias,
        // or one wiped by clear(), therefore starts with full attempts and is not locked out.
        return CommonModuleManager.getSecuredSharedPreferences().getInt(KEY_PASSCODE_ATTEMPTS_REMAIN + alias, 3);
    }

    /**
     * Sets the number of passcode attempts the user can make before they are locked out for a period of time.
     *
     * @param alias
     * @param attemptsRemain
     */
    public static void setPasscodeAttemptsRemainForUser(final String alias, final int attemptsRemain) {
        // Only values from 0 to 3 are stored. Anything else, such as -1 from decrementing past 0
        // or 4, is dropped without notice and the previous count stays. A decrement from 0 is
        // ignored, so the stored count stays 0 and the user stays locked out.
        if (attemptsRemain >= 0 && attemptsRemain <= 3) {
            CommonModuleManager.getSecuredSharedPreferences().putInt(KEY_PASSCODE_ATTEMPTS_REMAIN + alias, attemptsRemain);
        }
    }

    /**
     * Resets the passcode attempts counter for the user.
     *
     * @param alias
     */
    public static void resetPasscodeAttemptsRemainForUser(final String alias) {
        // This writes the same 3 that the getter uses as its default, so a reset counter and a
        // never-set counter read the same. Changing the limit means changing this value, the
        // getter default and the setter's upper bound together.
        setPasscodeAttemptsRemainForUser(alias, 3);
    }

    /**
     * Returns whether the user is locked out based on the number of passcode attempts they have remaining.
     *
     * @param alias
     */
    public static boolean isUserLockedOutOnPasscodeAttempts(final String alias) {
        final int passcodeAttempts = getPasscodeAttemptsRemainForUser(alias);
        // A count of 0 means locked out, while 1 still allows one more try. Since the setter never
        // writes below 0, 0 is the lowest value this class stores.
        return passcodeAttempts <= 0;
    }

    /**
     * Get the saved location types.
     *
     * @return the location types parsed from the Preferences file, or null if none were saved.
     */
    public static ArrayList<LocationType> getLocationTypes(Context context) {
        String nameString = CommonModuleManager.getSecuredSharedPreferences().getString(KEY_LOCATION_TYPES_STRINGS, "");

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<LocationType>>() {
        }.getType();
        // Gson returns null for an empty string, so when nothing has been saved this method
        // returns null rather than an empty list. The anonymous TypeToken subclass above keeps the
        // generic element type. Without it, Gson would build untyped maps instead of LocationType
        // objects. Stored text that is not valid JSON for this type makes Gson throw.
        ArrayList<LocationType> locationTypesList = gson.fromJson(nameString, listType);

        return locationTypesList;
    }

    /**
     * Save the location types as a JSON string.
     */
    public static void setLocationTypePreferences(String locationTypePref, Context context) {

        // The string is stored as given. getLocationTypes later parses it as a JSON array of
        // LocationType, so it has to be in that form.
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_LOCATION_TYPES_STRINGS, locationTypePref);

    }

    public static String getDeviceSignatureCertKey() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEVICE_SIGNATURE_CERT_ENC_KEY, "");
    }

    public static void setDeviceSignatureCertKey(final String certKey) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_DEVICE_SIGNATURE_CERT_ENC_KEY, certKey);
    }

    public static String getKeyNonce() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_NONCE, "");
    }

    public static void setKeyNonce(final String nonce) {
        // Null and empty are both stored as "". getKeyNonce therefore returns "" alike for an
        // empty value and one never set.
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_NONCE, TextUtils.isEmpty(nonce) ? "" : nonce);
    }

    public static String getKeyLludhn() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_LLUDHN, "");
    }

    public static void setKeyLludhn(final String lludhn) {
        // This uses the same normalization as setKeyNonce: null and empty are both stored as "".
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_LLUDHN, (TextUtils.isEmpty(lludhn) ? "" : lludhn));
    }

    /**
     * Returns whether the MLA service has been enabled.
     *
     * @return
     */
    public static boolean isMlaServiceEnabled() {
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_IS_MLA_SERVICE_ENABLED, false);
    }

    /**
     * Sets whether the MLA service has been enabled.
     *
     * @param isMlaEnabled
     */
    public static void setMlaServiceEnabled(final boolean isMlaEnabled) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_IS_MLA_SERVICE_ENABLED, isMlaEnabled);
    }

    /**
     * Get the default app language.
     *
     * @return the value from the Preferences file, or null if it is missing or cannot be read.
     */
    public static String getDefaultAppLanguage() {
        String appDisplayName = null;
        // Unlike most accessors in this class, this one tolerates an absent secured store and
        // returns null. A read that fails with SecuredSharedPreferencesException also yields null.
        // Callers therefore get the same null for a missing store, a failed read and no stored
        // language.
        if (CommonModuleManager.getSecuredSharedPreferences() != null) {
            try {
                appDisplayName = CommonModuleManager.getSecuredSharedPreferences().getString(KEY_DEFAULT_APP_LANGUAGE);
            } catch (SecuredSharedPreferences.SecuredSharedPreferencesException e) {
                // fall back to null
            }
        }
        return appDisplayName;
    }

    /**
     * Set the default app language.
     *
     * @param appDisplayName - Value to set.
     */
    public static void setDefaultAppLanguage(final String appDisplayName) {

        // When the secured store is absent, the value is dropped without notice.
        if (CommonModuleManager.getSecuredSharedPreferences() != null) {
            CommonModuleManager.getSecuredSharedPreferences().putString(KEY_DEFAULT_APP_LANGUAGE, appDisplayName);
        }
    }


    /**
     * Stores set of tokenIds, parsed from issuer login response, which require on demand replenishment
     *
     * @param tokenIds - a Set of tokenId strings which require on demand replenishment
     */
    public static void setOnDemandReplenishTokenIds(final Set<String> tokenIds) {
        CommonModuleManager.getSecuredSharedPreferences().putStringSet(KEY_ON_DEMAND_REPLENISH_POST_LOGIN_IDS, tokenIds);
    }

    /**
     * Get the Set of On Demand Replenish tokenIds if captured from issuer login response
     *
     * @return - a set of tokenIds which require onDemandReplenishment
     */
    public static Set<String> getOnDemandReplenishTokenIds() {
        // No default is passed here, so what comes back when nothing is stored is decided by
        // SecuredSharedPreferences.
        return CommonModuleManager.getSecuredSharedPreferences().getStringSet(KEY_ON_DEMAND_REPLENISH_POST_LOGIN_IDS);
    }

    /**
     * Sets the flag for device personalization
     *
     * @return if value is true/false
     */
    public static boolean setDevicePersoNeeded(final boolean value) {
        CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_PERSO_NEEDED, value);
        // This returns the argument, not a value read back from the store.
        return value;
    }

    /**
     * Returns the flag for device personalization
     *
     * @return if value is true/false
     */
    public static boolean isDevicePersoNeeded() {
        // This defaults to true, so personalization counts as needed until it is explicitly set to
        // false.
        return CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_PERSO_NEEDED, true);
    }

    /**
     * Returns the issuer API Key
     *
     * @return Issuer App APIKEY
     */
    public static String getIssuerApiKey() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_ISSUER_API_KEY, "");
    }

    /**
     * Sets the issuer API Key
     *
     * @param issuerApiKey, the string representation of the issuer apikey
     */
    public static void setIssuerApiKey(final String issuerApiKey) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_ISSUER_API_KEY, issuerApiKey);
    }


    public static String getIssuerCountryCode() {
        // This falls back to "US" when no country has been stored.
        return CommonModuleManager.getSecuredSharedPreferences().getString(KEY_COUNTRY_CODE, "US");
    }

    public static void setIssuerCountryCode(String country) {
        CommonModuleManager.getSecuredSharedPreferences().putString(KEY_COUNTRY_CODE, country);
    }

    public static int getManualModePayCount() {
        return CommonModuleManager.getNormalSharedPreferences().getInt(MANUAL_MODE_PAY_COUNT, 0);
    }

    public static void setManualModePayCount(final int manualModePayCount) {
        CommonModuleManager.getNormalSharedPreferences().putInt(MANUAL_MODE_PAY_COUNT, manualModePayCount);
    }

    public static boolean getAlwaysOnUsed(){
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(ALWAYSON_USED,false);
    }

    public static void setAlwaysonUsed(final boolean alwaysonUsed){
        CommonModuleManager.getNormalSharedPreferences().putBoolean(ALWAYSON_USED, alwaysonUsed);
    }

    public static String getLastTimeUsedManualPayCard() {
        return CommonModuleManager.getSecuredSharedPreferences().getString(LAST_TIME_USED_MANUAL_PAY_CARD,"");
    }

    public static void setLastTimeUsedManualPayCard(final String lastTimeUsedManualPayCard) {
        CommonModuleManager.getSecuredSharedPreferences().putString(LAST_TIME_USED_MANUAL_PAY_CARD, lastTimeUsedManualPayCard);
    }

    public static boolean isV5SDKUsed(){
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(KEY_USE_V5_SDK,false);
    }

    public static void setV5SDK(boolean v5SDK){
        CommonModuleManager.getNormalSharedPreferences().putBoolean(KEY_USE_V5_SDK,v5SDK);
    }

    public static boolean isSetupPayInStoreDialogEnabled() {
        // This defaults to true when nothing is stored. The setter below writes the same key.
        return CommonModuleManager.getNormalSharedPreferences().getBoolean(KEY_DONT_ASK_AGAIN_PAY_IN_STORE, true);
    }

    public static void setPayInStoreDialogPrompt(final boolean dontAsk) {
        CommonModuleManager.getNormalSharedPreferences().putBoolean(KEY_DONT_ASK_AGAIN_PAY_IN_STORE, dontAsk);
    }

    /**
     * clear all preferences
     */
    public static void clear() {
        // This wipes both stores, the secured one first. Everything goes: remembered usernames,
        // device ids, tokens, the token-id entries, and the per-user passcode, fingerprint and
        // quick balance flags. Attempt counters read 3 again, and the true defaults for consumer
        // mode, payment sound, personalization and the pay-in-store dialog apply again.
        CommonModuleManager.getSecuredSharedPreferences().clear();
        CommonModuleManager.getNormalSharedPreferences().clear();
    }
}
