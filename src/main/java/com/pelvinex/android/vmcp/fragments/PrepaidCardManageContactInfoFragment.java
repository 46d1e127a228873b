/*
 * Shows a prepaid card's email and mobile contacts and lets the user change or delete each one, or
 * request verification of an unverified phone; add, verify and done actions are passed on to the
 * hosting activity. The card identifier arrives as an argument and is read in onCreate. Each
 * onResume rebuilds the email and mobile fields from the user's cached alerts for that card and
 * redraws the labels. Deleting a contact or asking for a code resends the card's whole contact
 * list to the server, either without the deleted entry or with the phone flagged. After a delete,
 * the cache is cleared and fetched again before the screen is redrawn.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on userOwnedData and handleLoadingIndicator from BaseFragment. The view and string fields
 * are filled by the generated binding class when onCreateView binds the layout.
 */
public class PrepaidCardManageContactInfoFragment extends BaseFragment {
    static final String TAG = AlertsCardsListFragment.class.getSimpleName();

    /**
     * Implemented by the hosting activity. onAttach casts the context to this type, so attaching
     * to any other context throws.
     */
    public interface ManagePrepaidCardsContactInfoFragmentListener {
        public void addEmailClicked();

        public void addMobileNumberClicked();

        /**
         * Receives the phone contact for which a code was just requested.
         */
        public void verifyMobileNumberClicked(Contact mobileNumberToVerify);

        public void doneClicked();
    }

    //Widgets
    @BindView(R.id.tvContactsAddEmail) TextView tvContactsAddEmail;
    @BindView(R.id.tvContactsAddMobileNumber) TextView tvContactsAddMobile;
    @BindView(R.id.tvContactsEmailUnverified) TextView tvUnverifiedEmail;
    @BindView(R.id.tvContactsAddMobileNumberUnverified) TextView tvUnverifiedMobile;
    @BindView(R.id.tvContactsInfo) TextView tvContactsInfo;

    /**
     * Format string for the header; refreshContactViews puts the app name into it.
     */
    @BindString(R.string.prepaid_cards_contact_info_header) String strPrepaidCardsContactInfoHeader;
    @BindString(R.string.common_app_name) String strCommonAppName;
    @BindString(R.string.prepaid_cards_contact_info_add_email) String strPrepaidCardsContactInfoAddEmail;
    @BindString(R.string.prepaid_cards_contact_info_add_mobile_number) String strPrepaidCardsContactInfoAddMobileNumber;
    @BindString(R.string.mup_confirm_remove_prepaid_contact_prompt_title) String strMupConfirmRemovePrepaidContactPromptTitle;
    @BindString(R.string.mup_confirm_remove_prepaid_email_prompt) String strMupConfirmRemovePrepaidEmailPrompt;
    @BindString(R.string.mup_confirm_remove_prepaid_mobile_prompt) String strMupConfirmRemovePrepaidMobilePrompt;
    @BindString(R.string.mup_msg_delete_email) String strMupMsgDeleteEmail;
    @BindString(R.string.mup_msg_delete_phone) String strGmupMsgDeletePhone;

    //Variables
    String panGuid;
    /**
     * Set by refreshContactViews to the last email and phone contact found. Null means there is no
     * such contact, and then a tap asks the host to add one instead of opening the menu.
     */
    private Contact email;
    private Contact mobile;

    //Callbacks
    private ManagePrepaidCardsContactInfoFragmentListener mCallback;

    /**
     * Stores the card identifier under KEY_PAN_GUID, so it is kept when the fragment is re-created
     * and onCreate can read it back.
     */
    public static PrepaidCardManageContactInfoFragment newInstance(String panGuid) {
        PrepaidCardManageContactInfoFragment fragment = new PrepaidCardManageContactInfoFragment();
        Bundle b = new Bundle();
        b.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            panGuid = getArguments().getString("KEY_PAN_GUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prepaid_card_manage_contact_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the screen comes back, so contacts added or verified on another screen
        // appear.
        refreshContactViews();
    }

    final void refreshContactViews() {
        final String prepaidCardsContactInfo = String.format(strPrepaidCardsContactInfoHeader, strCommonAppName);
        tvContactsInfo.setText(prepaidCardsContactInfo);

        // Both are reset first so that a contact removed since the last pass does not stay on
        // screen. If the card has several contacts of one kind, the last one in iteration order
        // wins.
        email = null;
        mobile = null;
        // The collection may be null; both contacts then stay null and both add prompts are shown.
        final Collection<Contact> contacts = userOwnedData.getAlerts(panGuid).getPrepaidContacts();
        if(contacts != null) {
            for (Contact contact : contacts) {
                if (contact.isEmail()) {
                    email = contact;
                } else if (contact.isPhone()) {
                    mobile = contact;
                }
            }
        }

        tvContactsAddEmail.setText(email == null ? strPrepaidCardsContactInfoAddEmail : email.getContactValue());
        // The stored value is formatted only for display, as a US number with country code.
        tvContactsAddMobile.setText(mobile == null ? strPrepaidCardsContactInfoAddMobileNumber : PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(mobile.getContactValue()));
        // The unverified badge shows only when the contact exists and is not verified; a missing
        // contact and a verified one both hide it.
        tvUnverifiedEmail.setVisibility(email == null || email.isVerified() ? View.GONE : View.VISIBLE);
        tvUnverifiedMobile.setVisibility(mobile == null || mobile.isVerified() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrows with a message that names the interface the host must implement.
            mCallback = (ManagePrepaidCardsContactInfoFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + ManagePrepaidCardsContactInfoFragmentListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.tvContactsAddEmail)
    public void addEmailClicked() {
        // Hands off to the host only when no email exists and a listener is attached; otherwise
        // opens the menu anchored on the email label.
        if (email == null && mCallback != null) {
            mCallback.addEmailClicked();
        } else {
            showContactMenu(email, tvContactsAddEmail);
        }
    }

    @OnClick(R.id.tvContactsAddMobileNumber)
    public void addMobileNumberClicked() {
        if (mobile == null && mCallback != null) {
            mCallback.addMobileNumberClicked();
        } else {
            showContactMenu(mobile, tvContactsAddMobile);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later taps and callbacks do not reach the detached activity; every use
        // of mCallback in this class checks it for null.
        mCallback = null;
    }

    @OnClick(R.id.btPrimaryAction)
    public void onDoneButtonClicked() {
        if (mCallback != null) {
            mCallback.doneClicked();
        }
    }

    /**
     * Shows the change / delete / verify menu for a contact.
     *
     * @param contact : represents the Contact the menu acts on.
     */
    private void showContactMenu(final Contact contact, View targetView) {
        // The menu holds change, delete and verify items. Verify is visible only for a phone that
        // is not verified, because any email or any verified contact hides it.
        PopupMenu popupMenu = new PopupMenu(getActivity(), targetView, Gravity.CENTER);
        popupMenu.getMenuInflater().inflate(R.menu.menu_prepaid_contact, popupMenu.getMenu());

        if (contact.isEmail() || contact.isVerified()) {
            popupMenu.getMenu().findItem(R.id.menu_verify).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.menu_verify).setVisible(true);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Change reuses the host's add flow for the contact's kind; there is no separate
                // edit callback.
                if (item.getItemId() == R.id.menu_change) {

                    if (contact.isEmail() && mCallback != null) {
                        mCallback.addEmailClicked();
                    } else if (contact.isPhone() && mCallback != null) {
                        mCallback.addMobileNumberClicked();
                    }

                } else if (item.getItemId() == R.id.menu_delete) {

                    // The title is fixed. The message and the analytics modal name depend on
                    // whether the contact is an email.
                    final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(
                            GenericAlertDialogBuilder.AlertDialogUsecase.DELETE_CONTACT_PROMPT,
                            getActivity());

                    final boolean email = contact.isEmail();
                    AnalyticsEventsManager.sendModalLoadEvent(
                            email ?
                                    ModalName.DELETE_EMAIL_PROMPT.getValue() : ModalName.DELETE_NUMBER_PROMPT.getValue());
                    genericAlertDialog.setTitle(strMupConfirmRemovePrepaidContactPromptTitle);
                    genericAlertDialog.setMessage(
                            email ?
                                    strMupConfirmRemovePrepaidEmailPrompt : strMupConfirmRemovePrepaidMobilePrompt);
                    // The positive button is fetched in onShow, once the dialog has created its
                    // buttons. Its click listener is replaced, so tapping it dismisses the dialog
                    // and starts the delete.
                    genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            final Button positiveButton = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            if (positiveButton != null) {
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        //Button clicked DELETE
                                        AnalyticsEventsManager.sendButtonClickEvent(R.string.common_menu_delete,
                                                email ?
                                                        ModalName.DELETE_EMAIL_PROMPT.getValue() :
                                                        ModalName.DELETE_NUMBER_PROMPT.getValue());

                                        genericAlertDialog.dismiss();

                                        //Construct the list of contacts to store
                                        handleLoadingIndicator(true, true);
                                        // Copies the cached list and removes the chosen contact by
                                        // equality. For example, with an email and a phone cached,
                                        // deleting the email leaves only the phone.
                                        List<Contact> arr = new ArrayList<Contact>();
                                        arr.addAll(userOwnedData.getAlerts(panGuid).getPrepaidContacts());
                                        arr.remove(contact);

                                        List<Contact> contacts = new ArrayList<Contact>();
                                        for (Contact contact: arr) {
                                            // Each remaining contact is converted to the update
                                            // form. The server replaces the list with what it
                                            // receives, so a contact is deleted by leaving it out.
                                            contacts.add(contact.convertForUpdatePrepaidContact());
                                        }

                                        //Store the remaining contacts, without the deleted one
                                        PrepaidContacts p = new PrepaidContacts(contacts);
                                        // A delete takes two requests: the update, then a fetch of
                                        // the fresh list. The loading indicator stays on until the
                                        // second request ends or the first one fails.
                                        API.appService.updatePrepaidContacts(panGuid, p,
                                                new Callback<JsonElement>() {
                                                    @Override
                                                    public void success(JsonElement jsonElement, Response response) {
                                                        // Only a 200 status shows the success message and
                                                        // starts the cache reset and the fetch.
                                                        if (response != null && response.getStatus() == 200) {
                                                            Log.d(TAG, "Successfully deleted prepaid card's contact");
                                                            String message = contact.isEmail() ? strMupMsgDeleteEmail : strGmupMsgDeletePhone;
                                                            MessageDisplayUtil.showMessage(getActivity(), message, MessageDisplayUtil.MessageType.SUCCESS, false);
                                                            //Get the updated contacts
                                                            userOwnedData.clearAlerts(panGuid);
                                                            // The cache entry for the card was cleared just
                                                            // before this call. The fetched list is written back
                                                            // with updatePrepaidContacts before
                                                            // refreshContactViews reads it.
                                                            API.appService.getPrepaidContacts(panGuid, new Callback<PrepaidContacts>() {
                                                                @Override
                                                                public void success(PrepaidContacts prepaidContactList, Response response) {
                                                                    userOwnedData.updatePrepaidContacts(panGuid, prepaidContactList);
                                                                    // Passing false as the second argument turns off the
                                                                    // indicator that was turned on before the delete
                                                                    // request.
                                                                    handleLoadingIndicator(true, false);
                                                                    //Refresh the page
                                                                    refreshContactViews();
                                                                }

                                                                @Override
                                                                public void failure(RetrofitError error) {
                                                                    Log.e(TAG, "Failed to get Prepaid Contacts");
                                                                    handleLoadingIndicator(true, false);
                                                                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                                                                }
                                                            });

                                                        }
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        Log.e(TAG, "Failed to delete prepaid card's email");
                                                        handleLoadingIndicator(true, false);
                                                        if (getActivity() != null) {
                                                            APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                                                        }
                                                    }

                                                }
                                        );
                                    }
                                });
                            }
                        }
                    });
                    genericAlertDialog.show();
                } else if (item.getItemId() == R.id.menu_verify) {
                    // Verification applies only to phones. The matching phone in a copy of the
                    // cached contacts is flagged with setSendOTVCode, and the whole list is sent
                    // as an update.
                    if (contact.isPhone() && mCallback != null) {
                        //Verify the phone number
                        List<Contact> arr = new ArrayList<Contact>();
                        arr.addAll(VmcpAppData.getInstance().getUserOwnedData().getPrepaidCardContacts(panGuid));
                        for (Contact curr: arr) {
                            // Matches on phone kind and guid; only the first match is flagged.
                            if (curr.isPhone() && curr.getGuid().equals(contact.getGuid())) {
                                curr.setSendOTVCode(Boolean.TRUE);
                                break;
                            }
                        }

                        List<Contact> contacts = new ArrayList<Contact>();
                        for (Contact contact: arr) {
                            contacts.add(contact.convertForUpdatePrepaidContact());
                        }

                        PrepaidContacts prepaidContact = new PrepaidContacts(contacts);
                        API.appService.updatePrepaidContacts(panGuid, prepaidContact, new Callback<JsonElement>() {
                            @Override
                            public void success(JsonElement jsonElement, Response response) {
                                Log.d(TAG, "Verification Code sent successfully!");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d(TAG, "Failed to request OTVC for phone number");
                            }
                        });
                        // The host moves on to code entry right away without waiting for the
                        // update. The update's outcome is only logged.
                        mCallback.verifyMobileNumberClicked(contact);
                    }
                } else {
                    // Unhandled item ids return false so the menu system can deal with them.
                    return false;
                }
                return true;
            }
        });

        // The analytics modal name stays empty for a contact that is neither an email nor a phone.
        String modalValue = "";
        if (contact.isEmail()) modalValue = ModalName.EDIT_EMAIL_MENU.getValue();
        else if (contact.isPhone()) modalValue = ModalName.EDIT_NUMBER_MENU.getValue();
        AnalyticsEventsManager.sendModalLoadEvent(modalValue);
        popupMenu.show();
    }
}
