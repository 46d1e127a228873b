/*
 * Serializable link between a contact id and that contact's offering properties;
 * AlertsPreference.isPrepaidAlertSubscribed matches the id against contacts and the current user.
 */
package com.pelvinex.android.common.rest.model.alerts;

import java.io.Serializable;
import java.util.List;

/**
 * ContactOffering
 */

public class ContactOffering implements Serializable {

    private String contactId;

    private List<OfferingProperty> offeringProperties;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public List<OfferingProperty> getOfferingProperties() {
        return offeringProperties;
    }

    public void setOfferingProperties(List<OfferingProperty> offeringProperties) {
        this.offeringProperties = offeringProperties;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only contactId: another ContactOffering with an equal id matches, while a
        // null id here matches nothing.
        return o instanceof ContactOffering && contactId != null ? contactId.equals(((ContactOffering) o).contactId) : false;
    }

}
