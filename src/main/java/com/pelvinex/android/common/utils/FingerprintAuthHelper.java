package com.pelvinex.android.common.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Static checks that decide whether the fingerprint login prompt, the setup prompt or
 * faster-access setup is shown, plus creation of the AES cipher used with fingerprint auth.
 */
public class FingerprintAuthHelper
{
    private static final String TAG = FingerprintAuthHelper.class.getSimpleName();

    @TargetApi(Build.VERSION_CODES.M)
    public static Cipher getCipher()
    {
        Cipher cipher = null;

        try
        {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException e)
        {
            Log.e(TAG, "Failed to get an instance of Cipher", e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Unknown exception occured while trying to get instance of Cipher", e);
        }
        return cipher;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean initCipher(Cipher cipher, SecretKey secretKey)
    {
        try
        {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            Log.d(TAG, "initCipher: success");
        }
        catch (InvalidKeyException cause)
        {
            Log.e(TAG, "InvalidKeyException while trying to init cipher \n" + Log.getStackTraceString(cause));
            return false;
        }
        catch (Exception cause)
        {
            Log.e(TAG, "Failed to init Cipher with exception \n" + Log.getStackTraceString(cause));
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isFingerprintSupportedByDevice()
    {
        FingerprintManagerCompat fingerprintManager = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FingerprintManagerCompat
                .from(CommonModuleManager.getContext()) : null);

        // Detect Fingerprint capable hardware configured on the device
        if (fingerprintManager == null)
        {
            Log.d(TAG, "Fingerprint is not supported on device");
            return false;
        }

        if (!fingerprintManager.isHardwareDetected())
        {
            Log.d(TAG, "No fingerprint hardware supported on this device");
            return false;
        }

        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isFingerprintEnrolledOnDevice()
    {
        // The pre-M null case is already rejected by isFingerprintSupportedByDevice below, so the
        // null check further down is a second guard for the same case.
        FingerprintManagerCompat fingerprintManager = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FingerprintManagerCompat
                .from(CommonModuleManager.getContext()) : null);

        if (!isFingerprintSupportedByDevice())
        {
            Log.d(TAG, "Fingerprint is not supported on device");

            // Fingerprint hardware is not supported OR API < 23
            return false;
        }

        // Check if fingerprints are enrolled on the device
        if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints())
        {
            Log.d(TAG, "User hasn't enrolled any fingerprints to authenticate with this device");
            return false;
        }

        // At least one fingerprint is available
        return true;
    }

    /**
     * All four checks must pass, in this order: enrolled fingerprints on the device, a remembered
     * user id, a refresh token, and that user's setup flag. A null and an empty id or token are
     * treated alike.
     */
    private static boolean canUseFingerprintForLastUser()
    {
        if (!isFingerprintEnrolledOnDevice())
        {
            // No fingerprints available
            return false;
        }

        String lastLoggedInUser = RememberedData.getLastLoggedOnUser();
        if (TextUtils.isEmpty(lastLoggedInUser))
        {
            Log.d(TAG, "Fresh user with no last logged in user id");
            return false;
        }

        if (TextUtils.isEmpty(RememberedData.getLastLoggedOnUserRefreshToken()))
        {
            Log.d(TAG, "No refresh token for last logged in user so cannot use fingerprint auth");
            return false;
        }

        if (!RememberedData.isFingerprintSetupForUser(lastLoggedInUser))
        {
            Log.d(TAG, "Last logged in user has not setup fingerprint");
            return false;
        }

        //All checks succeeded so last logged in user can use fingerprint for login.
        return true;
    }

    /**
     * Determines if the Fingerprint Dialog must be displayed before user login.
     *
     * @return {@code true} when fingerprint is supported on device and last logged in user has an existing fingerprint.
     */
    public static boolean shouldShowFingerprintPromptForLogin()
    {
        Log.d(TAG, ">shouldShowFingerprintPromptForLogin");
        // This session flag overrides everything else: once it is false, no login prompt is shown,
        // whatever the stored user data says.
        if (!VmcpAppData.getInstance().getUserSessionData().shouldPromptFingerprintAuth())
        {
            Log.d(TAG, "User has already used or cancelled a previous fingerprint dialog");
            return false;
        }

        return canUseFingerprintForLastUser();
    }

    /**
     * This checks when to prompt user to setup fingerprint on device. Conditions: 1. Is fingerprint supported on devices?. 2. If yes, then is
     * last user fingerprint setup?. 3. If no, then prompt for fingerprint setup.
     *
     * @return boolean value whether need to prompt user to setup fingerprint auth
     */
    public static boolean shouldShowFingerprintPromptForSetup()
    {
        Log.d(TAG, ">shouldShowFingerprintPromptForSetup");

        //In order to prompt the user for fingerprint setup:
        // a) Fingerprint must be supported on user's device
        // b) A previous user of the app must not have succesfully used the fingerprint service/hardware for entering the app
        // c) Last user who logged in must not have opted out of using fingerprint, by selecting 'Dont ask again' option

        if (!isFingerprintSupportedByDevice())
        {
            //Fingerprint is not supported on user's device
            return false;
        }

        // Setup and login prompts exclude each other: setup is offered only when the last user
        // cannot already use fingerprint. The check above requires hardware only, so setup can be
        // offered even with no enrolled fingerprints.
        if (canUseFingerprintForLastUser())
        {
            //Once a user has successfully registered his/her fingerprint with the app, prompt
            //for fingerprint setup to be shown only for new users (switch user case)
            Log.d(TAG, "Fingerprint is already setup for the user, no prompt required");
            return false;
        }

        // The opt-out is stored per user id and is read for the last logged-on user.
        if (RememberedData.hasUserOptedOutOfFingerprintAuth(RememberedData.getLastLoggedOnUser()))
        {
            // user has opted out of using fingerprints for login
            Log.d(TAG, "User has opted out of Fingerprint auth previously by choosing \"Dont ask again\"");
            return false;
        }

        //Yes, prompt for fingerprint setup
        return true;
    }

    /**
     * This checks whether fingerprint faster access setup is required for user or not.
     *
     * @return boolean value whether setupFasterAccess is required or not
     */
    public static boolean shouldShowFingerprintFasterAccessSetup()
    {
        // Unlike the login prompt, this ignores the session flag and depends only on device and
        // stored user state.
        Log.d(TAG, ">shouldShowFasterAccessSetup");
        return canUseFingerprintForLastUser();
    }
}
