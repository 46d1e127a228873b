/*
 * Lets a user type a new email address, accept the terms, confirm the address in a dialog, and
 * save it in one of two ways. onAttach makes the host activity the listener. onCreate reads the
 * card identifier and records whether the card is prepaid. onCreateView binds the views and makes
 * the terms and privacy links clickable. continueClicked checks the input and then shows the
 * confirmation dialog. For a prepaid card, the confirmed email replaces the card's first email
 * contact, the whole contact list is sent, and the cached contacts are fetched again before the
 * activity finishes. Otherwise the email is added to the profile, the user is reloaded, and the
 * host gets the new contact identifier.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.enums.VerificationStatus;
import com.pelvinex.android.common.rest.model.managecontacts.AddEmailRequest;
import com.pelvinex.android.common.rest.model.managecontacts.EmailAddress;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.AddEmailApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This fragment shows screen to add a new email.
 */
public class AddNewEmailFragment extends BaseFragment {
    /**
     * Checked by validate() before anything is sent, and removed from accessibility while a
     * request is running.
     */
    @BindView(R.id.etNewEmail)
    ValidatableEditText etNewEmail;
    /**
     * Must be checked before the confirmation dialog can open.
     */
    @BindView(R.id.cbAccept)
    CheckBox cbAcceptTC;
    /**
     * Shows the terms text, which onCreateView turns into tappable links.
     */
    @BindView(R.id.tvAcceptTC)
    TextView tvAcceptTC;
    @BindString(R.string.tc_add_email)
    String strTcAddEmail;
    /**
     * The opening text of the confirmation dialog; the entered email is added after it in bold.
     */
    @BindString(R.string.mup_confirmation_prompt)
    String strMupConfirmationPrompt;
    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;
    /**
     * The success message queued after a prepaid contact update.
     */
    @BindString(R.string.mup_msg_email_added)
    String strMupMsgEmailAdded;

    static final String TAG = AddNewEmailFragment.class.getSimpleName();

    /**
     * Set in onAttach, which runs before onCreateView, so the link handler and the network
     * callbacks can call it.
     */
    AddNewEmailFragmentEventListener mCallback;
    /**
     * The card identifier taken from the arguments. It stays null when the fragment is created
     * without arguments.
     */
    String panGuid;
    /**
     * Stays false unless onCreate finds arguments and the inherited userOwnedData check reports a
     * prepaid category for panGuid. This value decides which save path the confirm button takes.
     */
    private boolean isPrepaidCard = false;

    /**
     * Stores panGuid under the same key that onCreate reads. A fragment created by other means has
     * no panGuid and is treated as not prepaid.
     */
    public static AddNewEmailFragment newInstance(String panGuid) {
        AddNewEmailFragment fragment = new AddNewEmailFragment();
        final Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            panGuid = getArguments().getString("KEY_PAN_GUID");
            // Decided once, at creation. A later change in the card's category does not affect
            // this instance.
            isPrepaidCard = userOwnedData.isAlertsCategoryPrepaid(panGuid);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
     * , android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View theFragmentView = inflater.inflate(R.layout.fragment_add_email, container, false);
        // Binding must run before tvAcceptTC and the bound strings are used on the next line.
        ButterKnife.bind(this, theFragmentView);
        // Each tapped link name is compared to "terms" and "privacy", which select the terms or
        // the privacy document. Any other link name is ignored.
        HtmlAnchorUtil.addClickableSpan(tvAcceptTC, strTcAddEmail, link -> {
            if (TextUtils.equals("terms", link)) {
                mCallback.onLinkClickedOnAddEmailScreen(LegalInformationData.LegalType.TERMS_CONDITIONS);
            } else if (TextUtils.equals("privacy", link)) {
                mCallback.onLinkClickedOnAddEmailScreen(LegalInformationData.LegalType.PRIVACY_POLICY);
            }
        });
        return theFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen puts accessibility focus back on the
        // email field.
        setAccessibilityFocus(etNewEmail);
    }

    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        // The checkbox state and the button tap are recorded before validation, so failed attempts
        // are counted too.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS.getName(),
            String.valueOf(cbAcceptTC.isChecked()));
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.ADD_EMAIL.getGaScreenName());
        // There are three outcomes. An invalid email moves focus to the field. A valid email with
        // the box unchecked shows a critical message and focuses the checkbox. Only when both pass
        // does the confirmation dialog open.
        if (etNewEmail.validate()) {
            if (cbAcceptTC.isChecked()) {
                // Read once here and kept final, so the dialog and network callbacks all use the
                // value that was shown for confirmation.
                final String email = etNewEmail.getText().toString();
                final AlertDialog dialog = GenericAlertDialogBuilder
                        .getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.ADD_CONTACT_PROMPT, getActivity());
                AnalyticsEventsManager.sendModalLoadEvent(ModalName.ADD_EMAIL_PROMPT.getValue());
                // The flags overload of Html.fromHtml is used on newer platforms. Older ones fall
                // back to the deprecated single-argument form. Both produce the prompt, a blank
                // line, and the email in bold.
                if (Utility.isVersionPostMarshmallow()) {
                    dialog.setMessage(Html.fromHtml(
                            strMupConfirmationPrompt + "<br/><br/><strong>" + email + "</strong><br/>",
                            Html.FROM_HTML_MODE_LEGACY));
                } else {
                    //noinspection deprecation
                    dialog.setMessage(Html.fromHtml(
                            strMupConfirmationPrompt + "<br/><br/><strong>" + email + "</strong><br/>"));
                }
                // The button handlers are attached when the dialog is shown, because getButton has
                // buttons to return only after the dialog is built. Replacing their click
                // listeners also means the dialog closes only through the explicit dismiss calls
                // below.
                dialog.setOnShowListener(dialog1 -> {
                    TagManagerHelper.pushModalLoadEvent(ModalName.CONFIRM_EMAIL, ScreenName.ADD_EMAIL.getGaScreenName(),
                            ModalName.CONFIRM_EMAIL.getValue());
                    final View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    final View negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CONFIRM, true, ScreenName.ADD_EMAIL.getGaScreenName());
                                AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_confirm,
                                        ModalName.ADD_EMAIL_PROMPT.getValue());
                                // The dialog is closed before the request starts, so the loading
                                // indicator shows on the fragment itself.
                                dialog.dismiss();
                                if (isPrepaidCard) {
                                    // The email field is hidden from accessibility while the
                                    // request runs. The failure handlers and the final success
                                    // handler set it back to YES.
                                    etNewEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                    // The call with true, true starts the loading state, and the
                                    // matching call with true, false ends it in the callbacks.
                                    handleLoadingIndicator(true, true);
                                    // Copying into a new list means the removals and additions
                                    // below do not change the list returned by getPrepaidContacts.
                                    List<Contact> listOfContacts = new ArrayList<>();
                                    listOfContacts.addAll(userOwnedData.getAlerts(panGuid).getPrepaidContacts());
                                    // Only the first email contact found is replaced, and all
                                    // other contacts are kept in order. For example, [phone,
                                    // emailA, emailB] becomes [phone, emailB, new]. An empty list
                                    // becomes just [new].
                                    if (!listOfContacts.isEmpty()) {
                                        Contact oldEmailContact = null;
                                        for (Contact existingContact : listOfContacts) {
                                            if (existingContact.isEmail()) {
                                                oldEmailContact = existingContact;
                                                break;
                                            }
                                        }
                                        if (oldEmailContact != null) {
                                            listOfContacts.remove(oldEmailContact);
                                        }
                                        listOfContacts.add(createEmailContact(email));
                                    } else {
                                        listOfContacts.add(createEmailContact(email));
                                    }
                                    List<Contact> listOfUpdatedContacts = new ArrayList<>();
                                    // Each contact, including the new one, is converted into the
                                    // form used for the update request.
                                    for (Contact existingContact : listOfContacts) {
                                        listOfUpdatedContacts.add(existingContact.convertForUpdatePrepaidContact());
                                    }
                                    PrepaidContacts contacts = new PrepaidContacts(listOfUpdatedContacts);
                                    // The complete contact list is sent, not only the new email,
                                    // so a contact left out of the list would not be sent.
                                    API.appService.updatePrepaidContacts(panGuid, contacts, new Callback<JsonElement>() {
                                        @Override
                                        public void success(JsonElement jsonElement, Response response) {
                                            // The contacts are fetched again only when the status
                                            // is 200.
                                            if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
                                                Log.d(TAG, "Successfully added prepaid card's email contact");
                                                API.appService.getPrepaidContacts(panGuid,
                                                        new Callback<PrepaidContacts>() {
                                                            @Override
                                                            public void success(PrepaidContacts prepaidContacts, Response response) {
                                                                // Clearing the alerts before storing the fetched
                                                                // contacts makes the cache for this card match the
                                                                // server's copy.
                                                                userOwnedData.clearAlerts(panGuid);
                                                                userOwnedData.updatePrepaidContacts(panGuid, prepaidContacts);
                                                                handleLoadingIndicator(true, false);
                                                                // The message is queued with addMessage rather than
                                                                // shown now, because the activity finishes right
                                                                // after this.
                                                                MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strMupMsgEmailAdded,
                                                                        MessageDisplayUtil.MessageType.SUCCESS, false));
                                                                etNewEmail.setImportantForAccessibility(
                                                                        View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                                                getActivity().finish();
                                                            }

                                                            @Override
                                                            public void failure(RetrofitError error) {
                                                                Log.d(TAG, "Get Prepaid Contacts API Failed");
                                                                handleLoadingIndicator(true, false);
                                                                APIErrorHandler.handleError(getActivity(), new DefaultApiError(),
                                                                        error, false);
                                                                etNewEmail.setImportantForAccessibility(
                                                                        View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                                            }
                                                        }
                                                );
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            Log.e(TAG, "Failed to add prepaid card's email");
                                            handleLoadingIndicator(true, false);
                                            // The prepaid path reports errors with
                                            // DefaultApiError, while the profile path uses
                                            // AddEmailApiError.
                                            APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                                            etNewEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                        }
                                    });
                                } else {
                                    etNewEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                    handleLoadingIndicator(true, true);
                                    // This is the non-prepaid path: a single email is added to the
                                    // user's profile instead of replacing a card contact.
                                    AddEmailRequest request = new AddEmailRequest(new EmailAddress(email));
                                    API.appService.addEmail(request,
                                            new Callback<JSONObject>() {
                                                @Override
                                                public void success(JSONObject jsonObject, Response response) {
                                                    Log.d(TAG, "successfully added email");
                                                    // The created contact is found through the Location
                                                    // header of a 201 response, and
                                                    // RetrofitUtils.getContactGuid takes the contact
                                                    // identifier from it. If the header or the
                                                    // identifier is empty, no further call is made.
                                                    if (response != null && response.getStatus() == HttpURLConnection.HTTP_CREATED) {
                                                        String location = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(),
                                                                "Location");
                                                        if (!TextUtils.isEmpty(location)) {
                                                            String contactGuid = RetrofitUtils.getContactGuid(location);
                                                            if (!TextUtils.isEmpty(contactGuid)) {
                                                                // The user is reloaded before the host is told, so
                                                                // the cached user already contains the new email
                                                                // when saveButtonClickedOnAddEmailScreen runs.
                                                                makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
                                                                    @Override
                                                                    public void success(Map<String, Vuser> vuserMap, Response response) {
                                                                        Log.d(TAG, "Resetting the user Data");
                                                                        // The response map holds the user under the key
                                                                        // "vuser", and that user replaces the cached one.
                                                                        userOwnedData.setUser(vuserMap.get("vuser"));
                                                                        mCallback.saveButtonClickedOnAddEmailScreen(email, contactGuid);
                                                                        handleLoadingIndicator(true, false);
                                                                    }

                                                                    @Override
                                                                    public void failure(RetrofitError error) {
                                                                        handleLoadingIndicator(true, false);
                                                                        APIErrorHandler.handleError(getActivity(),
                                                                                new DefaultApiError(), error,
                                                                                false);
                                                                    }
                                                                }
                                                                );
                                                            }
                                                        }
                                                        // This runs as soon as a 201 arrives, before the
                                                        // nested user-details call finishes.
                                                        etNewEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    Log.e(TAG, "Failed to add email - " + email);
                                                    handleLoadingIndicator(true, false);
                                                    // AddEmailApiError lets failures when adding an
                                                    // email be reported differently from the generic
                                                    // errors used elsewhere.
                                                    APIErrorHandler.handleError(getActivity(), new AddEmailApiError(), error, false);
                                                    etNewEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                                }
                                            }
                                    );
                                }
                            }
                        });
                    }
                    // Cancel records the tap and closes the dialog; no request is sent.
                    if (negativeButton != null) {
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true,
                                        ScreenName.ADD_EMAIL.getGaScreenName());
                                dialog.dismiss();
                            }
                        });
                    }
                });
                dialog.show();

            } else {
                // A critical message is shown at once, and focus moves to the checkbox so
                // accessibility users reach the unmet requirement.
                MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
                setAccessibilityFocus(cbAcceptTC);
            }
        } else {
            // Shown when validate() fails; focus returns to the field so it can be corrected.
            LayoutUtils.setFocusOnView(etNewEmail);
        }
    }

   /**
    * Builds the replacement email contact for the prepaid path. It is marked VERIFIED with
    * sendOTVCode set to false, so no one-time code is asked for, and it uses the fixed source type
    * "DCAS".
    */
   private static Contact createEmailContact(String email) {
        Contact contact = new Contact();
        contact.setContactType(ContactType.EMAIL);
        contact.setContactValue(email);
        contact.setVerificationStatus(VerificationStatus.VERIFIED);
        contact.setSendOTVCode(Boolean.FALSE);
        contact.setSourceType("DCAS");
        return contact;
    }

    /**
     * Interface for AddNewEmailFragment to communicate with its hosting
     * activity.
     */
    public interface AddNewEmailFragmentEventListener {
        /**
         * Called after the new email has been added and the user data refreshed.
         */
        void saveButtonClickedOnAddEmailScreen(String newEmailId, String contactGuid);

        /**
         * Receives TERMS_CONDITIONS or PRIVACY_POLICY, depending on which link in tvAcceptTC was
         * tapped.
         */
        void onLinkClickedOnAddEmailScreen(LegalInformationData.LegalType legalType);
    }

    /*
     * (non-Javadoc)
     * @see com.pelvinex.android.vmcp.fragments.BaseFragment#onAttach(android.
     * content.Context)
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise attaching fails at once with a
        // message naming the required interface, instead of failing later when a callback runs.
        try {
            mCallback = (AddNewEmailFragmentEventListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + AddNewEmailFragmentEventListener.class.getSimpleName());
        }

    }
}
