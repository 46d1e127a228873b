/*
 * Holds the parts of an ID-token exchange reply: an access token with its type, lifetime and
 * scope, a list of terms identifiers, and the subject's id, auth status and type. writeToParcel
 * flattens an instance into an Android Parcel, and CREATOR rebuilds it through the Parcel
 * constructor. The two must handle the same fields in the same order. The class has only getters,
 * so the Parcel constructor is the only code shown that sets fields.
 */
package com.pelvinex.android.common.rest.model.sso;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class ExchangeIdTokenResponse implements Parcelable {

    private String access_token;
    private String token_type;
    private long expires_in;
    private String scope;
    private List<String> termsGUIDs;


    private AuthStatus subject_auth_status;
    private String subject_id;
    private SubjectType subject_type;

    /**
     * @return access_token String
     */
    public String getAccess_token() {
        return this.access_token;
    }

    /**
     * @return the token_type
     */
    public String getToken_type() {
        return token_type;
    }

    /**
     * @return the expires_in
     */
    public long getExpires_in() {
        return expires_in;
    }

    /**
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    public List<String> getTermsGUIDs() {
        return termsGUIDs;
    }

    public AuthStatus getSubject_auth_status() {
        return subject_auth_status;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public SubjectType getSubject_type() {
        return subject_type;
    }

    /**
     * Leaves every reference field null and expires_in at zero.
     */
    public ExchangeIdTokenResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the object to a parcel.
     *
     * @param dest  Parcel to which to write the data.
     * @param parms Not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int parms) {
        // The write order must match the reads in the Parcel constructor one for one; a swapped
        // pair would shift every later value.
        dest.writeString(access_token);
        dest.writeString(token_type);
        dest.writeLong(expires_in);
        dest.writeString(scope);
        // subject_auth_status and subject_type must be non-null before writing; termsGUIDs may be null.
        dest.writeStringArray(termsGUIDs == null ? null : termsGUIDs.toArray(new String[0]));
        // the enum name is written so that valueOf can restore it
        dest.writeString(subject_auth_status.name());
        dest.writeString(subject_id);
        // Writes the code string, which the constructor passes to valueOf; each SubjectType code
        // equals its constant name, e.g. PARTNER_CONSUMER, so the same constant comes back.
        dest.writeString(subject_type.getType());
    }

    protected ExchangeIdTokenResponse(final Parcel in) {
        access_token = in.readString();
        token_type = in.readString();
        expires_in = in.readLong();
        scope = in.readString();
        String[] termsArrayString = in.createStringArray();
        // A null array stays null; otherwise Arrays.asList wraps it in a fixed-size list, so add
        // or remove on the restored termsGUIDs throws UnsupportedOperationException.
        termsGUIDs = termsArrayString == null ? null : Arrays.asList(termsArrayString);
        // valueOf expects the constant name written by writeToParcel, e.g. TWO_FACTOR_AUTH, not
        // the code 2FA.
        subject_auth_status = AuthStatus.valueOf(in.readString());
        subject_id = in.readString();
        subject_type = SubjectType.valueOf(in.readString());
    }

    /**
     * Android calls this to rebuild single instances and arrays of them when reading from a
     * Parcel.
     */
    public static final Parcelable.Creator<ExchangeIdTokenResponse> CREATOR = new Parcelable.Creator<ExchangeIdTokenResponse>() {
        @Override
        public ExchangeIdTokenResponse createFromParcel(final Parcel in) {
            return new ExchangeIdTokenResponse(in);
        }

        @Override
        public ExchangeIdTokenResponse[] newArray(final int size) {
            return new ExchangeIdTokenResponse[size];
        }
    };

}
