package com.pelvinex.android.common.rest.model.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.sso.SubjectType;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;

import java.util.Arrays;
import java.util.List;

/**
 * Holds OAuth tokens, expiry and subject data for a user, parceled field by field.
 */
public class OAuthDetails implements Parcelable {
    private String userGuid;
    private long expires_in;
    private String access_token;
    private String scope;
    private String token_type;
    private String refresh_token;
    private List<TermsAndConditions> termsAndConditionsAcceptanceList;
    private String deviceId;
    private String subject_id;
    private SubjectType subject_type;
    private IssuedTokens[] issued_tokens;

    /**
     * token_type_hint value that marks which issued token getRefreshToken returns when isVOLv2 is
     * false.
     */
    private static final String TOKEN_TYPE_SECURE_ID = "urn:ext:oauth:token-type-hint:secured_id_token";

    public  List<TermsAndConditions> getTermsAndConditionsAcceptanceList(){
        return termsAndConditionsAcceptanceList;
    }
    /**
     * Constructs a new {@link Creator} instance that creates instances of type T.
     */
    public static final Creator<OAuthDetails> CREATOR = new Creator<OAuthDetails>() {

        /**
         * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by Parcelable#writeToParcel(Parcel, int).
         */
        @Override
        public final OAuthDetails createFromParcel(Parcel source) {
            return new OAuthDetails(source);
        }

        /**
         * Creates a new array of the Parcelable class.
         */
        @Override
        public final OAuthDetails[] newArray(int size) {
            return new OAuthDetails[size];
        }
    };

    public String getScope() {
        return scope;
    }

    public boolean isScopePresent() {
        return (!TextUtils.isEmpty(scope));
    }

    /**
     * user guid.
     *
     * @return
     */
    public String getUserGuid() {
        // Treats the literal text "null" like an empty value and falls back to subject_id, then to
        // "", so this never returns null. Example: userGuid "null" and subject_id "abc" give
        // "abc".
        if (!TextUtils.isEmpty(userGuid) && !TextUtils.equals(userGuid, "null")) {
            return userGuid;
        }
        if (isSubjectIdValid() && !TextUtils.equals(subject_id, "null")) {
            return subject_id;
        }
        return "";
    }

    /**
     * expires in
     *
     * @return
     */
    public long getExpiresIn() {
        return expires_in;
    }

    /**
     * access token.
     *
     * @return
     */
    public String getAccess_token() {
        return access_token;
    }

    /**
     * check for access_token validity
     *
     * @return returns true only if access_token is not empty or null
     */
    public boolean isAccessTokenValid() {
        return !TextUtils.isEmpty(access_token);
    }

    /**
     * check for Userguid validity
     *
     * @return returns true only if UserGuid is not empty or null
     */
    public boolean isUserGuidValid() {
        // Goes through getUserGuid, so this is also true when only subject_id is set.
        return !TextUtils.isEmpty(getUserGuid());
    }

    /**
     * check for subject id
     *
     * @return returns true only if subjectId is not empty or null
     */
    public boolean isSubjectIdValid() {
        return !TextUtils.isEmpty(subject_id);
    }

    /**
     * refresh token.
     *
     * @return
     */
    public String getRefreshToken(boolean isVOLv2) {
        // Never returns null. With isVOLv2 true, refresh_token is returned. Otherwise it is the
        // token of the first issued token whose hint equals TOKEN_TYPE_SECURE_ID. An empty or
        // missing value gives "".
        if (isVOLv2) {
            if (!TextUtils.isEmpty(refresh_token)) {
                return refresh_token;
            }
        } else {
            String refreshToken = "";

            if (issued_tokens != null) {
                for (IssuedTokens issuedToken : issued_tokens) {
                    if (TextUtils.equals(issuedToken.getToken_type_hint(), TOKEN_TYPE_SECURE_ID)) {
                        refreshToken = issuedToken.getToken();
                        // Only the first matching entry is used; later entries with the same hint
                        // are ignored.
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(refreshToken)) {
                return refreshToken;
            }
        }
        return "";
    }

    /**
     * device id.
     *
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    public SubjectType getSubject_type() {
        return subject_type;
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
        // Write order must match the Parcel constructor field for field.
        dest.writeString(userGuid);
        dest.writeLong(expires_in);
        dest.writeString(access_token);
        dest.writeString(scope);
        dest.writeString(token_type);
        dest.writeString(refresh_token);
        dest.writeTypedList(termsAndConditionsAcceptanceList);
        dest.writeString(deviceId);
        dest.writeString(subject_id);
        // A null subject_type is written as UNKNOWN's string. The constructor reads it back with
        // SubjectType.valueOf, so getType has to return the constant's name.
        dest.writeString(subject_type != null ? subject_type.getType() : SubjectType.UNKNOWN.getType());
        // A null array is written so that createTypedArray reads it back as null.
        dest.writeTypedArray(issued_tokens, flags);
    }

    /**
     * Leaves every field unset: strings, list and array null, expires_in 0.
     */
    public OAuthDetails() {}

    /**
     * Method to create new OAuthDetails using a Parcel
     *
     * @param in
     */
    protected OAuthDetails(Parcel in) {
        userGuid = in.readString();
        expires_in = in.readLong();
        access_token = in.readString();
        scope = in.readString();
        token_type = in.readString();
        refresh_token = in.readString();
        termsAndConditionsAcceptanceList = in.createTypedArrayList(TermsAndConditions.CREATOR);
        deviceId = in.readString();
        subject_id = in.readString();
        // Throws IllegalArgumentException if the stored string names no SubjectType constant.
        subject_type = SubjectType.valueOf(in.readString());
        issued_tokens = in.createTypedArray(IssuedTokens.CREATOR);
    }

    @Override
    public String toString() {
        return "OAuthDetails{" +
                "userGuid='" + userGuid + '\'' +
                ", expires_in=" + expires_in +
                ", access_token='" + access_token + '\'' +
                ", scope='" + scope + '\'' +
                ", token_type='" + token_type + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", termsAndConditionsAcceptanceList=" + termsAndConditionsAcceptanceList +
                ", deviceId='" + deviceId + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", subject_type=" + subject_type +
                ", issued_tokens=" + Arrays.toString(issued_tokens) +
                '}';
    }
}
