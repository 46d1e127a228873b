/*
 * Presents a delete-profile screen whose primary button asks for confirmation before deleting the
 * signed-in user's profile through the API. onCreateView binds the layout with ButterKnife, which
 * fills the alert text and routes the button to onDeleteClicked. That method records analytics,
 * builds the prompt dialog and, once it is shown, rewires its two buttons. The positive button
 * dismisses the dialog and calls deleteProfile: success clears remembered sign-in data and logs
 * the user out, and failure hands the error to APIErrorHandler.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteProfileFragment extends BaseFragment {

    /**
     * Filled from resources during ButterKnife binding in onCreateView, so it is only set after
     * that call; it becomes the confirmation dialog's message.
     */
    @BindString(R.string.settings_delete_profile_alert_desc)
    String strSettingsDeleteProfileAlertDesc;

    public static DeleteProfileFragment newInstance() {
        return new DeleteProfileFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_delete_profile, container, false);
        // Binding must happen before a click can reach onDeleteClicked, since it also loads the
        // message string used there.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.btPrimaryAction)
    public void onDeleteClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.DELETE_PROFILE, true, ScreenName.DELETE_PROFILE.getGaScreenName());
        TagManagerHelper.pushModalLoadEvent(ModalName.DELETE_PROFILE, ScreenName.DELETE_PROFILE.getGaScreenName(), ModalName.DELETE_PROFILE.getValue());
        // The dialog's buttons come from the DELETE_PROFILE_PROMPT use case, and its message is
        // then replaced with the bound string.
        final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.DELETE_PROFILE_PROMPT, getActivity());
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.DELETE_PROFILE_PROMPT.getValue());
        genericAlertDialog.setMessage(strSettingsDeleteProfileAlertDesc);
        // Handlers are attached in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown. Setting an OnClickListener directly on a button
        // replaces the dialog's own handling, which is why each handler dismisses the dialog
        // itself.
        genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                View button = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_yes, ModalName.DELETE_PROFILE_PROMPT.getValue());
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.YES, ScreenName.DELETE_PROFILE.getGaScreenName());
                            genericAlertDialog.dismiss();
                            // handleLoadingIndicator is called with true as its second argument
                            // before the request and with false first in both callbacks, so the
                            // indicator is reset on either outcome.
                            handleLoadingIndicator(true, true);
                            API.appService.deleteProfile(new Callback<JsonElement>() {

                                @Override
                                public void success(final JsonElement jsonElement, final Response response) {
                                    handleLoadingIndicator(true, false);

                                    // Mla is stopped and its remembered flag cleared only when
                                    // LOCATION_MATCH is both eligible for this app and supported;
                                    // otherwise these steps are skipped.
                                    if (FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH) && FeaturesUtil.isFeatureSupported(AppFeatures.LOCATION_MATCH)) {
                                        MlcController.getInstance().stopMla();
                                        RememberedData.setMlaServiceEnabled(false);
                                    }
                                    TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.PROFILE_DELETED.getValue(), getScreenName());
                                    // Per-user settings keyed by the GUID are switched off while
                                    // that GUID is still read from userOwnedData; the remembered
                                    // last-user GUID, refresh token and usernames are removed
                                    // after.
                                    RememberedData.setFingerprintSetupForUser(userOwnedData.getUserGuid(), false);
                                    RememberedData.setIsQuickBalanceEnabled(userOwnedData.getUserGuid(), false);
                                    RememberedData.removeLastLoggedOnUserGuid();
                                    RememberedData.removeLastLoggedOnUserRefreshToken();
                                    RememberedData.removeRememberedUsername();
                                    RememberedData.removeLastLoggedUsername();
                                    // Logout runs last, after the remembered data is cleared, and
                                    // passes PROFILE_DELETED as the sign-in landing event value.
                                    Util.logoutUser(getActivity(), SignInLandingEventType.PROFILE_DELETED.value());
                                }

                                @Override
                                public void failure(final RetrofitError error) {
                                    handleLoadingIndicator(true, false);
                                    // The prompt was dismissed before the request, so a failure
                                    // leaves no dialog open; the error goes to the shared handler
                                    // with a DefaultApiError.
                                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                                }
                            });
                        }
                    });
                }
                button = genericAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Cancel only logs the tap and closes the dialog; no request is made.
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, ScreenName.DELETE_PROFILE.getGaScreenName());
                            genericAlertDialog.dismiss();
                        }
                    });
                }
            }
        });
        genericAlertDialog.show();
    }
}
