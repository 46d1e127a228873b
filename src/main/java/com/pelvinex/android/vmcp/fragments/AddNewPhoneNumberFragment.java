/*
 * Lets the user enter a mobile number and save it as an alert contact, either on the user record
 * or in a prepaid card's contact list. onCreate reads a card GUID and an origin marker from the
 * arguments, and these decide both the layout that onCreateView builds and the route saveClicked
 * takes. When the origin is the profile, a terms dialog comes first and then addPhoneNumber posts
 * the number and reloads the user. Other origins need the agreement checkbox ticked, then either
 * post the number the same way or, for prepaid cards and the unusual-activity origin, rewrite the
 * card's prepaid contacts through updatePrepaidContacts. Results go to the hosting activity
 * through the listener captured in onAttach, which the asynchronous callbacks call later.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.enums.VerificationStatus;
import com.pelvinex.android.common.rest.model.managecontacts.AddPhoneRequest;
import com.pelvinex.android.common.rest.model.managecontacts.PhoneNumber;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.adapters.CountryCodeAdapter;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.AddPhoneApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Add New phone Number Fragment
 */
public class AddNewPhoneNumberFragment extends BaseFragment {

    /**
     * Argument key for the card GUID that onCreate reads; the GUID selects the card's alert data
     * and is sent with the prepaid contact requests.
     */
    public static final String KEY_PAN_GUID = "KEY_PAN_GUID";
    /**
     * Argument key for the origin marker; onCreate compares its value against the origin constants
     * below to set the flow flags.
     */
    private static final String KEY_ORIGINATING = "KEY_ORIGINATING";
    /**
     * Origin value that selects the profile layout, with no agreement checkbox and a terms dialog
     * on save.
     */
    public static final String KEY_PROFILE = "PROFILE";
    /**
     * Origin value for the unusual-activity flow; on a prepaid card it also picks a
     * country-specific service text.
     */
    public static final String KEY_UNUSAL_ACTIVITY = "UNUSUAL_ACTIVITY";
    /**
     * Origin value that only changes which button-tap analytics event saveClicked sends.
     */
    private static final String KEY_QUICK_ALERTS = "QUICK_ALERTS";

    private static final String TAG = AddNewPhoneNumberFragment.class.getSimpleName();

    /**
     * Set once in onCreate from the cached alert data for panGuid; with fromUnusualActivityFlow it
     * routes saves to updatePrepaidContacts.
     */
    private boolean isPrepaidCard = false;
    /**
     * A null or unrecognised origin leaves this flag and the two below false, which gives the
     * checkbox layout and the non-profile save route.
     */
    private boolean fromUnusualActivityFlow = false;
    private boolean isFromProfile = false;
    private boolean isFromQuickAlerts;

    /**
     * Assigned in onAttach; the network callbacks call it after each successful save, so the host
     * must stay attached until they return.
     */
    AddNewPhoneNumberFragmentEventListener mCallback;
    private String panGuid;
    /**
     * Filled only on the non-profile layout in onCreateView; on the profile layout it keeps its
     * empty default.
     */
    private String agreementText = "";

    @BindView(R.id.tv_mobile_number)
    ValidatableEditText etNewPhoneNumber;

    @BindView(R.id.spinner_country_code)
    Spinner spinnerCountryCode;

    @BindView(R.id.text_view_country_code)
    TextView tvCountryCode;

    @BindView(R.id.text_view_message_data_rate)
    TextView tvMsgDataRate;

    /**
     * Used as padding on all four sides of the message view inside the profile terms dialog.
     */
    @BindDimen(R.dimen.default_margin)
    int textviewMargin;

    @BindView(R.id.group_ltc_agreement)
    Group ltCAgreementGroup;

    @BindString(R.string.unusual_activity_service_supported_carriers)
    String strUnusualAlertSupportedCarriers;

    @BindString(R.string.mobile_data_rate_disclaimer)
    String strUnusualAlertAgreementText;

    /**
     * Bound default that onCreateView may overwrite with a US or Canada variant before using it as
     * the agreement text.
     */
    @BindString(R.string.tc_prepaid_short_service_info)
    String strUnusualAlertShortServiceInfo;

    @BindString(R.string.common_privacy_link)
    String strUnusualAlertPrivacy;

    @BindView(R.id.checkbox_alert_agreement)
    CheckBox cbAccept;

    @BindView(R.id.text_view_alerts_agree_title)
    TextView tvAcceptTC;

    @BindView(R.id.hyperlink_alerts_agree_link)
    TextView tvAcceptTcLink;

    @BindView(R.id.text_view_add_number_carriers_link)
    TextView tvCarriersLink;

    /**
     * Format string filled in onCreateView with the support number and the bolded service text
     * that was picked.
     */
    @BindString(R.string.mobile_data_rate_disclaimer)
    String strAgreementTxt;

    @BindString(R.string.common_tv_issuer_contact_number)
    String strCustomerSupport;

    @BindString(R.string.mobile_data_rate_disclaimer_issuer_prepaid)
    String strIssuerAgreementTxt;

    @BindString(R.string.mobile_data_rate_disclaimer_issuer)
    String strIssuerAgreementTxtNonPrepaid;

    @BindString(R.string.tc_prepaid_supported_carriers_details)
    String strTcPrepaidMobileViewSupportedCarriers;

    @BindString(R.string.tc_prepaid_supported_carriers_details_title)
    String strTcPrepaidSupportedCarriersDialogTitle;

    @BindString(R.string.tc_prepaid_supported_carriers_details_complete)
    String strTcPrepaidSupportedCarriersDialogMessage;

    @BindString(R.string.mup_alerts_add_phone_number_dialog_message)
    String strMupAlertPhoneNumberDialogMessage;

    @BindString(R.string.account_setting_gank_mobile_IAgree_dialog_message)
    String strTcAcceptMessage;

    /**
     * Stores the card GUID and the origin marker as arguments, so both can be read again when the
     * fragment is recreated.
     */
    public static AddNewPhoneNumberFragment newInstance(String panGuid, String originating){
        AddNewPhoneNumberFragment f =  new AddNewPhoneNumberFragment();
        Bundle b = new Bundle();
        b.putString(KEY_PAN_GUID, panGuid);
        b.putString(KEY_ORIGINATING, originating);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            panGuid = getArguments().getString(KEY_PAN_GUID);
            String originScreen = getArguments().getString(KEY_ORIGINATING);
            isPrepaidCard =  userOwnedData.isAlertsCategoryPrepaid(panGuid);
            // The null checks let a missing origin count as no match. For example, origin
            // "PROFILE" sets only isFromProfile, and a null origin sets none of the three flags.
            fromUnusualActivityFlow = originScreen != null && originScreen.equals(KEY_UNUSAL_ACTIVITY);
            isFromProfile = originScreen != null && originScreen.equals(KEY_PROFILE);
            isFromQuickAlerts = originScreen != null && originScreen.equals(KEY_QUICK_ALERTS);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_new_phone_number, container, false);
        ButterKnife.bind(this,v);
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(getActivity());
        spinnerCountryCode.setAdapter(countryCodeAdapter);
        if (isFromProfile) {
            //MUP Screen, change UI things
            ltCAgreementGroup.setVisibility(View.GONE);
            tvMsgDataRate.setVisibility(View.VISIBLE);
        } else {
            String strAgreementTextCt = "";
            // Picks the service text: a prepaid card from the unusual-activity flow gets the short
            // service info, another prepaid flow gets the prepaid issuer text, and a non-prepaid
            // card gets the non-prepaid issuer text, whatever its origin.
            if(isPrepaidCard){
                //Its prepaid Card, change it accordingly
                if(fromUnusualActivityFlow){
                    //UA screen, pick the service info for the issuer's country
                    if("US".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode())){
                        strUnusualAlertShortServiceInfo = getString(R.string.unusual_activity_short_service_info_united_states);
                    }else if("CA".equals(VmcpAppData.getInstance().getIssuerConfig().getCountryCode())){
                        strUnusualAlertShortServiceInfo = getString(R.string.unusual_activity_short_service_info_canada);
                    }
                    strAgreementTextCt = strUnusualAlertShortServiceInfo;
                }else{
                    //Non UA, change it accordingly.
                    strAgreementTextCt = strIssuerAgreementTxt;
                }
            }else{
                strAgreementTextCt = strIssuerAgreementTxtNonPrepaid;
            }
            // The <b> tags wrap only the chosen service text, so Html.fromHtml on the next line is
            // what renders it bold inside the disclaimer.
            agreementText = String.format(strAgreementTxt, strCustomerSupport, "<b>" + strAgreementTextCt + "</b>");

            tvAcceptTC.setText(Html.fromHtml(agreementText));
            // A tap on the link view and a tap on its anchor span (below) both open LegalActivity
            // on the terms tab and pass both the terms and privacy URLs.
            tvAcceptTcLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent termsConditionsIntent = new Intent(getActivity() , LegalActivity.class);
                    termsConditionsIntent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
                    termsConditionsIntent.putExtra("KEY_TNC_URL",getString(R.string.terms_conditions));
                    termsConditionsIntent.putExtra("KEY_PRIVACY_URL",getString(R.string.privacy_policy));
                    startActivity(termsConditionsIntent);
                }
            });
            HtmlAnchorUtil.addClickableSpan(tvAcceptTcLink, strUnusualAlertPrivacy, new HtmlAnchorUtil.IHtmlAnchor() {
                @Override
                public void onHyperLinkClicked(String url) {
                    Intent termsConditionsIntent = new Intent(getActivity() , LegalActivity.class);
                    termsConditionsIntent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
                    termsConditionsIntent.putExtra("KEY_TNC_URL",getString(R.string.terms_conditions));
                    termsConditionsIntent.putExtra("KEY_PRIVACY_URL",getString(R.string.privacy_policy));
                    startActivity(termsConditionsIntent);
                }
            });

            // A tap anywhere on the carriers view opens the supported-carriers information dialog;
            // the anchor span added next has an empty handler.
            tvCarriersLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog alertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.GENERIC_INFORMATION_DIALOG, getActivity());
                    alertDialog.setTitle(strTcPrepaidSupportedCarriersDialogTitle);
                    alertDialog.setMessage(strTcPrepaidSupportedCarriersDialogMessage);
                    alertDialog.show();
                }
            });

            HtmlAnchorUtil.addClickableSpan(tvCarriersLink, strUnusualAlertSupportedCarriers, new HtmlAnchorUtil.IHtmlAnchor() {
                @Override
                public void onHyperLinkClicked(String url) {

                }
            });

            makeLabelNonClickable(tvCountryCode);

        }
        return v;
    }

    @OnClick(R.id.button_save)
    public void saveClicked(){
        if(isFromQuickAlerts){
            TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.ADD_MOBILE.getGaScreenName());
        }
        else {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, ScreenName.ADD_MOBILE.getGaScreenName());
        }
         if(etNewPhoneNumber.validate()){
             boolean isClearToAdd = false;
            if(!isFromProfile) {
                // An unticked box shows a critical message and stops here, so no request is sent.
                if (cbAccept.isChecked()) {
                    isClearToAdd = true;
                } else {
                    MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
                    setAccessibilityFocus(cbAccept);
                }
            }else{
                isClearToAdd=true;
            }
            if (isClearToAdd) {
                // The sanitised number is the value that every save route below sends and that the
                // host later receives.
                final String newPhoneNumber =  PhoneFormattingUtil.sanitizeUsaPhoneNumber(etNewPhoneNumber.getText().toString());


                if (isFromProfile) {
                    String statipcNumber = PhoneFormattingUtil.getInputAsMaskedDigits(newPhoneNumber);
                    AnalyticsEventsManager.sendModalLoadEvent(ModalName.ADD_NUMBER_PROMPT.getValue());

                    String message = String.format(strMupAlertPhoneNumberDialogMessage,  PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(statipcNumber));
                    final TextView tvMessage = new TextView(getActivity());
                    // The dialog message carries anchors; a URL of "terms" or "privacy" goes to
                    // the host as the matching legal type, and any other URL is ignored.
                    HtmlAnchorUtil.addClickableSpan(tvMessage, message, new HtmlAnchorUtil.IHtmlAnchor() {
                        @Override
                        public void onHyperLinkClicked(String url) {
                            if (TextUtils.equals("terms", url)) {
                                mCallback.onLinkClickedOnAddPhoneNumberScreen(LegalInformationData.LegalType.TERMS_CONDITIONS);
                            } else if (TextUtils.equals("privacy", url)) {
                                mCallback.onLinkClickedOnAddPhoneNumberScreen(LegalInformationData.LegalType.PRIVACY_POLICY);
                            }
                        }
                    });
                    tvMessage.setPadding(textviewMargin, textviewMargin, textviewMargin, textviewMargin);
                    TagManagerHelper.pushModalLoadEvent(ModalName.MOBILE_NUMBER_TC, ScreenName.ADD_MOBILE.getGaScreenName(), ModalName.MOBILE_NUMBER_TC.getValue());
                    // Only the positive button saves the number; Cancel logs a tap event and
                    // closes the dialog, leaving the entered number unsaved.
                    new AlertDialog
                            .Builder(getActivity())
                            .setTitle(R.string.select_contact_mode_dialog_title)
                            .setPositiveButton(R.string.common_bt_i_agree, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_agree, ModalName.ADD_NUMBER_PROMPT.getValue());
                                    addPhoneNumber(newPhoneNumber);
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.I_AGREE, ScreenName.ADD_MOBILE.getGaScreenName());
                                }
                            })
                            .setNegativeButton(R.string.common_bt_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.CANCEL, ScreenName.ADD_MOBILE.getGaScreenName());
                                }
                            })
                            .setView(tvMessage)
                            .create()
                            .show();
                } else {
                    // Only a non-prepaid card outside the unusual-activity flow posts to the
                    // user's phone numbers. A prepaid card, or the unusual-activity origin even on
                    // a non-prepaid card, goes through the prepaid contacts update instead.
                    if (!fromUnusualActivityFlow && !isPrepaidCard) {
                        addPhoneNumber(newPhoneNumber);
                    } else {
                        //UA flow or prepaid card, add in prepaid contacts
                        updatePrepaidContacts(newPhoneNumber);
                    }
                }
            }
        }else{
            setAccessibilityFocus(etNewPhoneNumber);
        }

    }

    /**
     * Posts the number, then reloads the user details so the cache holds the new contact before
     * the host is told. The field is taken out of accessibility while the request runs and
     * restored on both the success and the failure path.
     */
    private void addPhoneNumber(final String newPhoneNumber){
        etNewPhoneNumber.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        final AddPhoneRequest request = new AddPhoneRequest(new PhoneNumber(newPhoneNumber));
        handleLoadingIndicator(true,true);
        API.appService.addPhoneNumber(request, new Callback<JSONObject>() {
            @Override
            public void success(JSONObject response, Response rawResponse) {
                etNewPhoneNumber.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                // Continues only on HTTP 201 with a Location header from which a contact GUID can
                // be parsed; that GUID goes to the host.
                if (rawResponse != null && rawResponse.getStatus() == 201) {
                    String headerLocation = RetrofitUtils.getSpecificHeaderValue(rawResponse.getHeaders(), "Location");
                    if (!TextUtils.isEmpty(headerLocation)) {
                        final String contactGuid = RetrofitUtils.getContactGuid(headerLocation);
                        if (!TextUtils.isEmpty(contactGuid)) {
                            makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
                                @Override
                                public void success(Map<String, Vuser> map, Response response) {
                                    Log.d(TAG, "Resetting the user Data");
                                    // Replaces the cached user with the "vuser" entry of the
                                    // reloaded details, then reports the number and contact GUID
                                    // with a null card GUID.
                                    userOwnedData.setUser(map.get("vuser"));

                                    mCallback.saveButtonClickedOnAddPhoneNumberScreen(newPhoneNumber, contactGuid, null);
                                    handleLoadingIndicator(true,false);
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(), retrofitError, false);

                                    handleLoadingIndicator(true,false);
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                etNewPhoneNumber.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                Log.e(TAG, "Failed to add phone number - " + newPhoneNumber);
                APIErrorHandler.handleError(getActivity(), new AddPhoneApiError(), retrofitError, false);
                handleLoadingIndicator(true,false);

            }
        });

    }

    /**
     * Sends the card's whole contact list with the phone contact replaced by the new number, then
     * fetches the list back and stores it in the cache. Both the update request and the reload
     * must succeed before the host is told; a failure in either shows the default API error.
     */
    public void updatePrepaidContacts (final String newPhoneNumber) {

        handleLoadingIndicator(true,true);

        List<Contact> contacts = new ArrayList<>();

        // Copies the cached contacts into a new list, so the remove and add below change this list
        // and not the cached one.
        contacts.addAll(userOwnedData.getAlerts(panGuid).getPrepaidContacts());
        Contact phoneNumberContact = null;
        if(!contacts.isEmpty()) {
            // Only the first phone contact found is replaced; any later phone contacts stay in the
            // request. For example, [email, phone A] becomes [email, new phone].
            for(Contact contact : contacts) {
                if(contact.isPhone()) {
                    phoneNumberContact = contact;
                    break;
                }
            }

            //If was already phone contact then delete before adding
            if(phoneNumberContact!=null) {
                contacts.remove(phoneNumberContact);
            }
            contacts.add(createPhoneContact(newPhoneNumber));
        }else{
            // With no cached contacts, the request carries the new phone contact alone.
            contacts.add(createPhoneContact(newPhoneNumber));
        }

        // Each contact is converted into the update form before being wrapped in the request body.
        List<Contact> cts = new ArrayList<>();
        for (Contact c : contacts) {
            cts.add(c.convertForUpdatePrepaidContact());
        }
        PrepaidContacts updatePrepaidContacts = new PrepaidContacts(cts);

        API.appService.updatePrepaidContacts(panGuid, updatePrepaidContacts, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Log.d(TAG, "Successfully added prepaid card's phone contact");
                //reload the prepaid contacts and pass the phone contact's guid on
                API.appService.getPrepaidContacts(panGuid, new Callback<PrepaidContacts>() {
                    @Override
                    public void success(PrepaidContacts prepaidContacts, Response response) {
                        // The cached alerts for the card are cleared before the fetched contacts
                        // are stored, so the cache ends up holding only what the server returned.
                        userOwnedData.clearAlerts(panGuid);
                        userOwnedData.updatePrepaidContacts(panGuid, prepaidContacts);
                        handleLoadingIndicator(true, false);
                        Contact contact = prepaidContacts.getContact(ContactType.PHONE_NUMBER);
                        // Unlike addPhoneNumber, this route passes the card GUID, and the contact
                        // GUID is null when the reloaded list has no phone contact.
                        mCallback.saveButtonClickedOnAddPhoneNumberScreen(newPhoneNumber , contact!=null ? contact.getGuid() :null, panGuid);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(TAG, "Get Prepaid Contacts API Failed");
                        handleLoadingIndicator(true, false);
                        APIErrorHandler.handleError(getActivity(), new DefaultApiError(), retrofitError, false);
                    }
                });

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                handleLoadingIndicator(true,false);
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(),retrofitError, false);
            }
        });

    }

    /**
     * Builds the replacement contact as an unverified phone number with the US country code added,
     * the send-code flag set to true and source type "DCAS".
     */
    private static Contact createPhoneContact(String newPhoneNumber){
        Contact phoneNumberContact = new Contact();
        phoneNumberContact.setContactType(ContactType.PHONE_NUMBER);
        String phoneNumberToAdd =  PhoneFormattingUtil.appendUsaCountryCode(newPhoneNumber);
        phoneNumberContact.setContactValue(phoneNumberToAdd);
        phoneNumberContact.setVerificationStatus(VerificationStatus.UNVERIFIED);
        phoneNumberContact.setSendOTVCode(true);
        phoneNumberContact.setSourceType("DCAS");
        return phoneNumberContact;
    }


    /**
     * The host receives the saved number with a contact GUID that may be null on the prepaid route
     * and a card GUID that is null on the user-record route.
     */
    public interface AddNewPhoneNumberFragmentEventListener {
        void saveButtonClickedOnAddPhoneNumberScreen(String phoneNumber, String contactGuid, String panGuid);
        void onLinkClickedOnAddPhoneNumberScreen(LegalInformationData.LegalType legalType);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try{
            mCallback = (AddNewPhoneNumberFragmentEventListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() +
                    " must implement " + AddNewPhoneNumberFragmentEventListener.class.getSimpleName());
        }
    }

	@Override
    public void onResume() {
        super.onResume();
        setAccessibilityFocus(etNewPhoneNumber);
    }
}
