/*
 * Drives the contact picker. It loads contacts from a Cursor through PushPaymentsRepository, fills
 * in how each contact is displayed, and reports loading, availability and refresh events through
 * separate LiveData streams for the screen to observe. Search text goes into searchStringLiveData,
 * is debounced and stripped of repeats, and then reaches searchLiveData. loadContactList asks the
 * screen to start either a full load or a search load. The flag it stores, isUserSearching, later
 * decides whether publishContactList writes to the full list or to the search results. All
 * setValue calls require the main thread.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListItemUiModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;

import java.util.List;

import javax.inject.Inject;

import app.bindings.ContactListStringObserver;
import app.bindings.ContactListViewModelObserver;

public class ContactListViewModel extends BasePaymentViewModel {

    /**
     * Mediator so that each cursor's repository result can be attached as a source.
     * publishContactList also writes the full list here directly.
     */
    private MediatorLiveData<List<ContactListItemUiModel>> contactListLiveData = new MediatorLiveData<>();

    /**
     * Search results. publishContactList writes here instead of contactListLiveData when the last
     * loadContactList call passed true.
     */
    private MutableLiveData<List<ContactListItemUiModel>> searchContactListLiveData = new MutableLiveData<>();
    private MutableLiveData<ContactListLoadingState> addLoaderIndicator = new MutableLiveData<>();
    private MutableLiveData<ContactListLoadingState> removeLoaderIndicator = new MutableLiveData<>();
    private MutableLiveData<ContactListLoadingState> contactsAvailabilityLiveData = new MutableLiveData<>();
    private MutableLiveData<ContactListLoadingState> notifyDataSetChanged = new MutableLiveData<>();
    /**
     * Gets each settled query from the debounced chain, through the observer attached in the
     * constructor, and from postSearchQuery.
     */
    private MediatorLiveData<String> searchLiveData = new MediatorLiveData<>();
    private MutableLiveData<String> searchStringLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> initializeLoaderToLoadContactsLiveData = new MutableLiveData<>();
    private MutableLiveData<String> initializeLoaderToLoadSearchContactsLiveData = new MutableLiveData<>();
    /**
     * Last raw search text, kept so that loadContactList(true) can hand it to the search loader.
     */
    private String searchString;

    /**
     * The cursor last read; comparing against it stops the same cursor from being read twice.
     */
    private Cursor currentCursor;

    private PushPaymentsRepository pushPaymentsRepository;

    /**
     * Set by loadContactList and read in publishContactList to choose the output stream.
     */
    private boolean isUserSearching;

    @Inject
    public ContactListViewModel(PushPaymentsRepository pushPaymentsRepository) {
        super(pushPaymentsRepository);
        this.pushPaymentsRepository = pushPaymentsRepository;
        // Search input is debounced by 800 ms and repeated values are dropped
        LiveData<String> contactListSearch = LiveDataUtils.debounce(searchStringLiveData,
                800L);
        // With the 800 ms debounce, typing "ab" and then "abc" inside the window yields only
        // "abc", and a settled value equal to the one before is dropped.
        contactListSearch = LiveDataUtils.distinctUntilChanged(contactListSearch);
        // A MediatorLiveData observes its sources only while it has an active observer, so search
        // queries arrive only while something observes triggerSearchFunctionality.
        searchLiveData.addSource(contactListSearch, new ContactListStringObserver(this));

    }

    public void init() {
        loadContactList(false);
    }

    /**
     * Stores the text for a later loadContactList(true) and feeds the debounce chain. It must be
     * called on the main thread because it uses setValue.
     */
    public void setSearchString(String value) {
        searchString = value;
        searchStringLiveData.setValue(value);
    }

    // Reads the contact list only when a new cursor is passed in
    public void getContactListFromCursor(Cursor cursor) {
        // The null check lets the first cursor through. After that, a cursor equal to the stored
        // one is skipped and the repository is not queried.
        if (currentCursor == null || !currentCursor.equals(cursor)) {
            currentCursor = cursor;
            MutableLiveData<List<ContactListItemUiModel>> suggestedContacts =
                    pushPaymentsRepository.getContactListFromCursor(cursor);
            // The raw LiveData cast satisfies addSource's generic signature. The observer receives
            // the repository's list whenever that source emits.
            contactListLiveData.addSource((LiveData) suggestedContacts, new ContactListViewModelObserver(this));
        }
    }

    /**
     * The loader indicator is set before the load is requested, so the screen shows progress
     * first. Exactly one of the two loader triggers fires.
     */
    public void loadContactList(boolean isUserSearching) {
        this.isUserSearching = isUserSearching;
        addLoaderIndicator.setValue(ContactListLoadingState.ADD_INITIAL_CONTACT_LOAD);
        if (isUserSearching) {
            initializeLoaderToLoadSearchContactsLiveData.setValue(searchString);
        } else {
            initializeLoaderToLoadContactsLiveData.setValue(true);
        }
    }

    /**
     * Static so that callers holding only the view model, such as the observer built with it, can
     * write the private searchLiveData.
     */
    public static void postSearchQuery(ContactListViewModel contactListViewModel, String query) {
        contactListViewModel.searchLiveData.setValue(query);
    }

    /**
     * Example with two contacts, A with image text and B without. A gets a parsed Uri, its default
     * image set INVISIBLE and empty initials. B gets a null Uri, its default image set VISIBLE,
     * its photo set INVISIBLE and initials from getNameInitials. The loader is then removed, the
     * list goes to one stream, and CONTACTS_AVAILABLE and NOTIFY_DATA_SET_CHANGED follow in that
     * order. A null or empty list only removes the loader and reports NO_CONTACTS, so neither list
     * stream changes.
     */
    public static void publishContactList(ContactListViewModel contactListViewModel, List<ContactListItemUiModel> contactList) {
        if (contactList != null && !contactList.isEmpty()) {
            for (ContactListItemUiModel contactItem : contactList) {
                String contactImageUri = contactItem.getContactImageUriText();
                if (contactImageUri != null) {
                    contactItem.setContactImageUri(Uri.parse(contactImageUri));
                    contactItem.setShowDefaultContactImage(View.INVISIBLE);
                    contactItem.setInitials("");
                } else {
                    contactItem.setContactImageUri(null);
                    contactItem.setShowDefaultContactImage(View.VISIBLE);
                    contactItem.setShowContactImage(View.INVISIBLE);
                    String initials = contactListViewModel.getNameInitials(contactItem.getContactName());
                    contactItem.setInitials(initials);
                }
            }
            contactListViewModel.removeLoaderIndicator.setValue(ContactListLoadingState.REMOVE_INITIAL_CONTACT_LOAD);
            if (contactListViewModel.isUserSearching) {
                contactListViewModel.searchContactListLiveData.setValue(contactList);
            } else {
                contactListViewModel.contactListLiveData.setValue(contactList);
            }
            contactListViewModel.contactsAvailabilityLiveData.setValue(ContactListLoadingState.CONTACTS_AVAILABLE);
            contactListViewModel.notifyDataSetChanged.setValue(ContactListLoadingState.NOTIFY_DATA_SET_CHANGED);
        } else {
            contactListViewModel.removeLoaderIndicator.setValue(ContactListLoadingState.REMOVE_INITIAL_CONTACT_LOAD);
            contactListViewModel.contactsAvailabilityLiveData.setValue(ContactListLoadingState.NO_CONTACTS);
        }
    }

    /**
     * Null-safe count used by the adapter; a null list counts as 0.
     */
    public int getItemCount(List<ContactListItemUiModel> contactListItemModelListUi) {
        return  contactListItemModelListUi == null ? 0 : contactListItemModelListUi.size();
    }

    public LiveData<List<ContactListItemUiModel>> observeContactListChange() {
        return contactListLiveData;
    }

    public LiveData<List<ContactListItemUiModel>> observeForSearchResult() {
        return searchContactListLiveData;
    }

    public LiveData<ContactListLoadingState> observeForAddingLoadingState() {
        return addLoaderIndicator;
    }

    public LiveData<ContactListLoadingState> observeForRemovingLoadingState() {
        return removeLoaderIndicator;
    }

    public LiveData<ContactListLoadingState> observeForContactListAvailability() {
        return contactsAvailabilityLiveData;
    }

    public LiveData<ContactListLoadingState> observeForNotifyDataSetChanged() {
        return notifyDataSetChanged;
    }

    /**
     * Emits settled search queries. Observing it is also what activates the debounced source
     * chain.
     */
    public LiveData<String> triggerSearchFunctionality() {
        return searchLiveData;
    }

    /**
     * Emits true when the screen should start a full contact load. It is returned as
     * MutableLiveData, so callers can write to it as well.
     */
    public MutableLiveData<Boolean> observeOnInitializeLoaderToLoadContactsLiveData() {
        return initializeLoaderToLoadContactsLiveData;
    }

    public MutableLiveData<String> observeOnInitializeLoaderToLoadSearchContactsLiveData() {
        return initializeLoaderToLoadSearchContactsLiveData;
    }
}
