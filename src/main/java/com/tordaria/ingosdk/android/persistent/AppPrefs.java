package com.tordaria.ingosdk.android.persistent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: the application properties the server sends in
 * GetApplicationProperties (stored under their keys by set), and the customer's own choices
 * (camera, flash, about shown, app rated). Kept in the SDK's shared preferences.
 */
public final class AppPrefs {
	private static final String PREFS_NAME = "ingo_sdk_prefs";
	private static AppPrefs instance;

	private final SharedPreferences prefs;

	private AppPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setInstance(Context context) {
		instance = new AppPrefs(context);
	}

	public static AppPrefs getInstance() {
		return instance;
	}

	/** Stores one application property from the server. */
	public void set(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	private String get(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	private long getLong(String key, long defaultValue) {
		try {
			return Long.parseLong(get(key, String.valueOf(defaultValue)).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public String getIsA2iAEnabled() {
		return get("IsA2iAEnabled", "false");
	}

	public String getIsA2iaAutoCaptureEnabled() {
		return get("IsA2iaAutoCaptureEnabled", "false");
	}

	public String getA2iaLicense() {
		return get("A2iaLicense", "");
	}

	public long getA2iaTimeoutInterval() {
		return getLong("A2iaTimeoutInterval", 30000);
	}

	public String getMinMemoryForImageProcessing() {
		return get("MinMemoryForImageProcessing", "0");
	}

	public long getMinimumEndorsementScoreBeforeValidation() {
		return getLong("MinimumEndorsementScoreBeforeValidation", 0);
	}

	public long getMinimumMicrScore() {
		return getLong("MinimumMicrScore", 0);
	}

	public String getA2iaCannotReadBottomOfCheckErrorMessage() {
		return get("A2iaCannotReadBottomOfCheckErrorMessage", "We could not read the bottom of the check. Please retake the photo.");
	}

	public String getAmountMismatchWarning() {
		return get("AmountMismatchWarning", "The amount you entered does not match the amount on the check.");
	}

	public String getEndorsementMissingWarning() {
		return get("EndorsementMissingWarning", "Please endorse the back of the check.");
	}

	public String getCheckDateMissingWarning() {
		return get("CheckDateMissingWarning", "The check has no date.");
	}

	/** Smallest check, in pennies, that can be funded in minutes. */
	public long getMinCHeckAmountInMinutes() {
		return getLong("MinCheckAmountInMinutes", 0);
	}

	/** Smallest check, in pennies, that can be funded in days. */
	public long getMinCheckAmountInDays() {
		return getLong("MinCheckAmountInDays", 0);
	}

	public String getMinCheckAmountMessage() {
		return get("MinCheckAmountMessage", "The smallest check you can deposit is %s.");
	}

	public String getMinCheckAmountInMinutesMessage() {
		return get("MinCheckAmountInMinutesMessage", "Checks under %s can't be funded in minutes.");
	}

	public String getMinCheckAmountInDaysMessage() {
		return get("MinCheckAmountInDaysMessage", "Checks under %s can't be funded in days.");
	}

	public String getClaimAllRewardsEnabled() {
		return get("ClaimAllRewardsEnabled", "false");
	}

	/** The title the server gives the named screen, or null. */
	public String getScreenTitle(Context screen) {
		return get("ScreenTitle_" + screen.getClass().getSimpleName(), null);
	}

	public int getAutoCaptureSetting() {
		return prefs.getInt("autoCaptureSetting", 0);
	}

	public void setAutoCaptureSetting(int setting) {
		prefs.edit().putInt("autoCaptureSetting", setting).apply();
	}

	public int getFlashSetting() {
		return prefs.getInt("flashSetting", 2);
	}

	public void setFlashSetting(int setting) {
		prefs.edit().putInt("flashSetting", setting).apply();
	}

	public boolean hasRatedApp() {
		return prefs.getBoolean("hasRatedApp", false);
	}

	public void setHasRatedApp(boolean rated) {
		prefs.edit().putBoolean("hasRatedApp", rated).apply();
	}

	public boolean hasShownAbout() {
		return prefs.getBoolean("hasShownAbout", false);
	}

	public void setHasShownAbout(boolean shown) {
		prefs.edit().putBoolean("hasShownAbout", shown).apply();
	}

	public boolean isAlternateCameraShown() {
		return prefs.getBoolean("alternateCameraShown", false);
	}

	public void setAlternateCameraShown(boolean shown) {
		prefs.edit().putBoolean("alternateCameraShown", shown).apply();
	}
}
