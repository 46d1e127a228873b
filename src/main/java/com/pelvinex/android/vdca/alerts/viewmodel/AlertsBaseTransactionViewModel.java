/*
 * Builds and sends alert preference updates for one card, identified by panGuid. The constructor
 * reads the user's cached data and session from VmcpAppData, but the repository is set afterwards
 * by the members injector, so no repository call works before injection. updateAlerts copies the
 * cached preference, rebuilds the chosen service offering from the selected contacts, swaps it
 * into the offering list, attaches the full contact list and sends the result. Subclasses supply
 * the per-offering property through getOfferingProperty, which returns null here.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ContactOffering;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AlertsBaseTransactionViewModel {

    private static final String TAG = AlertsBaseTransactionViewModel.class.getSimpleName();

    /**
     * Set by the members injector after the constructor returns; it is null on an instance built
     * with new and never injected.
     */
    @Inject
    public AlertsRepository alertsRepository;

    protected UserOwnedData userOwnedData;
    protected UserSessionData userSessionData;


    @Inject
    public AlertsBaseTransactionViewModel() {
        userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
        userSessionData = VmcpAppData.getInstance().getUserSessionData();
    }

    /**
     * selectedContacts decide which contacts receive the offering, while allContacts, or the
     * cached prepaid contacts, form the full contact list. value reaches the request only when the
     * offering requires user input.
     */
    public LiveData<Resource<JsonElement>> updateAlerts(ServiceOffering serviceOffering,
                                                        String panGuid,
                                                        List<Contact> allContacts,
                                                        List<Contact> selectedContacts,
                                                        int value) {
        // A cached preference for panGuid must exist, because its fields are read below without a
        // null check.
        AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
        boolean prepaid = userOwnedData.isAlertsCategoryPrepaid(panGuid);
        // A new preference is filled instead of editing the cached one, so the stored object is
        // not modified here.
        AlertsPreference alert = new AlertsPreference();
        alert.setAccountNickname(alertsPreference.getAccountNickname());
        alert.setLastFourDigits(alertsPreference.getLastFourDigits());
        alert.setIsActive(true);
        alert.setCurrencyCode(alertsPreference.getCurrencyCode());

        ServiceOffering newServiceOffering = new ServiceOffering();
        newServiceOffering.setOfferingCode(serviceOffering.getOfferingCode());
        newServiceOffering.setOfferingDescription(serviceOffering.getOfferingDescription());

        // Each selected contact gets one ContactOffering keyed by its guid. An empty selection
        // gives an empty list, and that list still replaces the offering.
        final List<ContactOffering> contactOfferings = new ArrayList<>();
        for (Contact contact : selectedContacts) {
            ContactOffering contactOffering = new ContactOffering();
            contactOffering.setContactId(contact.getGuid());
            // Each contact gets its own one-element property list. Only a subclass that overrides
            // getOfferingProperty supplies a non-null property.
            if (serviceOffering.isUserInputRequired()) {
                contactOffering.setOfferingProperties(
                    Collections.singletonList(getOfferingProperty(serviceOffering.getOfferingCode(), value)));
            }
            contactOfferings.add(contactOffering);
        }

        newServiceOffering.setContactOfferings(contactOfferings);
        newServiceOffering.setSupportedDeliveryChannels(null);
        alert.setServiceOfferings(getUpdatedServiceOfferings(serviceOffering, alertsPreference, newServiceOffering));

        List<Contact> contacts;
        // Prepaid cards use the cached prepaid contacts and other cards convert allContacts. Both
        // branches append this device's push contact when the offering supports PUSH.
        if (prepaid) {
            // Copying into a new list means appending the push contact leaves the cached prepaid
            // list unchanged.
            contacts = new ArrayList<>(userOwnedData.getPrepaidCardContacts(panGuid));
            if (serviceOffering.isSupportedDeliveryChannel(ContactType.PUSH)) {
                contacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
            }
        } else {
            contacts = convertContactsForAlerts(serviceOffering, allContacts);
        }
        alert.setContacts(contacts);
        alert.setDeliveryChannels(null);

        return alertsRepository.putAlerts(panGuid, alert);
    }

    protected OfferingProperty getOfferingProperty(String offeringCode, int value) {
        return null;
    }

    public LiveData<Resource<AlertsPreference>> getAlerts(String panGuid) {
        return alertsRepository.getAlerts(panGuid);
    }

    /**
     * Keeps the verified contacts, prepaid or regular depending on the card's category, whose
     * contact type the offering can deliver to. Without a cached preference the result is an empty
     * list, not null.
     */
    public List<Contact> getEligibleContactsForAlerts(ServiceOffering serviceOffering, String panGuid) {
        List<Contact> contacts = new ArrayList<>();
        boolean prepaid = userOwnedData.isAlertsCategoryPrepaid(panGuid);
        AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
        if (alertsPreference != null) {
            List<Contact> verifiedContacts = prepaid ? alertsPreference.getVerifiedPrepaidContacts() :
                    alertsPreference.getVerifiedContacts();
            for (Contact contact : verifiedContacts) {
                if (serviceOffering.isSupportedDeliveryChannel(contact.getContactType())) {
                    contacts.add(contact);
                }
            }
        }

        return contacts;
    }

    /**
     * Copies the offerings in order and replaces every one whose code matches with
     * updatedServiceOffering. Example: A, B, C with B edited gives A, B', C. If no code matches,
     * the new offering is not added and the list comes back with the same entries.
     */
    protected List<ServiceOffering> getUpdatedServiceOfferings(ServiceOffering serviceOffering,
                                                               AlertsPreference alertsPreference,
                                                               ServiceOffering updatedServiceOffering) {
        List<ServiceOffering> serviceOfferings = new ArrayList<>();
        for (ServiceOffering offering : alertsPreference.getServiceOfferings()) {
            if (offering.getOfferingCode().equals(serviceOffering.getOfferingCode())) {
                serviceOfferings.add(updatedServiceOffering);
            } else {
                serviceOfferings.add(offering);
            }
        }
        return serviceOfferings;
    }

    /**
     * Converts each contact in order, then appends the push contact last when the offering
     * supports PUSH.
     */
    private List<Contact> convertContactsForAlerts(ServiceOffering serviceOffering,
                                                   List<Contact> contacts) {
        List<Contact> alertContacts = new ArrayList<>();
        for (Contact contact : contacts) {
            alertContacts.add(contact.convertForAlert());
        }
        if (serviceOffering.isSupportedDeliveryChannel(ContactType.PUSH)) {
            alertContacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
        }
        return alertContacts;
    }

    public LiveData<Resource<JsonElement>> sendVerificationCodeForPrepaidContact(Contact contact, String panGuid) {
        return alertsRepository.updatePrepaidContacts(contact, panGuid);
    }

    public AlertsPreference getAlertsPreference(String panGuid) {
        return userOwnedData.getAlerts(panGuid);
    }

}
