/*
 * Shows the quick-access settings screen. It has a switch that stores whether quick balance is on
 * for the last logged-on user, and a checkbox for quick pay that reflects whether that user has a
 * passcode. Both controls read and write per-user flags in RememberedData. Each path that changes
 * a flag ends by calling updateQuickPayState, which redraws the quick-pay row from those flags and
 * feature checks. Turning the switch on, or opening the screen with it on, asks the server for the
 * user's passcode and records whether one exists. Ticking the box either launches passcode
 * creation or, after a confirmation dialog, deletes the passcode; onResume redraws the row after
 * the passcode screen returns, and analytics events record toggle states on load, change and
 * destroy.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.AnalyticsUtils;
import com.pelvinex.android.common.analytics.eventbuilders.SettingsToggleEventsBuilder;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * provides quick settings to the user.
 */
public class QuickAccessSettingsFragment extends BaseFragment {
    static final String TAG = QuickAccessSettingsFragment.class.getSimpleName();
    /**
     * Event name pushed to GTM for the quick-balance switch state.
     */
    private static String CARD_BALANCE_TOGGLE = "Card balance Toggle";
    /**
     * Event name pushed to GTM for the quick-pay state.
     */
    private static String ENABLE_PAY_IN_STORE = "Enable Pay In-Store in Quick access Toggle";

    /**
     * The view fields below are filled in by ButterKnife.bind in onCreateView, so they are null
     * until it runs.
     */
    @BindView(R.id.swQuickAccess)
    SwitchCompat swQuickAccess;
    @BindView(R.id.cbQuickPay)
    CheckBox cbQuickPay;
    @BindView(R.id.llChangePasscode)
    LinearLayout llChangePasscode;
    @BindView(R.id.llQuickPay)
    LinearLayout llQuickPay;
    @BindView(R.id.pbQuickPay)
    ProgressBar pbQuickPay;
    @BindView(R.id.tvQuickPay)
    TextView tvQuickPay;
    /**
     * Message shown in the confirmation dialog before deleting the passcode.
     */
    @BindString(R.string.cbp_qp_modal_warning_msg)
    String strCbpQpModalWarningMsg;

    /**
     * Set when the passcode create or change screen is launched, so the next onResume redraws the
     * quick-pay row and then clears this flag.
     */
    private boolean isWaitingForCreatePasscodeResult = false;
    /**
     * False until the first onResume; pushToggleEvents sends nothing while it is false, so the
     * redraws made while building the view push no GTM events.
     */
    private boolean isScreenLoadDone = false;

    public static QuickAccessSettingsFragment newInstance() {
        QuickAccessSettingsFragment fragment = new QuickAccessSettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quick_access_settings, container, false);

        ButterKnife.bind(this, view);
        // The switch is usable only when a last logged-on user is remembered, since every flag it
        // touches is stored under that user.
        swQuickAccess.setEnabled(!TextUtils.isEmpty(RememberedData.getLastLoggedOnUser()));
        boolean quickBalanceEnabled;
        // Draws the row from stored flags before any passcode lookup answers; isScreenLoadDone is
        // still false, so no GTM event goes out.
        updateQuickPayState();

        quickBalanceEnabled = RememberedData.isQuickBalanceEnabled(RememberedData.getLastLoggedOnUser());
        // The listener is cleared first so that restoring the stored state does not fire the
        // handler, write flags or start a passcode request.
        swQuickAccess.setOnCheckedChangeListener(null);
        swQuickAccess.setChecked(quickBalanceEnabled);

        swQuickAccess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                String lastLoggedOnUser = RememberedData.getLastLoggedOnUser();
                // The new state is stored before the lookup because updateQuickPayState rereads it
                // from RememberedData.
                RememberedData.setIsQuickBalanceEnabled(lastLoggedOnUser, isChecked);
                if (isChecked) {
                    if (FeaturesUtil.isPasscodeSupported()) {
                        setProgressVisible(true);
                        // A success response means the user has a passcode and a 404 means none
                        // exists; any other failure only hides the spinner and logs, leaving the
                        // stored passcode flag and the row as they were.
                        VtsInvokeController.getInstance().initiateGetUserPasscode(new Callback<Void>() {
                            @Override
                            public void success(final Void aBoolean, final Response response) {
                                setProgressVisible(false);
                                RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), true);
                                AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_PAY.getValue(), AnalyticsUtils.getSettingsDisplayLabel(true, true));
                                updateQuickPayState();
                            }

                            @Override
                            public void failure(final RetrofitError error) {
                                setProgressVisible(false);
                                if ((error != null) && (error.getResponse() != null)) {
                                    int status = error.getResponse().getStatus();
                                    Log.d(TAG, "Get passcode failed with - " + String.valueOf(status));
                                    if (status == 404) {
                                        setProgressVisible(false);
                                        RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), false);
                                        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_PAY.getValue(), AnalyticsUtils.getSettingsDisplayLabel(true, false));
                                        updateQuickPayState();
                                    }
                                } else {
                                    Log.e(TAG, "Failed to get the User Passcode");
                                }
                            }
                        });
                    }
                } else {
                    // Switching quick access off marks the passcode off locally without a server
                    // call, so the box redraws unchecked and disabled.
                    RememberedData.setPasscodeEnabledForUser(lastLoggedOnUser, false);
                    updateQuickPayState();
                }
            }
        });

        // The first argument is true for this load-time event, while onDestroy passes false for
        // its closing events.
        String displayAnalyticsLabelLoad = AnalyticsUtils.getSettingsDisplayLabel(true, quickBalanceEnabled);

        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_ACCESS.getValue(), displayAnalyticsLabelLoad);

        // Opening the screen with quick access already on re-checks the passcode on the server,
        // handling success and 404 the same way as the switch listener.
        if (quickBalanceEnabled) {
            if (FeaturesUtil.isPasscodeSupported()) {
                setProgressVisible(true);
                VtsInvokeController.getInstance().initiateGetUserPasscode(new Callback<Void>() {
                    @Override
                    public void success(final Void aBoolean, final Response response) {
                        setProgressVisible(false);
                        RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), true);
                        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_PAY.getValue(), AnalyticsUtils.getSettingsDisplayLabel(true, true));
                        updateQuickPayState();
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        setProgressVisible(false);
                        if ((error != null) && (error.getResponse() != null)) {
                            int status = error.getResponse().getStatus();
                            Log.d(TAG, "Get passcode failed with - " + String.valueOf(status));
                            if (status == 404) {
                                setProgressVisible(false);
                                RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), false);
                                AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_PAY.getValue(), AnalyticsUtils.getSettingsDisplayLabel(true, false));
                                updateQuickPayState();
                            }
                        } else {
                            Log.e(TAG, "Failed to get the User Passcode");
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // From now on, redraws push GTM toggle events.
        isScreenLoadDone = true;
        Log.d(TAG, "onResume() called with: isWaitingForCreatePasscodeResult - " + isWaitingForCreatePasscodeResult);
        // The row is redrawn only after returning from the passcode screen, so a passcode created
        // or changed there shows in the checkbox.
        if (isWaitingForCreatePasscodeResult) {
            updateQuickPayState();
            isWaitingForCreatePasscodeResult = false;
        }
    }

    /**
     * Redraws the quick-pay row from feature support and stored flags, and hides the spinner. If
     * neither payments nor passcode is supported, nothing else changes. The box is enabled when
     * quick balance is on, and checked when quick balance is on and the current user has a
     * passcode. For example, with both features supported, quick balance on and no passcode, the
     * row is visible, the box is enabled and unchecked, and the change-passcode link is gone.
     */
    final void updateQuickPayState() {
        setProgressVisible(false);
        boolean isPaymentsSupported = FeaturesUtil.isPaymentsSupported();
        boolean isPasscodeSupported = FeaturesUtil.isPasscodeSupported();
        Log.v(TAG, " Payments status :" + isPaymentsSupported + "Passcode status :" + isPasscodeSupported);
        if (isPaymentsSupported || isPasscodeSupported) {
            llQuickPay.setVisibility(isPaymentsSupported && isPasscodeSupported ? View.VISIBLE : View.GONE);
            llChangePasscode.setVisibility(isPaymentsSupported && isPasscodeSupported ? View.VISIBLE : View.GONE);
            boolean quickBalanceEnabled = RememberedData.isQuickBalanceEnabled(RememberedData.getLastLoggedOnUser());
            tvQuickPay.setEnabled(quickBalanceEnabled);
            cbQuickPay.setEnabled(quickBalanceEnabled);
            boolean isPasscodeEnabled = RememberedData.isQuickBalanceEnabled(RememberedData.getLastLoggedOnUser())
                    && Util.isPasscodeEnabledForCurrentUser();
            cbQuickPay.setChecked(isPasscodeEnabled);
            // This call sets the link's final visibility, replacing the value set two lines up:
            // the link shows when the user has a passcode and passcode is supported.
            llChangePasscode.setVisibility(isPasscodeEnabled && isPasscodeSupported ? View.VISIBLE : View.GONE);

            // push toggle events to GTM
            pushToggleEvents(quickBalanceEnabled, isPasscodeEnabled);
        }
    }


    /**
     * build event and push to GTM.
     */
    private void pushToggleEvents(boolean quickBalanceEnabled, boolean isPasscodeEnabled) {
        // Pushes nothing until onResume has run once.
        if (isScreenLoadDone) {

            // The label template is filled with "true" or "false" from the flag.
            TagManagerHelper.pushButtonToggleEvent(CARD_BALANCE_TOGGLE, String.format(EventLabel.CARD_BALANCE_TOGGLE.getLabel(), Boolean.toString(quickBalanceEnabled)),
                    ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName());
            TagManagerHelper.pushButtonToggleEvent(ENABLE_PAY_IN_STORE, String.format(EventLabel.ENABLE_PAY_IN_STORE.getLabel(), Boolean.toString(isPasscodeEnabled)),
                    ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName());
        }
    }

    /**
     * Both the row and its text open the passcode screen in change mode; the wait flag set on
     * launch makes onResume redraw on return.
     */
    @OnClick({R.id.llChangePasscode, R.id.tvChangePasscode })
    public void onChangePasscodeClicked(final View view) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.CHANGE_PASSCODE, ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName());
        launchSetPasscodeActivity(false);
    }

    /**
     * The box's own checked state is ignored; the action depends on stored flags. With quick
     * balance on and a passcode present, the user is asked before the passcode is deleted;
     * otherwise passcode creation opens. Both dialog buttons end in updateQuickPayState, which
     * resets the box to the stored state after the click toggled it.
     */
    @OnClick(R.id.cbQuickPay)
    public void onQuickPayClicked() {
        final boolean isPasscodeEnabledForCurrentUser = RememberedData.isQuickBalanceEnabled(RememberedData.getLastLoggedOnUser())
                && Util.isPasscodeEnabledForCurrentUser();
        if (isPasscodeEnabledForCurrentUser) {
            // GTM
            TagManagerHelper.pushModalLoadEvent(ModalName.DELETE_PASSCODE, ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName(), ModalName.DELETE_PASSCODE.getValue());
            final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.CBP_PROMPT_RESEND_CODE, getActivity());
            genericAlertDialog.setMessage(strCbpQpModalWarningMsg);
            // The button listeners are replaced in onShow because getButton returns the buttons
            // only once the dialog is shown; each replacement dismisses the dialog itself.
            genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    View overridePositiveButton = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (overridePositiveButton != null) {
                        overridePositiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                genericAlertDialog.dismiss();
                                // GTM
                                TagManagerHelper.pushLinkTapEvent(GTM.Link.YES, ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName());
                                // The spinner replaces the box until the delete request answers,
                                // and both outcomes hide it again through updateQuickPayState.
                                setProgressVisible(true);
                                VtsInvokeController.getInstance().initiateDeletePasscode(new Callback<Void>() {

                                    @Override
                                    public void success(final Void aBoolean, final Response response) {
                                        // Once the server deletes the passcode, the user is marked
                                        // as having none, so the redraw unchecks the box and hides
                                        // the change link.
                                        RememberedData.setPasscodeEnabledForUser(RememberedData.getLastLoggedOnUser(), false);
                                        updateQuickPayState();
                                    }

                                    @Override
                                    public void failure(final RetrofitError error) {
                                        // The error is shown through the shared handler, then the
                                        // row is redrawn from the unchanged flags, which also
                                        // hides the spinner.
                                        APIErrorHandler.handleError(getActivity(), new DefaultApiError(false), error, false);
                                        updateQuickPayState();
                                    }
                                });
                            }
                        });
                    }
                    View overrideNegativeButton = genericAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (overrideNegativeButton != null) {
                        overrideNegativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                genericAlertDialog.dismiss();
                                // GTM
                                TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName());
                                // Cancelling redraws the row so the box is checked again after the
                                // click toggled it.
                                updateQuickPayState();
                            }
                        });
                    }
                }
            });
            genericAlertDialog.show();
        } else {
            launchSetPasscodeActivity(true);
        }
    }

    /**
     * true opens passcode creation and false opens change; the wait flag is set before launching
     * so the next onResume redraws the row.
     */
    private void launchSetPasscodeActivity(final boolean isUserCreatingPasscode) {
        Log.d(TAG, "launchSetPasscodeActivity() called with: isUserCreatingPasscode = [" + isUserCreatingPasscode + "]");
        isWaitingForCreatePasscodeResult = true;
        VtsInvokeController.getInstance().invokeCreateChangePasscodeActivity(getActivity(), isUserCreatingPasscode);
    }

    /**
     * The spinner and the box share one spot; the box goes INVISIBLE rather than GONE while
     * loading, so it keeps its layout space.
     */
    private void setProgressVisible(final boolean visible) {
        pbQuickPay.setVisibility(visible ? View.VISIBLE : View.GONE);
        cbQuickPay.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Reports the final states, read from the switch and the box themselves, as closing
        // analytics events.
        String displayAnalyticsLabelQuickAccess = AnalyticsUtils.getSettingsDisplayLabel(false, swQuickAccess.isChecked());
        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_ACCESS.getValue(), displayAnalyticsLabelQuickAccess);

        String displayAnalyticsLabelQuickPay = AnalyticsUtils.getSettingsDisplayLabel(false, cbQuickPay.isChecked());
        AnalyticsEventsManager.sendSettingsToggleEvent(ScreenName.QUICK_ACCESS_SETTINGS.getGaScreenName(), SettingsToggleEventsBuilder.UserSettings.QUICK_PAY.getValue(), displayAnalyticsLabelQuickPay);
        super.onDestroy();

    }
}
