package com.pelvinex.android.vmcp.mainmenu.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.FingerprintAuthSetupDialogFragment;
import com.pelvinex.android.vmcp.fragments.SetUpPayInStorePopUpFragment;
import com.pelvinex.android.vmcp.model.FingerprintDialogUsecase;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs main menu logic for activity results, fingerprint prompts and the Pay In-Store setup
 * dialog. It reads and writes the activity's fields directly.
 */
public class MainMenuActivityHelper {

    public static final String TAG = MainMenuActivityHelper.class.getSimpleName();

    private MainMenuActivity mainMenuActivity;
    FingerprintAuthSetupDialogFragment fingerprintDialog;

    public MainMenuActivityHelper(MainMenuActivity mainMenuActivity) {

        this.mainMenuActivity = mainMenuActivity;
    }

    /**
     * Only the four request codes below are handled. Other request codes, and result codes a case
     * does not test for, are ignored.
     */
    final void handleActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case Constants.REQUEST_CODE_CREATE_ACCNT_SUCCESS:
                if (resultCode == Activity.RESULT_OK) {
                    mainMenuActivity.isCreateAccountFlow = false;
                    mainMenuActivity.refreshMainMenu();
                }
                break;
            case 2012:
                // Both an OK and a cancelled result refresh the menu, but only when payments are
                // supported. The card fields are overwritten only when extras are present.
                if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                    if (FeaturesUtil.isPaymentsSupported()) {
                        Bundle bundle = data != null ? data.getExtras() : null;
                        if (bundle != null) {
                            mainMenuActivity.panGuid = bundle.getString("KEY_PAN_GUID");
                            mainMenuActivity.vProvisionTokenId = bundle.getString("KEY_V_PROVISION_TOKEN_ID");
                            mainMenuActivity.stepUpOptions = bundle.getParcelableArrayList("KEY_STEP_UP_OPTIONS");
                        }

                        mainMenuActivity.refreshMainMenu();
                    }
                }
                break;

            case Constants.REQUEST_CODE_ADD_CARD:
                // Unlike the case above, this needs a non-null intent and RESULT_OK. It also sets
                // hasPendingRequest before the refresh.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mainMenuActivity.hasPendingRequest = true;
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        mainMenuActivity.panGuid = bundle.getString("KEY_PAN_GUID");
                        mainMenuActivity.vProvisionTokenId = bundle.getString("KEY_V_PROVISION_TOKEN_ID");
                        mainMenuActivity.stepUpOptions = bundle.getParcelableArrayList("KEY_STEP_UP_OPTIONS");
                    }

                    mainMenuActivity.refreshMainMenu();

                }
                break;

            case Constants.REQUEST_CODE_ALWAYSON_SUGGESTION:

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Falls back to 0 when the extra is absent.
                    mainMenuActivity.alwaysOnSuggestionType = data.getIntExtra("alwaysOnSuggestion", 0);


                }
        }
    }

    /***
     * Shows the fingerprint dialog that fits the current state when fingerprint
     * should be offered for this session.
     */
    final void checkFingerprintSetup() {
        // Shows nothing unless the session allows fingerprint. If the faster access prompt was
        // already shown, a dialog follows only if it was accepted. With no enrolled fingerprint
        // that is the no-fingerprint variant, otherwise the setup-about variant. If the prompt was
        // not shown, the prompt variant appears only when setup should be offered.
        if (VmcpAppData.getInstance().shouldShowFingerPrintForSession()) {
            if (mainMenuActivity.appData.getUserSessionData().isFasterAccessAccountPromptShown()) {
                if (mainMenuActivity.appData.getUserSessionData().isFasterAccessAccountAccepted()) {
                    if (!FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
                        showFingerprintDialog(FingerprintDialogUsecase.FINGERPRINT_NO_FP_ENABLED.name());
                    } else {
                        showFingerprintDialog(FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name());
                    }
                } else {
                    Log.d(TAG, "Faster Access Shown but NO selected");
                }
            } else if (FingerprintAuthHelper.shouldShowFingerprintPromptForSetup()) {
                Log.d(TAG, "checkIfFingerprintSetupPromptRequired() called with true");
                showFingerprintDialog(FingerprintDialogUsecase.FINGERPRINT_PROMPT.name());
            }
        }
    }

    /**
     * After the user returned from the fingerprint settings, show the setup dialog
     * if fingerprint is enrolled on the device.
     */
    final void checkFingerprintAfterSettings() {
        boolean fromSettings = mainMenuActivity.appData.getUserSessionData().isUserNavigatedToFPSettings();
        if (fromSettings) {
            // The flag is cleared before the enrollment check, so each return from settings is
            // handled once, even when nothing was enrolled.
            mainMenuActivity.appData.getUserSessionData().setUserNavigatedToFPSettings(false);
            // Check if a fingerprint is now enrolled on the device
            if (FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
                showFingerprintDialog(FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name());
            }
        }
    }


    /**
     * If device is not enrolled with Fingerprint, reset the app setup flag
     * */
    static void resetFingerprintSetupIfNotEnrolled(){
        // Only ever clears the flag, for the last logged-on user. It never sets it back to true.
        if (!FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
            // Store as fingerprint NOT SETUP
            RememberedData.setFingerprintSetupForUser(RememberedData.getLastLoggedOnUser(), false);
        }
    }


    /**
     * A dialog this helper still holds is dismissed first, so at most one of its fingerprint
     * dialogs is on screen at a time.
     */
    final void showFingerprintDialog(String fingerprintDialogUseCase) {
        Log.v(TAG, "initiateFingerprintAuthWithUsecase ::" + fingerprintDialogUseCase);

        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
            fingerprintDialog = null;
        }

        fingerprintDialog = FingerprintAuthSetupDialogFragment.newInstance(fingerprintDialogUseCase);
        fingerprintDialog.show(mainMenuActivity.getSupportFragmentManager(),
                fingerprintDialog.getFragmentTag());
    }

    /**
     * This method launches the chrome tabs for partner stepup and, if they were launched,
     * records the step up in the user session
     */
    final void launchPartnerStepUp(Bundle data) {
        // Session flags are recorded only when a browser could open the tab. The previous screen
        // code saved is requestedFeature as it stands at this call.
        boolean isBrowserAvailable = PartnerLoginManager.launchChromeCustomTabs(mainMenuActivity, data);
        if (isBrowserAvailable) {
            mainMenuActivity.appData.getUserSessionData().setStepupInitiatedByPartnerConsumer(true);
            mainMenuActivity.appData.getUserSessionData().setPreviousScreenCode(mainMenuActivity.requestedFeature);
        }
    }


    /**
     * Decides whether the Set Up Pay In-Store dialog is needed and shows it if so-
     * 1. If payments are not supported, do not show this dialog
     * 2. If a card was added during enrollment, show the dialog for that card
     * 3. If no provisioned card is available, do not show this dialog
     * 4. If only one provisioned card exists, make it the default card for payment
     * 5. If the app is ready for Pay In-Store, do not show this dialog, otherwise show it.
     *
     * @return true if the dialog was requested
     */
    final boolean shouldShowPayInStoreSetup() {

        boolean result = false;
        if (FeaturesUtil.isPaymentsSupported()) {
            // A non-empty token id means a card was added during enrollment. Its pan guid and
            // step-up options go to the dialog, and the provisioned card list is not consulted.
            if (!TextUtils.isEmpty(mainMenuActivity.vProvisionTokenId)) {
                //This is for cards added during enrollment
                Log.d(TAG, "Show Setup Pay In-Store for card added during enrollment!");
                showPayInStoreSetupDialog(mainMenuActivity.panGuid , mainMenuActivity.vProvisionTokenId, mainMenuActivity.stepUpOptions);
                result = true;
            } else {
                List<PaymentInstrument> paymentInstrumentsWithActiveTokens = mainMenuActivity.userOwnedData.getAllProvisionedCards();
                // When isListValid rejects the list, no dialog is requested and false is returned.
                if (!Utility.isListValid(paymentInstrumentsWithActiveTokens)) {
                    Log.d(TAG, "No Provisioned cards available with ACTIVE token!");

                } else {
                    // With exactly one provisioned card, it is made the default before the
                    // readiness check below.
                    if (paymentInstrumentsWithActiveTokens.size() == 1) {
                        PaymentInstrument singleCard = paymentInstrumentsWithActiveTokens.get(0);
                        Log.d(TAG, "Only one provisioned card exists. Make " + singleCard.getPanGuid() + " as default");
                        VtsInvokeController.getInstance().setDefaultCardForPayment(
                                mainMenuActivity.activityContext,
                                singleCard.getPanGuid(),
                                mainMenuActivity.userOwnedData.getProvisionedCardVProvisionedTokenId(singleCard.getPanGuid()),
                                singleCard.getCardArtUrl(Util.getCardArtUrlSuffix(mainMenuActivity.activityContext)));
                    }

                    if (VtsInvokeController.getInstance().isReadyForPayInStore(mainMenuActivity.activityContext)) {
                        Log.d(TAG, "Cards available with active tokens and ready for payment");
                    } else {
                        Log.d(TAG, "Cards available with active tokens but not ready for payment");
                        // No card details are passed, so the dialog is not tied to one card and
                        // the per-card NFC check is skipped.
                        showPayInStoreSetupDialog(null,null,null);
                        result = true;
                    }
                }
            }
        } else {
            Log.d(TAG, "NFC Payment Feature not supported!");
        }

        // True means the dialog was requested, not that it appeared. showPayInStoreSetupDialog may
        // still decide not to show it.
        return result;


    }

    /**
     * @param panGuid Pan guid of the card, can be null
     * @param vProvisionTokenId vProvisionTokenId for the card, can be null
     * @param stepUpOptions All the stepup options received during add card flow.
     *
     * This method will display the set up pay in store dialog unless the user dismissed it
     * already or the app is already set up for Pay In-Store
     *
     */
    private void showPayInStoreSetupDialog(String panGuid, String vProvisionTokenId, ArrayList<StepUpRequest> stepUpOptions) {

        // A null pan guid skips the per-card NFC feature check. After that, a dismissal earlier in
        // this session suppresses the dialog. Otherwise it shows only while RememberedData still
        // has the setup dialog enabled.
        if ((null == panGuid || FeaturesUtil.isCardFeatureSupported(panGuid,AppFeatures.NFC_PAYMENTS))) {
            if (VmcpAppData.getInstance().getUserSessionData().isPayInStoreDialogDismissed()) {
                Log.v(TAG, "User dismissed Setup Pay in Store already");
            } else if (RememberedData.isSetupPayInStoreDialogEnabled()) {
                if ((null == panGuid || FeaturesUtil.isCardFeatureSupported(panGuid, AppFeatures.NFC_PAYMENTS))) {
                    SetUpPayInStorePopUpFragment setUpPayInStorePopUpFragment = SetUpPayInStorePopUpFragment.newInstance(panGuid, vProvisionTokenId, stepUpOptions);
                    setUpPayInStorePopUpFragment.show(mainMenuActivity.getSupportFragmentManager(), SetUpPayInStorePopUpFragment.TAG);

                }
            } else {
                Log.d(TAG, "App already set up for Pay In-Store");
            }
        }

    }

}
