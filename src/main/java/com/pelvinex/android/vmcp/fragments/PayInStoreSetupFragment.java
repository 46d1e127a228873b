/*
 * Runs the pay-in-store setup screen, which walks the user through up to three tasks: verifying
 * the card, securing the device with a screen lock or device admin, and making this app's HCE
 * service the default NFC payment service. Arguments either start provisioning for a digitally
 * issued card through VtsInvokeController or are read directly. Both paths end in
 * ProvisioningHandler messages that fill the state fields and redraw the rows through
 * updateItemState. Each row's click launches an activity for result, and onActivityResult
 * re-checks the actual device state before marking a task done. Once all three flags are true,
 * onAllTasksComplete picks the next screen after a delay.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.DeviceAdminInfoActivity;
import com.pelvinex.android.vmcp.activities.SelectDefaultCardActivity;
import com.pelvinex.android.vmcp.activities.SuccessActivity;
import com.pelvinex.android.vmcp.activities.VerifyVtsIdentityActivity;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.receivers.DeviceAdminPolicy;
import com.pelvinex.android.vmcp.rest.controller.GetProvisionDetailsManager;
import com.pelvinex.android.vmcp.services.HcePaymentApduService;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public class PayInStoreSetupFragment extends BaseFragment {

  /**
   * Message codes for ProvisioningHandler; they only need to differ from each other, since
   * handleMessage dispatches on msg.what.
   */
  private static final int INITIATE_PROVISIONING_FOR_DI_CARD = 1111;
  private static final int EXTRACT_CARD_PROVISIONED_DATA = 1112;
  private static final int UPDATE_VIEWS_WITH_PROVISIONED_DATA = 1113;

  /**
   * Built with the no-argument Handler constructor while the fragment is created, so its messages
   * run on that thread's looper, normally the main thread, which lets handleMessage touch views.
   */
  final ProvisioningHandler mProvisioningHandler = new ProvisioningHandler();

  static final String TAG = PayInStoreSetupFragment.class.getSimpleName();
  /**
   * Keys passed to updateItemState to pick which row and flag change; any other string only
   * reaches the connector and completion checks.
   */
  private static final String ITEM_VERIFY_CARD = "ITEM_VERIFY_CARD";
  private static final String ITEM_SECURE_DEVICE = "ITEM_SECURE_DEVICE";
  private static final String ITEM_DEFAULT_PAYMENT_APP = "ITEM_DEFAULT_PAYMENT_APP";

  @BindView(R.id.clSetupTaskOptionContainer)
  ConstraintLayout clSetupTaskOptionContainer;

  @BindView(R.id.pbStepUpOptionsLoad)
  ProgressBar pbStepUpOptionsLoad;

  @BindString(R.string.cbp_verify_card)
  String strVerifyCard;
  @BindString(R.string.secure_your_device)
  String strSecureDevice;
  @BindString(R.string.set_default_payment_app)
  String strSetDefaultPaymentApp;
  @BindString(R.string.cbp_card_verified)
  String strCardVerified;
  @BindString(R.string.device_secured)
  String strDeviceSecured;
  @BindString(R.string.device_secured_screen_lock)
  String strDeviceSecuredWithScreenLock;
  @BindString(R.string.default_payment_app_set)
  String strDefaultPaymentAppSet;
  @BindString(R.string.cbp_ready_to_pay_in_store)
  String strReadyToPayInStore;

  @BindView(R.id.cGVerifyCardViewGroup)
  Group cGVerifyCardGroup;
  @BindString(R.string.request_admin_message)
  String strDeviceAdminMsg;
  @BindString(R.string.common_app_name)
  String strCommonAppName;
  @BindColor(R.color.green)
  int clrGreen;
  @BindColor(R.color.dark_grey)
  int clrDarkGrey;

  @BindView(R.id.ivVerifyCardIcon)
  ImageView ivVerifyCardIcon;
  @BindView(R.id.ivVerifyCardAction)
  ImageView ivVerifyCardAction;
  @BindView(R.id.tvVerifyCardText)
  TextView tvVerifyCard;
  @BindView(R.id.llVerifyCardContainer)
  LinearLayout llVerifyCardContainer;

  @BindView(R.id.cGSecureDeviceViewGroup)
  Group cGSecureDeviceGroup;
  @BindView(R.id.ivSecureDeviceIcon)
  ImageView ivSecureDeviceIcon;
  @BindView(R.id.ivSecureDeviceAction)
  ImageView ivSecureDeviceAction;
  @BindView(R.id.tvSecureDevice)
  TextView tvSecureDevice;
  @BindView(R.id.llSecureDeviceContainer)
  LinearLayout llSecureDeviceContainer;
  @BindView(R.id.tvPayInStoreSecureTextSubHeader)
  TextView tvPayInStoreSecureTextSubHeader;

  @BindView(R.id.cGSetDefaultPaymentGroup)
  Group cGSetDefaultPaymentGroup;
  @BindView(R.id.ivDefaultPaymentIcon)
  ImageView ivDefaultPaymentAppIcon;
  @BindView(R.id.ivDefaultPaymentAction)
  ImageView ivDefaultPaymentAction;
  @BindView(R.id.tvDefaultPaymentApp)
  TextView tvDefaultPaymentApp;
  @BindView(R.id.llDefaultPaymentContainer)
  LinearLayout llDefaultPaymentContainer;

  @BindView(R.id.cardAndDeviceConnector)
  View cardAndDeviceConnector;

  @BindView(R.id.deviceAndPaymentConnector)
  View deviceAndPaymentConnector;

  @BindView(R.id.tvStep2)
  TextView tvStep2;

  @BindView(R.id.tvStep3)
  TextView tvStep3;

  /**
   * Card identifier taken from the arguments or the provisioning result; it is passed to the
   * verify-identity activity and to the token-detail lookup after verification.
   */
  String mPanGuid;
  private String mVProvisionedTokenId;
  /**
   * True when the card came back with step-up requests; it decides whether the verify-card row is
   * shown at all.
   */
  private boolean mIsYellowPathCard;
  private ArrayList<StepUpRequest> mStepUpOptions;
  /**
   * Set once the user declines the secure-device prompt; from then on an unsecured device shows
   * the error icon and the explanatory sub-header instead of the plain next arrow.
   */
  private boolean mAttemptToSecureDeviceAlreadyMade;

  private boolean mIsDeviceSecure;
  private boolean mIsVerified;
  private boolean mIsDefaultPaymentApp;
  private boolean mAllTasksCompleteHandled;

  /**
   * The bundle is expected to hold either KEY_DIGITAL_ISSUED_CARD, to start provisioning, or the
   * provisioned-card keys read by extractBundleData.
   */
  public static PayInStoreSetupFragment newInstance(Bundle bundle) {
    PayInStoreSetupFragment fragment = new PayInStoreSetupFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.v(TAG, "onCreateView");
    View savedOrInflatedView =
        inflater.inflate(R.layout.fragment_pay_in_store_setup_screen, container, false);
    ButterKnife.bind(this, savedOrInflatedView);

    // A digitally issued card is provisioned first, so the row state is not known yet and is
    // filled in later by the handler messages.
    if (getArguments().containsKey("KEY_DIGITAL_ISSUED_CARD")) {
      Log.v(TAG, "Intiating Card Provisioning for a DI card");
      final Message handlerMessage =
          mProvisioningHandler.obtainMessage(INITIATE_PROVISIONING_FOR_DI_CARD);
      // The whole argument bundle is forwarded so the handler can read KEY_PAN_GUID from it.
      handlerMessage.setData(getArguments());
      mProvisioningHandler.sendMessage(handlerMessage);
    } else {
      Log.v(TAG, "Updating Pay In Store Setup Options for a Provisioned card");
      extractBundleData(getArguments());
    }

    // Pushes the flags as they stand now; on a fresh DI-card instance the queued message has not
    // run yet, so all three are still false here.
    pushAnalyticsState();
    TagManagerHelper
        .pushToDataLayer(GTM.CustomDimensions.ANDROID_M_OR_ABOVE.getName(),
            Boolean.toString(Utility.isVersionPostLollipop()));
    return savedOrInflatedView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the lock state each time the screen returns, since the user may have set or removed
    // a screen lock in system settings; only the secure-device row is redrawn, so the completion
    // check in updateItemState does not run from here.
    mIsDeviceSecure = PayInStoreUtils.isDeviceSecured(VmcpApplication.getContext());
    updateSecureDeviceView(mIsDeviceSecure);
  }

  /**
   * Stores one task flag, redraws that row, and then checks the connectors and completion.
   * Incomplete rows get a click listener that launches the task; completed rows are announced for
   * accessibility and made non-clickable. Example: ITEM_VERIFY_CARD with true swaps in the
   * completed icon and text, and if the device is already secure the card-to-device connector
   * turns green.
   */
  final void updateItemState(String item, boolean itemState) {

    switch (item) {
      case ITEM_VERIFY_CARD:
        mIsVerified = itemState;
        ivVerifyCardIcon.setImageResource(
            mIsVerified ? R.drawable.ic_card_in_circle_task_completed : R.drawable.ic_card_in_circle);
        ivVerifyCardAction
            .setImageResource(mIsVerified ? R.drawable.ic_completed : R.drawable.ic_action_next_item);
        tvVerifyCard.setText(mIsVerified ? strCardVerified : strVerifyCard);
        if (!mIsVerified) {
          llVerifyCardContainer.setOnClickListener(verifyCardClickListener);
        } else {
          llVerifyCardContainer.announceForAccessibility(strCardVerified);
          llVerifyCardContainer.setClickable(false);
        }
        break;
      case ITEM_SECURE_DEVICE:
        mIsDeviceSecure = itemState;
        updateSecureDeviceView(mIsDeviceSecure);
        break;
      case ITEM_DEFAULT_PAYMENT_APP:
        mIsDefaultPaymentApp = itemState;
        ivDefaultPaymentAppIcon.setImageResource(mIsDefaultPaymentApp ?
            R.drawable.ic_wallet_default_in_circle_task_completed : R.drawable.ic_wallet_default_in_circle);
        ivDefaultPaymentAction.setImageResource(mIsDefaultPaymentApp ? R.drawable.ic_completed : R.drawable.ic_action_next_item);
        tvDefaultPaymentApp.setText(mIsDefaultPaymentApp ? strDefaultPaymentAppSet : strSetDefaultPaymentApp);
        if (!mIsDefaultPaymentApp) {
          llDefaultPaymentContainer.setOnClickListener(setDefaultPaymentClickListener);
        } else {
          llSecureDeviceContainer.announceForAccessibility(strDefaultPaymentAppSet);
          llDefaultPaymentContainer.setClickable(false);
        }
        break;
      default:
        break;
    }
    if (mIsVerified && mIsDeviceSecure) {
      cardAndDeviceConnector.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
    } else if (mIsDeviceSecure && mIsDefaultPaymentApp) {
      deviceAndPaymentConnector.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
    }
    // This runs only once, on the first call where all three flags are true.
    if (mIsVerified && mIsDeviceSecure && mIsDefaultPaymentApp && !mAllTasksCompleteHandled) {
      mAllTasksCompleteHandled = true;
      onAllTasksComplete();
    }
  }

  /**
   * Waits 2000 ms and then navigates only if the fragment is still attached to its activity. With
   * exactly one provisioned card, that card is saved as the default and the success screen is
   * shown; with any other count the user is sent to pick a default card.
   */
  public void onAllTasksComplete() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        if (isFragmentAttachedToActivity()) {
          if (userOwnedData.getAllProvisionedCards().size() == 1) {
            // The single card's identifier and its token id are looked up in userOwnedData before
            // the card is saved as the default.
            final String panGuid = ((PaymentInstrument) userOwnedData.getAllProvisionedCards().iterator().next()).getPanGuid();
            final String vProvisionTokenId = userOwnedData.getProvisionedCardVProvisionedTokenId(panGuid);
            PayInStoreUtils.setFirstProvisionedAsDefaultCard(activity, panGuid, vProvisionTokenId);

            startActivity(SuccessActivity
                .createIntent(getActivity(), strReadyToPayInStore, true));
          } else {
            startActivity(SelectDefaultCardActivity
                .createIntent(getActivity(), true));
          }
        }
      }
    }, 2000);
  }


  /**
   * Opens identity verification with the card, its token id and the step-up options from
   * provisioning; the outcome returns under REQUEST_CODE_CBP_VERIFY_IDENTITY.
   */
  private final View.OnClickListener verifyCardClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TagManagerHelper.pushLinkTapEvent(GTM.Link.CARD_VERIFIED,
          ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());
      startActivityForResult(
          VerifyVtsIdentityActivity.createIntent(getContext(), mPanGuid, mVProvisionedTokenId, mStepUpOptions),
          Constants.REQUEST_CODE_CBP_VERIFY_IDENTITY);
    }
  };

  /**
   * Starts the secure-device flow with the device-admin information screen; its result decides
   * between setting a new password and requesting device admin.
   */
  private final View.OnClickListener secureDeviceClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TagManagerHelper.pushLinkTapEvent(GTM.Link.SECURE_YOUR_DEVICE,
          ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());
      startActivityForResult(DeviceAdminInfoActivity
          .createIntent(getActivity()), Constants.REQUEST_CODE_DEVICE_ADMIN_TERMS_ACCEPTED);
    }
  };

  private final View.OnClickListener setDefaultPaymentClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      TagManagerHelper.pushLinkTapEvent(GTM.Link.DEFAULT_PAYMENT_APP, ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());
      TagManagerHelper.pushModalLoadEvent(ModalName.DEFAULT_PAYMENT_APP, ScreenName.DEFAULT_PAYMENT_APP.getGaScreenName(),
          ModalName.DEFAULT_PAYMENT_APP.getValue());
      // Asks the system NFC card-emulation settings to make HcePaymentApduService the default
      // handler for the payment category; the action and extra names are the string values of the
      // platform CardEmulation constants.
      final Intent intent = new Intent();
      intent.setAction("android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT");
      intent.putExtra("component", new ComponentName(getActivity(), HcePaymentApduService.class.getCanonicalName()));
      intent.putExtra("category", "payment");
      startActivityForResult(intent, Constants.REQUEST_CODE_MAKE_DEFAULT_PAYMENT_APP);
    }
  };

  /**
   * Each case handles the result of one launched task, and other request codes are ignored. Device
   * state is re-checked rather than relying on resultCode alone, and the analytics flags are
   * pushed again after every result except the early return below.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case Constants.REQUEST_CODE_DEVICE_ADMIN_TERMS_ACCEPTED:
        if (resultCode == Activity.RESULT_OK) {
          // From Android M the device-admin request is skipped and the user goes straight to the
          // system screen for setting a screen lock; older versions request device admin first.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Prompts the set new screen lock mechanism in any case and takes action based on
            // the resultCode of the ACTION_SET_NEW_PASSWORD intent
            Log.d(TAG, "Insufficient password criteria, prompting user to set password");
            startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD), Constants.REQUEST_CODE_PASSWORD_SET);
          } else {
            // Add Device admin
            requestDeviceAdmin();
          }
        }
        break;
      case Constants.REQUEST_CODE_MAKE_APP_DEVICE_ADMIN: // Case when user has just enabled the device admin
        if (resultCode == Activity.RESULT_OK) {
          TagManagerHelper.pushLinkTapEvent(GTM.Link.ACTIVATE_DEVICE_ADMIN, ScreenName.ACTIVATE_DEVICE_ADMIN.getGaScreenName());
          // Device admin was granted; if the current password does not meet the admin policy, the
          // user is sent to set a new one and the method returns early, which skips the analytics
          // push at the end.
          boolean isPasswordSufficient = DeviceAdminPolicy.getInstance(activity).isActivePasswordSufficient();
          Log.d(TAG, "isPasswordSufficient: " + String.valueOf(isPasswordSufficient));
          //if the device has been secured, then secure device is completed at this point
          if (!isPasswordSufficient) {
            Log.d(TAG, "Insufficient password criteria, prompting user to set password");
            startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD), Constants.REQUEST_CODE_PASSWORD_SET);
            return;
          } else {
            // Otherwise the row is marked done only when the policy also reports the device as
            // secured.
            if (DeviceAdminPolicy.getInstance(activity).isDeviceSecured()) {
              updateItemState(ITEM_SECURE_DEVICE, true);
            }
          }
        } else {
          TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, ScreenName.ACTIVATE_DEVICE_ADMIN.getGaScreenName());
        }
        break;
      case Constants.REQUEST_CODE_PASSWORD_SET:
        // resultCode is not consulted here; the lock state itself decides whether the task is
        // done.
        if (PayInStoreUtils.isDeviceSecured(activity)) {
          Log.d(TAG, "Password satisfied");
          updateItemState(ITEM_SECURE_DEVICE, true);
        } else {
          // shows the secure device popup if the version is greater than lollipop
          if (Utility.isVersionPostLollipop()) {
            GenericAlertDialogBuilder.showAlertDialogWithCallback(getActivity(),
                GenericAlertDialogBuilder.AlertDialogUsecase.SECURE_DEVICE,
                new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                  @Override
                  public void onPositiveButtonClicked() {
                    TagManagerHelper.pushLinkTapEvent(GTM.Link.SECURE_YOUR_DEVICE,
                        ScreenName.CBP_SETUP_PAY_IN_STORE.getGaScreenName());
                    startActivityForResult(DeviceAdminInfoActivity
                        .createIntent(getActivity()), Constants.REQUEST_CODE_DEVICE_ADMIN_TERMS_ACCEPTED);
                  }

                  @Override
                  public void onNegativeButtonClicked() {
                    // Recording the declined attempt before the redraw makes
                    // updateSecureDeviceView show the error icon and sub-header.
                    mAttemptToSecureDeviceAlreadyMade = true;
                    updateItemState(ITEM_SECURE_DEVICE, false);
                  }
                });
          }
        }
        break;
      case Constants.REQUEST_CODE_MAKE_DEFAULT_PAYMENT_APP:
        if (resultCode == Activity.RESULT_OK) {
          TagManagerHelper.pushLinkTapEvent(GTM.Link.YES, ScreenName.DEFAULT_PAYMENT_APP.getGaScreenName());
          // RESULT_OK alone does not mark the row; this app's service must actually be the current
          // default.
          if (PayInStoreUtils.isCurrentServiceSetAsDefaultPaymentService(activity)) {
            updateItemState(ITEM_DEFAULT_PAYMENT_APP, true);
          }
        } else {
          TagManagerHelper.pushLinkTapEvent(GTM.Link.NO, ScreenName.DEFAULT_PAYMENT_APP.getGaScreenName());
        }
        break;
      case Constants.REQUEST_CODE_CBP_VERIFY_IDENTITY:
        if (resultCode == Activity.RESULT_OK) {
          // After verification the token details are fetched; the row is marked verified only when
          // a non-empty token id comes back and userOwnedData reports the token active for this
          // card, and that card is then saved as the default.
          new GetProvisionDetailsManager().getProvisionedTokenDetails(activity, mPanGuid, new ProvisionDetailsCallback() {
            @Override
            public void onProvisionDetailsValid(String vProvisionedTokenId) {
              if (!TextUtils.isEmpty(vProvisionedTokenId) && userOwnedData.isTokenActiveForCard(mPanGuid)) {
                Log.d(TAG, "Token Active and Card Verified for panGuid - " + mPanGuid);
                PayInStoreUtils.setFirstProvisionedAsDefaultCard(activity, mPanGuid, vProvisionedTokenId);
                updateItemState(ITEM_VERIFY_CARD, true);
              }
            }

            @Override
            public void onFailure(String message) {
              Log.d(TAG, "Token Not Active for panGuid - " + mPanGuid);
            }
          }, true);
        }
        break;
      default:
        break;
    }
    pushAnalyticsState();
  }

  /**
   * Launches the system device-admin prompt for the policy's admin component, with the explanation
   * built by inserting the app name into the request message; the result comes back under
   * REQUEST_CODE_MAKE_APP_DEVICE_ADMIN.
   */
  public void requestDeviceAdmin() {
    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, String.format(strDeviceAdminMsg, strCommonAppName));
    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, DeviceAdminPolicy.getInstance(activity).getPolicyAdmin());
    startActivityForResult(intent, Constants.REQUEST_CODE_MAKE_APP_DEVICE_ADMIN);
    TagManagerHelper.pushEvent(ScreenLoadBuilder.create().screen(ScreenName.ACTIVATE_DEVICE_ADMIN.getGaScreenName()).started().build());
  }

  /**
   * Copies the card data from a bundle into fields, derives the three task flags and queues a view
   * refresh. A null bundle leaves the previous field values in place but still recomputes the
   * flags.
   */
  private void extractBundleData(Bundle bundle) {
    Log.d(TAG, "extractBundleData ::" + String.valueOf(bundle));
    if (null != bundle) {
      mIsYellowPathCard = bundle.getBoolean("key_is_yellow_path_card", false);
      mPanGuid = bundle.getString("KEY_PAN_GUID");
      mStepUpOptions = bundle.getParcelableArrayList("KEY_STEP_UP_OPTIONS");
      mVProvisionedTokenId = bundle.getString("KEY_V_PROVISION_TOKEN_ID");
    }

    // Verification counts as done unless the card is yellow-path and has step-up options. Example:
    // a bundle from onProvisionComplete has no yellow-path key, so that flag defaults to false and
    // mIsVerified becomes true; a yellow-path card whose option list Utility.isListValid rejects
    // is also treated as verified.
    mIsVerified = !mIsYellowPathCard || !Utility.isListValid(mStepUpOptions);
    mIsDeviceSecure = PayInStoreUtils.isDeviceSecured(VmcpApplication.getContext());
    mIsDefaultPaymentApp = PayInStoreUtils.isCurrentServiceSetAsDefaultPaymentService(VmcpApplication.getContext());
    // The refresh is queued rather than run inline, so the views update on a later handler turn.
    mProvisioningHandler.sendEmptyMessage(UPDATE_VIEWS_WITH_PROVISIONED_DATA);
  }



  /**
   * Runs the provisioning and refresh steps as messages. Because one handler processes its
   * messages in order, an extract message always runs before an update message queued right after
   * it.
   */
  @SuppressLint("HandlerLeak")
  class ProvisioningHandler extends Handler {

    @Override
    public void handleMessage(final Message msg) {
      Bundle messageData = msg.getData();
      String panGuid = null;

      // Message.getData returns an empty bundle when none was set, so for the update message
      // panGuid simply stays null.
      if (messageData != null && messageData.containsKey("KEY_PAN_GUID")) {
        panGuid = messageData.getString("KEY_PAN_GUID");
      }
      switch (msg.what) {
        case INITIATE_PROVISIONING_FOR_DI_CARD:
          Log.v(TAG, "handleMessage :: INITIATE_PROVISIONING_FOR_DI_CARD");
          // Copied into a final local so the anonymous listener can capture it.
          final String panGuid1 = panGuid;
          Log.v(TAG, "initiateProvisingForDICard :" + String.valueOf(panGuid));
          pbStepUpOptionsLoad.setVisibility(View.VISIBLE);
          clSetupTaskOptionContainer.setVisibility(View.GONE);
          VtsInvokeController.getInstance()
              .invokeCardProvisioning(activity, panGuid, "", new CardProvisionListener() {
                @Override
                public void onProvisionStepUp(ArrayList<StepUpRequest> stepUpRequests, String vProvisionTokenID) {
                  pbStepUpOptionsLoad.setVisibility(View.GONE);
                  clSetupTaskOptionContainer.setVisibility(View.VISIBLE);
                  final Message handlerMessage = mProvisioningHandler.obtainMessage(EXTRACT_CARD_PROVISIONED_DATA);
                  Bundle bundle = new Bundle();
                  // Yellow-path status comes from whether step-up requests came back, and the
                  // token id is carried forward for the verify flow.
                  bundle.putBoolean("key_is_yellow_path_card", Utility.isListValid(stepUpRequests));
                  bundle.putString("KEY_PAN_GUID", panGuid1);
                  bundle.putParcelableArrayList("KEY_STEP_UP_OPTIONS", stepUpRequests);
                  bundle.putString("KEY_V_PROVISION_TOKEN_ID", vProvisionTokenID);
                  handlerMessage.setData(bundle);
                  mProvisioningHandler.sendMessage(handlerMessage);
                  // Queued after the extract message; extractBundleData queues its own refresh as
                  // well, so the rows are redrawn after the fields are set.
                  mProvisioningHandler.sendEmptyMessage(UPDATE_VIEWS_WITH_PROVISIONED_DATA);
                }

                @Override
                public void onProvisionComplete(String vProvisionedTokenId) {
                  pbStepUpOptionsLoad.setVisibility(View.GONE);
                  clSetupTaskOptionContainer.setVisibility(View.VISIBLE);
                  final Message handlerMessage = mProvisioningHandler.obtainMessage(EXTRACT_CARD_PROVISIONED_DATA);
                  Bundle bundle = new Bundle();
                  bundle.putString("KEY_PAN_GUID", panGuid1);
                  handlerMessage.setData(bundle);
                  mProvisioningHandler.sendMessage(handlerMessage);
                  mProvisioningHandler.sendEmptyMessage(UPDATE_VIEWS_WITH_PROVISIONED_DATA);
                }

                @Override
                public void onProvisionFailed() {
                  // On failure both the progress bar and the task list are hidden, leaving no task
                  // rows on screen.
                  Log.e(TAG, "card provision check failed");
                  pbStepUpOptionsLoad.setVisibility(View.GONE);
                  clSetupTaskOptionContainer.setVisibility(View.GONE);
                }
              });
          break;
        case EXTRACT_CARD_PROVISIONED_DATA:
          Log.v(TAG, "handleMessage :: EXTRACT_CARD_PROVISIONED_DATA");
          extractBundleData(messageData);
          break;
        case UPDATE_VIEWS_WITH_PROVISIONED_DATA:
          Log.v(TAG, "handleMessage :: UPDATE_VIEWS_WITH_PROVISIONED_DATA");
          Log.d(TAG, "updateViews ::");
          pushAnalyticsState();
          llSecureDeviceContainer.setFocusable(true);
          llDefaultPaymentContainer.setFocusable(true);
          // The verify row takes focus only for yellow-path cards, the only case where it is
          // shown.
          llVerifyCardContainer.setFocusable(mIsYellowPathCard);
          // Cards needing no verification lose the verify row and its connector, and the step
          // labels switch to the two-task wording.
          if (!mIsYellowPathCard) {
            cGVerifyCardGroup.setVisibility(View.GONE);
            cardAndDeviceConnector.setVisibility(View.GONE);
            tvStep2.setText(R.string.pay_in_store_setup_second_step_two_tasks);
            tvStep3.setText(R.string.pay_in_store_setup_third_step_two_tasks);
          } else {
            updateItemState(ITEM_VERIFY_CARD, mIsVerified);
          }
          // Redrawing through updateItemState also runs the connector and completion checks, so a
          // card that arrives with every task already satisfied goes straight on to
          // onAllTasksComplete.
          updateItemState(ITEM_SECURE_DEVICE, mIsDeviceSecure);
          updateItemState(ITEM_DEFAULT_PAYMENT_APP, mIsDefaultPaymentApp);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Publishes each task flag to the data layer as a custom dimension, as the string true or false.
   */
  private void pushAnalyticsState() {
    TagManagerHelper
        .pushToDataLayer(GTM.CustomDimensions.CARD_VERIFIED.getName(), Boolean.toString(mIsVerified));
    TagManagerHelper
        .pushToDataLayer(GTM.CustomDimensions.SECURE_YOUR_DEVICE.getName(),
            Boolean.toString(mIsDeviceSecure));
    TagManagerHelper
        .pushToDataLayer(GTM.CustomDimensions.DEFAULT_PAYMENT_APP.getName(),
            Boolean.toString(mIsDefaultPaymentApp));
  }

  /**
   * Picks the icon, text and clickability of the secure-device row. Example: unsecured after a
   * declined prompt gives ic_error_fallback with the sub-header visible; unsecured before any
   * attempt gives the next arrow; secured gives the completed icon and, on versions after
   * Lollipop, the screen-lock wording.
   */
  private void updateSecureDeviceView(boolean isDeviceSecure) {
    int drawable;
    if (!isDeviceSecure && mAttemptToSecureDeviceAlreadyMade) {
      drawable = R.drawable.ic_error_fallback;
      tvPayInStoreSecureTextSubHeader.setVisibility(View.VISIBLE);
    } else {
      drawable = isDeviceSecure ? R.drawable.ic_completed : R.drawable.ic_action_next_item;
      tvPayInStoreSecureTextSubHeader.setVisibility(View.GONE);
    }
    ivSecureDeviceIcon.setImageResource(
        isDeviceSecure ? R.drawable.ic_secure_device_in_circle_task_completed
            : R.drawable.ic_secure_device_in_circle);
    ivSecureDeviceAction.setImageResource(drawable);
    String secureDeviceString = strSecureDevice;
    if (isDeviceSecure) {
      secureDeviceString = Utility.isVersionPostLollipop() ? strDeviceSecuredWithScreenLock : strDeviceSecured;
    }
    tvSecureDevice.setText(secureDeviceString);
    if (!isDeviceSecure) {
      llSecureDeviceContainer.setOnClickListener(secureDeviceClickListener);
    } else {
      llSecureDeviceContainer.announceForAccessibility(secureDeviceString);
      llSecureDeviceContainer.setClickable(false);
    }
  }
}
