/*
 * Answers NFC card-emulation commands from a payment terminal. It decides whether the app may pay
 * right now, sets the payment SDK's cardholder-verification state, and passes the command on to
 * the SDK for processing. processCommandApdu records the selected token, screen name, high-value
 * flag and last failure reason in fields. onDeactivated reads those fields once the terminal link
 * ends, so it relies on a command having been processed first. It then reports success, opens
 * follow-up screens, or sends an incomplete-payment analytics event, and it starts background
 * token replenishment.
 */
package com.pelvinex.android.vmcp.services;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.AppTimingsManager;
import com.pelvinex.android.common.analytics.eventbuilders.AppTimingsBuilder;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.AlwaysOnConfirmationActivity;
import com.pelvinex.android.vmcp.activities.DefaultPaymentErrorActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.rest.controller.CalLoggingManager;
import com.pelvinex.android.vmcp.utils.ActivityLifecycleHandler;
import com.pelvinex.android.vmcp.utils.PayInStoreUtils;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.ApduResponse;
import com.pelvinex.cbp.sdk.facade.data.CvmMode;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.VerifyingEntity;
import com.pelvinex.cbp.sdk.facade.data.VerifyingType;
import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;

import java.util.ArrayList;
import java.util.List;

public class HcePaymentApduService extends HostApduService
{

  // Lookup table and key used to decode encoded string literals
  private static int sDecodeKey;
  private static char[] sDecodeTable;

  /**
   * Runs when the class loads, so the table and key are filled before any call to decodeString
   * reads them.
   */
  static
  {
    initDecodeTable();
  }

  private static final String TAG = HcePaymentApduService.class.getSimpleName();

  /**
   * Fetched on the first command and then reused; if the controller returns null, the field stays
   * null and the next command tries again.
   */
  private VisaPaymentSDK mVisaPaymentsSdk;
  /**
   * Set when the SDK asks for extra verification; onDeactivated reads it and clears it so that
   * this payment skips the always-on confirmation screen.
   */
  private boolean isHighValueTransaction;

  /**
   * Each failing check overwrites this, so when several checks fail the last one wins; it is reset
   * to "UNDEFINED" only after a successful payment.
   */
  private String mSuspectedFailureReason = "UNDEFINED";
  /**
   * Token the SDK had selected during the last command; onDeactivated passes it to
   * isPaymentSuccessful, and it may be null.
   */
  private TokenKey mSelectedToken;
  /**
   * Updated on every command and sent with the incomplete-payment analytics event.
   */
  private String mScreenName = "UNDEFINED";
  /**
   * Returned only when the token check fails; in that branch apduResponse is still null, so
   * nothing overwrites it.
   */
  private byte[] CBP_ERROR_INVALID_CARD = new byte[] {0X69, (byte) 0X86};

  /**
   * A null return sends no response to the reader for this command; the early exits below all
   * return null.
   */
  @Override
  public byte[] processCommandApdu(byte[] commandApdu, Bundle extras)
  {
    // Starts the payment timing that onDeactivated later ends and reports; beforeTime is used only
    // for the local timing logs.
    AppTimingsManager.getInstance().setStartTime();
    long beforeTime = System.currentTimeMillis();

    byte[] responseApdu = null;
    ApduResponse apduResponse = null;

    if (mVisaPaymentsSdk == null)
    {
      mVisaPaymentsSdk = VtsInvokeController.getInstance().getVisaPaymentsSdk();

      if (mVisaPaymentsSdk == null)
      {
        mSuspectedFailureReason = "Could not initialize the Visa Digital SDK";
        Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
        return responseApdu;
      }
    }

    // Computed before any branching, so even early failures report whether the app was in the
    // foreground.
    mScreenName = ActivityLifecycleHandler.isApplicationInForeground() ? "AppInForeground" : "AppInBackground";

    Log.d(TAG, mScreenName);

    // An open payment window means the user is paying from inside the app, so verification is
    // marked done by the mobile app passcode; otherwise the default-payment setup decides.
    if (VmcpAppData.getInstance().getUserSessionData().isPaymentWindowOpen())
    {
      Log.d(TAG, VmcpAppData.getInstance().getUserSessionData().isValidSession() ? "Payment from Main Menu - Dashboard" : "Payment from Quick Access");
      mVisaPaymentsSdk.setCvmVerified(getApplicationContext(), true);
      mVisaPaymentsSdk.setCvmVerificationMode(getApplicationContext(), new CvmMode(VerifyingEntity.MOBILE_APP, VerifyingType.PASSCODE));
    }
    else
    {
      // The boolean is mapped to 1 or 0, and 1 means default payment is fully set up.
      switch (PayInStoreUtils.allSetForDefaultPayment(getApplicationContext()) ? 1 : 0)
      {
        case 1:
          Log.d(TAG, "Always On Enabled");

          // The per-screen restriction is checked only in the foreground; a background tap goes
          // straight on to verification.
          if (ActivityLifecycleHandler.isApplicationInForeground())
          {
            /*
            * While the app is in the foreground, check whether payment is allowed on the current screen
            */
            if (!VmcpAppData.getInstance().getUserSessionData().isPaymentAllowedForThisScreen())
            {
              mSuspectedFailureReason = "Always On Payment is not allowed in this screen!";
              Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
              return responseApdu;
            }
          }

          mVisaPaymentsSdk.setCvmVerified(getApplicationContext(), true);
          mVisaPaymentsSdk.setCvmVerificationMode(getApplicationContext(),
                                                   new CvmMode(VerifyingEntity.VERIFIED_MOBILE_DEVICE, VerifyingType.PASSCODE));
          break;
        // An activity started from a service needs FLAG_ACTIVITY_NEW_TASK; the extra tells the
        // error screen whether the app was visible.
        default:
          mSuspectedFailureReason = "App not set up for Default Payment";

          Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");

          Intent notSetupIntent = new Intent(getApplicationContext(), DefaultPaymentErrorActivity.class);
          notSetupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          notSetupIntent.putExtra("KEY_IS_APP_IN_FOREGROUND", ActivityLifecycleHandler.isApplicationInForeground());

          startActivity(notSetupIntent);
          return responseApdu;
      }
    }

    mSelectedToken = mVisaPaymentsSdk.getSelectedCard();

    if (mSelectedToken == null)
    {
      mSuspectedFailureReason = "No Card is selected in the SDK";
      Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
    }
    else
    {
      long tokenId = mSelectedToken.getTokenId();
      Log.d(TAG, "Selected card from sdk : " + tokenId);
      // An id of -1 is treated as no usable card, so the SDK is never called and null is returned.
      if (tokenId == -1)
      {
        mSuspectedFailureReason = "Invalid card selected in the SDK with an ID of -1";
        Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
      }
      else
      {
        // The SDK processes the command only when the token exists and is valid; otherwise the
        // fixed two-byte response is returned.
        if (VtsSdkMethodHelper.isTokenExistingAndValid(getApplicationContext()))
        {
          try
          {
            // Uses the verification flag set above. If an exception is thrown, apduResponse stays
            // null and the method returns null.
            apduResponse = mVisaPaymentsSdk.processCommandApdu(getApplicationContext(), commandApdu, extras, mVisaPaymentsSdk
                .isCvmVerified(getApplicationContext()));
          }
          catch (Exception e)
          {
            mSuspectedFailureReason = "A PaywaveException has occurred:\n "+ Log.getStackTraceString(e);
            Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
          }

          CbpError cbpError = null;
          if (apduResponse != null)
          {
            cbpError = apduResponse.getCbpError();
          }

          if (cbpError != null)
          {
            Log.e(TAG, "CbpError occurred - " + cbpError.getErrorCode() + " - " + cbpError.getErrorMessage());

            // When extra verification is required, the splash screen is opened for login and null
            // is returned instead of the SDK's response data.
            if (cbpError.getErrorCode() == SDKErrorType.CVM_VERIFICATION_REQUIRED.getCode())
            {
              mSuspectedFailureReason = "Additional authentication/cvm required, prompting for login";

              Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");

              // apduResponse cannot be null here, because cbpError was read from it.
              Log.d(TAG, "apduResponse.getApduData().length = " + apduResponse.getApduData().length + " \n cbp error - " + cbpError
                    .getErrorCode() + decodeString("\u0081").intern() + cbpError.getErrorMessage());

              isHighValueTransaction = true;

              Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
              splashIntent.putExtra("KEY_ADDITIONAL_AUTH_REQUIRED", true);
              splashIntent.setFlags(
                  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
              startActivity(splashIntent);

              return responseApdu;
            }
          }

          // Reached with no error, with any error code other than the verification one, or after a
          // caught exception.
          Log.d(TAG, "No Cbp Error, everything looks good so far");

          CalLoggingManager.reportTapPaymentSuccess();
        }
        else
        {
          // Both checks run on their own, so if both fail the reason ends as the no-card message.
          if (!mVisaPaymentsSdk.tokensExist(getApplicationContext()))
          {
            mSuspectedFailureReason = "There are no tokens in the data store. \nTransactions will not work until tokens are provisioned";
            Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
          }

          if (mVisaPaymentsSdk.getSelectedCard(getApplicationContext()) == null)
          {
            mSuspectedFailureReason = "There is no card selected. \nTransactions will not work until a card is selected.";
            Log.e(TAG, "\n\n\n" + mSuspectedFailureReason + "\n\n\n");
          }

          responseApdu = CBP_ERROR_INVALID_CARD;
        }

        long afterTime = System.currentTimeMillis();
        Log.d(TAG, "before process: " + String.valueOf(beforeTime));
        Log.d(TAG, "after process: " + String.valueOf(afterTime));
        Log.i(TAG, "Total time - " + String.valueOf(afterTime - beforeTime));

        // The SDK's data replaces the null default, including responses that carry a
        // non-verification error.
        if (apduResponse != null)
        {
          responseApdu = apduResponse.getApduData();
        }
      }
    }

    // Null when no card is selected or the card id is -1.
    return responseApdu;
  }


  @Override
  public void onDeactivated(int reason)
  {
    boolean paymentSuccessful;
    Log.d(TAG, "onDeactivated() called with: " + "reason = [" + reason + "]");

    // Only DEACTIVATION_LINK_LOSS maps to 51 and is checked for an outcome; any other reason goes
    // to the default case, logs the failure, and sends the analytics event.
    switch (reason == DEACTIVATION_LINK_LOSS ? 51 : 67)
    {
      case 51:

        // Relies on mSelectedToken from the last command, which may be null if no command reached
        // the SDK.
        paymentSuccessful = VtsSdkMethodHelper.isPaymentSuccessful(getApplicationContext(), mSelectedToken);

        Log.i(TAG, "CBP-SDK processTransactionComplete - " + paymentSuccessful);

        // Replenishment is started on every link loss, whether or not the payment succeeded.
        checkAndCallReplenish();

        // An invalid token maps to 77, which has no case; control then leaves the inner switch
        // and, since case 51 has no break, falls into the outer default.
        switch (VtsSdkMethodHelper.isTokenExistingAndValid(getApplicationContext()) ? 61 : 77)
        {
          case 61:
            // A failed payment maps to 27, which has no case, so it reaches the same
            // incomplete-payment path.
            switch (paymentSuccessful ? 99 : 27)
            {
              case 99:
                Log.d(TAG, "\n\n\n\n\nPayment successfully complete!!!!!\n\n\n\n\n");

                AppTimingsManager.getInstance().endAndReport(AppTimingsBuilder.TimingType.PAYMENT, "Success");

                if (VmcpAppData.getInstance().getUserSessionData().isPaymentWindowOpen())
                {
                  Log.d(TAG, "Manual Mode Payment processed successfully!!");
                  // A local broadcast reaches only receivers inside this app process.
                  Intent intent = new Intent("ACTION_TRANSACTION_COMPLETED_SUCCESSFULLY_MANUAL_MODE");
                  LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                else
                {
                  switch (isHighValueTransaction ? 87 : 101)
                  {
                    // After a high-value payment the flag is cleared and the confirmation screen
                    // is not shown.
                    case 87:
                      Log.d(TAG, "onDeactivated, Always On high value transaction");
                      isHighValueTransaction = false;
                      break;
                    default:
                      Log.d(TAG, "Always On Payment processed successfully!!");

                      RememberedData.setAlwaysonUsed(true);

                      Intent alwaysonOrderIntent = new Intent(getApplicationContext(), AlwaysOnConfirmationActivity.class);
                      // NO_HISTORY keeps the confirmation screen off the back stack, and NEW_TASK
                      // is required when starting it from a service.
                      alwaysonOrderIntent
                          .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                      startActivity(alwaysonOrderIntent);
                  }
                }

                // Clearing the reason and returning here means success is the only path that skips
                // the analytics event.
                mSuspectedFailureReason = "UNDEFINED";
                return;
            }
        }
      default:
        Log.e(TAG, "Payment incomplete, suspected reason + " + mSuspectedFailureReason);
    }

    // Sent with the last recorded reason, which may still be "UNDEFINED" if no check failed.
    AnalyticsEventsManager.sendPaymentIncompleteEvent(mScreenName, mSuspectedFailureReason);
  }

  /**
   * Does the SDK query on a new thread so that onDeactivated does not block. It starts
   * TokenReplenishmentService only when the list is non-empty, and the raw cast requires the
   * controller to return an ArrayList.
   */
  public void checkAndCallReplenish()
  {
    /*
     *******************************************************************
     *   Start token replenishment for tokens that need it
     *******************************************************************
     */
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        if (mVisaPaymentsSdk != null)
        {
          List<TokenKey> tokensList = VtsInvokeController.getInstance().getAllReplenishmentTokens(VmcpApplication.getContext());
          if (tokensList.size() > 0)
          {
            Intent intent = new Intent(VmcpApplication.getContext(), TokenReplenishmentService.class);
            intent.setAction("com.pelvinex.vdca.action.TOKEN.REPLENISH");
            intent.putParcelableArrayListExtra("TOKENS", (ArrayList) tokensList);
            startService(intent);
          }
        }
      }
    }).start();
  }

  /**
   * Reads the ISO-8859-1 bytes from last to first. Each signed byte plus 127 indexes sDecodeTable,
   * and sDecodeKey is subtracted from the entry found. Any failure, including a bad index, is
   * rethrown unchecked.
   */
  private static String decodeString(String encoded)
  {
    try
    {
      // ISO-8859-1 turns each character up to U+00FF into exactly one byte, so the output has as
      // many characters as the input.
      byte[] bytes = encoded.getBytes("ISO-8859-1");
      int length = bytes.length;
      char[] decoded = new char[length];
      // Encoded characters are stored in reverse order
      for (int i = 0; i < length; i++)
      {
        decoded[i] = (char) (sDecodeTable[bytes[length - 1 - i] + 127] - sDecodeKey);
      }
      return new String(decoded);
    }
    catch (Throwable thrown)
    {
      // rethrow never returns; the throw keyword is there only so the compiler accepts that the
      // method ends here.
      throw rethrow(thrown);
    }
  }

  static void initDecodeTable()
  {
    sDecodeKey = 61;
    sDecodeTable = new char[] {']'};
  }

  /**
   * The unchecked cast to T is erased at runtime, so any Throwable, including a checked exception,
   * passes through without being declared or wrapped.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
