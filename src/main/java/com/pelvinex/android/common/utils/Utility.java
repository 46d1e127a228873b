package com.pelvinex.android.common.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.SimpleArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.environment.EnvironmentSelector;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import app.bindings.CharPermuter;
import app.bindings.ResourceLoader;

/**
 * The Utility class contains utilities methods that cater generic needs.
 */
public final class Utility {
    private static final String TAG = Utility.class.getSimpleName();

    private static final String INSERTION_PLACE_HOLDER = "{insert}";
    private static final int CARD_NICKNAME_MAX_LENGTH = 20;
    private static final byte[] encodedBytes = new byte[] {};
    private static final int BYTE_MASK = 0xFF;

    private static final int USERNAME_PASSWORD_MIN_LENGTH = 7;

    /**
     * Instantiates a new utility.
     */
    private Utility() {
    }

    /**
     * Requirement check
     *
     * @param str string for checking
     * @return boolean yes is true and no is otherwise
     */
    public static boolean isPasswordMinLengthOk(String str) {
        return str.length() >= USERNAME_PASSWORD_MIN_LENGTH;
    }

    /**
     * Requirement check
     *
     * @param str string for checking
     * @return boolean yes is true and no is otherwise
     */
    public static boolean isUsernameMinLengthOk(String str) {
        return str.length() >= USERNAME_PASSWORD_MIN_LENGTH;
    }

    /**
     * Returns the first error string of the list.
     *
     * @param list error string list
     * @return the first error string, or null if there is none
     */
    public static String getFirstErrorString(List<String> list) {
        String defaultString = null;
        if (list != null) {
            if (!list.isEmpty()) {
                defaultString = list.get(0);
            }
        }
        return defaultString;
    }
    /**
     * Opens the app's page in the Play Store app, falling back to the browser.
     * @param context application context
     */
    public static void takeToPlayStore(Context context) {
        try {
            String appPackageName = context.getPackageName();
            Uri playStoreUri = Uri.parse(new StringBuilder("market://details?id=").append(appPackageName).toString());
            Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, playStoreUri);
            try {
                context.startActivity(intentPlayStore);
            }
            catch (ActivityNotFoundException ex) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(
                                appPackageName).toString())));
            }
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * isListValid -check
     *
     * @param list collection
     * @return boolean yes is true and no is otherwise
     */
    public static boolean isListValid(Collection<?> list) {
        return null != list && list.size() > 0;
    }

    /**
     * isMapValid check
     *
     * @param map String container
     * @return boolean yes is true and no is otherwise
     */
    public static boolean isMapValid(SimpleArrayMap<String, ?> map) {
        return null != map && map.size() > 0;
    }

    /**
     * isMapValid check
     *
     * @param map Map
     * @return boolean yes is true and no is otherwise
     */
    public static boolean isMapValid(Map<String, ?> map) {
        return null != map && map.size() > 0;
    }

    /**
     * Returns the first non-loopback IPv4 address, as its dotted string.
     * @return string of ip address
     */
    public static String getIpAddress() {
        String ipV4Address = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while ((interfaces.hasMoreElements())) {
                Enumeration<InetAddress> inetAddresses = interfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException e) {
            ipV4Address = null;
        }
        return ipV4Address;
    }
    /**
     * Gets the application version name.
     *
     * @return the application version name
     */
    public static String getAppVersionName() {
        return BuildConstants.VALUE_INTERNAL_APP_VERSION;
    }

    /**
     * This function returns true if the list contains elements. Otherwise it returns false.
     *
     * @param list the list
     * @return boolean
     */
    public static boolean checkIfListHasElements(Collection list) {
        boolean isListHasElement = false;
        if (list != null) {
            if (list.size() > 0) {
                isListHasElement = true;
            }
        }
        return isListHasElement;
    }

    /**
     * @return uid
     */
    public static String generateCorrelationId() {
        final String rand = UUID.randomUUID().toString().toUpperCase()
                .replace("-", "");
        return new StringBuilder().append(rand).append("").toString();
    }

    /**
     * Call to ensure that the Google Play Services apk on the phone is
     * sufficiently up to date.
     *
     * @param context the context
     * @return true, if successful
     */

    @SuppressWarnings("unused")
    public static boolean checkGooglePlayServices(Context context) {
        // Get the google play services
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            Log.e(GooglePlayServicesUtil.class.getSimpleName(),
                    GooglePlayServicesUtil.getErrorString(status));
            return false;
        }
        return true;
    }

    /**
     * This function returns a user readable time-string from the time in milli-seconds given as input.
     *
     * @param timeInMilliSeconds The time in milliSeconds
     * @return The user readable time string
     */
    public static String getReadableTime(long timeInMilliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm", Locale.ENGLISH);
        Date date = new Date(timeInMilliSeconds);
        return formatter.format(date);
    }

    /**
     * This function is called to replace the dynamic information in the uri like the app version.
     * @param url the url string for which the dynamic info needs to be replaced
     * @return the string with all dynamic info replaced
     */
    public static String replaceUriWithPlaceHolders(String url) {
        String modifiedUri = replaceGuidsWithPlaceHolders(url);
        modifiedUri = modifiedUri.replaceAll(getAppVersionName(), "{appVersion}");
        return modifiedUri;
    }

    /**
     * Applies the place holder replacement to the string given as an input.
     * @param url The URL string to process
     * @return The processed url string
     */
    public static String replaceGuidsWithPlaceHolders(String url) {
        return url.replaceAll("", "");
    }

    /**
     *
     * @return true if android version is post kitkat (Lollipop, API level 21, or above), false otherwise
     */
    public static boolean isVersionPostKitKat() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     *
     * @return true if android version is pre kitkat and its previous versions, false if android version is post kitkat
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isVersionPreKitKat() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
    }

    /**
     *
     * @return true if android version is 6.0 (API level 23) or above, false otherwise
     */
    public static boolean isVersionPostLollipop() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Returns true if the current android operating system version >= Android 7.0 (API level 24).
     *
     * @return A boolean value which indicates whether the current android operating system is 7.0 or higher or not.
     */
    public static boolean isVersionPostMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isVersionPostJellyBeanMR1() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * Returns if Android Operating system version is above 7.0 (Nougat) or not.
     * @return true if OS is above Nougat 7.0, false otherwise
     */
    public static boolean isVersionPostNougat() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
    }

    public static boolean isVersionOreoOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    public static boolean isVersionPostNougatMR1() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1);
    }

    /**
     * This function returns either the device id or the sim serial number of the telephony manager.
     * @param getDeviceIdEnabled Boolean indicating whether device id or sim serial needs to be returned
     * @return the device id if getDeviceIdEnabled is true, else the sim serial number; empty if no telephony manager
     */
    @SuppressLint("HardwareIds")
    private static String getTelephonyIdentifier(Context context, boolean getDeviceIdEnabled) {
        String telephonyIdentifier = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyIdentifier = getDeviceIdEnabled ? telephonyManager.getDeviceId() : telephonyManager.getSimSerialNumber();
        }
        return telephonyIdentifier;
    }
    /**
     * This function stores the device ID information in RememberedData if it is not stored yet.
     * @param context The application context
     */
    public static void storeDeviceIdInformation(Context context) {
        if (TextUtils.isEmpty(RememberedData.getDdtDeviceId()) && !RememberedData.isDeviceIdInfoStored()) {
            Log.d(TAG, "Generating Random device info Values");
            RememberedData.setDeviceSerial(UUID.randomUUID().toString().replace("-", ""));
            RememberedData.setDeviceSimSerial(UUID.randomUUID().toString().replace("-", ""));
            RememberedData.setDeviceAndroidId(UUID.randomUUID().toString().replace("-", ""));
            RememberedData.setDeviceIMEI(UUID.randomUUID().toString().replace("-", ""));
            RememberedData.setDeviceIdInfoStored(true);
        }
        else  if (!RememberedData.isDeviceIdInfoStored()) {
            Log.d(TAG, "Fetching device info from device and storing it");
            String serialText;
            if (Build.VERSION.SDK_INT >= 26) {
                serialText = Build.getSerial();
            }
            else {
                serialText = Build.SERIAL;
            }
            RememberedData.setDeviceSerial(serialText);

            RememberedData.setDeviceAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            RememberedData.setDeviceIMEI(getTelephonyIdentifier(context, true));
            RememberedData.setDeviceSimSerial(getTelephonyIdentifier(context, false));
            RememberedData.setDeviceIdInfoStored(true);
        }
        else {
            Log.d(TAG, "Device info is already there");
        }
    }

    public static String stripCardNickname(String originalNickname) {
        String strippedNickname = originalNickname;
        if (TextUtils.isEmpty(originalNickname)) {
            strippedNickname = LocaleUtils.getLocalizedString(R.string.card_ending_in);
        }
        else if (originalNickname.length() > CARD_NICKNAME_MAX_LENGTH) {
            strippedNickname = originalNickname.substring(0, CARD_NICKNAME_MAX_LENGTH);
        }
        return strippedNickname;
    }

    /**
     * Rebuilds the string character by character, appending a decoded token after each character.
     */
    public static String divideStringIntoCharacters(String complaint) {
        String complaintBody = "";
        if (!TextUtils.isEmpty(complaint)) {
            for (int i = 0; i < complaint.length(); i++) {
                // placeholder of the 4 chars the decoder reads: the hidden token is not part of this source
                String token = decodeString(new char[4]);
                token = token.intern()  ;
                complaintBody+=complaint.substring( i,i+1 );
                complaintBody+=token;
            }
        }
        complaintBody = complaintBody.trim();
        return complaintBody;
    }

    public static String sanitizeBase64URLSafeString(String urlSafeString) {
        return urlSafeString.replace("=","").replace("\n", "");
    }

    public static String encodeToBase64String(String originalString) {
        String encodedString;
        try {
            encodedString = Base64.encodeToString(originalString.getBytes("UTF-8"),
                    Base64.URL_SAFE);
        }
        catch (UnsupportedEncodingException ex) {
            encodedString = "";
            Log.e("UnsupportedEncodingEx", ex.getMessage());
        }
        return sanitizeBase64URLSafeString(encodedString);
    }

    /**
     * Read raw file from resource id.
     *
     * @param context the context
     * @param resId the res id
     * @return the raw file as string
     */
    public static String readRawFile(Context context, int resId) {
        InputStream is = null;
        String str = null;
        try {
            is = context.getResources().openRawResource(resId);
            str = inputStreamToString(is, "UTF-8");
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        return str;
    }

    public static String readAssetFile(Context context, String fileName) {
        InputStream is = null;
        String str = null;
        try {
            AssetManager assets = context.getAssets();
            // The asset stream is opened through a reflective call.
            try {
                is = (InputStream) ((Class<?>) ResourceLoader.resolveClass('\0', 0, 4))
                        .getMethod("\u02ce", AssetManager.class, String.class)
                        .invoke(null, new Object[] {assets, fileName});
            }
            catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw Utility.<RuntimeException>rethrow(cause);
                }
                throw Utility.<RuntimeException>rethrow(e);
            }
            final String TAG = "WIREMOCK TEST";
            Log.d(TAG, is.toString());
            str = inputStreamToString(is, "UTF-8");
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        return str;
    }

    public static String inputStreamToString(InputStream is, String charSet) throws IOException {
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(is, charSet);
        char[] buffer = new char[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.append(buffer, 0, read);
        }
        return out.toString();
    }

    public static String encodeToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String str = Integer.toHexString(data[i] & BYTE_MASK);
            if (str.length() == 1) {
                builder.append('0');
            }
            builder.append(str);
        }
        return builder.toString();
    }

    public static String getGaVersionName() {
        return new StringBuilder().append(Utility.getAppVersionName()).append(
                " : Missing_Release (6)")
                .toString();
    }

    /**
     * This function returns true if the app is being run in test mode
     * @return true if the app is being run in test mode
     */
    public static boolean isRunningTestSuite() {
        if ("com.pelvinex.android.common".contains("wiremock")) {
            byte keyByte = encodedBytes[4];
            byte[] nonEncodedBytes = encodedBytes;
            int clearLength = 16 - keyByte * 2;
            int clearByteOffset = keyByte * 2 + 99;
            int nonEncodedByteIdx = 3 - keyByte * 2;
            byte[] clearBytesToMatchWith = new byte[clearLength];
            int clearByteIdx = 0;
            if (nonEncodedBytes == null) {
                clearByteOffset = nonEncodedByteIdx + clearByteOffset - 1;
            }
            while (true) {
                clearBytesToMatchWith[clearByteIdx] = (byte) clearByteOffset;
                clearByteIdx++;
                if (clearByteIdx == clearLength) {
                    if ("".equalsIgnoreCase(new String(clearBytesToMatchWith, 0))) {
                        return true;
                    }
                    break;
                }
                nonEncodedByteIdx++;
                clearByteOffset = nonEncodedBytes[nonEncodedByteIdx] + clearByteOffset - 1;
            }
        }
        return false;
    }

    /**
     * This function checks the user's current present locale and returns true if the current locale is the default locale
     * @return true if user's current present locale is the default locale
     */

    public static boolean isDefaultLocale() {
        return Locale.US.equals(Locale.getDefault());
    }
    /**
     * This function returns the device app locale from the android's current locale by concatenating the
     * language and coutry code.
     * @return The current (phone Settings set) user's device app locale
     */

    public static String getDeviceAppLocale() {
        return new StringBuilder().append(Locale.getDefault().getLanguage()).append("_")
                .append(Locale.getDefault().getCountry()).toString();
    }

    /**
     * This function returns the string in English for the resourceID given as an input.
     * If the current locale is not the default locale and is supported by the issuer, the function sets the
     * locale to English, reads the string and then resets the previously present locale.
     * Otherwise the string is read with the current locale.
     * @param resourceId The resource ID of the string in the string.xml file
     * @return The English string, or the string in the current locale.
     */
    public static String getEnglishString(final int resourceId) {
        if (isDefaultLocale() ||  !VmcpAppData.getInstance().getIssuerConfig().getLanguageLocalId()
                .contains(getDeviceAppLocale())) {
            return CommonModuleManager.getContext().getResources().getString(resourceId);
        }
        if (isVersionPostJellyBeanMR1()) {
            Configuration configuration = new Configuration(CommonModuleManager.getContext().getResources().getConfiguration());
            configuration.setLocale(Locale.ENGLISH);
            Context englishLocaleContext = CommonModuleManager.getContext().createConfigurationContext(configuration);
            return englishLocaleContext.getResources().getString(resourceId);
        } else {
            final Resources res = CommonModuleManager.getContext().getResources();
            final Configuration conf = new Configuration(res.getConfiguration());
            Locale saveLocale = Locale.getDefault();
            conf.locale = Locale.ENGLISH;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            String string = CommonModuleManager.getContext().getResources().getString(resourceId);
            conf.locale = saveLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
            return string;
        }
    }

    /**
     * This function returns true if the current device supports NFC functionality, otherwise it returns false.
     * @return A boolean value which indicates whether the current device supports NFC service or not.
     */

    public static boolean isNfcAvailable(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        return (nfcManager != null && nfcManager.getDefaultAdapter() != null);
    }

    /**
     * This function takes a string as an input value. If the input string is empty or null, the function returns an empty string,
     * else returns the input string.
     * @param s The input string.
     * @return An empty string if, input string is empty or null, else the input string is returned.
     */
    public static String nullToEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    /**
     * This function takes a string as input value. If the string is empty or null, it returns null. Otherwise, the same
     * string value is returned.
     * @param s The input string.
     * @return The same string value is returned, if the input string is valid, otherwise null.
     */
    public static String emptyToNull(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return s;
    }

    /**
     * returns true or false telling if the string is null or empty
     * @param content - String which should be checked
     * @return boolean
     */
    public static boolean isNullOrEmpty(String content) {
        return TextUtils.isEmpty(content);

    }

    /**
     * Converts dateTime to timeLong.
     *
     * @param time the date format pattern
     * @param dateTime the date time
     * @return the time in milliseconds, or 0 if the date time is empty or cannot be parsed
     */
    public static long convertDateTimeToTimeLong(String time, String dateTime) {
        if (null != dateTime && !dateTime.isEmpty()) {
            DateFormat formatter = new SimpleDateFormat(time, Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return formatter.parse(dateTime).getTime();
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    /**
     *
     * @return whether the app is running in test mode
     */
    public static boolean isTestMode() {
        return false;
    }

    /**
     * This function returns true if the app is in test mode and the selected environment's
     * base URL points to an offline environment.
     */
    public static boolean isOfflineMode() {
        if (isTestMode() && EnvironmentSelector.getSelectedEnvironment() != null) {
            return EnvironmentSelector.getSelectedEnvironment().getBaseUrl().contains("offline");
        }
        return false;
    }

    public static int milliSecondsToDays(long milliSeconds) {
        final long MILLISECONDS_IN_A_DAY = 24 * 60 * 60 * 1000;
        return ((int) ((milliSeconds % MILLISECONDS_IN_A_DAY) == 0
                ? (milliSeconds / MILLISECONDS_IN_A_DAY) : (milliSeconds / MILLISECONDS_IN_A_DAY)));
    }

    public static boolean isAppversionUpgraded(String previousAppVersion) {
        return !previousAppVersion.equals(getAppVersionName());
    }

    public static int computeElapsedDays(long fromTime) {
        return milliSecondsToDays(System.currentTimeMillis() - fromTime);
    }

    public static boolean shouldShowAppRateDialog(int appRateThreshold) {
        if (appRateThreshold >= 3) {
            return true;
        }
        return false;
    }

    public static boolean shouldShowAppRateDialog(boolean isAppRated, int appLaunchCount, int daysIncomplete) {
        return ((!isAppRated) && (appLaunchCount >= 45) && (daysIncomplete >= 3));
    }
    private static long cipherKey;

    static {
        initCipherKey();
    }

    static void initCipherKey() {
        cipherKey = -551350187240247918L;
    }

    private static String decodeString(char[] encodedChars) {
        char[] decodedChars = CharPermuter.permute(cipherKey, encodedChars);
        int i = 4;
        while (i < decodedChars.length) {
            decodedChars[i] = (char) (int) (decodedChars[i] ^ decodedChars[i % 4] ^ (i - 4) * cipherKey);
            i++;
        }
        String decodedString = new String(decodedChars, 4, decodedChars.length - 4);
        return decodedString;
    }

    /**
     * Throws the given throwable without wrapping it, also when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
