package com.pelvinex.android.vdca.pushpayments.sendmoney.model;

//List loading state
public enum ContactListLoadingState {
    /**
     * Listeners get one constant per event, so start and stop arrive as separate values.
     */
    LOADING_START,
    LOADING_STOP,
    NOTIFY_DATA_SET_CHANGED,
    NO_CONTACTS, //To show 'no contacts'
    CONTACTS_AVAILABLE, //To hide 'no contacts'
    ADD_INITIAL_CONTACT_LOAD,
    REMOVE_INITIAL_CONTACT_LOAD
}
