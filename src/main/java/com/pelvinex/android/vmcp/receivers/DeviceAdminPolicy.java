/*
 * Applies and checks a device-admin password policy through the system DevicePolicyManager, acting
 * as the nested receiver component. The policy calls only run once the user has activated that
 * component as a device admin. isDeviceSecured chains the checks: it first tests activation, then
 * isActivePasswordSufficient, which reapplies the numeric, four-character rules before asking
 * whether the current screen-lock password meets them. The nested receiver logs admin lifecycle
 * and password events and supplies the text shown when the user asks to deactivate the admin.
 */
package com.pelvinex.android.vmcp.receivers;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;

/**
 * Helper class to perform actions and provide utilities for the device admin component
 *
 */
public class DeviceAdminPolicy {

  private static final String TAG = DeviceAdminPolicy.class.getSimpleName();

  /**
   * Names the nested DeviceAdminPolicyReceiver and identifies this app's admin in every
   * DevicePolicyManager call.
   */
  private ComponentName mPolicyAdmin;
  private DevicePolicyManager mDPM;

  private static final int MIN_PASSWORD_LENGTH = 4;

  private static DeviceAdminPolicy sInstance;

  /**
   * Singleton DeviceAdminPolicy creation with instance field reuse.
   *
   * @param context Used to get the DevicePolicyManager
   */
  public static DeviceAdminPolicy getInstance(Context context) {
    // The first caller's context builds the shared instance, and contexts passed later are
    // ignored. The public constructor can still make separate instances that do not share this
    // one.
    if (sInstance == null) {
      sInstance = new DeviceAdminPolicy(context);
    }
    return (sInstance);
  }

  /**
   * Constructor
   *
   * @param context Needed for the DevicePolicyManager
   */
  public DeviceAdminPolicy(Context context) {
    mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    mPolicyAdmin = new ComponentName(context, DeviceAdminPolicyReceiver.class);
  }

  public ComponentName getPolicyAdmin() {
    return (mPolicyAdmin);
  }

  public boolean isAdminActive() {
    return (mDPM.isAdminActive(mPolicyAdmin));
  }

  /**
   * The policy is reapplied before the check, so the result is measured against the numeric rule
   * with a minimum of four characters. When the admin is inactive, configurePasswordPolicy only
   * logs.
   */
  public boolean isActivePasswordSufficient() {
    //if Password Requirement is not satisfied just return false
    configurePasswordPolicy();
    return (mDPM.isActivePasswordSufficient());
  }

  public boolean isDeviceSecured() {
    // Because of short-circuiting, the password check and policy write run only when the admin is
    // active.
    return isAdminActive() && isActivePasswordSufficient();
  }

  /**
   * Configure the password policy. For now, a numeric password w/ minimum 4 characters is
   * required.
   */
  public void configurePasswordPolicy() {
    // Policy setters need an active admin, so nothing is set until the user has enabled this
    // component.
    if (isAdminActive()) {
      Log.d(TAG, "Device admin active, setting password restrictions of minimum " + MIN_PASSWORD_LENGTH + " characters.");
      mDPM.setPasswordQuality(mPolicyAdmin, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
      // Length and numeric count both use MIN_PASSWORD_LENGTH, so four digits meet both rules.
      mDPM.setPasswordMinimumLength(mPolicyAdmin, MIN_PASSWORD_LENGTH);
      mDPM.setPasswordMinimumNumeric(mPolicyAdmin, MIN_PASSWORD_LENGTH);

    } else {
      Log.d(TAG, "Device admin inactive.");
    }
  }

  public static class DeviceAdminPolicyReceiver extends DeviceAdminReceiver {
    private static final String TAG = DeviceAdminPolicyReceiver.class.getSimpleName();

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
      // Fills the app name into the prompt resource, and falls back to a fixed string when no
      // context is given.
      return (context != null
          ? context.getString(R.string.odv_device_admin_disable_prompt,
          context.getString(R.string.common_app_name))
          : "Are you sure?");
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
      Log.d(TAG, "Device Admin enabled");
      super.onEnabled(context, intent);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
      Log.d(TAG, "Device Admin disabled");
      super.onDisabled(context, intent);

    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
      Log.d(TAG, "Device Admin - password changed");
      super.onPasswordChanged(context, intent);
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
      Log.d(TAG, "Device Admin - password attempt failed ");
      super.onPasswordFailed(context, intent);
    }

    @Override
    public void onPasswordSucceeded(Context context,
        Intent intent) {
      Log.d(TAG, "Device Admin Validator password attempt succeeded");
      super.onPasswordSucceeded(context, intent);
    }

    @Override
    public void onReceive(Context context,
        Intent intent) {
      // Only the admin-enabled broadcast is handed to the base class for dispatch. Any other
      // action, or a null one, is dropped here.
      if (intent.getAction() != null && intent.getAction().equals(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)) {
        super.onReceive(context, intent);
      }
    }

  }

}
