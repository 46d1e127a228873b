/*
 * Holds a list of enrollment contacts and picks one of them by contact type. It scans the whole
 * list, so the last email and the last phone entry are the ones kept.
 */
package com.pelvinex.android.common.rest.model.prepaid;

import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;

import java.util.List;

public class PrepaidContacts {
    private List<Contact> contacts;

    public PrepaidContacts(List<Contact> contacts){
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Any type other than EMAIL or PHONE_NUMBER gives null, and so does a type with no matching
     * contact. A contact whose isPhone is true is never taken as the email.
     */
    public Contact getContact(ContactType type){
        Contact contact = null;
        Contact rightContact = null;
        Contact phoneContact = null;

        if (!contacts.isEmpty()) {
            for (Contact c : contacts) {
                if (c.isPhone()) phoneContact = c;
                else if (c.isEmail()) rightContact = c;
            }
        }

        if (type == ContactType.EMAIL)
            contact = rightContact;
        else if (type == ContactType.PHONE_NUMBER)
            contact = phoneContact;

        return contact;
    }
}
