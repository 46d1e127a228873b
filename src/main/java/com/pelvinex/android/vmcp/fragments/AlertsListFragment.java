/*
 * Shows the alert offerings of one card as rows, each with a title and an on/off status, and lets
 * the user open an offering or accept pending terms. onCreate reads the card identifier and
 * display mode from the arguments that newInstance sets. onResume, and any local broadcast with
 * action "code" while resumed, call loadAlerts, which uses the preferences cached in userOwnedData
 * or fetches them through AlertsManager. showAlerts then splits prepaid from non-prepaid cards and
 * renders rows through populateServiceOfferings. For non-prepaid cards with contacts that have not
 * accepted terms, a dialog sends one acceptance request per contact and reloads after the last one
 * succeeds. Row taps and dialog links go to the host activity, which must implement
 * AlertsListFragmentEventListener.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.signIn.AcceptPendingTermsRequest;
import com.pelvinex.android.common.rest.model.signIn.ContactTerms;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.AlertsManager;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class is used for displaying alerts list.
 *
 */

public class AlertsListFragment extends BaseFragment {

    /**
     * Argument key for the display mode; the card identifier is stored under the literal
     * "KEY_PAN_GUID" in both newInstance and onCreate, so those two literals must change together.
     */
    private static final String KEY_IS_CARD_VIEW = "KEY_IS_CARD_VIEW";
    /**
     * Character table that decodeString slices from; the static initializer fills it when the
     * class loads, before any decodeString call can run.
     */
    private static char[] encodedChars;
    private static final String TAG;
    /**
     * ButterKnife binds these views in onCreateView; they stay null until then, so any method that
     * touches them must run after the view exists.
     */
    @BindView(R.id.alertsSection)
    LinearLayout alertsSection;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvAlertsError)
    TextView tvAlertsError;
    @BindView(R.id.tvAlertsListTitle)
    TextView tvAlertsListTitle;
    @BindView(R.id.tvAlertsTerms)
    TextView tvAlertsTerms;
    @BindView(R.id.llAlertsTerms)
    LinearLayout llAlertsTerms;
    // Strings for UI
    @BindString(R.string.common_bt_on)
    String strCommonBtOn;
    @BindString(R.string.common_bt_off)
    String strCommonBtOff;
    /**
     * Format string that receives three arguments in this order: the joined phone numbers, the
     * customer support text and the bolded issuer agreement text.
     */
    @BindString(R.string.tc_non_prepaid_alert_text1)
    String strTcNonprepaidAccept;
    @BindString(R.string.common_issuer_agreement)
    String strIssuerAgreementTxt;
    @BindString(R.string.common_customer_Support)
    String strCustomerSupport;
    /**
     * Shown when the fetch returns null, and when it fails in card view.
     */
    @BindString(R.string.alerts_configured)
    String strAlertsEmptyList;
    @BindString(R.string.alerts_not_configured)
    String strAlertsNotConfigured;
    @BindString(R.string.common_and)
    String strAnd;
    @BindString(R.string.view_terms_conditions_title)
    String strTermsReview;
    //Dimen
    @BindDimen(R.dimen.twenty_dp)
    int textviewMargin;
    /**
     * Taken from the inflater in onCreateView and used to inflate rows and separators and to check
     * notification settings.
     */
    private Context mContext;
    /**
     * Host listener, set in onAttach and cleared in onDetach; prepaid rendering, row taps and
     * dialog links call into it.
     */
    private AlertsListFragmentEventListener mCallBack;
    /**
     * Card identifier read from the arguments in onCreate, passed to every load, cache lookup and
     * host callback.
     */
    String panGuid;
    /**
     * True picks the compact card layout with a visible title; in card view a failed fetch shows
     * inline text, and populateServiceOfferings stops once the rows are rendered.
     */
    private boolean isCardView = true;
    /**
     * Stops the terms dialog from reappearing on each reload of this fragment instance; it is set
     * even when no contact needed the dialog.
     */
    private boolean nonPrepaidDialogShown = false;
    /**
     * False makes row taps stop after the analytics event; it is written only by
     * setSectionEnabled.
     */
    private boolean isEnabled = true;
    private String mTermsGuid;
    /**
     * Reload trigger for local broadcasts with action "code"; onResume registers it and onPause
     * unregisters it, so reloads happen only while the fragment is resumed, and it clears the rows
     * and shows the loader just as onResume does.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            alertsSection.removeAllViews();
            pbLoader.setVisibility(View.VISIBLE);
            loadAlerts(panGuid);
        }
    };

    static {
        // The table must be filled before any decodeString call, and the static initializer
        // guarantees this at class load.
        initEncodedChars();
        TAG = AlertsListFragment.class.getSimpleName();
    }

    /**
     * Factory that puts the card identifier and display mode into the arguments bundle, which the
     * framework keeps when it recreates the fragment.
     */
    public static AlertsListFragment newInstance(String panGuid, boolean isCardView) {
        AlertsListFragment alertsListFragment = new AlertsListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        bundle.putBoolean(KEY_IS_CARD_VIEW, isCardView);
        alertsListFragment.setArguments(bundle);
        return alertsListFragment;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance; without arguments
        // getArguments returns null and these reads throw.
        panGuid = getArguments().getString("KEY_PAN_GUID");
        isCardView = getArguments().getBoolean(KEY_IS_CARD_VIEW);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card-view container and the full alerts screen share the same view ids, because the
        // same bindings are applied to either layout.
        int layoutId = isCardView ? R.layout.fragment_alerts_list_cardview_container : R.layout.fragment_alerts;
        View view = inflater.inflate(layoutId, container, false);
        // Stored for later row inflation, which can happen in asynchronous callbacks long after
        // this method returns.
        mContext = inflater.getContext();
        ButterKnife.bind(this, view);
        // The title starts visible only in card view; populateServiceOfferings can later show it
        // in full view for prepaid cards.
        tvAlertsListTitle.setVisibility(isCardView ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no card identifier the section is hidden and nothing loads, though the broadcast
        // receiver below is still registered.
        if (panGuid != null) {
            alertsSection.removeAllViews();
            pbLoader.setVisibility(View.VISIBLE);
            loadAlerts(panGuid);
        } else {
            alertsSection.setVisibility(View.GONE);
        }
        // Paired with the unregister call in onPause so the receiver is active only between resume
        // and pause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter("code"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Ends in one of three ways: the feature is unsupported and an inline message shows, cached
     * preferences render at once, or a network fetch renders or reports an error when it
     * completes.
     */
    private void loadAlerts(String panGuid) {
        if (FeaturesUtil.isCardFeatureSupported(panGuid, AppFeatures.ALERT_NOTIFICATIONS)) {
            // Use the cached alerts when available, otherwise load them from the API
            AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
            // A cache entry counts as missing when it is null or its offering list does not pass
            // Utility.isListValid, so a cached entry with no offerings still triggers a fetch.
            if (alertsPreference == null || !Utility.isListValid(alertsPreference.getServiceOfferings())) {
                AlertsManager.getAlerts(panGuid, new AlertsManager.AlertsManagerCallbackListener() {
                    @Override
                    public void onSuccess(AlertsPreference alerts) {
                        // The response can arrive after the fragment has left its activity, so
                        // views are touched only while it is still attached.
                        if (isFragmentAttachedToActivity()) {
                            if (alerts != null) {
                                alertsSection.setVisibility(View.VISIBLE);
                                showAlerts(alerts);
                            } else {
                                if (isFragmentAttachedToActivity()) {
                                    tvAlertsError.setText(strAlertsEmptyList);
                                    tvAlertsError.setVisibility(View.VISIBLE);
                                    pbLoader.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        // The section is made visible before the attachment check; card view then
                        // shows the inline message, while full view hides the loader and passes
                        // the error to APIErrorHandler with a DefaultApiError(true).
                        alertsSection.setVisibility(View.VISIBLE);
                        if (isCardView){
                            if (isFragmentAttachedToActivity()) {
                                tvAlertsError.setText(strAlertsEmptyList);
                                tvAlertsError.setVisibility(View.VISIBLE);
                                pbLoader.setVisibility(View.GONE);
                            }
                        }
                        else {
                            pbLoader.setVisibility(View.GONE);
                            if (getActivity() != null) {
                                APIErrorHandler.handleError(getActivity(), new DefaultApiError(true), error, false);
                            }
                        }
                    }
                });
            } else {
                // Cached path: rendering happens synchronously within this call.
                showAlerts(alertsPreference);
            }
        } else {
            // The card does not support alert notifications, so no rows are built and the loader
            // is hidden.
            tvAlertsError.setText(strAlertsNotConfigured);
            tvAlertsError.setVisibility(View.VISIBLE);
            pbLoader.setVisibility(View.GONE);
        }
    }

    private void showAlerts(AlertsPreference alertsPreference) {
        if (alertsPreference.isPrepaidCategory()) {
            // The host refreshes its menu for every prepaid card, before the eligibility check.
            mCallBack.updateOptionsMenu();
            // Prepaid card
            if (!CardStatusManager.isCardEligibleForAlerts(panGuid)) {
                tvAlertsError.setText(strAlertsNotConfigured);
                tvAlertsError.setVisibility(View.VISIBLE);
                pbLoader.setVisibility(View.GONE);
            } else {
                populateServiceOfferings(alertsPreference);
            }
        } else {
            // Non-prepaid card
            populateServiceOfferings(alertsPreference);
            // Non-prepaid rows are rendered first, and the terms dialog, if any, opens on top of
            // them.
            if (!nonPrepaidDialogShown) {
                final List<Contact> contacts = alertsPreference.getTermsNotAcceptedContacts();
                if (Utility.isListValid(contacts)) {
                    showNonPrepaidTermsDialog(alertsPreference, contacts);
                }
                // show the dialog only once
                nonPrepaidDialogShown = true;
            }
        }
    }

    /**
     * Joins the contacts' formatted phone numbers into one phrase. With three contacts A, B and C:
     * count 1 is below size minus one, so "A, " is appended; count 2 equals size minus one, so B,
     * separator, strAnd, separator; count 3 falls to the else branch and adds C alone. With one
     * contact neither size check holds, so only its number is added.
     */
    private void showNonPrepaidTermsDialog(final AlertsPreference alertsPreference, final List<Contact> contactsNotAcceptedTerms) {
        StringBuilder ineligibleContacts = new StringBuilder();
        int count = 1;
        for (Contact contact : contactsNotAcceptedTerms) {
            String contactValue = PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(contact.getContactValue());
            if (contactsNotAcceptedTerms.size() > 1 && count < contactsNotAcceptedTerms.size() - 1) {
                ineligibleContacts.append(contactValue).append(", ");
            } else if (contactsNotAcceptedTerms.size() > 1 && count == contactsNotAcceptedTerms.size() - 1) {
                // The string returned by decodeString is placed on both sides of strAnd to join
                // the last two numbers.
                ineligibleContacts.append(contactValue).append(decodeString(new int[]{0, 1, 132, 0}, "\0").intern()).append(strAnd).
                        append(decodeString(new int[]{0, 1, 132, 0}, "\0").intern());
            } else {
                ineligibleContacts.append(contactValue);
            }
            count++;
        }
        // The modal-load analytics event is sent each time the dialog is built, including when the
        // cancel banner reopens it.
        AnalyticsEventsManager.sendModalLoadEvent(ModalName.NON_PREPAID_ALERT_TNC.getValue());
        String phones = ineligibleContacts.toString();
        // Fills the three placeholders of strTcNonprepaidAccept in order; only the issuer
        // agreement text is bolded.
        String dialogMessage = String.format(strTcNonprepaidAccept,
                phones,
                strCustomerSupport,
        Util.getBoldString(strIssuerAgreementTxt));

        // A programmatic TextView carries the message so its anchors can be made clickable;
        // "terms" and "privacy" go to the host as legal types, and any other anchor is ignored.
        final TextView tvContent = new TextView(getActivity());
        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvContent,
                dialogMessage,
                new HtmlAnchorUtil.IHtmlAnchor() {
                    @Override
                    public void onHyperLinkClicked(String anchorUrl) {
                        if(TextUtils.equals("terms", anchorUrl)){
                            mCallBack.onLinkClickedAlertsDialog(LegalInformationData.LegalType.TERMS_CONDITIONS);
                        }
                        else if(TextUtils.equals("privacy", anchorUrl)){
                            mCallBack.onLinkClickedAlertsDialog(LegalInformationData.LegalType.PRIVACY_POLICY);
                        }
                    }
                }, true);
        tvContent.setPadding(textviewMargin, textviewMargin, textviewMargin, textviewMargin);
        // Dialog with agree and cancel buttons; its content view is the clickable message built
        // above.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tc_nonprepaid_mobile_title)
                .setPositiveButton(R.string.common_bt_i_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int duoIndex) {
                        // Hides the list and the terms banner and shows the loader. They stay that
                        // way until the last contact's request completes.
                        alertsSection.setVisibility(View.GONE);
                        pbLoader.setVisibility(View.VISIBLE);
                        llAlertsTerms.setVisibility(View.GONE);

                        // Counts from 1 so that it equals the list size exactly on the last
                        // contact.
                        int i = 1;
                        for(Contact contact : contactsNotAcceptedTerms){
                            // Each contact gets its own request listing the guid of every terms
                            // entry still pending for that contact.
                            List<TermsGuidValue> termsList = new ArrayList<>();
                            AcceptPendingTermsRequest request = new AcceptPendingTermsRequest();
                            for (ContactTerms term : contact.getTerms()) {
                                TermsGuidValue termsGuidValue = new TermsGuidValue();
                                termsGuidValue.setGuid(term.getGuid());
                                termsList.add(termsGuidValue);
                            }
                            request.setUserTermsAndConditionList(termsList);
                            final Contact contactToAccept = contact;
                            // The requests are sent one after another without waiting, so they may
                            // complete in any order; only the success of the request for the last
                            // contact in the list clears the cache and reloads.
                            final boolean isLastContactToAccept = i == contactsNotAcceptedTerms.size();
                            if(isLastContactToAccept) {
                                //success of the last contact to accept triggers alerts configuration
                                //and thus loading alerts as per the recent guid
                                API.appService.acceptNonPrepaidAlertsTerms(contactToAccept.getGuid(),
                                        AppFeatures.ALERT_NOTIFICATIONS.getFeatureCode(),
                                        request, new Callback<JsonElement>() {
                                            @Override
                                            public void success(JsonElement jsonElement, Response response) {
                                                if(isLastContactToAccept){
                                                    // loadAlerts prefers cached preferences, so the
                                                    // cache is cleared first to force a fresh fetch that
                                                    // reflects the accepted terms.
                                                    userOwnedData.clearAlerts();
                                                    loadAlerts(panGuid);
                                                }
                                            }

                                            @Override
                                            public void failure(final RetrofitError error) {
                                                // Only the last contact's failure restores the
                                                // loader and section hidden at the start of the
                                                // click handler; failures for earlier contacts just
                                                // report the error.
                                                if (isFragmentAttachedToActivity()) {
                                                    pbLoader.setVisibility(View.GONE);
                                                    alertsSection.setVisibility(View.VISIBLE);
                                                }
                                                APIErrorHandler.handleError(getActivity(),
                                                        new DefaultApiError(),
                                                        error,
                                                        false);
                                            }
                                        });
                            }
                            else {
                                API.appService.acceptNonPrepaidAlertsTerms(contactToAccept.getGuid(),
                                        AppFeatures.ALERT_NOTIFICATIONS.getFeatureCode(),
                                        request, new Callback<JsonElement>() {
                                            @Override
                                            public void success(JsonElement jsonElement, Response response) {
                                                // In this branch isLastContactToAccept is always
                                                // false, so success does nothing and only failures
                                                // have an effect.
                                                if(isLastContactToAccept){
                                                    userOwnedData.clearAlerts();
                                                    loadAlerts(panGuid);
                                                }
                                            }

                                            @Override
                                            public void failure(final RetrofitError error) {
                                                APIErrorHandler.handleError(getActivity(),
                                                        new DefaultApiError(),
                                                        error,
                                                        false);
                                            }
                                        });
                            }
                            i++;
                        }
                    }
                })
                .setNegativeButton(R.string.common_bt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel shows the terms banner and makes its "accept_card_alerts" anchor
                        // reopen this dialog with the same preferences and contacts.
                        llAlertsTerms.setVisibility(View.VISIBLE);
                        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvAlertsTerms,
                                tvAlertsTerms.getText().toString(),
                                new HtmlAnchorUtil.IHtmlAnchor() {
                                    @Override
                                    public void onHyperLinkClicked(final String anchorTag) {
                                        if (TextUtils.equals("accept_card_alerts", anchorTag)) {
                                            showNonPrepaidTermsDialog(alertsPreference, contactsNotAcceptedTerms);
                                        }
                                    }
                                }, true);
                    }
                })
                .setView(tvContent)
                .create()
                .show();
    }

    /**
     * Add service offerings and show accordingly whether prepaid/non-prepaid card
     */
    private void populateServiceOfferings(final AlertsPreference alertsPreference) {
        // Hides the loader before the rows are built, on every rendering path.
        pbLoader.setVisibility(View.GONE);
        final boolean isPrepaidCard = alertsPreference.isPrepaidCategory();
        List<ServiceOffering> serviceOfferings;
        // Prepaid offerings are passed unsorted because renderOfferings sorts them by
        // PrepaidAlertType; non-prepaid offerings come already sorted from the preferences.
        if (isPrepaidCard) {
            serviceOfferings = alertsPreference.getServiceOfferings();
        } else {
            serviceOfferings = alertsPreference.getSortedServiceOfferings();
        }
        renderOfferings(serviceOfferings, isPrepaidCard);
        // Card view needs only the rows; the prepaid title, contact info and enabled state apply
        // to the full screen alone.
        if (isCardView) {
            return;
        }
        // Full-view prepaid: shows the title and asks the host for contact info when attached,
        // then dims or enables the rows depending on whether a valid prepaid contact exists.
        if (alertsPreference.isPrepaidCategory()) {
            //update the enabled status which would tell whether card contacts are eligible for alerts in prepaid
            if (mCallBack != null) {
                tvAlertsListTitle.setVisibility(View.VISIBLE);
                mCallBack.showPrepaidContactsInfo();
            }
            setSectionEnabled(alertsPreference.isValidContactAvailableForPrepaid());
        }
    }

    /**
     * Always stores the flag that row taps check, but changes alpha and enabled state only while
     * the section is visible; for example, passing false to a visible section sets alpha 0.5 and
     * disables it.
     */
    private void setSectionEnabled(boolean enabled) {
        isEnabled = enabled;
        if (alertsSection != null && alertsSection.getVisibility() == View.VISIBLE) {
            alertsSection.setAlpha(enabled ? 1 : 0.5F);
            alertsSection.setEnabled(enabled);
        }
    }

    /**
     * Rebuilds the section from scratch, adding a row and then a separator for each offering, so
     * the last row is followed by a separator too; the bottom padding keeps the last rows clear of
     * the bottom of the screen.
     */
    private void renderOfferings(List<ServiceOffering> serviceOfferings, boolean isPrepaidCard) {
        alertsSection.removeAllViews();
        if (Utility.isListValid(serviceOfferings)) {
            tvAlertsError.setVisibility(View.GONE);
            // Sort alerts
            if (isPrepaidCard) {
                // Only prepaid lists are sorted here; non-prepaid lists arrive in order from
                // getSortedServiceOfferings.
                serviceOfferings = PrepaidAlertType.getSortedAlerts(serviceOfferings);
            }
            // Display alerts
            for (ServiceOffering currentOffering : serviceOfferings) {
                alertsSection.addView(createOfferingView(currentOffering, isPrepaidCard));
                alertsSection.addView(createSeparatorView());
            }
            alertsSection.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.sixty_dp));
        } else {
            // With no valid offerings the error text is shown with whatever text it last held.
            tvAlertsError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Create offering view
     */
    private View createOfferingView(final ServiceOffering offering, boolean isPrepaidCard) {
        // Cached preferences for the card are looked up here, and the prepaid subscription check
        // below calls into them.
        AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
        View offeringView = LayoutInflater.from(mContext).inflate(R.layout.list_item_alerts, null);
        TextView tvOfferingTitle = (TextView) offeringView.findViewById(R.id.tvTransactionAlerts);
        TextView tvOfferingStatus = (TextView) offeringView.findViewById(R.id.tvTransactionAlertsStatus);
        final String title = getOfferingTitle(offering, isPrepaidCard);
        tvOfferingTitle.setText(title);
        // Prepaid subscription comes from the preferences; non-prepaid subscription comes from the
        // offering's own selected flag.
        boolean isSubscribed = isPrepaidCard ? alertsPreference.isPrepaidAlertSubscribed(offering) : offering.isSelected();
        // Status text and color are set only when subscribed; an unsubscribed row keeps the
        // layout's default status text, while its content description and analytics label still
        // use the off string.
        String status = strCommonBtOff;
        if (isSubscribed) {
            status = strCommonBtOn;
            // an alert sent only to this device is shown as on only while notifications are enabled
            if (offering.getContactOfferings().size() == 1
                    && offering.isContactSelected(userSessionData.getAppDeviceUserID())) {
                status = NotificationManagerCompat.from(mContext).areNotificationsEnabled() ? strCommonBtOn :
                        strCommonBtOff;
            }
            tvOfferingStatus.setText(status);
            tvOfferingStatus.setTextColor(ContextCompat.
                    getColor(mContext, status.equals(strCommonBtOn) ? R.color.alert_state_on_color :
                            R.color.default_label_text_color));
        }
        // The analytics label uses this subscription flag, not the displayed status, so a row
        // shown as off because notifications are disabled still reports on.
        final boolean subscribed = isSubscribed;
        View.OnClickListener offeringViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description = GTM.AlertLinkDesc.getLabel(offering.getOfferingCode());
                String linkText = description + ": " + (subscribed ? strCommonBtOn :
                        strCommonBtOff);
                TagManagerHelper.pushEvent(LinkTapBuilder.create().
                        link(linkText, description).
                        screen(ScreenName.ALERTS.getGaScreenName()).build());
                // The analytics event is sent before this check, so taps on a disabled section are
                // still tracked.
                if (!isEnabled) {
                    return;
                }
                mCallBack.onAlertSelected(panGuid, offering);
            }
        };
        offeringView.setOnClickListener(offeringViewOnClickListener);
        // Gives the title a fixed view id per alert type; when no type maps, getAlertResourceId
        // returns 0.
        tvOfferingTitle.setId(getAlertResourceId(offering));
        tvOfferingTitle.setOnClickListener(offeringViewOnClickListener);
        tvOfferingStatus.setOnClickListener(offeringViewOnClickListener);
        // The accessibility description joins the title and status with the string returned by
        // decodeString.
        offeringView.setContentDescription(title + decodeString(new int[]{0, 1, 132, 0}, "\0").intern() + status);
        return offeringView;
    }

    /**
     * The non-prepaid type is checked first; if it is present but unmapped the method returns 0
     * without trying the prepaid type.
     */
    private static int getAlertResourceId(ServiceOffering offering) {
        AlertType alertType = offering.getAlertType();
        if (alertType != null) {
            switch (alertType) {
                case TRANSACTION_THRESHOLD:
                    return R.id.alert_transaction_amount;
                case GASOLINE:
                    return R.id.alert_gas_station;
                case DECLINE:
                    return R.id.alert_decline;
                case CARD_NOT_PRESENT:
                    return R.id.alert_card_not_present;
                case ATM_WITHDRAWAL:
                    return R.id.alert_atm_withdrawal;
                case INTERNATIONAL_TRANSACTION:
                    return R.id.alert_international_transaction;
                case LOW_BALANCE_AMOUNT:
                    return R.id.alert_low_balance_amount;
                default:
                    return 0;
            }
        }
        PrepaidAlertType prepaidAlertType = offering.getPrepaidAlertType();
        if (prepaidAlertType != null) {
            switch (prepaidAlertType) {
                case APPROVED_PENDING_TRANSACTIONS:
                    return R.id.prepaid_alert_approved_pending_transactions;
                case CHANGE_OF_CARD_STATUS:
                    return R.id.prepaid_alert_change_of_card_status;
                case DAILY_BALANCE:
                    return R.id.prepaid_alert_daily_balance;
                case DECLINED_TRANSACTIONS:
                    return R.id.prepaid_alert_declined_transactions;
                case FUNDS_TRANSFER_REQUESTED:
                    return R.id.prepaid_alert_funds_transfer_requested;
                case LOW_BALANCE:
                    return R.id.prepaid_alert_low_balance;
                case PENDING_DEPOSIT:
                    return R.id.prepaid_alert_pending_deposit;
                case PROFILE_DATA_UPDATED:
                    return R.id.prepaid_alert_profile_data_updated;
                case VALUE_LOAD:
                    return R.id.prepaid_alert_value_load;
                case UNUSUAL_CARD_ACTIVITY:
                    return R.id.prepaid_alert_unusual_card_activity;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Uses the title resource of the matching alert type enum, falling back to the server's
     * offering description when the offering has no such type.
     */
    private String getOfferingTitle(ServiceOffering offering, boolean isPrepaidCard) {
        String title;
        if (isPrepaidCard) {
            PrepaidAlertType prepaidAlertType = offering.getPrepaidAlertType();
            title = (prepaidAlertType != null) ? getString(prepaidAlertType.getTitleResource()) :
                    offering.getOfferingDescription();
        } else {
            AlertType alertType = offering.getAlertType();
            title = (alertType != null) ? getString(alertType.getOfferingNameResource()) :
                    offering.getOfferingDescription();
        }
        return title;
    }

    /**
     * create the view that will be display as the divider between the alerts
     */
    private View createSeparatorView() {
        // Full-width separator whose height is the one_dp dimension, placed after every row.
        View separator = LayoutInflater.from(mContext).inflate(R.layout.separator, null);
        separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.one_dp)));
        return separator;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // Requires the host activity to implement the listener; otherwise a ClassCastException
            // naming the host and the interface is thrown.
            mCallBack = (AlertsListFragmentEventListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    AlertsListFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mCallBack = null;
    }

    /**
     * Copies params[1] characters from encodedChars, starting at offset params[0]. Where a flag
     * byte is 1, each character becomes twice the source minus the previous decoded character,
     * plus one. The result is rotated by params[3], reversed, and each character is lowered by
     * params[2] when that value is positive. The flags string needs at least as many bytes as the
     * requested length.
     */
    private static String decodeString(int[] params, String flags) {
        try {
            byte[] flagBytes = flags.getBytes("ISO-8859-1");
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(encodedChars, offset, source, 0, length);
            char[] decoded;
            if (flagBytes != null) {
                decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    if (flagBytes[index] == 1) {
                        decoded[index] = (char) ((source[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((source[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
            } else {
                decoded = source;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                // Rotates left by rotation places; for example, "abc" with rotation 1 becomes
                // "bca".
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = decoded[length - index - 1];
            }
            if (shift > 0) {
                for (int index = 0; index < length; index++) {
                    // Subtracts params[2], the same value read as shift above.
                    reversed[index] -= params[2];
                }
            }
            return new String(reversed);
        } catch (Throwable thrown) {
            // Any failure, including the checked encoding exception, reaches the caller unwrapped.
            throw sneakyRethrow(thrown);
        }
    }

    static void initEncodedChars() {
        // The only table decodeString slices from; an offset plus length past its end makes
        // decodeString throw.
        encodedChars = new char[]{'R'};
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write "throw" in front of
        // the call.
        throw (T) thrown;
    }

    /**
     * This interface can be implemented by the container activity to communicate with the AlertsListFragment
     *
     */

    public interface AlertsListFragmentEventListener {
        /**
         * Called in full view for prepaid cards after the rows render, and only while a listener
         * is attached.
         */
        void showPrepaidContactsInfo();

        /**
         * Called each time prepaid preferences are shown, before the card's eligibility is
         * checked.
         */
        void updateOptionsMenu();

        /**
         * Called on row taps only when the section is enabled; it receives this fragment's card
         * identifier and the tapped offering.
         */
        void onAlertSelected(final String cardId,
                             final ServiceOffering offering);

        /**
         * Receives TERMS_CONDITIONS or PRIVACY_POLICY from the "terms" and "privacy" anchors in
         * the non-prepaid terms dialog.
         */
        void onLinkClickedAlertsDialog(LegalInformationData.LegalType legalType);
    }
}
