/*
 * Builds the settings screen: on view creation it binds views, then shows or hides the quick
 * access, fingerprint, communication language and receive money rows based on feature flags,
 * device capability, issuer locales and the last stored card. Tapping a row marks the app-link
 * visit, records a tag-manager link event and opens the matching activity, and the deep-link
 * callbacks reuse those same handlers. The fingerprint switch mirrors a stored per-user flag: it
 * is resynced in onCreateView and onResume, turning it on asks the host activity to start
 * enrollment, and turning it off clears the flag. onAttach must run first, because the host
 * activity supplies both callbacks.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.Event;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForSettingsFragmentFeatures;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.DeleteProfileActivity;
import com.pelvinex.android.vmcp.activities.LanguageChooserActivity;
import com.pelvinex.android.vmcp.activities.QuickAccessSettingsActivity;
import com.pelvinex.android.vmcp.activities.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show the Settings Screen.
 */
public class SettingsFragment extends BaseFragment implements DeepLinkingListenerForSettingsFragmentFeatures {

    // region Member variables
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Its checked state reflects the stored per-user fingerprint flag, and every change to it
     * arrives in handleFingerprintSwitch.
     */
    @BindView(R.id.swFingerprintAuthSetting)
    SwitchCompat swFingerprintAuthSetting;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;

    @BindView(R.id.tvQuickAccessSettings)
    TextView tvQuickAccessSettings;

    @BindView(R.id.tvReceiveMoneySettings)
    TextView tvReceiveMoneySettings;

    @BindView(R.id.vCommunicationLanguageSeparator)
    View vCommunicationLanguageSeparator;
    /**
     * The binding class assigns this field by this exact name, so renaming it means changing both
     * files.
     */
    @BindView(R.id.vQuickAccessSeparator)
    View vQuickAccessSeperator;
    @BindView(R.id.vFingerprintAuthSettingSeparator)
    View vFingerprintAuthSettingSeparator;
    @BindView(R.id.vReceiveMoneySeparator)
    View vReceiveMoneySeparator;
    @BindView(R.id.rlCommunicationLanguage)
    RelativeLayout rlCommunicationLanguage;

    @BindView(R.id.rlFingerprintAuthSetting)
    RelativeLayout rlFingerprintAuthSetting;

    /**
     * Format string filled with the new switch state for the analytics toggle event; it is
     * injected from resources during binding.
     */
    @BindString(R.string.analytics_settings_use_fingerprint_changed)
    String strAnalyticsChangedSwitchFingerprint;

    /**
     * The host activity, cast in onAttach; it is asked to begin enrollment when the switch turns
     * on and no fingerprint is stored for the user.
     */
    private FingerprintEnrollmentEventsListener mCallback;
    /**
     * The host activity, cast in onAttach; it receives taps on the receive money row.
     */
    private SettingsOptionsListener optionsCallback;

    public interface FingerprintEnrollmentEventsListener {
        void onInitiateFingerprintAuth();
    }

    public interface SettingsOptionsListener {
        void receiveMoneyClicked();
    }
    // endregion

    @Override
    public void userProfile() {
        // Each deep-link entry point routes through a tap handler, so the app-link visit, tag
        // event and activity launch match a manual tap.
        userProfileClicked();
    }

    @Override
    public void deleteProfile() {
        deleteProfileClicked();
    }

    @Override
    public void messageLanguage() {
        setLanguageClicked();
    }

    @Override
    public void quickAccess() {
        quickAccessClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        //Check if language is updated
        String displayLanguage = userOwnedData.getUser().getDisplayLanguage();
        // The label is rewritten only when the stored display language differs, which picks up a
        // language changed while the fragment was stopped, such as after returning from
        // LanguageChooserActivity.
        if(!tvLanguage.getText().toString().equals(displayLanguage)) {
            tvLanguage.setText(displayLanguage);
        }
    }

    // region Fragment Life Cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_settings, container, false);
        // This must run before any bound field is touched below; the binding also attaches the
        // switch listener, so the later setChecked in updateFingerprintSwitchStatus reaches
        // handleFingerprintSwitch.
        ButterKnife.bind(this, fragmentView);

        final boolean isQuickAccessSupported = FeaturesUtil.isFeatureSupported(AppFeatures.QUICK_BALANCE);
        tvQuickAccessSettings.setVisibility(isQuickAccessSupported ? View.VISIBLE : View.GONE);
        vQuickAccessSeperator.setVisibility(isQuickAccessSupported ? View.VISIBLE : View.GONE);

        //first step to check is if OS supports fingerprint auth for app.
        boolean isFingerprintAuthSupported = RememberedData.isAppCapableForFingerPrint() && FingerprintAuthHelper.isFingerprintSupportedByDevice();
        // The row shows only when both the stored app capability flag and the device check hold;
        // either one false hides the row and its separator.
        rlFingerprintAuthSetting.setVisibility(isFingerprintAuthSupported ? View.VISIBLE : View.GONE);
        vFingerprintAuthSettingSeparator.setVisibility(isFingerprintAuthSupported ? View.VISIBLE : View.GONE);

        //and then reflect the stored fingerprint setting of the user in the switch
        updateFingerprintSwitchStatus();

        // Display communication language setting only if more than one language available
        boolean isNonEnglishLanguageSupported = appData.getIssuerConfig().getSupportedLocales().size() > 1;
        // This counts issuer locales, whatever they are: one locale hides the row, two or more
        // show it.
        rlCommunicationLanguage.setVisibility(isNonEnglishLanguageSupported ? View.VISIBLE : View.GONE);
        vCommunicationLanguageSeparator.setVisibility(isNonEnglishLanguageSupported ? View.VISIBLE : View.GONE);
        // Pushes the current display language as a custom dimension each time the view is created.
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LANGUAGE, userOwnedData.getUser().getDisplayLanguage());

        //To show/hide the Receive Payments setting based on the last card and the supported features
        List<PaymentInstrument> paymentInstrumentList = new ArrayList<>(userOwnedData.getCards());
        // Requires at least one stored card; only the last card in the copied list decides whether
        // receive money is visible.
        PaymentInstrument paymentInstrumentDetails = paymentInstrumentList.get(paymentInstrumentList.size() - 1);

        // All four checks must pass: the app-level owner verification and receive payment
        // features, the card supporting owner verification, and verification done on that card;
        // for example, a verified card with the receive payment feature off still hides the row.
        boolean isReceiveMoneyEnable = FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrumentDetails.isCardFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrumentDetails.isCardOwnerVerificationDone()
                && FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT);
        tvReceiveMoneySettings.setVisibility(isReceiveMoneyEnable ? View.VISIBLE : View.GONE);
        vReceiveMoneySeparator.setVisibility(isReceiveMoneyEnable ? View.VISIBLE : View.GONE);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFingerprintSwitchStatus(); // Keeps the switch in sync with the stored fingerprint setting.
        // Deep-link feature mapping runs only while an app-link session is alive and the app
        // supports the feature; this fragment is passed as the listener for the deep-link
        // callbacks above.
        if (DeepLinkUtils.isAppLinkSessionAlive() && DeepLinkUtils.isFeatureSupportedByApp()) {
            DeepLinkUtils.mapSettingsFragmentFeature(this);
        }
    }
    // endregion

    // region Internal Methods
    public void updateFingerprintSwitchStatus() {
        // Reads the flag by user GUID; setChecked notifies handleFingerprintSwitch only when the
        // checked state actually changes.
        swFingerprintAuthSetting.setChecked(RememberedData.isFingerprintSetupForUser(userOwnedData.getUserGuid()));
    }
    // endregion

    // region OnClick Handlers
    @OnClick(R.id.tvUserProfile)
    public void userProfileClicked() {
        // Each row handler marks the app-link visit, then pushes a link tap event tagged with the
        // settings screen name, then launches its activity from the host activity.
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
        TagManagerHelper.pushLinkTapEvent(GTM.Link.USER_PROFILE, ScreenName.SETTINGS.getGaScreenName());
        startActivity(new Intent(activity, UserProfileActivity.class));
    }

    @OnClick(R.id.tvDeleteProfile)
    public void deleteProfileClicked() {
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
        TagManagerHelper.pushLinkTapEvent(GTM.Link.DELETE_PROFILE, ScreenName.SETTINGS.getGaScreenName());
        startActivity(new Intent(activity, DeleteProfileActivity.class));
    }

    @OnClick(R.id.tvQuickAccessSettings)
    public void quickAccessClicked() {
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
        TagManagerHelper.pushLinkTapEvent(GTM.Link.QUICK_ACCESS, ScreenName.SETTINGS.getGaScreenName());
        startActivity(new Intent(activity, QuickAccessSettingsActivity.class));
    }

    @OnClick(R.id.rlCommunicationLanguage)
    public void setLanguageClicked() {
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
        TagManagerHelper.pushLinkTapEvent(GTM.Link.SET_MESSAGE_LANGUAGE, ScreenName.SETTINGS.getGaScreenName());
        startActivity(new Intent(activity, LanguageChooserActivity.class));
    }

    @OnClick(R.id.tvReceiveMoneySettings)
    public void setCardForReceiveMoneyClicked() {
        // No tag event or activity launch happens here; the host activity decides what follows
        // through its SettingsOptionsListener.
        optionsCallback.receiveMoneyClicked();
    }
    // endregion

    @OnCheckedChanged(R.id.swFingerprintAuthSetting)
    public void handleFingerprintSwitch(final boolean isChecked) {
        Log.d(TAG, "handleFingerprintSwitch() called with: isChecked = [" + isChecked + "]");
        // Both the analytics switch event and the tag-manager toggle event fire for every change,
        // including ones caused by the sync in updateFingerprintSwitchStatus.
        String analyticsMsg = String.format(strAnalyticsChangedSwitchFingerprint, isChecked);
        AnalyticsEventsManager.sendSwitchToggleChangeEvent(ScreenName.SETTINGS.getGaScreenName(), analyticsMsg);
        TagManagerHelper.pushButtonToggleEvent
                (Event.FINGERPRINT_TOGGLE.getEvent(),  String.format(EventLabel.FINGERPRINT.getLabel(), Boolean.toString(isChecked)), ScreenName.SETTINGS.getGaScreenName());
        if (isChecked) {
            // Enrollment is skipped when the user already has fingerprint set up, so a resync that
            // turns the switch on does not restart enrollment; the enrollment itself is left to
            // the host activity.
            if (!RememberedData.isFingerprintSetupForUser(userOwnedData.getUserGuid())){
                mCallback.onInitiateFingerprintAuth();
            }
        } else {
            // Turning the switch off clears the stored flag at once, with no confirmation or
            // callback.
            RememberedData.setFingerprintSetupForUser(userOwnedData.getUserGuid(), false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one try, so a host missing either interface fails attach with a
        // ClassCastException.
        try {
            // checking whether activity implements the listener or not.
            mCallback = (FingerprintEnrollmentEventsListener) context;
            optionsCallback = (SettingsOptionsListener) context;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface
            throw new ClassCastException(context.toString()
                    + " must implement " + FingerprintEnrollmentEventsListener.class.getSimpleName());
        }
    }
}
