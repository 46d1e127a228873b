/*
 * Models one contact point for a user, such as an email, a phone number or a push token, along
 * with its preference, verification state, indicator flags and source. Besides accessors, it
 * offers type and source checks and builds trimmed copies for alert and prepaid-update requests;
 * each copy carries only the fields its builder sets. The identifier is split across guid and the
 * public contactId field. getGuid reconciles the two, and the copy builders write contactId so the
 * resolved id survives in the copy.
 */
package com.pelvinex.android.common.rest.model.enrollment;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enums.VerificationStatus;
import com.pelvinex.android.common.rest.model.signIn.ContactTerms;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {
    private ContactType contactType;
    private String contactValue;
    private ContactPreference contactPreference;
    private VerificationStatus verificationStatus;
    private Boolean loginInd;
    private String guid;
    private Boolean notificationInd;
    private String format;
    private String userGuid;
    private Boolean sendOTVCode;
    private String sourceType;
    /**
     * Matched case-insensitively against sourceType by isPrepaid and isVmcpContact.
     */
    public static final String PREPAID_CONTACT = "DCAS";
    public static final String VMCP_CONTACT = "VMCP";
    private List<ContactTerms> terms;
    /**
     * Public and written directly by convertForAlert and getPushContact. When non-empty, it takes
     * precedence over guid in getGuid.
     */
    public String contactId;

    public Contact() {

    }

    /**
     * Sets both indicator flags to false explicitly, whereas the two-argument constructor leaves
     * them null, which changes how updateVerificationStatus behaves.
     */
    public Contact(String contactValue, ContactType contactType, ContactPreference contactPreference) {
        setContactType(contactType);
        setContactValue(contactValue);
        setContactPreference(contactPreference);
        this.setNotificationInd(false);
        setLoginInd(false);
    }

    public Contact(String contactValue, ContactType contactType) {
        setContactValue(contactValue);
        setContactType(contactType);
    }

    public ContactType getContactType() {
        return contactType;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public String getContactValue() {
        return contactValue;
    }

    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }

    public ContactPreference getContactPreference() {
        return contactPreference;
    }

    public void setContactPreference(ContactPreference contactPreference) {
        this.contactPreference = contactPreference;
    }

    public VerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(VerificationStatus verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public Boolean getLoginInd() {
        return loginInd;
    }

    public void setLoginInd(Boolean loginInd) {
        this.loginInd = loginInd;
    }

    public Boolean getNotificationInd() {
        return notificationInd;
    }

    public void setNotificationInd(Boolean notificationInd) {
        this.notificationInd = notificationInd;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * Returns the boxed value, which is null unless set.
     */
    public Boolean isSendOTVCode() {
        return sendOTVCode;
    }

    public void setSendOTVCode(Boolean sendOTVCode) {
        this.sendOTVCode = sendOTVCode;
    }

    /**
     * Calling equals on the constant keeps this false, rather than throwing, when the status is
     * null.
     */
    public boolean isVerified() {
        return VerificationStatus.VERIFIED.equals(verificationStatus);
    }

    public boolean isPrimary() {
        return ContactPreference.PRIMARY.equals(contactPreference);
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public List<ContactTerms> getTerms() {
        return terms;
    }

    public void setTerms(List<ContactTerms> terms) {
        this.terms = terms;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    // Prefers contactId when set, otherwise falls back to guid
    public String getGuid() {
        return TextUtils.isEmpty(contactId) ? guid : contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * Only an explicit false notification flag marks the contact unverified. A null or true flag
     * leaves the current status untouched, and this method never sets VERIFIED.
     */
    public void updateVerificationStatus() {
        if(getNotificationInd() != null && !getNotificationInd()) {
            this.setVerificationStatus(VerificationStatus.UNVERIFIED);

        }
    }

    public boolean isEmail() {
        return ContactType.EMAIL.equals(contactType);
    }

    public boolean isPush() {
        return ContactType.PUSH.equals(contactType);
    }

    public boolean isPhone() {
        return ContactType.PHONE_NUMBER.equals(contactType);
    }

    /**
     * The copy gets only the resolved id, the value and the type. For example, a contact with an
     * empty contactId and guid g1 yields a copy whose contactId is g1. Email copies also get the
     * Html format, and every other field stays null.
     */
    public Contact convertForAlert() {
        Contact alertContact = new Contact();
        alertContact.contactId = getGuid();
        alertContact.setContactValue(getContactValue());
        alertContact.setContactType(getContactType());
        if(alertContact.isEmail()) {
            alertContact.setFormat("Html");
        }
        return alertContact;
    }

    /**
     * Works like convertForAlert but sets no format. It also copies sendOTVCode and sourceType, so
     * the copy answers isPrepaid the same way as the source.
     */
    public Contact convertForUpdatePrepaidContact() {
        Contact contact = new Contact();
        contact.setContactId(getGuid());
        contact.setContactType(getContactType());
        contact.setContactValue(getContactValue());
        contact.setSendOTVCode(sendOTVCode);
        contact.setSourceType(sourceType);
        return contact;
    }

    /**
     * The token serves as both id and value, and all other fields, including the indicator flags,
     * stay null.
     */
    public static Contact getPushContact(String pushToken) {
        Contact pushContact = new Contact();
        pushContact.setContactType(ContactType.PUSH);
        pushContact.contactId = pushToken;
        pushContact.setContactValue(pushToken);
        return pushContact;
    }

    /**
     * A null or empty sourceType gives false; otherwise the match ignores case, so dcas and DCAS
     * both count.
     */
    public boolean isPrepaid() {
        return !TextUtils.isEmpty(sourceType) && sourceType.equalsIgnoreCase(PREPAID_CONTACT);
    }

    public boolean isVmcpContact() {
        return !TextUtils.isEmpty(sourceType) && sourceType.equalsIgnoreCase(VMCP_CONTACT);
    }

    // Phone contacts get the US format with country code; other contacts return their raw value
    public String getUsaFormattedPhoneNumberFromContact() {
        return ContactType.PHONE_NUMBER.equals(contactType) ? PhoneFormattingUtil.getUsaPhoneNumberWithCountryCode(contactValue) : contactValue;
    }
}
