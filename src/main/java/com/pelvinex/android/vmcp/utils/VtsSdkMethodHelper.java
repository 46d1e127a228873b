/*
 * Static wrappers around the payment SDK that turn SDK exceptions into log lines,
 * CalLoggingManager reports and default results (false, null or an empty string), so callers never
 * see most failures. Most methods reach the SDK through the VtsInvokeController singleton;
 * onboardEncDevicePerso instead initializes and fetches it through VisaPaymentSDKImpl. Token
 * operations that take a vProvisionedTokenId first resolve it to a TokenKey with getTokenKey and
 * then act on that key, so a failed lookup reaches the SDK as a null key. The class keeps no state
 * besides its constants; shared state lives in the SDK (the selected card, token statuses) and in
 * the RememberedData on-demand replenishment set.
 */
package com.pelvinex.android.vmcp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardPipsResponse;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice.VtsSecurityContext;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.VtsCert;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDKImpl;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.RootDetectException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.TokenKeyInvalidException;

import java.util.Set;

/**
 * Helper class that contains methods to invoke VTS SDK services.
 */
public class VtsSdkMethodHelper {

    private static final String TAG = VtsSdkMethodHelper.class.getSimpleName();

    /**
     * Usage labels placed on the two VtsCert entries built by getVtsSecurityContext, one per
     * certificate id.
     */
    private static final String KEY_CONFIDENTIALITY = "CONFIDENTIALITY";
    private static final String KEY_INTEGRITY = "INTEGRITY";

    /**
     * Method that invokes EnrollDeviceCerts get vcertid and returns
     * VtsSecurityContext with list of certs.
     */
    public static VtsSecurityContext getVtsSecurityContext(Context context) {
        // Both ids start null and stay null when the SDK returns no certs or throws a
        // CryptoException; only the generic catch branch assigns fallback ids.
        String confidentialityVcertId = null;
        String integrityVcertId = null;

        try {
            // A null SDK from getVisaPaymentsSdk raises a NullPointerException here, which lands
            // in the generic catch and so takes the fallback ids.
            EnrollDeviceCerts enrollCerts = VtsInvokeController.getInstance().getVisaPaymentsSdk().getCerts(context);

            if (enrollCerts != null) {
                confidentialityVcertId = enrollCerts.getVisaConfidentialityCertId();
                integrityVcertId = enrollCerts.getVisaIntegrityCertId();
            }

        } catch (CryptoException e) {
            // CryptoException is caught ahead of the generic branch, so it skips the fallback and
            // leaves the ids as they were, normally null.
            Log.e(TAG, "getVtsSecurityContext: Crypto Exception - " + Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e(TAG, "getVtsSecurityContext: Exception - " + Log.getStackTraceString(e));

            // Fall back to hard-coded cert ids when retrieving the certs fails
            confidentialityVcertId = "27ffe2c7"; //cert for confidentiality
            integrityVcertId = "715ea257";
        }

        Log.d(TAG, "Keys \nconfidentialityVcertId - " + confidentialityVcertId + " \nintegrityVcertId " + integrityVcertId);

        // The context always gets two entries appended in this order, confidentiality first and
        // integrity second, even when one or both ids are null.
        VtsSecurityContext vtsSecurityContext = new VtsSecurityContext();

        VtsCert confidentialityCert = new VtsCert();
        confidentialityCert.setCertUsage(KEY_CONFIDENTIALITY);
        confidentialityCert.setVCertificateID(confidentialityVcertId);
        vtsSecurityContext.getVtsCerts().add(confidentialityCert);

        VtsCert integrityCert = new VtsCert();
        integrityCert.setCertUsage(KEY_INTEGRITY);
        integrityCert.setVCertificateID(integrityVcertId);
        vtsSecurityContext.getVtsCerts().add(integrityCert);

        return vtsSecurityContext;
    }

    /**
     * Onboard VTS EncDevicePerso to V5 Visa Digital SDK
     *
     * @return true if successful; false otherwise
     */
    public static boolean onboardEncDevicePerso(Context context, EncDevicePersoData encDevicePerso) {
        // Reports true only when initialization, onboarding and the device-id lookup used in the
        // success log all finish without throwing; any exception leaves the false set here.
        boolean isSuccessful = false;
        Log.i(TAG, "Onboard EncDevicePerso to V5 Visa Digital SDK");

        // initialize must run before getInstance, since the instance is fetched from the freshly
        // initialized implementation.
        try {
            // initialize
            VisaPaymentSDKImpl.initialize(context);

            // onboard EncDevicePerso
            final VisaPaymentSDK paymentSDK = VisaPaymentSDKImpl.getInstance(context);
            paymentSDK.onBoardDevicePerso(context, encDevicePerso);

            // getDeviceId is called inside the try, so a failure here returns false even though
            // onBoardDevicePerso already finished.
            Log.d(TAG, "CBP Device Enrollment Successful with all initialization steps"
                    + "and VtsDeviceId - " + paymentSDK.getDeviceId(context));

            isSuccessful = true;

        } catch (RootDetectException e) {
            // Root detection is only logged; unlike other failures it is not sent to
            // CalLoggingManager.
            Log.e(TAG, "RootDetectException while onboarding Device Perso to Visa Digital SDK \n"
                    + Log.getStackTraceString(e));
        } catch (Exception e) {
            Log.e(TAG, "Exception while onboarding Device Perso to Visa Digital SDK \n"
                    + Log.getStackTraceString(e));
            CalLoggingManager.reportException(e);
        }

        return isSuccessful;
    }

    /**
     * Store PAN guid for provisioned cards
     */
    public static void storePanGuidForProvisionedCards(Context context, String panGuid) {

        // Temporary token key for provisioned card
        final String tokenKey = panGuid;
        //Store Temporary token key in KeyStore Keys
        String panGuidEncryptedKey = CommonModuleManager.getKeyStoreHelper().encryptString(context, panGuid,
                tokenKey);

        // The encryptString result is only logged and not returned or stored here; panGuid is
        // passed as both the value and the key argument.
        Log.d(TAG, "Storing PAN in KeyStore: " + " panGuid = [" + panGuid + "] panGuidEncryptedKey = [" + panGuidEncryptedKey + "]");
    }

    /**
     * Store provisioned token
     */
    public static boolean storeProvisionedToken(Context context, ProvisionCardPipsResponse provisionCardPipsResponse) {

        // Returns false on a null response, a null inner ProvisionResponse, an uninitialized SDK,
        // a null TokenKey from the SDK or any exception, and true only when the SDK hands back a
        // key.
        boolean result = false;

        // Early exits keep the SDK from being called with no provisioned token.
        if (provisionCardPipsResponse == null) {
            return result;
        }

        // get provision response
        ProvisionResponse provisionedTokenResponse = provisionCardPipsResponse.getProvisionedTokenResponse();
        if (provisionedTokenResponse == null) {
            return result;
        }

        try {
            // store token with SDK
            if (VtsInvokeController.getInstance().getVisaPaymentsSdk() == null) {
                Log.e(TAG, "Failed to initialize Payment SDK ]");
            } else {
                // The enrollment id from the outer PIPS response travels alongside the inner
                // provision response.
                TokenKey tokenKey = VtsInvokeController.getInstance().getVisaPaymentsSdk().storeProvisionedToken(context,
                        provisionedTokenResponse, provisionCardPipsResponse.getVPanEnrollmentID());
                if (tokenKey != null) {
                    result = true;
                }
            }
        } catch (TokenInvalidException e) {
            Log.e(TAG, "storeProvisionedToken() caused TokenInvalidException [\n" + Log.getStackTraceString(e) + "]");
            CalLoggingManager.reportException(e);
        } catch (Exception e) {
            Log.e(TAG, "storeProvisionedToken() caused unknown exception [\n" + Log.getStackTraceString(e) + "]");
            CalLoggingManager.reportException(e);
        }

        return result;
    }

    /**
     * Get current time in epoch seconds
     *
     * @return current time in epoch seconds
     */
    public static String getEpochTime() {
        // current time in seconds
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Get token key for vProvisionedTokenId
     */
    public static TokenKey getTokenKey(Context context, String vProvisionedTokenId) {
        // Yields the SDK's key or null; an exception is reported, logged and swallowed, so callers
        // see the same null as for an unknown id.
        TokenKey tokenkey = null;

        try {
            tokenkey = VtsInvokeController.getInstance().getVisaPaymentsSdk().getTokenKeyForProvisionedToken(context, vProvisionedTokenId);

            // The value -1 exists only for the log line, marking that no key was found.
            long keyId = -1;
            if (tokenkey != null) {
                keyId = tokenkey.getTokenId();
            }

            Log.d(TAG, "TokenKey retrieved from SDK for " + vProvisionedTokenId + " : " + keyId);

        } catch (Exception e) {
            CalLoggingManager.reportException(e);
            Log.e(TAG, "getTokenKey() caused Exception [\n" + Log.getStackTraceString(e) + "]");
        }

        return tokenkey;
    }

    /**
     * Get provision ack request
     */
    public static ProvisionAckRequest getProvisionAckRequest(Context context, String vProvisionedTokenId) {
        // Because getTokenKey swallows its own errors, a bad id can reach constructProvisionAck as
        // a null key.
        ProvisionAckRequest provisionAckRequest = null;
        TokenKey tokenKey;

        try {
            tokenKey = getTokenKey(context, vProvisionedTokenId);
            provisionAckRequest = VtsInvokeController.getInstance().getVisaPaymentsSdk().constructProvisionAck(context, tokenKey);
        } catch (TokenKeyInvalidException tki) {
            Log.e(TAG, "getProvisionAckRequest() caused TokenKeyInvalidException [\n" + Log.getStackTraceString(tki) + "]");
            // TokenKeyInvalidException is rethrown to the caller (it must be unchecked, as the
            // method declares no throws), while any other exception yields a null request.
            throw tki;
        } catch (Exception e) {
            Log.e(TAG, "getProvisionAckRequest() caused Exception [\n" + Log.getStackTraceString(e) + "]");
        }

        return provisionAckRequest;
    }

    /**
     * Check if payment was successful
     */
    public static boolean isPaymentSuccessful(Context context, TokenKey tokenKey) {
        // A null key gives false without calling the SDK; exceptions from
        // processTransactionComplete are not caught here and reach the caller.
        boolean result = false;

        if (tokenKey != null) {
            result = VtsInvokeController.getInstance().getVisaPaymentsSdk().processTransactionComplete(context, tokenKey);
        }

        return result;
    }

    /**
     * Method to check if the token selected for payment is active
     *
     * @return true if token is active
     */
    public static boolean isTokenExistingAndValid(Context context) {

        // tokensExist and getSelectedCard run outside any try, so their exceptions propagate to
        // the caller.
        boolean hasToken = VtsInvokeController.getInstance().getVisaPaymentsSdk().tokensExist(context);

        TokenKey tokenKey = VtsInvokeController.getInstance().getVisaPaymentsSdk().getSelectedCard(context);

        // Stays null when no card is selected or when the status lookup throws, and either case
        // makes the method return false.
        TokenStatus tokenStatusEnum = null;

        if (tokenKey != null) {
            Log.d(TAG, "Token Selected :  " + tokenKey.toString() + " id : " + tokenKey.getTokenId());

            try {
                TokenStatus tempStatus = TokenStatus.getTokenStatus(VtsInvokeController.getInstance().getVisaPaymentsSdk().getTokenStatus(context, tokenKey));

                // A status string that getTokenStatus does not map is treated as NOT_FOUND, which
                // is not ACTIVE and so still yields false.
                if (tempStatus == null) {
                    tempStatus = TokenStatus.NOT_FOUND;
                }
                tokenStatusEnum = tempStatus;

                Log.d(TAG, "Temp token status - " + tempStatus.getValue());
            } catch (Exception e) {
                Log.e(TAG, "Token exception - " + Log.getStackTraceString(e));
            }
        }

        // Short-circuit order means isTokenActive, and its error log, only runs when tokens exist,
        // a card is selected and a status was read.
        return (hasToken
                && tokenKey != null
                && tokenStatusEnum != null
                && isTokenActive(tokenStatusEnum));
    }

    /**
     * Helper method to check if token is active
     */
    public static boolean isTokenActive(TokenStatus status) {
        // True only for ACTIVE; null and every other status, including NOT_FOUND or DELETED, give
        // false.
        boolean result = (status != null
                && status == TokenStatus.ACTIVE);

        // Logged on every false result, so inactive tokens checked by the other methods also
        // produce this line.
        if (!result) {
            Log.e(TAG, "Current token selected is not active!");
        }

        return result;
    }

    /**
     * Method to check if Token Status is active for vProvisionedTokenId
     *
     * @return true if token is active
     */
    public static boolean isTokenActiveForVProvisionedTokenId(Context context, String vProvisionedTokenId) {
        // Returns isTokenActive's answer for the SDK's status string; any exception is reported
        // and gives false.
        try {
            TokenKey tokenKey = getTokenKey(context, vProvisionedTokenId);

            String currentStatus;

            // With no key there is nothing to ask the SDK, so an empty status string goes to
            // getTokenStatus and the result rests on what it maps to.
            if (tokenKey == null) {
                currentStatus = "";
            } else {
                currentStatus = VtsInvokeController.getInstance().getVisaPaymentsSdk().getTokenStatus(context, tokenKey);
            }

            return isTokenActive(TokenStatus.getTokenStatus(currentStatus));

        } catch (Exception e) {
            CalLoggingManager.reportException(e);

            Log.e(TAG, "Exception when checking for Token Status \n" + Log.getStackTraceString(e));
        }

        return false;
    }

    /**
     * Method to update local TokenStatus to match VTS's current TokenStatus by
     * pushing the tokenStatus from the server's provision response to VTS SDK
     */
    public static void updateTokenStatus(Context context, ProvisionResponse provisionResponseFromServer,
            String vProvisionedTokenId) {
        // The key is looked up before the response is checked, so the SDK is queried even when the
        // server response is null.
        TokenKey tokenKey = getTokenKey(context, vProvisionedTokenId);

        // Requires a key, a response and its token info; otherwise nothing is pushed and an error
        // is logged.
        if (tokenKey != null
                && provisionResponseFromServer != null
                && provisionResponseFromServer.getTokenInfo() != null) {
            String currentStatusFromServer = provisionResponseFromServer.getTokenInfo().getTokenStatus();
            Log.d(TAG, "Token status from server " + currentStatusFromServer);
            // A server status that getTokenStatus cannot map is skipped silently, leaving the
            // SDK's status unchanged and logging no error.
            TokenStatus status = TokenStatus.getTokenStatus(currentStatusFromServer);

            if (status != null) {
                try {
                    Log.d(TAG, "Updating SDK Token Status " + status.getValue());
                    // Each SDK exception type is reported separately but all are swallowed, so
                    // callers cannot tell whether the update took effect.
                    VtsInvokeController.getInstance().getVisaPaymentsSdk().updateTokenStatus(context, tokenKey, status);
                } catch (TokenKeyInvalidException tki) {
                    Log.e(TAG, "updateTokenStatus - TokenKeyInvalidException \n " + Log.getStackTraceString(tki));
                    CalLoggingManager.reportException(tki);
                } catch (TokenInvalidException ti) {
                    Log.e(TAG, "updateTokenStatus - TokenInvalidException \n " + Log.getStackTraceString(ti));
                    CalLoggingManager.reportException(ti);
                } catch (Exception e) {
                    Log.e(TAG, "updateTokenStatus - Unknown Exception \n " + Log.getStackTraceString(e));
                    CalLoggingManager.reportException(e);
                }
            }
        } else {
            Log.e(TAG, "TokenKey or provisionResponse was invalid");
        }
    }

    /**
     * Method to select card for payment
     */
    public static void selectCardForPayment(Context context, String vProvisionedTokenId) {
        // De-select any cards that are currently selected
        try {
            // Deselection runs first and unconditionally; its failure is only reported, and
            // selection below still goes ahead.
            VtsInvokeController.getInstance().getVisaPaymentsSdk().deselectCard(context);
        } catch (Exception e) {
            Log.e(TAG, "Exception when de-selecting card \n" + Log.getStackTraceString(e));
            CalLoggingManager.reportException(e);
        }

        // Proceed to select the card for payment
        if (!TextUtils.isEmpty(vProvisionedTokenId)) {
            try {
                Log.d(TAG, "selectCardForPayment vProvisionedTokenId - " + vProvisionedTokenId);
                // getTokenKey may return null for an unknown id, and that null is what selectCard
                // receives.
                VtsInvokeController.getInstance().getVisaPaymentsSdk().selectCard(context, getTokenKey(context, vProvisionedTokenId));
            } catch (TokenInvalidException e) {
                Log.e(TAG, "Token Invalid Exception when selecting card for Payment \n" + Log.getStackTraceString(e));
                CalLoggingManager.reportException(e);
            } catch (Exception e) {
                Log.e(TAG, "Exception when selecting card for Payment \n" + Log.getStackTraceString(e));
                CalLoggingManager.reportException(e);
            }
        } else {
            Log.d(TAG, "vProvisionedTokenId is empty or null");
        }
    }

    /**
     * Get virtual account number last 4 from SDK
     */
    public static String getVirtualAccountNumberLast4(Context context, String vProvisionedTokenId) {

        // The empty string is returned when the id is empty, no key is found or the SDK has no
        // token data for it.
        String last4VirtualAccNum = "";

        if (!TextUtils.isEmpty(vProvisionedTokenId)) {
            TokenKey tokenKey = getTokenKey(context, vProvisionedTokenId);

            TokenData tokenData;
            if (tokenKey != null) {
                // getTokenData is not wrapped in a try, so its exceptions reach the caller.
                tokenData = VtsInvokeController.getInstance().getVisaPaymentsSdk().getTokenData(context, tokenKey);
                if (tokenData != null) {
                    last4VirtualAccNum = tokenData.getTokenLast4();
                }
            }
        }

        return last4VirtualAccNum;
    }

    /**
     * Delete the token in VTS SDK
     */
    public static void deleteToken(Context context, String vProvisionedTokenId) {
        // Marks the token DELETED in the SDK, then drops its id from the on-demand replenishment
        // set kept in RememberedData.
        TokenKey tokenKey = null;

        try {
            tokenKey = getTokenKey(context, vProvisionedTokenId);
            // Any exception here skips the replenishment clean-up below, so the set only changes
            // after the status update succeeds.
            VtsInvokeController.getInstance().getVisaPaymentsSdk()
                    .updateTokenStatus(context, tokenKey, TokenStatus.DELETED);

            //Check for the deleted card Identifier in On-Demand Replenishment RememberedData
            final String tokenKeyIdStr = String.valueOf(tokenKey.getTokenId());
            final Set<String> onDemandReplenishSet = RememberedData.getOnDemandReplenishTokenIds();
            // An id absent from the set is only logged; nothing is written back.
            if (!onDemandReplenishSet.contains(tokenKeyIdStr)) {
                Log.i(TAG, "Token Key is not captured or already removed from On-Demand Replenishment list - "
                        + tokenKey.getTokenId());
            } else {
                //Removed the tokenKeyId from OnDemandReplenishSet
                onDemandReplenishSet.remove(tokenKeyIdStr);
                //Update the remembered datastore
                RememberedData.setOnDemandReplenishTokenIds(onDemandReplenishSet);

                Log.i(TAG, "Token Key removed from On-Demand Replenishment - " + tokenKey.getTokenId());
            }
        } catch (TokenKeyInvalidException tki) {
            Log.e(TAG, "deleteToken - TokenKeyInvalidException when deleting the token\n"
                    + Log.getStackTraceString(tki));
            CalLoggingManager.reportException(tki);
        } catch (TokenInvalidException ti) {
            Log.e(TAG, "deleteToken - TokenInvalidException when deleting the token\n"
                    + Log.getStackTraceString(ti));
            CalLoggingManager.reportException(ti);
        } catch (Exception e) {
            Log.e(TAG, "Exception when deleting the token\n"
                    + Log.getStackTraceString(e));
            CalLoggingManager.reportException(e);
        }
    }

    /**
     * Update re-provision response in VTS SDK
     */
    public static boolean updateReProvisionResponse(Context context, RepersoTokenResponse rePersoTokenResponse,
            String vProvisionedTokenId) {

        // Returns true when the controller call finishes without throwing, and false on a null id,
        // null response, null token info or any exception.
        boolean result = false;

        // A null vProvisionedTokenId is rejected here, but an empty one passes through to the
        // controller.
        if (vProvisionedTokenId == null
                || rePersoTokenResponse == null
                || rePersoTokenResponse.getTokenInfo() == null) {
            return result;
        }

        try {
            // Delegates to VtsInvokeController itself rather than to the SDK object, unlike the
            // other methods.
            VtsInvokeController.getInstance().updateReProvisionResponse(context, rePersoTokenResponse, vProvisionedTokenId);
            result = true;
        } catch (TokenKeyInvalidException tki) {
            Log.e(TAG, "updateReProvisionResponse - TokenKeyInvalidException \n " + Log.getStackTraceString(tki));
            CalLoggingManager.reportException(tki);
        } catch (TokenInvalidException ti) {
            Log.e(TAG, "updateReProvisionResponse - TokenInvalidException \n " + Log.getStackTraceString(ti));
            CalLoggingManager.reportException(ti);
        } catch (Exception e) {
            Log.e(TAG, "updateReProvisionResponse - Unknown Exception \n " + Log.getStackTraceString(e));
            CalLoggingManager.reportException(e);
        }

        return result;
    }
}
