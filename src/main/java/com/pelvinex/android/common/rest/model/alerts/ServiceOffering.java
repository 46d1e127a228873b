/*
 * Holds one alert service offering as received from the backend: its code, description, general
 * properties, per-contact subscriptions and the delivery channels it supports. The offering code
 * is resolved on demand into an AlertType or a PrepaidAlertType, and that type decides whether the
 * user must enter a value. The contact offerings decide whether the offering is selected, which
 * contacts receive it, and where its threshold amount is read from.
 */
package com.pelvinex.android.common.rest.model.alerts;

import com.pelvinex.android.common.rest.model.common.ContactType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceOffering implements Serializable{

    private String offeringCode;
    private String offeringDescription;
    //Contains properties which apply universally i.e. are not specific to contact id
    private List<OfferingProperty> serviceOfferingProperties = new ArrayList<>();
    /**
     * One entry per contact subscribed to this offering. An empty list means isSelected returns
     * false.
     */
    private List<ContactOffering> contactOfferings = new ArrayList<>();
    private List<DeliveryChannel> supportedDeliveryChannels = new ArrayList<>();

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getOfferingDescription() {
        return offeringDescription;
    }

    public List<OfferingProperty> getServiceOfferingProperties() {
        return serviceOfferingProperties;
    }

    public List<ContactOffering> getContactOfferings() {
        return contactOfferings;
    }

    public boolean isSelected() {
        return contactOfferings.size() > 0;
    }

    public AlertType getAlertType(){
        return AlertType.getType(this.offeringCode);
    }

    public PrepaidAlertType getPrepaidAlertType(){
        return PrepaidAlertType.getType(this.offeringCode);
    }

    /**
     * True when the code resolves to AlertType.TRANSACTION_THRESHOLD, PrepaidAlertType.LOW_BALANCE
     * or AlertType.LOW_BALANCE_AMOUNT. Each check calls equals on the constant, so a code that
     * resolves to null simply fails that check.
     */
    public boolean isUserInputRequired() {
        return (AlertType.TRANSACTION_THRESHOLD.equals(AlertType.getType(this.offeringCode))) ||
               (PrepaidAlertType.LOW_BALANCE.equals(PrepaidAlertType.getType(this.offeringCode))) ||
                AlertType.LOW_BALANCE_AMOUNT.equals(AlertType.getType(this.offeringCode));
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setOfferingDescription(String offeringDescription) {
        this.offeringDescription = offeringDescription;
    }

    public void setServiceOfferingProperties(List<OfferingProperty> serviceOfferingProperties) {
        this.serviceOfferingProperties = serviceOfferingProperties;
    }

    public void setContactOfferings(List<ContactOffering> contactOfferings) {
        this.contactOfferings = contactOfferings;
    }

    public List<DeliveryChannel> getSupportedDeliveryChannels() {
        return supportedDeliveryChannels;
    }

    public void setSupportedDeliveryChannels(List<DeliveryChannel> supportedDeliveryChannels) {
        this.supportedDeliveryChannels = supportedDeliveryChannels;
    }

    /**
     * Matches by calling equals on the given id, so contactId must not be null.
     */
    public boolean isContactSelected( String contactId) {
        for (ContactOffering contactOffering : contactOfferings) {
            if (contactId.equals(contactOffering.getContactId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the first contact offering's properties and returns "" when there is no contact
     * offering, no property or no match. The first pass looks only for a key equal to alertCode,
     * ignoring case, and only when alertCode resolves to LOW_BALANCE_AMOUNT. The second pass also
     * accepts a "ThresholdAmount" key. A key matching alertCode therefore wins over a
     * ThresholdAmount key that appears earlier in the list.
     */
    public String getThresholdAmount(String alertCode) {

        if (contactOfferings != null && contactOfferings.size() > 0) {
            List<OfferingProperty> offeringProperties = contactOfferings.get(0).getOfferingProperties();
            if (offeringProperties != null && offeringProperties.size() > 0) {
                for (OfferingProperty offeringProperty : offeringProperties) {
                    if (AlertType.LOW_BALANCE_AMOUNT.equals(AlertType.getType(alertCode)) && alertCode.equalsIgnoreCase(offeringProperty.getKey())) {
                        return offeringProperty.getValue();
                    }
                }
                for (OfferingProperty offeringProperty : offeringProperties) {
                    if (AlertType.LOW_BALANCE_AMOUNT.equals(AlertType.getType(alertCode)) && alertCode.equalsIgnoreCase(offeringProperty.getKey())) {
                        return offeringProperty.getValue();
                    }
                    if ("ThresholdAmount".equalsIgnoreCase(offeringProperty.getKey())) {
                        return offeringProperty.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Compares the contact type string of the argument with that of each supported channel;
     * contactType must not be null.
     */
    public boolean isSupportedDeliveryChannel(ContactType contactType) {
        for (DeliveryChannel deliveryChannel : supportedDeliveryChannels) {
            if (contactType.getContactType().equals(deliveryChannel.getChannelType().getContactType())) {
                return true;
            }
        }
        return false;
    }
}
