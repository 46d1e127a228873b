package com.pelvinex.android.common.rest.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one issued token with its type, expiry and hint. Every field is a String,
 * expires_in included.
 */
public class IssuedTokens implements Parcelable {
    private String token;
    private String token_type;
    private String expires_in;
    private String token_type_hint;

    /**
     * Constructs a new {@link Parcelable.Creator} instance that creates instances of type T.
     */
    public static final Creator<IssuedTokens> CREATOR = new Creator<IssuedTokens>() {

        /**
         * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable#writeToParcel(Parcel, int).
         */
        @Override
        public final IssuedTokens createFromParcel(Parcel source) {
            return new IssuedTokens(source);
        }

        /**
         * Creates a new array of the Parcelable class.
         */
        @Override
        public final IssuedTokens[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new IssuedTokens[size];
        }
    };

    /**
     * token
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * token_type
     */
    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /**
     * expires_in
     */
    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getToken_type_hint() {
        return token_type_hint;
    }

    public void setToken_type_hint(String token_type_hint) {
        this.token_type_hint = token_type_hint;
    }

    /**
     * Method to create new IssuedTokens using a Parcel
     *
     * @param in
     */
    protected IssuedTokens(Parcel in) {
        // Read order must match writeToParcel exactly: token, token_type, expires_in,
        // token_type_hint. A new field has to be added at the same position in both.
        token = in.readString();
        token_type = in.readString();
        expires_in = in.readString();
        token_type_hint = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(token_type);
        dest.writeString(expires_in);
        dest.writeString(token_type_hint);
    }

    @Override
    public String toString() {
        return "IssuedTokens{" +
                "token='" + token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", token_type_hint='" + token_type_hint + '\'' +
                '}';
    }
}
