/*
 * Holds an enrolled user's first, middle and last names, country and language codes, user type and
 * contacts, and carries them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must read and write the same fields in the same order. Most accessors also
 * update two static counters, flowCounter and flowIndex, which all instances share, and some paths
 * throw when a new counter value has a given parity, so whether a call throws depends on every
 * earlier call in the process. getFullName joins the first and last names with a separator that
 * decodeString builds at runtime.
 */
package com.pelvinex.android.common.rest.model.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

import app.bindings.CharPermuter;

import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.WordUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Vuser implements Parcelable {
    /**
     * Required by Parcelable; the framework calls createFromParcel to rebuild a Vuser from the
     * values that writeToParcel wrote.
     */
    public static final Creator<Vuser> CREATOR = new Creator<Vuser>() {
        @Override
        public final Vuser createFromParcel(Parcel parcel) {
            return new Vuser(parcel);
        }

        @Override
        public final Vuser[] newArray(int size) {
            // The array comes back filled with nulls; only its length is set.
            return new Vuser[size];
        }
    };
    /**
     * Key passed to CharPermuter.permute and mixed into each character in decodeString;
     * initScrambleKey sets it back to this same value.
     */
    private static long scrambleKey = -1839874579187707143L;
    // Control-flow counters; some parities deliberately throw.
    private static int flowCounter = 0;
    private static int flowIndex = 1;
    private String countryCode = "";
    private List<Contact> contacts;
    private String firstName;
    private String languageCode = "";
    private String middleName;
    private String lastName;
    private String locale;
    private UserType userType;

    public Vuser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or reordering a field means
     * changing both methods together.
     */
    protected Vuser(Parcel parcel) {
        this.firstName = parcel.readString();
        this.middleName = parcel.readString();
        this.lastName = parcel.readString();
        this.countryCode = parcel.readString();
        this.languageCode = parcel.readString();
        // -1 stands for a null userType; any other value is a UserType ordinal.
        int userTypeOrdinal = parcel.readInt();
        if (userTypeOrdinal == -1) {
            this.userType = null;
            flowCounter = (flowIndex + 109) % 128;
        } else {
            // Depends on UserType's constant order matching the order used when the value was
            // written, so reordering the enum changes which type comes back.
            this.userType = UserType.values()[userTypeOrdinal];
            flowCounter = (flowIndex + 113) % 128;
        }
        // After unparcelling, contacts is a fresh non-null list, even if the sender's list was
        // empty.
        this.contacts = new ArrayList();
        parcel.readList(this.contacts, Contact.class.getClassLoader());
        flowIndex = (flowCounter + 45) % 128;
    }

    /**
     * Starting from the static block's state (flowIndex 1, flowCounter 92), setFirstName leaves
     * flowIndex at 37, so setMiddleName sees 37 + 57 = 94, which is even, and does not throw.
     */
    public Vuser(String firstName, String lastName, List<Contact> contacts) {
        setFirstName(firstName);
        setMiddleName(null);
        setLastName(lastName);
        setUserType(UserType.CONSUMER);
        setContacts(contacts);
    }

    public Vuser(String firstName, String lastName, List<Contact> contacts, String countryCode, String languageCode) {
        setFirstName(firstName);
        setMiddleName(null);
        setLastName(lastName);
        setUserType(UserType.CONSUMER);
        setContacts(contacts);
        setCountryCode(countryCode);
        setLanguageCode(languageCode);
    }

    static void initScrambleKey() {
        scrambleKey = -1839874579187707143L;
    }

    /**
     * Permutes the input, rewrites each character from index 4 on using earlier characters and the
     * key, then drops the first four, so the returned string is four characters shorter than the
     * permuted array.
     */
    private static String decodeString(char[] cArr) {
        char[] permute = CharPermuter.permute(scrambleKey, cArr);
        int i = 4;
        while (i < permute.length) {
            int next = flowCounter + 115;
            flowIndex = next % 128;
            if (next % 2 == 0) {
                // On this branch i grows by 105 at a time, so most characters are skipped.
                long mixed = permute[i] ^ permute[i >>> 3];
                long shifted = i >> 5;
                permute[i] = (char) ((int) (mixed & shifted % scrambleKey));
                i += 105;
            } else {
                // The first four characters act only as mixing inputs here, through i % 4, and
                // never appear in the result.
                permute[i] = (char) ((int) (permute[i] ^ permute[i % 4] ^ (i - 4) * scrambleKey));
                i++;
            }
            flowCounter = (flowIndex + 75) % 128;
        }
        String result = new String(permute, 4, permute.length - 4);
        int next = flowCounter + 75;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public String getFirstName() {
        flowIndex = (flowCounter + 19) % 128;
        String str = this.firstName;
        int next = flowCounter + 13;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return str;
    }

    public void setFirstName(String firstName) {
        flowCounter = (flowIndex + 111) % 128;
        this.firstName = firstName;
        flowIndex = (flowCounter + 53) % 128;
    }

    public String getMiddleName() {
        flowIndex = (flowCounter + 41) % 128;
        String str = this.middleName;
        flowIndex = (flowCounter + 57) % 128;
        return str;
    }

    public void setMiddleName(String middleName) {
        int next = flowIndex + 57;
        flowCounter = next % 128;
        this.middleName = middleName;
        // This throws after the field is already set, so the assignment stays in place even when
        // the call fails.
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public String getLastName() {
        flowCounter = (flowIndex + 79) % 128;
        String str = this.lastName;
        int next = flowCounter + 101;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return str;
    }

    public void setLastName(String lastName) {
        flowIndex = (flowCounter + 61) % 128;
        this.lastName = lastName;
        flowIndex = (flowCounter + 15) % 128;
    }

    public String getCountryCode() {
        int next = flowCounter + 79;
        flowIndex = next % 128;
        String str = this.countryCode;
        if (next % 2 == 0) {
            throw null;
        }
        return str;
    }

    public void setCountryCode(String countryCode) {
        flowIndex = (flowCounter + 17) % 128;
        this.countryCode = countryCode;
        flowCounter = (flowIndex + 107) % 128;
    }

    public String getLanguageCode() {
        flowIndex = (flowCounter + 105) % 128;
        String str = this.languageCode;
        flowIndex = (flowCounter + 99) % 128;
        return str;
    }

    public void setLanguageCode(String languageCode) {
        int next = flowCounter + 53;
        flowIndex = next % 128;
        this.languageCode = languageCode;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public Locale getLocale() {
        int next = flowCounter + 63;
        flowIndex = next % 128;
        // The locale field is not written to or read from a Parcel, so it is not carried across a
        // parcel round trip.
        Locale createLocaleFromLocaleString = LocaleUtils.createLocaleFromLocaleString(this.locale);
        if (next % 2 == 0) {
            throw null;
        }
        int after = flowIndex + 93;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return createLocaleFromLocaleString;
    }

    public String getDisplayLanguage() {
        flowCounter = (flowIndex + 3) % 128;
        // Gives the language's name in that language itself, for example a French locale yields
        // its own word for French, then capitalizes it; getLocale runs twice, so the counters
        // advance and are checked twice.
        String capitalizeString = WordUtils.capitalizeString(getLocale().getDisplayLanguage(getLocale()));
        flowCounter = (flowIndex + 71) % 128;
        return capitalizeString;
    }

    public UserType getUserType() {
        int next = flowIndex + 113;
        flowCounter = next % 128;
        UserType userType = this.userType;
        if (next % 2 != 0) {
            throw null;
        }
        int after = flowIndex + 17;
        flowCounter = after % 128;
        if (after % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return userType;
    }

    public void setUserType(UserType userType) {
        flowCounter = (flowIndex + 59) % 128;
        this.userType = userType;
        flowIndex = (flowCounter + 107) % 128;
    }

    public List<Contact> getContacts() {
        int next = flowIndex + 49;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The parity check comes before this null test, so a null list can still lead to a throw.
        if (this.contacts == null) {
            // This empty list is not stored, so anything added to it is lost.
            return new ArrayList();
        }
        List<Contact> list = this.contacts;
        int after = flowCounter + 75;
        flowIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return list;
    }

    public void setContacts(List<Contact> contacts) {
        flowIndex = (flowCounter + 73) % 128;
        this.contacts = contacts;
        flowCounter = (flowIndex + 99) % 128;
    }

    /**
     * Returns the first contact in list order whose isPrimary is true, or null when the list is
     * null, empty or has no primary contact.
     */
    public Contact getPrimaryContact() {
        if (this.contacts == null) {
            return null;
        }
        for (Contact next : this.contacts) {
            flowCounter = (flowIndex + 103) % 128;
            if (next.isPrimary()) {
                return next;
            }
            flowIndex = (flowCounter + 1) % 128;
        }
        return null;
    }

    public String getFullName() {
        // placeholder of the 4 chars the decoder reads: the hidden separator is not part of this source
        String str = this.firstName + decodeString(new char[4]).intern() + this.lastName;
        int next = flowCounter + 21;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return str;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data contains no file descriptors or other special objects.
        flowCounter = (flowIndex + 121) % 128;
        flowCounter = (flowIndex + 63) % 128;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        flowIndex = (flowCounter + 41) % 128;
        parcel.writeString(this.firstName);
        parcel.writeString(this.middleName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.languageCode);
        int ordinal;
        // Writing -1 for a null type lets the constructor tell it apart from ordinal 0.
        if (this.userType == null) {
            flowCounter = (flowIndex + 63) % 128;
            flowCounter = (flowIndex + 47) % 128;
            ordinal = -1;
        } else {
            ordinal = this.userType.ordinal();
        }
        parcel.writeInt(ordinal);
        // The contacts list must hold values that Parcel.writeList supports; the constructor reads
        // them back using Contact's class loader.
        parcel.writeList(this.contacts);
    }

    static {
        // All instances share these counters, starting here: next = 1 + 91 = 92, which is even, so
        // class loading completes and flowCounter starts at 92.
        flowCounter = 0;
        flowIndex = 1;
        initScrambleKey();
        int next = flowIndex + 91;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
