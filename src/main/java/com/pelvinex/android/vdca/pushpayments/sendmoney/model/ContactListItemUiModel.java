/*
 * Holds the display data for one contact row: a name, a phone number, the image as both a Uri and
 * as text, an ID, initials, and two int flags that choose between the contact's image and a
 * default image. It is a plain mutable holder with no validation. Every field starts as null or 0
 * until a setter fills it.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.model;

import android.net.Uri;

public class ContactListItemUiModel {
    private String contactName;
    private String contactPhoneNumber;
    private Uri    contactImageUri;
    /**
     * This is kept beside contactImageUri as a separate string. Neither setter updates the other,
     * so the two values can differ.
     */
    private String contactImageUriText;
    private String contactID;
    private String initials;
    /**
     * The two display flags are ints, not booleans. They are read through
     * showDefaultContactImage() and showContactImage() rather than through get-prefixed getters.
     */
    private int    showDefaultContactImage;
    private int    showContactImage;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public Uri getContactImageUri() {
        return contactImageUri;
    }

    public void setContactImageUri(Uri contactImageUri) {
        this.contactImageUri = contactImageUri;
    }

    public int showDefaultContactImage() {
        return showDefaultContactImage;
    }

    public void setShowDefaultContactImage(int showDefaultContactImage) {
        this.showDefaultContactImage = showDefaultContactImage;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public int showContactImage() {
        return showContactImage;
    }

    public void setShowContactImage(int showContactImage) {
        this.showContactImage = showContactImage;
    }

    public String getContactImageUriText() {
        return contactImageUriText;
    }

    public void setContactImageUriText(String contactImageUriText) {
        this.contactImageUriText = contactImageUriText;
    }
}
