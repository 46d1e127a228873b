/*
 * Shows the email and phone contacts that one prepaid card, chosen by the pan GUID argument, uses
 * for alert delivery. When push delivery is supported but no push contact exists yet, it also
 * registers this device's push contact with the server. onCreate reads the GUID and runs the push
 * check once. onResume re-reads the cached alert preference on every resume and switches between a
 * contacts panel and a "no contact info" state. Both the edit and the set-up buttons forward to
 * the host activity through the listener set in onAttach and cleared in onDetach.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrepaidCardViewContactsInfoFragment extends BaseFragment {
    static final String TAG = AlertsCardsListFragment.class.getSimpleName();
    /**
     * Card identifier used for every userOwnedData lookup and the server update; it stays null
     * when the fragment has no arguments.
     */
    String panGuid;

    @BindView(R.id.rlDMContactsContainer)
    View rlDMContactsContainer;
    @BindView(R.id.tvDMEmailValue)
    TextView tvDMEmailValue;
    @BindView(R.id.tvDMNumberValue)
    TextView tvDMNumberValue;
    @BindView(R.id.tvDMMobileNumberUnverified)
    TextView tvDMMobileNumberUnverified;
    @BindView(R.id.tvDMNoContactInfo)
    TextView tvDMNoContactInfo;
    @BindView(R.id.btDMEdit)
    Button btDMEdit;

    @BindString(R.string.alerts_delivery_methods_none)
    String strAlertsDeliveryMethodsNone;

    /**
     * Filled in by onResume from the card's prepaid contacts and reset to null there first, so a
     * removed contact does not linger between resumes.
     */
    private Contact email;
    private Contact mobile;

    private PrepaidCardsVIewContactInfoFragmentListener mCallback;

    public static PrepaidCardViewContactsInfoFragment newInstance(String panGuId) {
        PrepaidCardViewContactsInfoFragment fragment = new PrepaidCardViewContactsInfoFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putString("KEY_PAN_GUID", panGuId);
        fragment.setArguments(args);
        return fragment;
    }

    // Container Activity must implement this interface
    public interface PrepaidCardsVIewContactInfoFragmentListener {
        void onEditContactsButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            panGuid = getArguments().getString("KEY_PAN_GUID");
        }

        //Check if push is in contacts. If not, update server
        boolean containsPush = false;
        // The push check runs only when an alert preference exists for the card and it lists push
        // as a supported channel; otherwise nothing is sent.
        if (userOwnedData.getAlerts(panGuid) != null && userOwnedData.getAlerts(panGuid).isSupportedDeliveryChannel(ContactType.PUSH)) {
            // Looks for an existing push contact in getContacts, while the list sent to the server
            // below comes from getPrepaidContacts.
            for (Contact contact : userOwnedData.getAlerts(panGuid).getContacts()) {
                if (contact.isPush()) {
                    containsPush = true;
                    break;
                }
            }
            //If doesn't contain push, update server
            if (!containsPush) {
                // The new push contact, built from the app's device user ID and tagged with source
                // type "VMCP", is appended to the prepaid contact list, and the whole list is sent
                // as the update.
                List<Contact> contacts = userOwnedData.getAlerts(panGuid).getPrepaidContacts();
                Contact pushContact = Contact.getPushContact(userSessionData.getAppDeviceUserID());
                pushContact.setSourceType("VMCP");
                contacts.add(pushContact);
                final PrepaidContacts prepaidContacts = new PrepaidContacts(contacts);
                API.appService.updatePrepaidContacts(panGuid, prepaidContacts, new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        Log.d(TAG, "Successfully updated Push Id contact");
                        // The local cache takes the new contact list only after the server accepts
                        // it; on failure the call is just logged and the cache is left alone.
                        userOwnedData.updatePrepaidContacts(panGuid, prepaidContacts);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, "Failed to update Push Id contact");
                    }
                });
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_prepaid_card_view_contact_info, container, false);
        // Binding must happen here, before onResume reads or changes any of the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no alert preference for the card, the views keep whatever state the layout or an
        // earlier resume left them in.
        if (userOwnedData.getAlerts(panGuid) == null) {
            return;
        }
        email = null;
        mobile = null;
        final AlertsPreference alertsPreferences = userOwnedData.getAlerts(panGuid);
        Collection<Contact> contacts = alertsPreferences.getPrepaidContacts();
        if (contacts != null) {
            // If several email or phone contacts exist, the last one of each kind in iteration
            // order is shown.
            for (Contact contact : contacts) {
                if (contact.isEmail()) {
                    email = contact;
                } else if (contact.isPhone()) {
                    mobile = contact;
                }
            }
        }

        //Updating the UI
        final boolean contactsAreSetup = email != null || (mobile != null && mobile.isVerified()) ||
                alertsPreferences.isSupportedDeliveryChannel(ContactType.PUSH);
        // The card counts as set up if it has an email, a verified phone, or push support. For
        // example, a card with only an unverified phone and no push shows the empty state with the
        // set-up button.
        if (contactsAreSetup) {
            tvDMNoContactInfo.setVisibility(View.GONE);
            btPrimaryAction.setVisibility(View.GONE);
            rlDMContactsContainer.setVisibility(View.VISIBLE);
            btDMEdit.setVisibility(View.VISIBLE);
            // A missing email or phone shows the "none" string instead of an empty field.
            tvDMEmailValue.setText(email == null ? strAlertsDeliveryMethodsNone : email.getContactValue());
            tvDMNumberValue.setText(mobile == null ? strAlertsDeliveryMethodsNone : PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(mobile.getContactValue()));
            // The unverified label appears only when a phone exists but is not verified, for
            // example next to an email when the phone is still pending.
            tvDMMobileNumberUnverified.setVisibility(mobile != null && !mobile.isVerified() ? View.VISIBLE : View.GONE);
        } else {
            tvDMNoContactInfo.setVisibility(View.VISIBLE);
            btPrimaryAction.setVisibility(View.VISIBLE);
            btDMEdit.setVisibility(View.GONE);
            rlDMContactsContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the interface, not later on a click.
            mCallback = (PrepaidCardsVIewContactInfoFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + PrepaidCardsVIewContactInfoFragmentListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btDMEdit)
    public void addEmailClicked() {
        // mCallback is null after onDetach, so a click arriving then is ignored.
        if (mCallback != null) {
            mCallback.onEditContactsButtonClicked();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @OnClick(R.id.btPrimaryAction)
    public void onSetupNowBtnClicked() {
        // Logs the set-up tap for analytics under the alerts screen name, then takes the same path
        // as the edit button.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SET_UP_NOW, true, ScreenName.ALERTS.getGaScreenName());
        if (mCallback != null) {
            mCallback.onEditContactsButtonClicked();
        }
    }
}
