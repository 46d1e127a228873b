/*
 * Shows and saves which contacts receive one alert offering for one card, as a fragment whose host
 * must implement the nested save/cancel listener. onCreate reads the arguments written by
 * newInstance. onCreateView inflates and binds the generic layout. Each onResume rebuilds the
 * contact rows and picks the action area through initUi, and first refetches alerts when a prepaid
 * flow has set refreshPreference. For prepaid unusual-activity alerts, the screen has the user add
 * or verify a mobile number and accept terms before saving. Checked rows map to contacts by
 * position, so the row views, eligibleContacts and selectedOffering must stay in step.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.common.base.Function;
import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ContactOffering;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AddContactActivity;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.activities.VerifyContactActivity;
import com.pelvinex.android.vmcp.rest.controller.AlertsManager;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.secure.CharCipher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base class for the way alerts Preferences are being loaded , updated and displayed.
 */

public class AlertsBaseTransactionFragment extends BaseFragment
{

    /**
     * Wraps the push row so that, with accessibility on, a tap anywhere on the row toggles
     * cbPushNotify instead of needing a tap on the small checkbox.
     */
    @BindView(R.id.pushNotifyViewGroup)
    protected FrameLayoutViewGroup pushNotifyViewGroup;
    /**
     * Terms checkbox for unusual-activity alerts; initUi sets its label to the formatted agreement
     * HTML, and validateTermsAccepted reads its state before saving.
     */
    @BindView(R.id.cbAccept)
    protected CheckBox cbAccept;
    @BindView(R.id.cbPushNotify)
    protected CheckBox cbPushNotify;
    /**
     * Area shown once a verified phone exists; it carries its own btPrimaryAction, which initUi
     * looks up inside this view and rewires.
     */
    @BindView(R.id.llUnusualAlertAddMobile)
    protected ScrollView svUnusualAlertAddMobile;
    /**
     * Standard action area used by showActionButtons for every case other than the
     * unusual-activity flow.
     */
    @BindView(R.id.llActionContainer)
    protected LinearLayout llActionContainer;
    /**
     * Holds one inflated row per eligible contact; getSelectedContacts maps child i to
     * eligibleContacts.get(i), so nothing else may be added here.
     */
    @BindView(R.id.llEmailAddressAndPhoneContainer)
    protected LinearLayout llEmailAddressAndPhoneContainer;
    /**
     * Area shown when the prepaid card has no phone or an unverified one; its button either opens
     * AddContactActivity or starts verification.
     */
    @BindView(R.id.llUnusualAlertAddNewMobile)
    protected LinearLayout llUnusualAlertAddNewMobile;
    @BindView(R.id.rlPushNotifyContainer)
    protected View rlPushNotifyContainer;
    @BindView(R.id.tvSubtitleTransactionAlert)
    protected TextView tvSubtitleTransactionAlert;
    @BindView(R.id.tvSendAlertTo)
    protected TextView tvSendAlertTo;
    @BindView(R.id.tvPushNotifyTitle)
    protected TextView tvPushNotifyTitle;
    @BindView(R.id.tvPushNotifyDesc)
    protected TextView tvPushNotifyDesc;
    @BindView(R.id.tvAcceptTcLink)
    protected TextView tvAcceptTcLink;
    @BindView(R.id.tvCarriersLink)
    protected TextView tvCarriersLink;
    @BindView(R.id.llTCAgreement)
    LinearLayout llTCAgreementContainer;
    /**
     * Shown by showLoadingState while alerts are refetched in onResume.
     */
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    /**
     * Replaces the push description when the offering does not support the PUSH delivery channel.
     */
    @BindString(R.string.alert_push_notification_not_available)
    String strAlertPushNotAvailable;
    @BindString(R.string.alert_delivery_method_email)
    String strAlertDeliveryMethodEmail;
    @BindString(R.string.alert_delivery_method_txt)
    String strAlertDeliveryMethodTxt;
    @BindString(R.string.alert_delivery_method_at)
    String strAlertDeliveryMethodAt;
    @BindString(R.string.alert_delivery_method_push_notification)
    String strAlertDeliveryMethodPushNotification;
    @BindString(R.string.alert_push_notification_info)
    String strAlertPushNotificationInfo;
    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;
    @BindString(R.string.tc_prepaid_supported_carriers_dialog_title)
    String strTcPrepaidSupportedCarriersDialogTitle;
    @BindString(R.string.tc_prepaid_supported_carriers_dialog_message)
    String strTcPrepaidSupportedCarriersDialogMessage;

    /**
     * Log tag used by the debug messages in initDataSet and in the verification callbacks.
     */
    protected static final String className = AlertsBaseTransactionFragment.class.getSimpleName();

    /**
     * Snapshot of the cached service offerings, taken before leaving to add or verify a phone;
     * onResume writes it back if the refetch fails.
     */
    protected List<ServiceOffering> originalServiceOfferings;
    /**
     * Read from the arguments and replaced by a fresh copy after a refetch; it supplies the
     * initial checkbox states, the stored contact IDs for change detection, and the offering code
     * that is saved.
     */
    protected ServiceOffering selectedOffering;
    protected String panGuid;
    protected TransactionAlertSaveCancelListener saveCancelListener;
    /**
     * Recomputed by each initDataSet call; its order must match the row order in
     * llEmailAddressAndPhoneContainer.
     */
    protected List<Contact> eligibleContacts = new ArrayList<>();
    /**
     * When true, saving goes ahead even if the checked rows match the server's, because a newly
     * added phone still has to be saved to the offering.
     */
    protected boolean mobileAddedAndVerified = false;
    /**
     * Chooses prepaid contacts, PrepaidAlertType descriptions and the prepaid save path
     * throughout.
     */
    protected boolean isPrepaid = false;
    /**
     * Set from outside through turnOnPushNotification; on the next initDataSet it checks the push
     * box even if the offering does not yet select this device.
     */
    protected boolean pushTurnedOn = false;
    /**
     * First phone found in the prepaid contacts; the verify button sends its code and passes its
     * value and guid on.
     */
    protected Contact phoneContact = null;
    /**
     * Request code passed to startActivityForResult when VerifyContactActivity is opened.
     */
    private final int UNUSUAL_CARD_ACTIVITY_ALERT_REQ_CODE = 1000;
    /**
     * Set when no phone was found, so that after the user returns with a verified phone the terms
     * block is skipped and mobileAddedAndVerified is set.
     */
    private boolean isMobileAddedNow = false;
    /**
     * Set by initUi before it sends the user away to add or verify a phone; the next onResume
     * consumes it to decide whether to refetch.
     */
    private boolean refreshPreference = false;
    @BindString(R.string.tc_prepaid_unusual_activity)
    String strUnusualAlertAgreementText;
    @BindString(R.string.customer_support)
    String strUnusualAlertSupport;
    @BindString(R.string.tc_prepaid_unusual_activity_supported_carriers)
    String strUnusualAlertSupportedCarriers;
    /**
     * Default service text; initUi replaces it for the US and CA issuer country codes before
     * formatting the agreement.
     */
    @BindString(R.string.unusual_activity_short_service_info)
    String strUnusualAlertShortServiceInfo;
    @BindString(R.string.tc_prepaid_unusual_activity_privacy)
    String strUnusualAlertPrivacy;

    /**
     * Holds the formatted agreement so it is built once per initUi and then rendered as HTML on
     * cbAccept.
     */
    private String agreementText = ""; //textAndLink containing TC acceptance

    /**
     * Factory method to create an instance of this fragment using the provided parameters.
     *
     * @param selectedServiceOffering the attribute that determines which alert parameter is shown.
     * @param panGuid                 the GUID of the card whose alerts are shown.
     * @return A new instance of fragment AlertsBaseTransactionFragment.
     */
    public static AlertsBaseTransactionFragment newInstance(ServiceOffering selectedServiceOffering, String panGuid)
    {
        // The two argument keys written here must match the ones onCreate reads back.
        AlertsBaseTransactionFragment fragment = new AlertsBaseTransactionFragment();
        Bundle args = new Bundle();
        args.putSerializable("alert_fragment_to_load", selectedServiceOffering);
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // The offering is passed as a Serializable, so the fragment works on its own
            // deserialized copy.
            selectedOffering = (ServiceOffering) getArguments().getSerializable("alert_fragment_to_load");
            panGuid = getArguments().getString("KEY_PAN_GUID");
            // Decided once per fragment from app data; every later prepaid branch depends on it.
            isPrepaid = VmcpAppData.getInstance().getUserOwnedData().isAlertsCategoryPrepaid(panGuid);

            // clean gtm info push
            TagManagerHelper.cleanupAlertPreferences();

            // Computed right after selectedOffering and isPrepaid are set, because the eligibility
            // filter needs both.
            List<Contact> eligibleContacts = getEligibleContactsForAlerts();
            for (Contact alertsContact : eligibleContacts)
            {
                // One GTM dimension per eligible contact, named by its contact type label, with
                // "true" or "false" by whether the offering selects that contactId.
                TagManagerHelper.pushCustomDimension(alertsContact.getContactType().getGtmLabel(), Boolean.valueOf(selectedOffering.isContactSelected(alertsContact.contactId)).toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = container;
        // The layout is inflated and bound only when there is an offering that needs no user
        // input; otherwise the container itself is used as root, and it must already hold
        // btPrimaryAction.
        if (null != selectedOffering && !selectedOffering.isUserInputRequired())
        {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_alert_details_generic, container, false);
            ButterKnife.bind(this, rootView);

            makeLabelNonClickable(tvSubtitleTransactionAlert, tvSendAlertTo);
        }

        // Toggle the push checkbox when the row is clicked in accessibility mode
        if (AccessibilityUtil.isAccessibilityEnabled(getContext()))
        {
            // Accessibility taps on the push row toggle the checkbox and announce its new state
            // through toggleCheckBox.
            pushNotifyViewGroup.setAccessibilityViewTouchListener(new FrameLayoutViewGroup.OnAccessibilityViewTouchListener()
            {
                @Override
                public void onAccessibilityViewClicked(FrameLayoutViewGroup frameLayoutViewGroup)
                {
                    toggleCheckBox(cbPushNotify);
                }
            });
        }

        //linking primary action button
        rootView.findViewById(R.id.btPrimaryAction).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every save path goes through onSaveButtonClicked, which decides between cancel
                // and update.
                saveClicked();
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // True only after initUi sent the user to add or verify a phone, so the data may have
        // changed meanwhile.
        if (refreshPreference)
        {
            // Captured before the async request so the callbacks build their inflater from this
            // context and not from getContext() at response time.
            final Context context = getContext();
            // Cleared right away so each flag set triggers at most one reload.
            refreshPreference = false;
            // Fetch the alerts again when no service offerings are cached
            if (!Utility.isListValid(userOwnedData.getAlerts(panGuid).getServiceOfferings()))
            {
                // Hides content and shows pbLoader until either callback ends the loading state.
                showLoadingState(true);
                AlertsManager.getAlerts(panGuid, new AlertsManager.AlertsManagerCallbackListener()
                {
                    @Override
                    public void onSuccess(AlertsPreference alertsPreference)
                    {
                        showLoadingState(false);
                        // Contacts and offerings are stored back into the cache before initUi,
                        // which reads both through userOwnedData.
                        userOwnedData.getAlerts(panGuid).setContacts(alertsPreference.getContacts());
                        userOwnedData.getAlerts(panGuid).setServiceOfferings(alertsPreference.getServiceOfferings());
                        // Swaps selectedOffering for the refetched one with the same code, so the
                        // checkbox states reflect the new server data.
                        updateSelectedOffering(alertsPreference);
                        initUi(LayoutInflater.from(context));
                    }

                    @Override
                    public void onFailure(RetrofitError error)
                    {
                        // Loading is ended before the fallback so initUi can set visibility on its
                        // own.
                        showLoadingState(false);
                        // Clear the unusual card activity contact offerings when the request fails
                        for (ServiceOffering serviceOffering : originalServiceOfferings)
                        {
                            // Only unusual-activity offerings lose their contact offerings; other
                            // alert types keep theirs.
                            if (serviceOffering.getPrepaidAlertType() == PrepaidAlertType.UNUSUAL_CARD_ACTIVITY)
                            {
                                // The snapshot is a new list over the same offering objects, so
                                // this also clears the contact offerings on those shared objects.
                                serviceOffering.setContactOfferings(new ArrayList<ContactOffering>());
                            }
                        }
                        // Restores the offerings taken before the user left, so initUi has data to
                        // show even though the request failed.
                        userOwnedData.getAlerts(panGuid).setServiceOfferings(originalServiceOfferings);
                        initUi(LayoutInflater.from(context));
                    }
                });
            }
            else
            {
                // The cache still holds offerings, so the UI is rebuilt without a request.
                initUi(LayoutInflater.from(context));
            }

        }
        else
        {
            initUi(LayoutInflater.from(getContext()));
        }
    }

    protected void initUi(LayoutInflater inflater)
    {
        // Runs first because it replaces eligibleContacts and the rows, which the prepaid branch
        // below and later saves depend on.
        initDataSet(inflater);

        tvSubtitleTransactionAlert.setText(getAlertDescription(selectedOffering));

        if (isPrepaid)
        {
            // Stored in the field so the phone search below and later code read the same
            // collection.
            prepaidContacts = userOwnedData.getAlerts(panGuid).getPrepaidContacts();
            PrepaidAlertType alertType = selectedOffering.getPrepaidAlertType();
            if (alertType != null)
            {
                // unusual card activity alert handling
                if (alertType.getTitleResource() == R.string.prepaid_alert_unusual_activity_title)
                {
                    // Only US and CA change the service text; any other country code keeps the
                    // default bound string.
                    if ("US".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode()))
                    {

                        strUnusualAlertShortServiceInfo = getString(R.string.unusual_activity_short_service_info_united_states);
                    }
                    else if ("CA".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode()))
                    {
                        strUnusualAlertShortServiceInfo = getString(R.string.unusual_activity_short_service_info_canada);
                    }
                    // The template takes the support text first and the service text second, so
                    // the argument order must follow its placeholders.
                    agreementText = String.format(strUnusualAlertAgreementText, strUnusualAlertSupport, strUnusualAlertShortServiceInfo);
                    // Rendered as HTML so markup inside the agreement string shows as formatted
                    // text.
                    cbAccept.setText(Html.fromHtml(agreementText));

                    // A tap on the whole link view logs the privacy tap and opens the legal
                    // screen.
                    tvAcceptTcLink.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.PRIVACY, ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());
                            openTermsAndConditions();
                        }
                    });

                    // The clickable span covers only the privacy text inside the view and opens
                    // the same screen without logging.
                    HtmlAnchorUtil.addClickableSpan(tvAcceptTcLink, strUnusualAlertPrivacy, new HtmlAnchorUtil.IHtmlAnchor()
                    {
                        @Override
                        public void onHyperLinkClicked(String value)
                        {
                            openTermsAndConditions();
                        }
                    });
                    // A tap on the carriers view logs the tap and shows the supported-carriers
                    // dialog.
                    tvCarriersLink.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TagManagerHelper.pushLinkTapEvent(GTM.Link.VIEW_SUPPORTED_CARRIERS, ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());

                            showSupportedCarriersDialog();
                        }
                    });
                    HtmlAnchorUtil.addClickableSpan(tvCarriersLink, strUnusualAlertSupportedCarriers, new HtmlAnchorUtil.IHtmlAnchor()
                    {
                        @Override
                        public void onHyperLinkClicked(String value)
                        {
                        }
                    });
                    // The unusual-activity flow uses its own buttons, so the generic action area
                    // and the push row are hidden.
                    llActionContainer.setVisibility(View.GONE);
                    pushNotifyViewGroup.setVisibility(View.GONE);

                    //Iterate through prepaid Contacts
                    boolean phoneNotAdded = true;
                    // Stays false when no phone is found, which sends control to the add-mobile
                    // branch.
                    boolean isPhoneVerified = false;
                    // Only the first phone contact is used; the loop breaks once it is found.
                    for (Contact contact : prepaidContacts)
                    {
                        if (contact.isPhone())
                        {
                            phoneContact = contact;
                            isPhoneVerified = contact.isVerified();
                            phoneNotAdded = false;
                            break;
                        }
                    }
                    // With no phone on file the user must add one before this alert can be saved.
                    if (phoneNotAdded)
                    {
                        // Remembered across resumes so a later pass that finds a verified phone
                        // knows it was just added.
                        isMobileAddedNow = true;
                        // Makes the next onResume refetch alerts after AddContactActivity returns.
                        refreshPreference = true;

                        // Snapshot taken before leaving, for onResume's failure path.
                        originalServiceOfferings = new ArrayList<>(userOwnedData.getAlerts(panGuid).getServiceOfferings());
                        llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
                        svUnusualAlertAddMobile.setVisibility(View.GONE);
                        // Add new mobile container
                        btPrimaryAction = (ProgressButton) llUnusualAlertAddNewMobile.findViewById(R.id.btPrimaryAction);
                        btPrimaryAction.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Started without a result; onResume, with refreshPreference set,
                                // reloads the data when the user comes back.
                                startActivity(AddContactActivity.createIntent(activity, panGuid, true, "UNUSUAL_ACTIVITY"));
                            }
                        });
                    }
                    else
                    {
                        // Verified phone: the user may save, with or without the terms block
                        // depending on how the phone was added.
                        if (isPhoneVerified)
                        {
                            // True only if an earlier initUi pass in this fragment found no phone.
                            if (isMobileAddedNow)
                            {
                                // Lets onSaveButtonClicked save even when the checked rows match
                                // the server's offering.
                                mobileAddedAndVerified = true;
                                // Show mobile number only and verified
                                svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
                                // Terms are hidden in this case, so the save handler below does
                                // not check cbAccept.
                                llTCAgreementContainer.setVisibility(View.GONE);
                                llUnusualAlertAddNewMobile.setVisibility(View.GONE);
                                btPrimaryAction = (ProgressButton) svUnusualAlertAddMobile.findViewById(R.id.btPrimaryAction);
                                btPrimaryAction.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        onSaveButtonClicked();
                                    }
                                });

                            }
                            else
                            {
                                // Show verified number with terms agreement
                                svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
                                // A phone that was already on file: terms are shown and must be
                                // accepted before saving.
                                llTCAgreementContainer.setVisibility(View.VISIBLE);
                                llUnusualAlertAddNewMobile.setVisibility(View.GONE);
                                // The button is looked up inside svUnusualAlertAddMobile so the
                                // listener lands on the button that is shown.
                                btPrimaryAction = (ProgressButton) svUnusualAlertAddMobile.findViewById(R.id.btPrimaryAction);
                                btPrimaryAction.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // validateTermsAccepted runs once here to log its result
                                        // and again below to gate the save, so its message can
                                        // appear on each call.
                                        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS, Boolean.toString(validateTermsAccepted()));
                                        TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, ScreenName.UNUSUAL_CARD_ACTIVITY.getGaScreenName());
                                        // Saves only when the terms are checked or no contact is
                                        // selected.
                                        if (validateTermsAccepted())
                                        {
                                            onSaveButtonClicked();
                                        }
                                    }
                                });
                            }

                        }
                        else
                        {
                            // Non Verified Number
                            refreshPreference = true;
                            // An unverified phone gets the same snapshot and reload-on-return
                            // treatment as a missing one.
                            originalServiceOfferings = new ArrayList<>(userOwnedData.getAlerts(panGuid).getServiceOfferings());
                            llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
                            svUnusualAlertAddMobile.setVisibility(View.GONE);
                            btPrimaryAction = (ProgressButton) llUnusualAlertAddNewMobile.findViewById(R.id.btPrimaryAction);
                            // The add-mobile area is reused, with its button and description
                            // relabelled for verification.
                            btPrimaryAction.setText(getResources().getString(R.string.mup_title_verify_mobile));
                            TextView tvDescription = (TextView) llUnusualAlertAddNewMobile.findViewById(R.id.tvUnusualAlertAddMobile);
                            tvDescription.setText(getResources().getString(R.string.prepaid_alert_unusual_activity_verify_mobile));
                            btPrimaryAction.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    // The code request is sent and the verify screen opens at
                                    // once; the request's outcome is only logged, so the screen
                                    // opens either way.
                                    sendVerificationCodeForPrepaidContact(phoneContact);
                                    // Passes the phone value and guid so the verify screen works
                                    // on that contact.
                                    startActivityForResult(VerifyContactActivity.createIntent(activity, panGuid, phoneContact.getContactValue(), phoneContact.getGuid()), UNUSUAL_CARD_ACTIVITY_ALERT_REQ_CODE);
                                }
                            });
                        }

                    }
                }
                else
                {
                    // Any other prepaid alert type uses the standard action area.
                    showActionButtons();
                }
            }
            else
            {
                // A prepaid offering with no PrepaidAlertType uses the standard action area.
                showActionButtons();
            }
        }
        else
        {
            // Non-prepaid cards use the standard action area.
            showActionButtons();
        }

        if (null != getView())
        {
            getView().setFocusableInTouchMode(true);
        }
    }

    /**
     * Uses the string resource of the matching enum type when there is one; otherwise falls back
     * to the description text held in the offering.
     */
    protected String getAlertDescription(ServiceOffering serviceOffering)
    {
        String description;
        if (isPrepaid)
        {
            PrepaidAlertType prepaidAlertType = serviceOffering.getPrepaidAlertType();
            if (prepaidAlertType != null)
            {
                // Prepaid offerings take their description from PrepaidAlertType, non-prepaid ones
                // from AlertType below.
                description = getActivity().getResources().getString(prepaidAlertType.getDescriptionResource());
            }
            else
            {
                description = serviceOffering.getOfferingDescription();
            }
        }
        else
        {
            AlertType alertType = serviceOffering.getAlertType();
            if (alertType != null)
            {
                description = getActivity().getResources().getString(alertType.getDescriptionResource());
            }
            else
            {
                description = serviceOffering.getOfferingDescription();
            }
        }
        return description;
    }

    protected void initDataSet(LayoutInflater layoutInflater)
    {
        // Rebuilt on each call so newly verified contacts appear after the user returns to this
        // screen.
        eligibleContacts = getEligibleContactsForAlerts();
        if (Utility.isListValid(eligibleContacts))
        {
            // Old rows are cleared before new ones are added, so repeated resumes do not stack
            // duplicate rows.
            llEmailAddressAndPhoneContainer.removeAllViews();
            for (final Contact contact : eligibleContacts)
            {
                // Inflated with no parent; the row is attached by addView at the end of the loop.
                final FrameLayoutViewGroup frameLayoutRoot = (FrameLayoutViewGroup) layoutInflater.inflate(R.layout.list_item_alerts_contact_prepaid, null);
                final View mainContainerLayout = frameLayoutRoot.findViewById(R.id.rlAlertRowItemContainer);

                // Stays empty for a contact that is neither email nor phone, so such a row shows
                // no value.
                String contactValue = "";
                if (contact.isEmail())
                {
                    contactValue = contact.getContactValue();
                }
                else if (contact.isPhone())
                {
                    // Phones are shown in US format with a country code, and this text also goes
                    // into the row's spoken description.
                    contactValue = PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(contact.getContactValue());
                }
                final TextView alertRowItemTitle = (TextView) mainContainerLayout.findViewById(R.id.tvAlertRowItemTitle);
                // Any contact that is not an email gets the text-message title.
                String alertRowText = contact.isEmail() ? strAlertDeliveryMethodEmail : strAlertDeliveryMethodTxt;
                alertRowItemTitle.setText(alertRowText);
                alertRowItemTitle.setContentDescription(alertRowText);

                // updating fullContent description for Email and Phone view with content description
                mainContainerLayout.setContentDescription(alertRowText + decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern() + strAlertDeliveryMethodAt + decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern() + contactValue);

                final TextView alertRowItem = (TextView) mainContainerLayout.findViewById(R.id.tvAlertRowItem);
                alertRowItem.setText(contactValue);
                alertRowItem.setContentDescription(contactValue);

                // settingCheckbox Listener to set content description
                final CheckBox box = (CheckBox) mainContainerLayout.findViewById(R.id.cbAlertRowItem);
                // The initial state comes from whether the offering lists this contact's guid.
                box.setChecked(selectedOffering.isContactSelected(contact.getGuid()));
                // Keeps the row's spoken description in step with the checkbox whenever it
                // changes, including changes made by toggleCheckBox.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Joins the checkbox state, title and value with the separator from
                        // decodeLabel.
                        mainContainerLayout.setContentDescription(AccessibilityUtil.getCheckBoxStateContentDescription(box) + decodeLabel().intern() + alertRowItemTitle.getText().toString() + decodeLabel().intern() + alertRowItem.getText().toString());
                    }
                });

                // Replaces the description set above with one that begins with the checkbox state,
                // matching what the change listener builds.
                mainContainerLayout.setContentDescription(AccessibilityUtil.getCheckBoxStateContentDescription(box) + decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern() + alertRowText + decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern() + contactValue);

                // Phone contacts with terms cannot be edited for non-prepaid cards
                if (contact.isPhone())
                {
                    // Only phones that carry terms are locked, and only on non-prepaid cards.
                    boolean checkTerms = Utility.checkIfListHasElements(contact.getTerms());
                    if (checkTerms)
                    {
                        if (!isPrepaid)
                        {
                            // Title, value and checkbox are all disabled, so the row shows its
                            // state but cannot be changed.
                            alertRowItemTitle.setEnabled(Boolean.FALSE);
                            alertRowItem.setEnabled(Boolean.FALSE);
                            box.setEnabled(Boolean.FALSE);
                        }

                    }
                }

                // Toggle the row checkbox when the row is clicked in accessibility mode
                if (AccessibilityUtil.isAccessibilityEnabled(getContext()))
                {
                    // With accessibility on, a tap on the whole row toggles its checkbox.
                    frameLayoutRoot.setAccessibilityViewTouchListener(new FrameLayoutViewGroup.OnAccessibilityViewTouchListener()
                    {
                        @Override
                        public void onAccessibilityViewClicked(FrameLayoutViewGroup frameLayoutViewGroup)
                        {
                            toggleCheckBox(box);
                        }
                    });
                }
                // Added in the same order as eligibleContacts, which getSelectedContacts relies
                // on.
                llEmailAddressAndPhoneContainer.addView(frameLayoutRoot);
            }
        }
        // Push is shown as a live option only when the offering lists PUSH among its supported
        // channels.
        if (selectedOffering.isSupportedDeliveryChannel(ContactType.PUSH))
        {
            updatePushNotifyContentDescription();
            // Checked only if notifications are allowed at app level and either push was turned on
            // here or the offering selects this device's user ID; with app notifications off the
            // box stays unchecked.
            cbPushNotify.setChecked(isAppLevelNotificationEnabled() && (pushTurnedOn || selectedOffering.isContactSelected(userSessionData.getAppDeviceUserID())));
            cbPushNotify.setContentDescription(getString(R.string.alert_delivery_method_push_notification));
            // Logs the checkbox tag for debugging.
            Log.d(className, "cbPushNotify value: " + cbPushNotify.getTag());
        }
        else
        {
            tvPushNotifyDesc.setText(strAlertPushNotAvailable);
            // Title and description are dimmed to half opacity, and the row is disabled below, to
            // show push is unavailable.
            tvPushNotifyDesc.setAlpha(0.5F);
            tvPushNotifyTitle.setAlpha(0.5F);
            cbPushNotify.setEnabled(false);
            rlPushNotifyContainer.setEnabled(false);
            rlPushNotifyContainer.setClickable(false);
        }
    }

    /**
     * Filters verified contacts, prepaid or regular by isPrepaid, down to the types the offering
     * can deliver to; returns an empty list when no preference is cached.
     */
    protected List<Contact> getEligibleContactsForAlerts()
    {
        List<Contact> eligibleContacts = new ArrayList<>();
        AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
        if (alertsPreference != null)
        {
            Collection<Contact> contacts = isPrepaid ? alertsPreference.getVerifiedPrepaidContacts() : alertsPreference.getVerifiedContacts();
            for (Contact contact : contacts)
            {
                // For example, an email contact is dropped when the offering supports only text
                // delivery.
                if (selectedOffering.isSupportedDeliveryChannel(contact.getContactType()))
                {
                    eligibleContacts.add(contact);
                }
            }
        }
        return eligibleContacts;
    }

    /**
     * Gathers the contacts whose row checkbox is checked, plus a push contact when cbPushNotify is
     * checked.
     */
    protected List<Contact> getSelectedContacts()
    {
        List<Contact> selectedContacts = new ArrayList<>();
        for (int i = 0, count = llEmailAddressAndPhoneContainer.getChildCount(); i < count; i++)
        {
            View eachCheckbox = llEmailAddressAndPhoneContainer.getChildAt(i);
            CheckBox cbAlertRowItem = (CheckBox) eachCheckbox.findViewById(R.id.cbAlertRowItem);
            if (cbAlertRowItem.isChecked())
            {
                // Assumes row i came from eligibleContacts.get(i), which holds while initDataSet
                // is the only code adding rows.
                Contact contact = eligibleContacts.get(i);
                selectedContacts.add(contact);
            }
        }
        // update selected contact for non-null PushNotify Checkbox
        if (cbPushNotify != null)
        {
            if (cbPushNotify.isChecked())
            {
                // Push is not a row; it is added as a contact built from this device's user ID.
                selectedContacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
            }
        }
        return selectedContacts;
    }

    @OnClick(R.id.btPrimaryAction)
    public void saveClicked()
    {
        onSaveButtonClicked();
    }

    /**
     * ButterKnife's optional binding, so the handler is skipped without error when the layout has
     * no matching view.
     */
    @OnCheckedChanged
    @Optional
    public void pushNotificationSwitchCheckChanged(boolean isChecked)
    {

        // show turn_on app_notification dialog if turned-on
        if (isChecked && !isAppLevelNotificationEnabled())
        {
            // Unchecking here calls this handler again with false, which only refreshes the
            // description before the dialog asks the user to enable notifications.
            cbPushNotify.setChecked(false);
            showTurnOnAppNotificationsDialog();
        }
        updatePushNotifyContentDescription();
    }

    public void turnOnPushNotification()
    {
        // Read by the next initDataSet; nothing else resets it.
        pushTurnedOn = true;
    }

    protected void onSaveButtonClicked()
    {
        // With no change in checked rows the save becomes a cancel, unless a phone was just added
        // and verified.
        if (!checkFormChanged())
        {
            if (mobileAddedAndVerified)
            {
                // Only the selected channels are pushed to GTM; onCreate already cleared older
                // values.
                pushSupportedChannelsBeforeSave();
                TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
                updateAlert();
                return;
            }
            TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
            // Lets the host close the details screen without a request.
            saveCancelListener.onAlertDetailsCancelled();
            return;
        }
        // push everything
        pushSupportedChannelsBeforeSave();
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
        updateAlert();
    }

    protected boolean checkFormChanged()
    {
        // Compares IDs as sets, so order and duplicates do not count: checked {A, B} against
        // server {B, A} counts as unchanged, and {A} against {A, B} counts as changed.
        List<ContactOffering> currentContactOfferings = buildContactOfferings();
        Set<String> currentSetIds = new HashSet<>();
        for (ContactOffering contactOffering : currentContactOfferings)
        {
            currentSetIds.add(contactOffering.getContactId());
        }

        List<ContactOffering> serverContactOfferings = selectedOffering.getContactOfferings();
        Set<String> serverSetIds = new HashSet<>();
        for (ContactOffering contactOffering : serverContactOfferings)
        {
            serverSetIds.add(contactOffering.getContactId());
        }

        return !currentSetIds.equals(serverSetIds);

    }

    protected void updateAlert()
    {
        // The indicator is turned off again in both callbacks.
        handleLoadingIndicator(true, true);

        API.AlertService alertService = API.alertService;
        String panGuid = this.panGuid;

        AlertsPreference preference = userOwnedData.getAlerts(this.panGuid);
        // A new preference is sent instead of editing the cached one, copying only the card fields
        // the update needs and marking it active.
        AlertsPreference updatedPreference = new AlertsPreference();

        updatedPreference.setAccountNickname(preference.getAccountNickname());
        updatedPreference.setLastFourDigits(preference.getLastFourDigits());
        updatedPreference.setIsActive(true);
        updatedPreference.setCurrencyCode(preference.getCurrencyCode());

        // Only the code, description and the contact offerings built from the rows are sent for
        // the edited offering.
        ServiceOffering newOffering = new ServiceOffering();
        newOffering.setOfferingCode(selectedOffering.getOfferingCode());
        newOffering.setOfferingDescription(selectedOffering.getOfferingDescription());
        newOffering.setContactOfferings(buildContactOfferings());
        newOffering.setSupportedDeliveryChannels(null);
        // Keeps all other offerings as they are and puts newOffering where the matching code was.
        updatedPreference.setServiceOfferings(getUpdatedServiceOfferings(preference, newOffering));

        List<Contact> contacts;

        if (isPrepaid)
        {
            // Prepaid saves send a copy of every prepaid card contact, plus a push contact when
            // the preference supports PUSH.
            contacts = new ArrayList<>(userOwnedData.getPrepaidCardContacts(panGuid));
            if (preference.isSupportedDeliveryChannel(ContactType.PUSH))
            {
                contacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
            }
        }
        else
        {
            // Non-prepaid saves send the eligible contacts converted for alerts.
            contacts = buildContactsForAlert(preference);
        }

        updatedPreference.setContacts(contacts);
        updatedPreference.setDeliveryChannels(null);
        // Taken before the request so the broadcast below still has a context once the response
        // arrives.
        final Context appContext = getActivity().getApplicationContext();
        alertService.updateAlerts(panGuid, updatedPreference, new Callback<JsonElement>()
        {
            @Override
            public void success(JsonElement jsonElement, Response response)
            {
                handleLoadingIndicator(true, false);
                // Drops the cached alerts for this card so the saved values are not masked by
                // stale data.
                VmcpAppData.getInstance().getUserOwnedData().clearAlerts(AlertsBaseTransactionFragment.this.panGuid);
                //trigger saveCancel callback
                if (saveCancelListener != null)
                {
                    // Hosts that set a listener are told directly; otherwise a local broadcast is
                    // sent.
                    saveCancelListener.onAlertDetailsUpdated();
                }
                else
                {
                    // Send broadcast to inform the listener
                    Intent intent = new Intent("code");
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                handleLoadingIndicator(true, false);

                // The error modal needs a live activity, so failures while detached only stop the
                // indicator.
                if (isFragmentAttachedToActivity())
                {
                    Util.showErrorModal(getActivity(), getActivity().getString(R.string.technical_error_message), new Function<Void, Boolean>()
                    {
                        @Override
                        public Boolean apply(Void input)
                        {
                            // Closing the error modal returns the user through the cancel callback
                            // when a listener is set.
                            if (saveCancelListener != null)
                            {
                                saveCancelListener.onAlertDetailsCancelled();
                            }
                            return true;
                        }
                    });
                }
            }
        });

    }

    /**
     * Converts each eligible contact, checked or not, and adds a push contact when the preference
     * supports PUSH.
     */
    private List<Contact> buildContactsForAlert(AlertsPreference preference)
    {
        List<Contact> resultContacts = new ArrayList<>();
        for (Contact contact : eligibleContacts)
        {
            resultContacts.add(contact.convertForAlert());
        }
        if (preference.isSupportedDeliveryChannel(ContactType.PUSH))
        {
            resultContacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
        }
        return resultContacts;
    }

    /**
     * Keeps the original order and swaps in updatedOffering where the code matches
     * selectedOffering exactly, case included.
     */
    protected List<ServiceOffering> getUpdatedServiceOfferings(AlertsPreference preference, ServiceOffering updatedOffering)
    {
        List<ServiceOffering> serviceOfferings = new ArrayList<>();
        for (ServiceOffering offering : preference.getServiceOfferings())
        {
            if (!offering.getOfferingCode().equals(selectedOffering.getOfferingCode()))
            {
                serviceOfferings.add(offering);
            }
            else
            {
                serviceOfferings.add(updatedOffering);
            }
        }
        return serviceOfferings;
    }

    /**
     * Builds one ContactOffering per selected contact, keyed by its guid.
     */
    private List<ContactOffering> buildContactOfferings()
    {
        List<Contact> contacts = getSelectedContacts();
        List<ContactOffering> contactOfferings = new ArrayList<>();
        for (Contact selectedContact : contacts)
        {
            ContactOffering contactOffering = new ContactOffering();
            contactOffering.setContactId(selectedContact.getGuid());
            if (selectedOffering.isUserInputRequired())
            {
                // Offerings that need user input carry a one-item property list from
                // getOfferingProperty, which is null here unless a subclass overrides it.
                contactOffering.setOfferingProperties(Collections.singletonList(getOfferingProperty(selectedOffering.getOfferingCode())));
            }
            contactOfferings.add(contactOffering);
        }
        return contactOfferings;
    }

    // Override in subclasses if user input required for particular alert
    protected OfferingProperty getOfferingProperty(String offeringCode)
    {
        return null;
    }

    protected boolean isAppLevelNotificationEnabled()
    {
        // Reflects the app-level notification switch in system settings, not this fragment's
        // checkbox.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    protected void showTurnOnAppNotificationsDialog()
    {
        final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.TURN_ON_APP_NOTIFICATIONS_DIALOG, activity);
        // The dialog's buttons are looked up in onShow because AlertDialog creates them only when
        // it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                View b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (b != null)
                {
                    // Setting the listener directly replaces the default handler, so the dialog
                    // closes only through the explicit dismiss.
                    b.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // The host handles opening the app settings screen.
                            saveCancelListener.onGoToAppSettings();
                            dialog.dismiss();
                        }
                    });
                }
                View cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (cancelButton != null)
                {
                    cancelButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host activity must implement the listener; any other host fails here on attach.
            saveCancelListener = (TransactionAlertSaveCancelListener) context;
        }
        catch (ClassCastException e)
        {
            // Rethrown with the host's name and the required interface so the cause is clear.
            throw new ClassCastException(context.toString() + " must implement " + TransactionAlertSaveCancelListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The reference to the host is dropped on detach.
        if (null != saveCancelListener)
            saveCancelListener = null;
    }

    /**
     * Reads the cached preference for the given card.
     */
    protected AlertsPreference getAlertsPreference(String panGuid)
    {
        return userOwnedData.getAlerts(panGuid);
    }

    /**
     * Builds the push row's spoken text: checkbox state, title and info, joined by the decoded
     * separator.
     */
    private void updatePushNotifyContentDescription()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(AccessibilityUtil.getCheckBoxStateContentDescription(cbPushNotify));
        builder.append(decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern())
                .append(getString(R.string.alert_delivery_method_push_notification))
                .append(decodeString("\u22f8\u22d8\ub5cd\ucb50\u73a3").intern())
                .append(getString(R.string.alert_push_notification_info));
        rlPushNotifyContainer.setContentDescription(builder);
    }

    /**
     * Hides both unusual-activity areas and shows the push row and the standard action area.
     */
    private void showActionButtons()
    {
        svUnusualAlertAddMobile.setVisibility(View.GONE);
        llUnusualAlertAddNewMobile.setVisibility(View.GONE);

        pushNotifyViewGroup.setVisibility(View.VISIBLE);
        llActionContainer.setVisibility(View.VISIBLE);

        // The button is looked up inside the action area and rewired so its tap goes through
        // onSaveButtonClicked.
        btPrimaryAction = (ProgressButton) llActionContainer.findViewById(R.id.btPrimaryAction);
        btPrimaryAction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSaveButtonClicked();
            }
        });

    }

    // To show loading state and hide contentview through proggressBar
    private void showLoadingState(boolean isLoadingState)
    {
        // Loading hides the subtitle, the recipient label, the button and all unusual-activity
        // areas; ending it makes them visible again, and initUi then sets the final visibility.
        if (isLoadingState)
        {
            pbLoader.setVisibility(View.VISIBLE);
            tvSubtitleTransactionAlert.setVisibility(View.GONE);
            tvSendAlertTo.setVisibility(View.GONE);
            btPrimaryAction.setVisibility(View.GONE);

            svUnusualAlertAddMobile.setVisibility(View.GONE);
            llTCAgreementContainer.setVisibility(View.GONE);
            llUnusualAlertAddNewMobile.setVisibility(View.GONE);
        }
        else
        {
            pbLoader.setVisibility(View.GONE);
            tvSubtitleTransactionAlert.setVisibility(View.VISIBLE);
            tvSendAlertTo.setVisibility(View.VISIBLE);
            btPrimaryAction.setVisibility(View.VISIBLE);

            svUnusualAlertAddMobile.setVisibility(View.VISIBLE);
            llTCAgreementContainer.setVisibility(View.VISIBLE);
            llUnusualAlertAddNewMobile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by initUi on prepaid cards; it stays null until then.
     */
    Collection<Contact> prepaidContacts = null;

    /**
     * Rebuilds the card's full prepaid contact list, flags the given phone to get a one-time
     * verification code, and posts the list back.
     */
    public void sendVerificationCodeForPrepaidContact(final Contact contact)
    {
        List<Contact> updatedContacts = new ArrayList<>();
        Collection<Contact> preSetContacts = userOwnedData.getPrepaidCardContacts(panGuid);
        for (Contact eachContact : preSetContacts)
        {
            if (eachContact.isPhone())
            {
                if (eachContact.getGuid().equals(contact.getGuid()))
                {
                    // Sets the flag on the cached contact itself, before it is converted for the
                    // request.
                    eachContact.setSendOTVCode(true);
                }
                // Every contact is converted the same way, so the request always carries the
                // card's full contact list.
                updatedContacts.add(eachContact.convertForUpdatePrepaidContact());
            }
            else
            {
                updatedContacts.add(eachContact.convertForUpdatePrepaidContact());
            }
        }
        // The outcome is only logged; the caller has already opened the verify screen.
        API.appService.updatePrepaidContacts(panGuid, new PrepaidContacts(updatedContacts), new Callback<JsonElement>()
        {
            @Override
            public void success(JsonElement jsonElement, Response response)
            {
                Log.d(className, "Verification Code sent successfully!");
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.d(className, "Failed to request OTVC for phone number");
            }
        });

    }

    /**
     * Logs a "true" dimension for the type of each selected contact, push included when it is
     * checked.
     */
    protected void pushSupportedChannelsBeforeSave()
    {
        List<Contact> selectedContacts = getSelectedContacts();
        for (Contact contact : selectedContacts)
        {
            // pushing selected contacts.
            TagManagerHelper.pushCustomDimension(contact.getContactType().getGtmLabel(), Boolean.TRUE.toString());
        }
    }

    /**
     * setChecked fires the checkbox's change listener, so the row or push description is refreshed
     * before the announcement.
     */
    private void toggleCheckBox(CheckBox checkBox)
    {
        boolean isChecked = !checkBox.isChecked();
        checkBox.setChecked(isChecked);

        // Speaks the new state, since an accessibility tap on the row gives no other feedback.
        AccessibilityUtil.announceForAccessibilityCheckBoxState(checkBox);
    }

    /**
     * Leaves selectedOffering unchanged when the refetched list is empty or holds no match.
     */
    private void updateSelectedOffering(AlertsPreference alertsPreference)
    {
        if (!Utility.isListValid(alertsPreference.getServiceOfferings()))
        {
            return;
        }
        for (ServiceOffering offering : alertsPreference.getServiceOfferings())
        {
            // saving select Contacts
            if (selectedOffering.getOfferingCode().equalsIgnoreCase(offering.getOfferingCode()))
            {
                // Matching ignores case here, unlike getUpdatedServiceOfferings, which uses exact
                // equals.
                selectedOffering = offering;
                break;
            }
        }
    }

    /**
     * Returns false only when cbAccept is unchecked and at least one contact is selected; with
     * nothing selected, saving goes on without terms.
     */
    private boolean validateTermsAccepted()
    {
        if (!cbAccept.isChecked())
        {
            // show error message and stay on screen
            if (Utility.isListValid(getSelectedContacts()))
            {
                // Shows a critical message and moves accessibility focus to the checkbox so the
                // user can find it.
                MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
                setAccessibilityFocus(cbAccept);
                return false;
            }

        }
        return true;
    }

    private void openTermsAndConditions()
    {
        Intent pdfIntent = new Intent(getActivity(), LegalActivity.class);
        // Opens the legal screen on the terms tab, passing the terms and privacy resource strings
        // as extras.
        pdfIntent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
        pdfIntent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
        pdfIntent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(pdfIntent);
    }

    private void showSupportedCarriersDialog()
    {

        // A generic information dialog, given the carriers title and message before it is shown.
        AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_INFORMATION_DIALOG, getActivity());
        alertDialog.setTitle(strTcPrepaidSupportedCarriersDialogTitle);
        alertDialog.setMessage(strTcPrepaidSupportedCarriersDialogMessage);
        alertDialog.show();
    }

    /**
     * Implemented by the host activity; cancel closes without saving, updated follows a successful
     * save, and go-to-settings comes from the notifications dialog.
     */
    public interface TransactionAlertSaveCancelListener
    {
        void onAlertDetailsCancelled();

        void onAlertDetailsUpdated();

        void onGoToAppSettings();
    }

    /**
     * Passes the chars through CharCipher with decodeKey, then XORs each char from index 4 on with
     * one of the first four chars and a term scaled by its position and decodeKey, and returns
     * only the chars after the first four.
     */
    private static String decodeString(String str) {
        final int count = 4;
        final char[] cs = str.toCharArray();
        final char[] ch = CharCipher.decode(decodeKey, cs);
        // Chars 0 to 3 are left as they are and serve as the rolling mask for the rest.
        for (int i = count; i < ch.length; i++) {
            ch[i] = (char) (int) (ch[i] ^ ch[i % count] ^ (i - count) * decodeKey);
        }
        // The first four chars are dropped from the result.
        return new String(ch, count, ch.length - count);
    }

    /**
     * Assigned by the static block when the class is initialized, so decodeString sees it before
     * any instance method runs.
     */
    private static long decodeKey;

    static {
        initDecodeKey();
    }

    /**
     * Package-private, so code in this package can reset the key.
     */
    static void initDecodeKey() {
        decodeKey = 1661208469809293500L;
    }

    // Builds the separator used in the row content description from a small character table
    private static String decodeLabel()
    {
        StringBuilder builder = new StringBuilder();
        int lengthKey = 87;
        int seed = -1744461883;
        int baseChar = -2144363377;
        byte[] byteTable = {0};
        short[] shortTable = null;
        int length = lengthKey - 86;
        // The table path runs only when the computed length is -1.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable)
        {
            if (byteTable == null)
            {
                length = (short) (shortTable[seed + 1744461883] + lengthKey);
            }
            else
            {
                length = (byte) (byteTable[seed + 1744461883] + lengthKey);
            }
        }
        // The first char comes from baseChar plus a constant; each further char adds a table
        // entry, less 64, to the previous char, reading the table backwards from index i.
        if (length > 0)
        {
            int i = 1744461883 + length - 2 + seed;

            char ch = (char) (2144363409 + baseChar);

            builder.append(ch);
            // Yields length chars in all, or an empty string when length is not positive.
            for (int a = 1; a < length; a++)
            {
                if (byteTable != null)
                {
                    ch = (char) (((byte) (byteTable[i--] - 64) ^ 0) + ch);
                }
                else
                {
                    ch = (char) (((short) (shortTable[i--] - 64) ^ 0) + ch);
                }

                builder.append(ch);
            }
        }
        return builder.toString();
    }

}
