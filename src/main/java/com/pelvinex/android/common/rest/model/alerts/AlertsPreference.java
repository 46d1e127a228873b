/*
 * Holds one card's alert settings: its identity, product type and processor, alert offerings,
 * supported delivery channels and contacts. The filter methods build new contact lists from the
 * shared contacts list, while getSortedServiceOfferings and clearServiceOfferings change the
 * stored offerings list in place, so every later getter sees the change. isPrepaidCategory, built
 * from the product type and processor, feeds getTermsNotAcceptedContacts. The verified prepaid
 * contacts feed both isValidContactAvailableForPrepaid and isPrepaidAlertSubscribed. Getters
 * return the stored lists themselves, not copies.
 */
package com.pelvinex.android.common.rest.model.alerts;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.VmcpExcludeField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AlertsPreference
 */

public class AlertsPreference {

    private String lastFourDigits;

    private String accountNickname;

    private String currencyCode;

    private Boolean isActive;

    private CardProductType cardProductType;

    private CardProcessor cardProcessor;

    /**
     * Starts empty so the offering scans work before any setter runs; the setter stores the
     * caller's list itself, which later sorting and clearing then modify.
     */
    private List<ServiceOffering> serviceOfferings = new ArrayList<>();

    private List<DeliveryChannel> supportedDeliveryChannels = new ArrayList<>();

    /**
     * Every contact filter iterates this list, so it has to stay non-null; a null passed to
     * setContacts makes those filters throw.
     */
    private List<Contact> contacts = new ArrayList<>();

    private String category;

    private Boolean readOnly;

    @VmcpExcludeField(deserialize = false, serialize = true)
    private int defaultThresholdAmount;

    @VmcpExcludeField(deserialize = false, serialize = true)
    private int defaultIncThresholdAmount;

    @VmcpExcludeField(deserialize = false, serialize = true)
    private int defaultDecThresholdAmount;

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public CardProductType getCardProductType() {
        return cardProductType;
    }

    public void setCardProductType(CardProductType cardProductType) {
        this.cardProductType = cardProductType;
    }

    public CardProcessor getCardProcessor() {
        return cardProcessor;
    }

    public void setCardProcessor(CardProcessor cardProcessor) {
        this.cardProcessor = cardProcessor;
    }

    public List<ServiceOffering> getServiceOfferings() {
        return serviceOfferings;
    }

    /**
     * Sorts the stored list in place by AlertType sort order and returns it; offerings without an
     * alert type go last, so orders 3, null, 1 become 1, 3, null.
     */
    public List<ServiceOffering> getSortedServiceOfferings() {
        Collections.sort(serviceOfferings, new Comparator<ServiceOffering>() {
            @Override
            public int compare(ServiceOffering offering1, ServiceOffering offering2) {
                AlertType type1 = offering1.getAlertType();
                AlertType type2 = offering2.getAlertType();

                if (type1 != null && type2 != null) {
                    return type1.getSortOrder().compareTo(type2.getSortOrder());
                } else if (type1 == null && type2 == null) {
                    return 0;
                } else {
                    return type1 == null ? 1 : -1;
                }
            }
        });

        return serviceOfferings;
    }

    public void setServiceOfferings(List<ServiceOffering> serviceOfferings) {
        this.serviceOfferings = serviceOfferings;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
    /**
     * Keeps the contacts that have a source type and report isPrepaid, in their stored order, in a
     * new list.
     */
    public List<Contact> getPrepaidContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (Contact eachContact : this.contacts) {
            if(null!=eachContact.getSourceType() && eachContact.isPrepaid()) {
                contacts.add(eachContact);
            }
        }

        return contacts;
    }

    /**
     * Same filter as getPrepaidContacts but on isVmcpContact; contacts without a source type are
     * left out.
     */
    public List<Contact> getVmcpContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (Contact eachContact : this.contacts) {
            if (null != eachContact.getSourceType() && eachContact.isVmcpContact()) {
                contacts.add(eachContact);
            }
        }
        return contacts;
    }

    /**
     * Unlike the two filters above, this one does not check the source type; a contact must be
     * both prepaid and verified.
     */
    public List<Contact> getVerifiedPrepaidContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (Contact eachContact : this.contacts) {
            if (eachContact.isPrepaid() && eachContact.isVerified()) {
                contacts.add(eachContact);
            }
        }

        return contacts;
    }

    public List<Contact> getVerifiedContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (Contact eachContact : this.contacts) {
            if (eachContact.isVerified()) {
                contacts.add(eachContact);
            }
        }

        return contacts;
    }

    /**
     * The prepaid test does not depend on the contact, so for a prepaid card this list is always
     * empty; otherwise it holds phone contacts whose terms pass Utility.checkIfListHasElements.
     */
    public List<Contact> getTermsNotAcceptedContacts() {
        List<Contact> contacts = new ArrayList<>();
        for (Contact eachContact: this.contacts) {
            if (eachContact.isPhone() && Utility.checkIfListHasElements(eachContact.getTerms()) && !isPrepaidCategory()) {
                contacts.add(eachContact);
            }
        }

        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<DeliveryChannel> getDeliveryChannels() {
        return supportedDeliveryChannels;
    }

    public void setDeliveryChannels(List<DeliveryChannel> deliveryChannels) {
        this.supportedDeliveryChannels = deliveryChannels;
    }

    /**
     * Validates delivery channel
     *
     * @param deliveryChannel type of delivery channel
     */
    public boolean isSupportedDeliveryChannel(ContactType deliveryChannel) {
        // Stops at the first channel whose contact type equals that of deliveryChannel; with no
        // supported channels the result is false.
        boolean valid = false;
        for (DeliveryChannel channel : supportedDeliveryChannels) {
            if (deliveryChannel.getContactType().equals(channel.getChannelType().getContactType())) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Converts the stored raw string on each call, so an unrecognised or missing category reads as
     * UNKNOWN.
     */
    public CardCategory getCategory() {
       return CardCategory.forName(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getDefaultThresholdAmount() {
        return defaultThresholdAmount;
    }

    public void setDefaultThresholdAmount(int defaultThresholdAmount) {
        this.defaultThresholdAmount = defaultThresholdAmount;
    }

    public int getDefaultIncThresholdAmount() {
        return defaultIncThresholdAmount;
    }

    public void setDefaultIncThresholdAmount(int defaultIncThresholdAmount) {
        this.defaultIncThresholdAmount = defaultIncThresholdAmount;
    }

    public int getDefaultDecThresholdAmount() {
        return defaultDecThresholdAmount;
    }

    public void setDefaultDecThresholdAmount(int defaultDecThresholdAmount) {
        this.defaultDecThresholdAmount = defaultDecThresholdAmount;
    }

    /**
     * Needs both objects present, with product type code PREPAID and processor code DPS, each
     * compared ignoring case; a missing product type or processor gives false.
     */
    public boolean isPrepaidCategory() {
        return cardProductType != null && cardProductType.getCardProductTypeCode().equalsIgnoreCase("PREPAID")
                && cardProcessor != null && cardProcessor.getCardProcessorCode().equalsIgnoreCase("DPS");
    }

    /**
     * Empties the stored list in place, so any list the caller handed to setServiceOfferings is
     * emptied too.
     */
    public void clearServiceOfferings() {
        serviceOfferings.clear();
    }


    /**
     * True when the verified prepaid contacts pass Utility.isListValid or push is a supported
     * delivery channel.
     */
    public boolean isValidContactAvailableForPrepaid() {
        return Utility.isListValid(getVerifiedPrepaidContacts()) || isSupportedDeliveryChannel(ContactType.PUSH);
    }

    public boolean isTransactionThresholdAlertAvailable() {
        // An offering with an unknown code has no alert type and is passed over. The first threshold
        // offering found decides.
        for (ServiceOffering offering : serviceOfferings) {
            if (AlertType.TRANSACTION_THRESHOLD.equals(offering.getAlertType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the same first threshold offering that isTransactionThresholdAlertAvailable detects,
     * or null when there is none.
     */
    public ServiceOffering getTransactionThresholdAlert() {
        for (ServiceOffering offering : serviceOfferings) {
            if (AlertType.TRANSACTION_THRESHOLD.equals(offering.getAlertType())) {
                return offering;
            }
        }
        return null;
    }

    public boolean isPrepaidAlertSubscribed(ServiceOffering offering) {
        // A missing id is replaced with an empty string so that the equalsIgnoreCase calls below
        // have a non-null receiver.
        String appDeviceUserID = VmcpAppData.getInstance().getUserSessionData().getAppDeviceUserID();
        String currentUserId = TextUtils.isEmpty(appDeviceUserID) ? "" : appDeviceUserID;
        for (ContactOffering mappedContact : offering.getContactOfferings()) {
            for(Contact eachContact: getVerifiedPrepaidContacts()) {
                // A mapped contact id that matches the guid of a verified prepaid phone or email
                // contact decides at once, with that contact's verified flag; otherwise a match on
                // the current user's id returns true.
                if (eachContact.getGuid().equalsIgnoreCase(mappedContact.getContactId()) && (eachContact.isPhone() || eachContact.isEmail())) {
                    return eachContact.isVerified();
                } else if (currentUserId.equalsIgnoreCase(mappedContact.getContactId())) {
                    return true;
                }
            }
            // Also checked after the inner loop, so a match on the user id still counts when there
            // are no verified prepaid contacts to scan.
            if (currentUserId.equalsIgnoreCase(mappedContact.getContactId())) {
                return true;
            }

        }
        // Reached only when no mapped contact matched, including when the offering has no contact
        // offerings.
        return false;
    }

    public enum CardCategory {
        DPSP, NDPSV,ODPS,UNKNOWN;

        /**
         * Matches the constant name exactly and with case, so "dpsp" or null yields UNKNOWN;
         * UNKNOWN is also returned for the string UNKNOWN itself.
         */
        public static CardCategory forName(String value) {
            CardCategory eachCategory = CardCategory.UNKNOWN;
            for (CardCategory var: CardCategory.values()) {
                if(var.name().equals(value)) {
                    eachCategory= var;
                    break;
                }
            }
            return eachCategory;

        }
    }
}
