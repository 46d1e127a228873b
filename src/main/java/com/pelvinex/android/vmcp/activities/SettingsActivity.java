/*
 * Hosts the settings screen. onCreate loads SettingsFragment, and the activity then listens for
 * that fragment's fingerprint and option events and for the fingerprint setup dialog's events.
 * Only one setup dialog is tracked, in mFingerprintAuthSetupDialogFragment, and each path that
 * shows a new one dismisses and clears the old one first. If the device has no enrolled
 * fingerprint, an alert offers the system security settings and sets a session flag. onResume
 * reads that flag on return, clears it, and shows the "about" dialog if a fingerprint now exists.
 * onFingerprintSetupCompleted stores the outcome for the last logged-on user and refreshes the
 * fragment's switch.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.FingerprintAuthSetupDialogFragment;
import com.pelvinex.android.vmcp.fragments.SettingsFragment;
import com.pelvinex.android.vmcp.model.FingerprintDialogUsecase;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements FingerprintAuthSetupDialogFragment.FingerprintAuthEventsListener,
        SettingsFragment.FingerprintEnrollmentEventsListener, SettingsFragment.SettingsOptionsListener {
    /**
     * Tag passed to Log calls, such as the one recording a declined enrollment.
     */
    static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Filled from resources by ButterKnife.bind in onCreate, so it is null before that call; used
     * as the toolbar title.
     */
    @BindString(R.string.settings_title)
    String strSettingsTitle;

    /**
     * Kept so onFingerprintSetupCompleted can ask the same fragment instance to refresh its
     * fingerprint switch.
     */
    private SettingsFragment mSettingsFragment;

    /**
     * The setup dialog currently showing, or null once it has been dismissed.
     */
    private FingerprintAuthSetupDialogFragment mFingerprintAuthSetupDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must come before configureToolbarWithBackButton, which reads strSettingsTitle.
        ButterKnife.bind(this);

        mSettingsFragment = new SettingsFragment();
        configureToolbarWithBackButton(strSettingsTitle);
        loadFragment(mSettingsFragment, true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        MessageDisplayUtil.processMessages(this);
        // Runs on every return to the foreground, so the flow name is set again after coming back
        // from another screen.
        userSessionData.setCurrentFlowName(FlowName.SETTINGS);

        /* If Fingerprint is registered on the app but is not present on the device, update app setting to false */
        if (!FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
            // Keeps the stored per-user flag in line with the device: if all fingerprints were
            // removed while away, the app setting is turned off.
            RememberedData.setFingerprintSetupForUser(RememberedData.getLastLoggedOnUser(), false);
        }

        /* If navigated to settings app to register a fingerprint, prompt the about fingerprint screen */
        if (VmcpAppData.getInstance().getUserSessionData().isUserNavigatedToFPSettings()) {
            // The flag is cleared before the enrollment check, so the prompt is tried once per
            // trip to system settings, whether or not a fingerprint was added.
            VmcpAppData.getInstance().getUserSessionData().setUserNavigatedToFPSettings(false);
            if (FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
                String usecase = FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name();

                // Dismissing the previous dialog first keeps two setup dialogs from stacking.
                if (mFingerprintAuthSetupDialogFragment != null) {
                    mFingerprintAuthSetupDialogFragment.dismiss();
                    mFingerprintAuthSetupDialogFragment = null;
                }

                mFingerprintAuthSetupDialogFragment = FingerprintAuthSetupDialogFragment.newInstance(usecase);
                mFingerprintAuthSetupDialogFragment.show(getSupportFragmentManager(),
                        mFingerprintAuthSetupDialogFragment.getFragmentTag());


            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return ScreenName.SETTINGS.getGaScreenName();
    }

    @Override
    public void onInitiateFingerprintAuth() {
        if (!FingerprintAuthHelper.isFingerprintEnrolledOnDevice()) {
            // Records that the no-fingerprint modal was shown, before the alert appears.
            TagManagerHelper.pushModalLoadEvent(ModalName.NO_FINGERPRINT_ENABLED, this.getScreenName(),
                    ModalName.NO_FINGERPRINT_ENABLED.getValue());
            GenericAlertDialogBuilder.showAlertDialogWithCallback(context, GenericAlertDialogBuilder.AlertDialogUsecase.NO_FINGERPRINTS_ENROLLED,
                    new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                        @Override
                        public void onPositiveButtonClicked() {
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.GO_TO_SETTINGS, getScreenName());
                            // Opens the system security settings, where the user can enroll a
                            // fingerprint outside the app.
                            context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));

                            // Saves setup as not enrolled and clears any dialog, then raises the
                            // flag that onResume checks to offer the "about" dialog after
                            // returning.
                            onFingerprintSetupCompleted(false);
                            VmcpAppData.getInstance().getUserSessionData().setUserNavigatedToFPSettings(true);
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.NEXT_TIME, getScreenName());
                            Log.d(TAG, "User declined to enroll fingerprint");

                            // Declining also saves the setup as not enrolled; the cleared flag
                            // means onResume will not prompt.
                            onFingerprintSetupCompleted(false);
                            VmcpAppData.getInstance().getUserSessionData().setUserNavigatedToFPSettings(false);
                        }
                    });
        } else {
            // A fingerprint already exists on the device, so setup starts at the "about" step with
            // no trip to system settings.
            String usecase = FingerprintDialogUsecase.FINGERPRINT_SETUP_ABOUT.name();

            if (mFingerprintAuthSetupDialogFragment != null) {
                mFingerprintAuthSetupDialogFragment.dismiss();
                mFingerprintAuthSetupDialogFragment = null;
            }

            mFingerprintAuthSetupDialogFragment = FingerprintAuthSetupDialogFragment.newInstance(usecase);
            mFingerprintAuthSetupDialogFragment.show(getSupportFragmentManager(),
                    mFingerprintAuthSetupDialogFragment.getFragmentTag());
        }
    }

    @Override
    public void onInitializeFingerprintAuthFailed() {
        // On failure the dialog is only closed; the stored fingerprint setting is left unchanged.
        if (mFingerprintAuthSetupDialogFragment != null) {
            mFingerprintAuthSetupDialogFragment.dismiss();
            mFingerprintAuthSetupDialogFragment = null;
        }
    }

    @Override
    public void onInitiateNextStep(String usecase) {
        if (mFingerprintAuthSetupDialogFragment != null) {
            mFingerprintAuthSetupDialogFragment.dismiss();
            mFingerprintAuthSetupDialogFragment = null;
        }

        // Each step is a new dialog instance built from the usecase name, replacing the one
        // dismissed above.
        mFingerprintAuthSetupDialogFragment = FingerprintAuthSetupDialogFragment.newInstance(usecase);
        mFingerprintAuthSetupDialogFragment.show(getSupportFragmentManager(),
                mFingerprintAuthSetupDialogFragment.getFragmentTag());
    }

    @Override
    public void onFingerprintSetupCompleted(boolean enrolled) {
        if (mFingerprintAuthSetupDialogFragment != null) {
            mFingerprintAuthSetupDialogFragment.dismiss();
            mFingerprintAuthSetupDialogFragment = null;
        }

        // Saved against the last logged-on user, the same key onResume uses to clear the flag.
        RememberedData.setFingerprintSetupForUser(RememberedData.getLastLoggedOnUser(), enrolled);
        mSettingsFragment.updateFingerprintSwitchStatus();
    }

    @Override
    public void receiveMoneyClicked() {
        // The cards are copied into a list so they can be picked by position.
        List<PaymentInstrument> cards = new ArrayList<>(userOwnedData.getCards());
        // Needs at least one card: with an empty list the index is -1 and get throws. With three
        // cards the index is 2, the third card.
        PaymentInstrument selectedCard = cards.get(cards.size() - 1);

        // Launch the receive money tutorial for the last card in the list.
        this.startActivity(ReceiveMoneyTutorialActivity.createIntent(context, selectedCard.panGuid));
    }
}
