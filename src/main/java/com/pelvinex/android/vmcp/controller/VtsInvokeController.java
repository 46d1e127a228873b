package com.pelvinex.android.vmcp.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.cbp.provision.ProvisionCardRequest;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.ManualPaymentActivity;
import com.pelvinex.android.vmcp.activities.PayInStoreSetUpActivity;
import com.pelvinex.android.vmcp.activities.SelectDefaultCardActivity;
import com.pelvinex.android.vmcp.activities.SetPasscodeActivity;
import com.pelvinex.android.vmcp.activities.VtsVerifySecurityCodeActivity;
import com.pelvinex.android.vmcp.fragments.CreateUpdatePasscodeFragment;
import com.pelvinex.android.vmcp.fragments.ManualPaymentFragment;
import com.pelvinex.android.vmcp.fragments.TutorialCbpFragment;
import com.pelvinex.android.vmcp.fragments.VerifyPasscodeFragment;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.interfaces.ProvisionedTokenStatusCheckCallback;
import com.pelvinex.android.vmcp.listener.CreateDevicePersoListener;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.rest.controller.GetProvisionDetailsManager;
import com.pelvinex.android.vmcp.rest.model.cbp.enrolldevice.EnrollDeviceRequest;
import com.pelvinex.android.vmcp.rest.service.CbpApiClient;
import com.pelvinex.android.vmcp.services.HcePaymentApduService;
import com.pelvinex.android.vmcp.services.RePersoService;
import com.pelvinex.android.vmcp.services.TokenReplenishmentService;
import com.pelvinex.android.vmcp.services.UpdateTokenStatusService;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.StepUpRequest;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDKImpl;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.exception.DeviceIDValidationException;
import com.pelvinex.cbp.sdk.facade.exception.RootDetectException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Singleton front for the Visa Digital SDK and for the screens, services and REST calls around
 * card provisioning and pay in store. The SDK handle stays null while payments are unsupported or
 * initialisation fails, so getVisaPaymentsSdk can return null.
 */
public class VtsInvokeController {

   private static VtsInvokeController sInstance;
   static final String TAG = VtsInvokeController.class.getSimpleName();
   private VisaPaymentSDK mVisaPaymentsSdk;

   private VtsInvokeController() {
      // this is a singleton do not create publicly
   }

   /**
    * Method to get the singleton instance of this VtsInvokeController class
    *
    * @return VtsInvokeController instance
    */
   public static VtsInvokeController getInstance() {
      // Locking on the class object makes concurrent first calls create a single instance.
      synchronized (VtsInvokeController.class) {
         if (sInstance == null) {
            sInstance = new VtsInvokeController();
         }
         return sInstance;
      }
   }

   /**
    * Method to Initialize VTS SDK. Passed Context should be ApplicationContext
    */
   public void initVtsSdk(final Context appContext) {

      // When payments are unsupported the SDK is never initialised, and a null context is not
      // rejected.
      if (!FeaturesUtil.isPaymentsSupported()) {
         Log.d(TAG, "Payment is not supported");
      } else {
         Log.d(TAG, "Start initializing Visa Digital SDK");
         // A null context throws only on the payments-supported path.
         if (appContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
         }
         // Once the handle is set, later calls do nothing. A failed attempt leaves it null, so the
         // next getVisaPaymentsSdk call tries again.
         if (mVisaPaymentsSdk == null) {
            try {
               // start VTS SDK
               VisaPaymentSDKImpl.initialize(appContext);
               mVisaPaymentsSdk = VisaPaymentSDKImpl.getInstance(appContext);
               Log.i(TAG, "Visa Digital SDK Initialization Successful");
            } catch (RootDetectException rooD) {
               Log.e(TAG, "RootDetectException: Cannot initialize the Visa Digital SDK on Rooted Devices");
            } catch (Exception e) {
               Log.e(TAG,
                     "Initialization of Visa Digital SDK failed due to exception "
                           + e.getLocalizedMessage() + "\n" + Log.getStackTraceString(e));
               CalLoggingManager.reportException(e);
            } catch (NoClassDefFoundError noClassDefFoundError) {
               Log.e(TAG,
                     "Initialization of Visa Digital SDK failed due to error "
                           + noClassDefFoundError.getLocalizedMessage() + "\n" + Log.getStackTraceString(noClassDefFoundError));
            }
         }
      }
   }

   /**
    * Returns the VtsDeviceId from the Visa Digital SDK, or an empty string if it is not available
    */
   public String getVtsDeviceId() {
      // Any failure returns the empty string, not null, so callers test the result with
      // TextUtils.isEmpty. A null SDK handle ends in the generic catch, which logs and reports the
      // failure.
      String vtsDeviceId = "";
      try {
         vtsDeviceId = getVisaPaymentsSdk().getDeviceId(VmcpApplication.getContext());
         Log.d(TAG, "VtsDeviceId retrieved from Visa Digital SDK " + vtsDeviceId);
      } catch (DeviceIDValidationException deviceId) {
         Log.e(TAG, "DeviceIDValidationException on getVtsDeviceId. DeviceId not found in SDK");
      } catch (RootDetectException rooD) {
         Log.e(TAG, "RootDetectException: Cannot initialize the Visa Digital SDK on Rooted Devices");
      } catch (Exception e) {
         Log.e(TAG, "VTS Device Id retrieval from Visa Digital SDK failed: " + Log.getStackTraceString(e));
         CalLoggingManager.reportException(e);
      }
      return vtsDeviceId;
   }

   /**
    * The handle is initialised lazily with the application context. The method is synchronized so
    * that concurrent callers through it run initVtsSdk only once.
    */
   public synchronized VisaPaymentSDK getVisaPaymentsSdk() {

      if (mVisaPaymentsSdk == null) {
         initVtsSdk(VmcpApplication.getContext());
      }
      return mVisaPaymentsSdk;
   }

   /**
    * Method to determine whether any token id is set to use for making payment
    *
    * @return 1) false if no TokenId set. 2) true if TokenId is being set
    */
   public boolean isDefaultPaymentCardSet() {
      return PayInStoreUtils.isDefaultPaymentCardSet();
   }

   /**
    * This performs check on the VDCA app whether it is the default payment application set for this device.
    *
    * @return 1) true if VDCA is set as default payment service 2) false if VDCA is not set as defult payment service
    */
   public boolean isCurrentServiceSetAsDefaultPaymentService(final Context context) {
      final boolean isDefaultPaymentService = PayInStoreUtils.isCurrentServiceSetAsDefaultPaymentService(context);
      // Every call also pushes the result as a GTM custom dimension, so this check has an
      // analytics side effect.
      TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.DEFAULT_PAYMENT_APP, String.valueOf(isDefaultPaymentService));
      return isDefaultPaymentService;
   }

   /**
    * Checks whether the device is ready for pay in store
    *
    * @param context Validating activity context
    * @return boolean based on validation
    */
   public boolean isReadyForPayInStore(final Context context) {
      return PayInStoreUtils.isReadyForPayInStore(context);
   }

   /**
    * Disables default payment if payments are supported
    */
   public void disableDefaultPayment() {
      // When payments are unsupported this is a no-op.
      if (FeaturesUtil.isPaymentsSupported()) {
         PayInStoreUtils.disableDefaultPayment();
      }
   }

   /**
    * Check if NFC is enabled on this devices or not
    *
    * @param context Validating Activity context
    * @return true, if enabled, else false
    */
   public boolean checkIfNfcEnabled(final Context context) {
      return PayInStoreUtils.checkIfNfcEnabled(context);
   }

   /**
    * Prompts user to Enable NFC if it is disabled.
    */
   public void promptToEnableNfc(final Context context) {
      PayInStoreUtils.promptToEnableNfc(context);
   }

   /**
    * Get the VAN last 4 digit from VTS SDK
    *
    * @param tokenId Token key of device
    * @return String Token Last 4 Digit
    */
   public String getTokenLast4(Context context,String tokenId) {
      return VtsSdkMethodHelper.getVirtualAccountNumberLast4(context, tokenId);
   }
   /**
    * Start VTS OTP flow
    *
    * @param activity   Pass active screen activity
    * @param cardRefGuid Pass card ref guid of the card newly provisioned
    */
   public void invokeVtsSecurityCodeActivity(@NonNull final Activity activity, @NonNull final String cardRefGuid) {
      // createIntent receives the application context, and the activity is used only to start the
      // screen.
      activity
            .startActivity(VtsVerifySecurityCodeActivity.createIntent(activity.getApplicationContext(), cardRefGuid));
   }

   /**
    * Card Provisioning process call
    */
   public void invokeCardProvisioning(@NonNull final Context context, @NonNull final String cardRefId,
                                      @NonNull final String walletAccountId, final CardProvisionListener cardProvisionListener) {
      final CbpRestManager cbpRestManager = new CbpRestManager();
      final ProvisionCardRequest provisionCardRequest = new ProvisionCardRequest(walletAccountId);
      cbpRestManager.requestProvisioning(context, cardRefId, provisionCardRequest, cardProvisionListener, true);
   }

   /**
    * Creates and onboards the encrypted device perso data when needed, then triggers on-demand token replenishment
    */
   public void createAndOnboardDevicePerso(final Context context) {
      // A session authenticated by fingerprint cannot enroll the device. The perso flag is left
      // set so the step stays pending, and token replenishment is skipped on this path.
      if (VmcpAppData.getInstance().getUserSessionData().isAuthenticatedWithFingerprint()) {
         // do not attempt to create EncDevicePerso if authenticated with fingerprint token
         Log.e(TAG, "FAILURE: Cannot enroll with fingerprint auth level token");
         RememberedData.setDevicePersoNeeded(true);
      } else {
         // Check if VtsDeviceId already available in VTS sdk
         final String vtsDeviceId = getVtsDeviceId();

         // There are three cases. With no device id, perso data is created and onboarded. With an
         // id and the flag set, perso is redone. Otherwise the flag is cleared.
         if (TextUtils.isEmpty(vtsDeviceId)) {
            Log.i(TAG, "Invoke CreateEncDevicePerso as VtsDeviceId from Visa Digital SDK is empty");
            final CbpRestManager cbpRestManager = new CbpRestManager();
            final EnrollDeviceRequest enrollDeviceRequest = new EnrollDeviceRequest(context);
            cbpRestManager.createEncDevicePerso(context, enrollDeviceRequest, new CreateDevicePersoListener() {
               @Override
               public void onEncDevicePersoSuccess(final EncDevicePersoData encDevicePersoData) {
                  // VTS SDK onboardDevicePerso call
                  if (VtsSdkMethodHelper.onboardEncDevicePerso(context, encDevicePersoData)) {
                     // The flag is cleared only when onboarding succeeds. Every failure sets it,
                     // so a later call repeats the perso step.
                     RememberedData.setDevicePersoNeeded(false);
                     Log.i(TAG, "SUCCESS: Onboard DevicePerso to Visa Digital SDK successful");
                  } else {
                     RememberedData.setDevicePersoNeeded(true);
                     Log.i(TAG, "FAILURE: Onboard DevicePerso to Visa Digital SDK failed");
                  }
               }

               @Override
               public void onEncDevicePersoFailure(final RetrofitError error) {
                  // The error URL may be null, and nullToEmpty turns that into an empty string for
                  // the report.
                  CalLoggingManager.reportInvalidServerResponse("Create Encrypted Device Perso Data failed", Strings
                        .nullToEmpty(error.getUrl()));
                  // if Device Perso call fails, then set the DevicePersoNeeded flag as true.
                  RememberedData.setDevicePersoNeeded(true);
               }
            });
         }
         else if (RememberedData.isDevicePersoNeeded()) {
            // This branch uses the same listener body as the empty-id branch, so a change to one
            // should be made to both.
            Log.d(TAG, "VtsDeviceId already available in Visa Digital SDK [" + vtsDeviceId + "], but Device Perso call is needed");
            final CbpRestManager cbpRestManager = new CbpRestManager();
            final EnrollDeviceRequest enrollDeviceRequest = new EnrollDeviceRequest(context);
            cbpRestManager.createEncDevicePerso(context, enrollDeviceRequest, new CreateDevicePersoListener() {
               @Override
               public void onEncDevicePersoSuccess(final EncDevicePersoData encDevicePersoData) {
                  // VTS SDK onboardDevicePerso call
                  if (VtsSdkMethodHelper.onboardEncDevicePerso(context, encDevicePersoData)) {
                     RememberedData.setDevicePersoNeeded(false);
                     Log.i(TAG, "SUCCESS: Onboard DevicePerso to Visa Digital SDK successful");
                  } else {
                     RememberedData.setDevicePersoNeeded(true);
                     Log.i(TAG, "FAILURE: Onboard DevicePerso to Visa Digital SDK failed");
                  }
               }

               @Override
               public void onEncDevicePersoFailure(final RetrofitError error) {
                  CalLoggingManager.reportInvalidServerResponse("Create Encrypted Device Perso Data failed", Strings
                        .nullToEmpty(error.getUrl()));
                  // if Device Perso call fails, then set the DevicePersoNeeded flag as true.
                  RememberedData.setDevicePersoNeeded(true);
               }
            });
         } else {
            Log.i(TAG, "VtsDeviceId already available and Device Perso NOT needed");
            // Replenishment below runs in all three cases, whichever branch was taken.
            RememberedData.setDevicePersoNeeded(false);
         }
         // Trigger on-demand token replenishment
         replenishOnDemandTokens(context);
      }
   }

   /**
    * This method is to get Provision Details
    */
   public void invokeGetProvisionDetails(final Context context, final String pANGuid,
                                         final ProvisionDetailsCallback provisionDetailsCallback, final boolean showLoadingIndicator) {
      final GetProvisionDetailsManager getProvisionDetailsManager = new GetProvisionDetailsManager();
      getProvisionDetailsManager.getProvisionedTokenDetails(context, pANGuid, provisionDetailsCallback,
            showLoadingIndicator);
   }

   /**
    * This method is to update Token Status
    */
   public void invokeUpdateTokenStatusService(final Context context, final String vProvisionedTokenID,
                                              final String pANGuid) {
      // The extra keys here are the names under which the token id and PAN guid are passed to the
      // service.
      final Intent cbpUpdateServiceIntent = new Intent(context, UpdateTokenStatusService.class);
      cbpUpdateServiceIntent.putExtra("vProvisionedTokenID", vProvisionedTokenID);
      cbpUpdateServiceIntent.putExtra("KEY_PAN_GUID", pANGuid);
      context.startService(cbpUpdateServiceIntent);
   }


   /**
    * This method is to go to the Manual Payment screen
    */
   public void invokeVtsManualPaymentActivity(final Context context, final Activity activity, final String pANGuid,
                                              final String cardArtUrl) {
      final Intent manualPaymentIntent = new Intent(context, ManualPaymentActivity.class);
      manualPaymentIntent.putExtra("KEY_PAN_GUID", pANGuid);
      manualPaymentIntent.putExtra("cardart", cardArtUrl);
      // The caller's onActivityResult receives this screen's result with request code 2024.
      activity.startActivityForResult(manualPaymentIntent, Constants.REQUEST_CODE_ALWAYSON_SUGGESTION);
   }


   /**
    * This method is to start the RePerso service
    */
   public void invokeRePersoService(@NonNull final Context context, final String vProvisionedTokenId, final String notificationId) {
      final Intent rePersoIntent = new Intent(context, RePersoService.class);
      rePersoIntent.putExtra("vProvisionedTokenID", vProvisionedTokenId);
      rePersoIntent.putExtra("KEY_V_NOTIFICATION_ID", notificationId);
      context.startService(rePersoIntent);
   }


   /**
    * This method is to get the Manual Payment fragment
    */
   public Fragment getVtsManualPaymentFragment(final String pANGuid, final String cardArtUrl) {
      // A screen-load analytics event is pushed each time this fragment is created, not when it is
      // shown.
      TagManagerHelper.pushEvent(ScreenLoadBuilder.create().started()
            .screen(ScreenName.CBP_MANUAL_PAYMENT_QUICK_ACCESS.getGaScreenName()).build());
      return ManualPaymentFragment.newInstance(pANGuid, cardArtUrl);
   }

   /**
    * Method to get the Tutorial Fragment
    *
    * @param launchedFromMoreSection in order to differentiate if this fragment should be displayed as a part of a guide process or single
    */
   public Fragment getTutorialCbpFragment(final boolean launchedFromMoreSection) {
      return TutorialCbpFragment.newInstance(launchedFromMoreSection);
   }

   /**
    * This is to set the application as default Payment app
    *
    * @param activity        Pass active screen activity
    * @param requestCode When this intent result received, startActivityForResult on Activity} will be called with the requestCode
    */
   public void invokeRequestToMakeAppAsDefault(@NonNull final Activity activity, final int requestCode) {

      // Asks the system to make HcePaymentApduService the default service in the payment category.
      // The user's choice comes back through onActivityResult with requestCode.
      final Intent makeAppAsDefaultIntent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
      makeAppAsDefaultIntent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
      makeAppAsDefaultIntent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT,
            new ComponentName(activity, HcePaymentApduService.class.getCanonicalName()));
      activity.startActivityForResult(makeAppAsDefaultIntent, requestCode);
      // The modal-load event is sent right after the prompt is started, whatever the user then
      // chooses.
      AnalyticsEventsManager.sendModalLoadEvent(ModalName.CBP_MAKE_APP_DEFAULT_PROMPT.getValue());
   }

   /**
    * Method to invoke Create or Change Passcode Activity
    *
    * @param activity From which this has to be invoked
    */
   public void invokeCreateChangePasscodeActivity(@NonNull final Activity activity, final boolean tutorialMode) {
      activity.startActivity(SetPasscodeActivity.createIntent(activity,
            CreateUpdatePasscodeFragment.class.getSimpleName(), tutorialMode));
   }

   /**
    * Method to invoke Verify Passcode Activity
    */
   public void invokeVerifyPasscodeActivity(@NonNull final Activity context, @NonNull final String walletAccountId,
                                            final String flowTrigger) {
      context.startActivity(SetPasscodeActivity.createIntent(context, VerifyPasscodeFragment.class.getSimpleName(),
            walletAccountId, flowTrigger));
   }

   /**
    * Method to check if user already has a previously set Passcode
    *
    * @param callback Listener to indicate the success and failure of the API
    */
   public void initiateGetUserPasscode(@NonNull final Callback<Void> callback) {
      // The passcode type is sent as "PIN", the same value the delete call below uses.
      CbpApiClient.vtsApiService.checkIfUserHasPasscode("PIN", callback);
   }

   /**
    * Method to delete user passcode
    *
    * @param callback Listener to indicate the success and failure of the API
    */
   public void initiateDeletePasscode(@NonNull final Callback<Void> callback) {
      CbpApiClient.vtsApiService.deletePasscode("PIN", callback);
   }

   /**
    * Method to check whether passed token is ACTIVE/SUSPENDED or not and receive callback for the same
    *
    * @param tokenList Token List against which the status is to be checked for
    * @param callback  Listener with callbacks for check
    */
   public void getTokenStatusCheck(@NonNull final LinkedList<String> tokenList,
                                   @NonNull final ProvisionedTokenStatusCheckCallback callback) {
      new CbpRestManager().getTokenStatusCheck(tokenList, callback);
   }

   /**
    * To handle deletion of the listed Card from CBP SDK
    *
    * @param vProvisionedTokenId ProvisionedToken ID that needs to be deleted
    */
   public void handleCbpCardDeletion(@NonNull final Context context, @NonNull final String vProvisionedTokenId) {
      PayInStoreUtils.handleCbpCardDeletion(context, vProvisionedTokenId);
   }

   /**
    * To invoke PayInStoreSetUpActivity
    *
    * @param activity                Calling activity
    * @param isDefaultPaymentCardSet whether default payment card set or not
    * @param tokenId                 existing set token id
    */
   public void invokePayInStoreSetUpList(@NonNull final Activity activity, final boolean isDefaultPaymentCardSet,
                                         final String tokenId,
                                         final ArrayList<StepUpRequest> stepUpRequest, final String cardRefId) {
      activity.startActivity(PayInStoreSetUpActivity
            .createIntent(activity, isDefaultPaymentCardSet, tokenId, stepUpRequest, cardRefId));
   }

   /**
    * Method to invoke PayInStoreSetUpList screen
    *
    * @param activity           Calling activity reference
    * @param stepUpDataRequired bundle containing necessary data required to invoke contactless payment
    */
   public void invokePayInStoreSetUpList(@NonNull final Activity activity, @Nullable final Bundle stepUpDataRequired) {
      activity.startActivity(PayInStoreSetUpActivity.createIntent(activity, stepUpDataRequired));
   }

   /**
    * To invoke SelectDefaultCardActivity
    *
    * @param activity Calling activity
    */
   public void invokeSelectDefaultCardActivity(@NonNull final Activity activity) {
      activity.startActivity(SelectDefaultCardActivity.createIntent(activity, true));
   }

   /**
    * Triggers on demand token replenishment post sign in if there are any token ids stored for On-Demand replenishment
    *
    * @param context from which this method would be triggered
    */
   private void replenishOnDemandTokens(final Context context) {
      // Only tokens that were remembered and that the SDK still holds are sent. Remembered ids
      // with no matching token are dropped without notice.
      final Set<String> tokenIds = RememberedData.getOnDemandReplenishTokenIds();
      if (!Utility.isListValid(tokenIds)) {
         Log.i(TAG, "No token Ids captured for On-Demand replenishment post sign in");
      } else {
         final ArrayList<TokenKey> listTokenKeysForOnDemandReplenishment = new ArrayList<>();
         Log.i(TAG, "Token Ids count for On-Demand replenishment post sign-in: " + tokenIds.size());
         // If the SDK holds no tokens, no service is started. If it holds tokens but none match,
         // the service is still started with an empty list.
         final VisaPaymentSDK visaPaymentsSdk = getVisaPaymentsSdk();
         if (visaPaymentsSdk != null && Utility.isListValid(visaPaymentsSdk.getAllTokenData(context))) {
            for (final TokenData tokenData : visaPaymentsSdk.getAllTokenData(context)) {
               // compare token key with each Token Id and
               if (tokenIds.contains(String.valueOf(tokenData.getTokenKey().getTokenId()))) {
                  Log.d(TAG, "Token key is captured for OnDemand replenishment " + tokenData.getTokenKey());
                  // add it to list
                  listTokenKeysForOnDemandReplenishment.add(tokenData.getTokenKey());
               }
            }
            final Intent eventReceiverIntent = new Intent(context, TokenReplenishmentService.class);
            eventReceiverIntent.setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH");
            eventReceiverIntent.putParcelableArrayListExtra("TOKENS", listTokenKeysForOnDemandReplenishment);
            // The service is started through the application context, not the context passed in.
            VmcpApplication.getContext().startService(eventReceiverIntent);
         }
      }
   }

   /**
    * Triggers on demand token replenishment post receiving push notification
    *
    * @param context from which this method would be triggered
    * @param vProvisionedTokenId for which token is expired
    *
    */
   public void triggerTokenReplenishOnPush(final Context context, final String vProvisionedTokenId) {
      // A null or empty id returns without starting anything.
      if (TextUtils.isEmpty(vProvisionedTokenId)) {
         Log.d(TAG, "Null or Empty vProvisionedTokenId for Token Replenishment");
      } else {
         final ArrayList<TokenKey> listTokenKeysForOnDemandReplenishment = new ArrayList<>();
         final TokenKey tokenKey = VtsSdkMethodHelper.getTokenKey(context, vProvisionedTokenId);
         // A null key means the SDK holds no token for this id, so nothing is started.
         if (tokenKey == null) {
            Log.d(TAG, "Token Key is null for vProvisionedTokenId " + vProvisionedTokenId);
         } else {
            listTokenKeysForOnDemandReplenishment.add(tokenKey);
            // This uses the same action and "TOKENS" extra as replenishOnDemandTokens, with a
            // one-element list.
            final Intent eventReceiverIntent = new Intent(VmcpApplication.getContext(), TokenReplenishmentService.class);
            eventReceiverIntent.setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH");
            eventReceiverIntent.putParcelableArrayListExtra("TOKENS", listTokenKeysForOnDemandReplenishment);
            VmcpApplication.getContext().startService(eventReceiverIntent);
         }
      }
   }


   /**
    * @param context             from which this method would be triggered
    * @param cardArtUrl          card art of default payment card
    * @param isDefaultPayViaVdca whether to use default pay or not
    * @param billingZip          billing zip for the card number
    */
   public void setDefaultCardForPayment(@NonNull final Context context, final String cardArtUrl,
                                        final String isDefaultPayViaVdca, final String billingZip) {
      PayInStoreUtils.setDefaultCardForPayment(context, cardArtUrl, isDefaultPayViaVdca, billingZip);
   }

   /**
    * This method calls VTS SDK processRepersoTokenResponse and updates VTS SDK
    *
    * @param context          Current context
    * @param repersoToken     RepersoToken object which carries the RePerso data for received Reprovisioned TokenId
    * @param vTokenProvisonId Provision TokenId which is updated
    * @return true if VTS SDK is updated successfully, false otherwise
    */
   public boolean updateReProvisionResponse(@NonNull final Context context, @NonNull final RepersoTokenResponse repersoToken,
                                            @NonNull final String vTokenProvisonId) {
      // Returns true only if both the key lookup and processRepersoTokenResponse finish without
      // throwing. Every exception is only logged, and none reaches the caller or
      // CalLoggingManager.
      boolean isRePerso = false;
      try {
         final TokenKey key = getVisaPaymentsSdk().getTokenKeyForProvisionedToken(context, vTokenProvisonId);

         getVisaPaymentsSdk().processRepersoTokenResponse(context, key, repersoToken);
         isRePerso = true;
      } catch (TokenInvalidException exception) {
         Log.e(TAG, "updateReProvisionResponse :: Failed to update Reprovision Response for vProvisionTokenId : " + vTokenProvisonId);
      } catch (VisaPaymentSDKException e) {
         Log.e(TAG, "updateReProvisionResponse :: VTS Sdk initialization failed : " + vTokenProvisonId);
      } catch (Exception e) {
         Log.e(TAG, "updateReProvisionResponse :: Failed due to Exception : " + e.getMessage());
      }
      return isRePerso;
   }

   /**
    * Get Token list for Replenishment
    *
    * @param context Pass the current context
    */
   public List<TokenKey> getAllReplenishmentTokens(final Context context) {
      // Background tokens come first, then on-demand ones. Nothing is removed as a duplicate, so a
      // token in both lists appears twice. The result is never null, and is empty when both SDK
      // lists are null or empty.
      final List<TokenKey> allTokensDueForReplenishment = new ArrayList<>();

      final List<TokenKey> backgroundReplenishmentTokens = getVisaPaymentsSdk().getListOfTokensForReplenishment(context);
      final List<TokenKey> onDemandReplenishmentTokens =
            getVisaPaymentsSdk().getListOfODATokensForReplenishment(context);

      //adding tokens for background replenishment
      if (backgroundReplenishmentTokens != null && backgroundReplenishmentTokens.size() > 0) {
         allTokensDueForReplenishment.addAll(backgroundReplenishmentTokens);
      }

      //adding tokens for on demand replenishment
      if (onDemandReplenishmentTokens != null && onDemandReplenishmentTokens.size() > 0) {
         allTokensDueForReplenishment.addAll(onDemandReplenishmentTokens);
      }

      Log.v(TAG, "Token due for replenish ::" + allTokensDueForReplenishment.size());

      return allTokensDueForReplenishment;
   }
}
