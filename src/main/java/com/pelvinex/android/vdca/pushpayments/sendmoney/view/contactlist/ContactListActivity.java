package com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.List;

import javax.inject.Inject;

import app.bindings.ContactListErrorMessageObserver;
import app.bindings.ContactListListObserver;
import app.bindings.ContactListLoadingObserver;
import app.bindings.ContactListAddingLoadingObserver;
import app.bindings.ContactListLoadingStateObserver;
import app.bindings.ContactListObserver;
import app.bindings.ContactListRecipientObserver;
import app.bindings.ContactListStateObserver;

/**
 * The phone's contacts with a number, searchable by name, for picking who to send money to. A
 * picked contact is looked up as a recipient; the screen then closes with RESULT_RECIPIENT_FOUND
 * (the send-money screen goes on to the amount) or RESULT_RECIPIENT_NOT_FOUND.
 */
public class ContactListActivity extends VdcaActivity {

    public static final int RESULT_RECIPIENT_FOUND = 1998;
    public static final int RESULT_RECIPIENT_NOT_FOUND = 1999;

    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            "photo_uri"};

    @Inject
    RecipientDetailsViewModel recipientDetailsViewModel;

    @Inject
    ContactListViewModel contactListViewModel;

    private ContactListItemAdapter adapter;
    private ProgressBar progressBar;
    private TextView tvNoContacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        getActivityComponent().inject(this);
        configureToolbarWithBackButton(getString(R.string.send_money_title));
        progressBar = findViewById(R.id.pbContacts);
        tvNoContacts = findViewById(R.id.tvNoContacts);
        adapter = new ContactListItemAdapter(recipientDetailsViewModel, contactListViewModel);
        RecyclerView rvContactList = findViewById(R.id.rvContactList);
        rvContactList.setLayoutManager(new LinearLayoutManager(this));
        rvContactList.setAdapter(adapter);
        ((EditText) findViewById(R.id.etSearchContact)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                contactListViewModel.setSearchString(s.toString());
            }
        });

        recipientDetailsViewModel.init(null, null, RecipientInfoType.ALIAS, BusinessType.CONSUMER);
        recipientDetailsViewModel.observeDestination().observe(this, new ContactListRecipientObserver(this));
        recipientDetailsViewModel.observeLoadingState().observe(this, new ContactListLoadingObserver(this));
        recipientDetailsViewModel.observeGsmError().observe(this, new ContactListErrorMessageObserver(this));

        contactListViewModel.observeOnInitializeLoaderToLoadContactsLiveData().observe(this, new ContactListObserver(this));
        contactListViewModel.observeOnInitializeLoaderToLoadSearchContactsLiveData().observe(this, this::queryContacts);
        contactListViewModel.triggerSearchFunctionality().observe(this, query -> contactListViewModel.loadContactList(true));
        contactListViewModel.observeContactListChange().observe(this, new ContactListListObserver(this));
        contactListViewModel.observeForSearchResult().observe(this, this::showSearchResult);
        contactListViewModel.observeForAddingLoadingState().observe(this, new ContactListAddingLoadingObserver(this));
        contactListViewModel.observeForRemovingLoadingState().observe(this, new ContactListLoadingStateObserver(this));
        contactListViewModel.observeForNotifyDataSetChanged().observe(this, new ContactListLoadingStateObserver(this));
        contactListViewModel.observeForContactListAvailability().observe(this, new ContactListStateObserver(this));

        contactListViewModel.init();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    /** Reads the contacts whose name contains the query, or all of them for a null query. */
    private void queryContacts(String query) {
        String selection = query == null ? null : ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
        String[] args = query == null ? null : new String[] {"%" + query + "%"};
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, selection, args, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        contactListViewModel.getContactListFromCursor(cursor);
    }

    private void showSearchResult(List list) {
        adapter.setSearchListValues(list);
        adapter.notifyValuesAdded();
    }

    public static void refreshContactList(ContactListActivity activity) {
        activity.queryContacts(null);
    }

    public static void showContactList(ContactListActivity activity, List contactList) {
        if (contactList != null) {
            activity.adapter.setSearchListValues(new java.util.ArrayList<>());
            activity.adapter.addValues(contactList);
            activity.adapter.notifyValuesAdded();
        }
    }

    public static void handleLoadingState(ContactListActivity activity, ContactListLoadingState state) {
        switch (state) {
            case LOADING_START:
            case ADD_INITIAL_CONTACT_LOAD:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case LOADING_STOP:
            case REMOVE_INITIAL_CONTACT_LOAD:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case NOTIFY_DATA_SET_CHANGED:
                activity.adapter.notifyValuesAdded();
                break;
            default:
                break;
        }
    }

    public static void handleContactListState(ContactListActivity activity, ContactListLoadingState state) {
        activity.tvNoContacts.setVisibility(state == ContactListLoadingState.NO_CONTACTS ? View.VISIBLE : View.GONE);
    }

    public static void showErrorMessage(ContactListActivity activity, String message) {
        MessageDisplayUtil.showMessage(activity, message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    public static void handleDestination(ContactListActivity activity, RecipientDetailsDestination destination) {
        if (destination == RecipientDetailsDestination.VERIFY_RECIPIENT_SUCCESS) {
            activity.setResult(RESULT_RECIPIENT_FOUND);
            activity.finish();
        } else if (destination == RecipientDetailsDestination.VERIFY_RECIPIENT_ERROR) {
            activity.setResult(RESULT_RECIPIENT_NOT_FOUND);
            activity.finish();
        }
    }
}
