package com.pelvinex.android.vmcp.utils;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.services.HcePaymentApduService;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

/**
 * <p>
 * Utility class specifically implemented to provide helper methods used during payment related activities for
 * adding/deleting/managing cards.
 * </p>
 */

public class PayInStoreUtils {
    private static final String TAG = PayInStoreUtils.class.getSimpleName();

    /**
     * @return: true if any card is set as default for payment via Pay in Store, false otherwise.
     */
    public static boolean isDefaultPaymentCardSet() {
        // The default card is stored as its pan guid. An empty string means none, which is what
        // disableDefaultPayment writes.
        return !TextUtils.isEmpty(RememberedData.getDefaultAlwaysOnCard());
    }

    /**
     * Use to set a card as the default for payment purposes.
     *
     * @param context      - application context
     * @param panGuid      - panguid of the card to be set as default for payments
     * @param cardArtUrlSuffix
     */
    @SuppressWarnings("SameParameterValue")
    public static void setDefaultCardForPayment(Context context, String panGuid, String vProvisionTokenId, String cardArtUrlSuffix) {
        // Stays empty if encryption throws. That skips storing the key and selecting the card.
        String encKey = "";
        // Both values are required. Otherwise nothing changes, including any existing default.
        if (!TextUtils.isEmpty(panGuid) && !TextUtils.isEmpty(vProvisionTokenId)) {
            // The guid and art url are stored before encryption. If encryption then fails, the
            // card is recorded as default with no stored key, and
            // getVProvisionTokenIdForDefaultPaymentCard returns "".
            RememberedData.setDefaultAlwaysOnCard(panGuid);
            RememberedData.setCardArtUrlForAlwaysOnCard(cardArtUrlSuffix);
            //encrypt the vProvisionToken received by VTS during token provisioning before storing it locally
            try {
                // The key is bound to panGuid, the same value later passed to deleteKey in
                // handleCbpCardDeletion.
                encKey = CommonModuleManager.getKeyStoreHelper().encryptString(context, panGuid, vProvisionTokenId);
            } catch (Exception e) {
                Log.e(TAG, "Error while encrypting vProvisionTokenId - " + Log.getStackTraceString(e));
            }
            if (!TextUtils.isEmpty(encKey)) {
                Log.d(TAG, "Generated Encrypted Key - [" + encKey + "] for alwaysOnPanGuid - " + panGuid);
                RememberedData.setVProvisionTokenKeyForAlwaysOnCard(panGuid, encKey);
                //Update token info in VTS SDK
                VtsSdkMethodHelper.selectCardForPayment(context, vProvisionTokenId);
            }
        }
    }

    /**
     * Retrieves the VProvision Token Id for the default payment card securely
     *
     * @return empty string if alwaysOnPanGuid or encKey not set or decryption fails, else decrypted key which is the VProvision Token Id for the default payment card.
     */
    @NonNull
    public static String getVProvisionTokenIdForDefaultPaymentCard() {
        String vProvisionTokenId = "";
        if (isDefaultPaymentCardSet()) {
            String alwaysOnPanguid = RememberedData.getDefaultAlwaysOnCard();
            String alwaysOnTokenKey = RememberedData.getVProvisionTokenKeyForAlwaysOnCard(alwaysOnPanguid);
            Log.d(TAG,"Retrieved Encrypted Key - [" + alwaysOnTokenKey + "] for alwaysOnPanGuid - " + alwaysOnPanguid);
            if (!TextUtils.isEmpty(alwaysOnPanguid) && !TextUtils.isEmpty(alwaysOnTokenKey)) {
                try {
                    vProvisionTokenId = CommonModuleManager.getKeyStoreHelper().decryptString(alwaysOnPanguid, alwaysOnTokenKey);
                    Log.d(TAG,"Securely retrieved vProvisionTokenId");
                } catch (Exception e) {
                    Log.e(TAG, "Error while decrypting encKey - " + Log.getStackTraceString(e));
                }
            }
        }
        // Never null: every missing value or failure yields "".
        return vProvisionTokenId;
    }

    /**
     * Use to disable always on function, i.e. not allow the customer to tap to pay directly without any app UI appearing if there is no card set for payment purposes.
     */
    public static void disableDefaultPayment() {
        if (isDefaultPaymentCardSet()) {
            Log.d(TAG,"Disabling Always On and clearing related data");
            // The key entry is cleared under the current guid before the guid is blanked.
            // Reversing these lines would lose the guid needed to find that entry.
            RememberedData.setVProvisionTokenKeyForAlwaysOnCard(RememberedData.getDefaultAlwaysOnCard(), "");
            RememberedData.setDefaultAlwaysOnCard("");
            RememberedData.setCardArtUrlForAlwaysOnCard("");
        }
    }

    /**
     * Checks if HcePaymentApduService is set as the default service for payments.
     *
     * @param context - application context
     * @return true if it is the default service, false otherwise.
     */
    public static boolean isCurrentServiceSetAsDefaultPaymentService(Context context) {
        // For payment category, Android will check if any NFC tap was for contactless card,
        // and will route to that app if it was not meant for HCE (e.g. door access, transport card).
        CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context));
        // The component name must match the service class as declared, or this reports false even
        // when the app was chosen.
        return cardEmulation.isDefaultServiceForCategory(new ComponentName(context,
                HcePaymentApduService.class.getCanonicalName()), CardEmulation.CATEGORY_PAYMENT);
    }

    /**
     * Checks if NFC is enabled on the device.
     *
     * @param context - application context
     * @return - true if it is enabled, false otherwise.
     */
    public static boolean checkIfNfcEnabled(Context context) {
        // CheckForNfc
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        if (manager != null) {
            NfcAdapter adapter = manager.getDefaultAdapter();
            // No adapter means no NFC hardware, which is treated the same as NFC being off.
            return adapter != null && adapter.isEnabled();
        }
        return false;
    }

    /**
     * Informs the user that NFC needs to be enabled for PayInStore to function. Upon user affirmation, he is taken to the device's NFC setting page.
     *
     * @param context - application context
     */
    public static void promptToEnableNfc(final Context context) {
        GenericAlertDialogBuilder.showAlertDialogWithCallback(context,
                GenericAlertDialogBuilder.AlertDialogUsecase.NFC_TURN_ON_PROMPT,
                new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                    @Override
                    public void onPositiveButtonClicked() {
                        context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
    }

    /**
     * Deletes the token and stored key of a removed card and resets always on if it was the default card.
     *
     * @param context
     * @param pan
     */
    public static void handleCbpCardDeletion(Context context, String pan) {
        // An empty or null pan does nothing.
        if (!TextUtils.isEmpty(pan)) {
            //check if there are any previously provisioned vProvisionedTokenId for this panguid
            String vProvisionedTokenId = VmcpAppData.getInstance().getUserOwnedData().getProvisionedCardVProvisionedTokenId(pan);
            // The token is deleted and its id cleared only if one was stored. The keystore key
            // deletion and the always-on reset below run either way.
            if (vProvisionedTokenId != null) {
                //send delete token request to vts
                VtsSdkMethodHelper.deleteToken(context, vProvisionedTokenId);
                //clear provisioned vProvisionedTokenKey from shared pref as well
                VmcpAppData.getInstance().getUserOwnedData().clearProvisionedCardVProvisionedTokenId(pan);
            }
            // remove the key from keychain crypto
            CommonModuleManager.getKeyStoreHelper().deleteKey(pan);
            //if default card for contactless payments, then reset always on functioning
            String alwaysOnPan = RememberedData.getDefaultAlwaysOnCard();
            // Called on pan, so a null stored default simply compares unequal.
            if (pan.equals(alwaysOnPan)) {
                PayInStoreUtils.disableDefaultPayment();
            }
        }
    }

    /**
     * Checks if the user has done all required steps to use PayInStore.
     *
     * @param context - application context
     * @return - true if user has chosen a default card and selected VMCP as Default Contactless Payments App ; false otherwise
     */
    public static boolean isReadyForPayInStore(Context context) {

        // Same as allSetForDefaultPayment plus the feature check. The cheap stored-value checks
        // short-circuit before any system service is queried.
        return FeaturesUtil.isPaymentsSupported() && isDefaultPaymentCardSet()
                && isCurrentServiceSetAsDefaultPaymentService(context)
                && isDeviceSecured(context);

    }

    /**
     * Checks if the device is secured by either keyguard or pin
     *
     * @param context - application context
     * @return - true if either pattern, pin, password is active; false otherwise
     */
    public static boolean isDeviceSecured(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if(keyguardManager != null) {
            // isDeviceSecure exists only from API 23 (M). Older versions fall back to
            // isKeyguardSecure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                return keyguardManager.isDeviceSecure();
            else
                return keyguardManager.isKeyguardSecure();
        } else {
            // A missing keyguard service counts as unsecured.
            return false;
        }

    }

    /**
     * Checks if a default card is set, this app is the default payment service and the device is secured.
     *
     * @param context
     */
    public static boolean allSetForDefaultPayment(Context context) {
        return isDefaultPaymentCardSet()
                && isCurrentServiceSetAsDefaultPaymentService(context)
                && isDeviceSecured(context);

    }

    public static void setFirstProvisionedAsDefaultCard(Context context, String pan, String vProvisionedTokenId) {
        // Never replaces an existing default, so only the first provisioned card is made default.
        // If the card is not found in user data, no default is set.
        if (isDefaultPaymentCardSet()) {
            return;
        }
        PaymentInstrument paymentInstrument = VmcpAppData.getInstance().getUserOwnedData().getCard(pan);
        if (paymentInstrument != null) {
            PayInStoreUtils.setDefaultCardForPayment(context, pan, vProvisionedTokenId, paymentInstrument.getCardArtUrl(Util.getCardArtUrlSuffix(context)));
        }
    }
}
