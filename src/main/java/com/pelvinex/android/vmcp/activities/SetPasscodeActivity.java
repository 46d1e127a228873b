/*
 * Loads one of two passcode fragments, chosen by a simple class name from the launching intent:
 * one to create or update a passcode, or one to verify a passcode before an in-store payment. The
 * layout holds a passcode container and a payment container, and setContainerVisibility shows
 * exactly one of them. A verified passcode resets the user's remaining attempts and swaps in a
 * manual payment fragment from VtsInvokeController. Update success and invalid provisioning queue
 * a message and finish, while a lockout logs the user out. The same class name also picks the
 * analytics screen name.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.BasePasscodeFragment;
import com.pelvinex.android.vmcp.fragments.CreateUpdatePasscodeFragment;
import com.pelvinex.android.vmcp.fragments.VerifyPasscodeFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

/**
 * Activity that hosts all the passcode related functions in CBP.
 * Exposes functionality to create passcode, edit passcode and to verify existing passcode.
 */
public class SetPasscodeActivity extends BaseActivity
        implements BasePasscodeFragment.PasscodeEventsListener {

    private static final String TAG = SetPasscodeActivity.class.getSimpleName();
    /**
     * Holds a fragment's simple class name, which onCreate and getScreenName compare against
     * CreateUpdatePasscodeFragment and VerifyPasscodeFragment.
     */
    private static final String KEY_FRAGMENT_TO_LOAD = "key_fragment_to_load";
    /**
     * Read with a default of false, so an intent without it opens the fragment for updating a
     * passcode.
     */
    private static final String KEY_IS_USER_CREATING_PASSCODE = "KEY_IS_USER_CREATING_PASSCODE";
    /**
     * Payment container, shown only after a verified passcode yields a payment fragment;
     * setContainerVisibility keeps it opposite to rlPasscodeContainer.
     */
    @BindView(R.id.rlPaymentContainer) RelativeLayout rlPaymentContainer;
    @BindView(R.id.rlPasscodeContainer)
    RelativeLayout rlPasscodeContainer;

    /**
     * Both stay null unless the intent came from the PAN GUID and card art overload of
     * createIntent.
     */
    private String mPanGuid = null;
    private String mCardArtUrl = null;

    @BindString(R.string.cbp_qp_passcode_title) String strCbpQpPasscodeTitle;
    @BindString(R.string.cbp_skittle_payinstore) String strCbpSkittlePayInstore;
    @BindString(R.string.cbp_qp_saved_payments) String strCbpQpSavedPayments;
    @BindString(R.string.cbp_qp_token_not_valid) String strCbpQpTokenNotValid;

    /**
     * Null when the intent lacks the key. It drives both the fragment choice and the screen name.
     */
    private String mFragmentToLoad;

    /**
     * Helper to create the intent to load a passcode fragment for a card. Must specify the name of the fragment to
     * load
     *
     * @param fragmentToLoad Name of the fragment to load
     */
    public static Intent createIntent(Context context, String fragmentToLoad, String panGuid, String cardArtUrl) {
        Intent intent = new Intent(context, SetPasscodeActivity.class);
        intent.putExtra(KEY_FRAGMENT_TO_LOAD, fragmentToLoad);
        // These keys are read back in onCreate, and the card art URL is also reused for the manual
        // payment fragment.
        intent.putExtra("KEY_PAN_GUID",panGuid);
        intent.putExtra("cardart",cardArtUrl);
        return intent;
    }

    /**
     * Helper to create the intent to load the CreateUpdatePasscodeFragment. Must specify the name of the fragment to
     * load, as well as a boolean which indicates if the Fragment creating a passcode or updating one
     *
     * @param fragmentToLoad      Name of the fragment to load
     * @param isCreatePassProcess True if user is creating a passcode, false if user is updating a passcode
     */
    public static Intent createIntent(Context context, String fragmentToLoad, boolean isCreatePassProcess) {
        Intent intent = new Intent(context, SetPasscodeActivity.class);
        intent.putExtra(KEY_FRAGMENT_TO_LOAD, fragmentToLoad);
        // Only the create-or-update fragment reads this flag.
        intent.putExtra(KEY_IS_USER_CREATING_PASSCODE, isCreatePassProcess);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isUserCreatingPasscode = false;

        if (getIntent() != null) {
            mFragmentToLoad = getIntent().getStringExtra(KEY_FRAGMENT_TO_LOAD);
            mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            mCardArtUrl = getIntent().getStringExtra("cardart");
            isUserCreatingPasscode =
                    getIntent().getBooleanExtra(KEY_IS_USER_CREATING_PASSCODE, false);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_passcode);

        ButterKnife.bind(this);

        // Starts with the passcode container visible and the payment container hidden.
        setContainerVisibility(false);

        // A null or empty name loads nothing and leaves the toolbar unconfigured.
        if (!TextUtils.isEmpty(mFragmentToLoad)) {
            // Names must match a simple class name exactly. An unknown non-empty name loads no
            // fragment and sets no title, yet still gets the passcode toolbar colour below.
            if (mFragmentToLoad.equals(CreateUpdatePasscodeFragment.class.getSimpleName())) {
                configureToolbarWithBackButton(strCbpQpPasscodeTitle, R.color.white);
                loadFragment(CreateUpdatePasscodeFragment.newInstance(isUserCreatingPasscode), false,
                        R.id.fragment_container);
            } else if (mFragmentToLoad.equals(VerifyPasscodeFragment.class.getSimpleName())) {
                configureToolbarWithBackButton(strCbpSkittlePayInstore, R.color.white);
                loadFragment(VerifyPasscodeFragment.newInstance(mPanGuid,mCardArtUrl), false, R.id.fragment_container);
            }

            configureToolbarColor(R.color.quick_pay_passcode_background);

        }
    }

    private void setContainerVisibility(boolean isPaymentVisible) {
        rlPasscodeContainer.setVisibility((isPaymentVisible) ? View.GONE : View.VISIBLE);
        rlPaymentContainer.setVisibility((isPaymentVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getScreenName() {

        String value = ScreenName.UNDEFINED.getGaScreenName();

        // Example: a null name gives UNDEFINED, CreateUpdatePasscodeFragment gives
        // CBP_CREATE_PASSCODE, and any other name, even an empty or unknown one, gives
        // CBP_VERIFY_PASSCODE.
        if (null != mFragmentToLoad) {
            if (mFragmentToLoad.equals(CreateUpdatePasscodeFragment.class.getSimpleName())) {
                value = ScreenName.CBP_CREATE_PASSCODE.getGaScreenName();
            } else {
                value = ScreenName.CBP_VERIFY_PASSCODE.getGaScreenName();
            }
        }
        return value;
    }

    @Override
    public void onPasscodeUpdateSuccess() {
        // Adds the saved-payments text as a SUCCESS message and then finishes; no result code is
        // set.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strCbpQpSavedPayments,
                MessageDisplayUtil.MessageType.SUCCESS, false));
        finish();
    }

    @Override
    public void onPasscodeVerified(String panGuid) {
        Log.d(TAG, "onPasscodeVerified() called with: panGuid = [" + panGuid + "] \n invoke payment");
        // A correct passcode restores the attempt allowance of the last logged-on user.
        RememberedData.resetPasscodeAttemptsRemainForUser(RememberedData.getLastLoggedOnUser());

        if (Utility.isTestMode() && "com.pelvinex.android.vmcp".contains("wiremock")) {
            Log.d(TAG, "Running test harness, ignoring manual payment fragment");
        } else {
            // Uses the verified panGuid argument, not mPanGuid, together with the card art URL
            // from the intent.
            Fragment vtsManualPaymentFragment =
                    VtsInvokeController.getInstance().getVtsManualPaymentFragment(panGuid, mCardArtUrl);
            // When the controller returns null, the passcode container stays visible and nothing
            // else changes.
            if (null != vtsManualPaymentFragment) {
                // The containers are swapped before the fragment is loaded into the payment
                // container.
                setContainerVisibility(true);
                loadFragment(vtsManualPaymentFragment, false,R.id.cbp_payment_container);
            }
        }

    }

    @Override
    public void onPasscodeIncorrectLockout(String serverErrorMessage) {
        Log.i(TAG, "User is locked out - " + serverErrorMessage);
        // Records a logout abandonment for the exceeded-attempt lockout under the current screen
        // name, before the logout with the payment additional-auth landing type.
        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL,
                GTM.ExitMessage.INCORRECT_PWD_EXCEEDED_LOCK_OUT.getValue(), getScreenName());
        Util.logoutUser(context,
                SignInLandingEventType.PAYMENT_ADDITIONAL_AUTH_REQUIRED.value());
        finish();
    }

    @Override
    public void onProvisionDetailsNotValid() {
        // Unlike update success, this adds a CRITICAL message before finishing.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strCbpQpTokenNotValid,
                MessageDisplayUtil.MessageType.CRITICAL, false));
        finish();
    }
}
