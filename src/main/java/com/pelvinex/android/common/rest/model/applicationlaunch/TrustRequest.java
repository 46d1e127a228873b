/*
 * Assembles a trust request whose fields map through Gson SerializedName to keys such as
 * ui_locales, login_hint and id_token_hint. Callers set values on TrustRequestBuilder, then either
 * call build() for a TrustRequest object, which is also Parcelable, or buildAsJsonString() for a
 * hand-built JSON string. Both paths run the TrustRequest constructor, which encodes uiData and
 * drops an empty token or amr list.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

public class TrustRequest implements Parcelable {

    private static final String TAG = TrustRequest.class.getSimpleName();

    @SerializedName("ui_locales")
    private String[] uiLocales;

    @SerializedName("login_hint")
    private String loginHint;

    @SerializedName("id_token_hint")
    private String idTokenHint;

    @SerializedName("ext_local_amr_values")
    private String[] extLocalAmrValues;

    @SerializedName("ui_data")
    private String uiData;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Copies builder values and passes uiData through Utility.encodeToBase64String, so the stored
     * uiData is the encoded form. idTokenHint and extLocalAmrValues stay null unless the builder
     * holds a non-empty token or array. setSecureIdToken("") still sets the fingerprint amr value
     * but leaves idTokenHint null.
     */
    public TrustRequest(TrustRequestBuilder trustRequestBuilder) {

        this.uiData = Utility.encodeToBase64String(trustRequestBuilder.uiData);

        this.uiLocales = trustRequestBuilder.uiLocales;

        this.loginHint = trustRequestBuilder.loginHint;

        this.accessToken = trustRequestBuilder.accessToken;

        if (!TextUtils.isEmpty(trustRequestBuilder.secureIdToken)) {
            this.idTokenHint = trustRequestBuilder.secureIdToken;
        }

        if (trustRequestBuilder.extLocalAmrValues != null && trustRequestBuilder.extLocalAmrValues.length > 0) {
            this.extLocalAmrValues = trustRequestBuilder.extLocalAmrValues;
        }
    }

    /**
     * Field order must mirror writeToParcel. String arrays go through writeStringArray and
     * createStringArray, which carry a null array through as null.
     */
    protected TrustRequest(Parcel in) {

        this.uiLocales = in.createStringArray();
        this.loginHint = in.readString();
        this.idTokenHint = in.readString();
        this.extLocalAmrValues = in.createStringArray();
        this.uiData = in.readString();
        this.accessToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeStringArray(this.uiLocales);
        dest.writeString(this.loginHint);
        dest.writeString(this.idTokenHint);
        dest.writeStringArray(this.extLocalAmrValues);
        dest.writeString(this.uiData);
        dest.writeString(this.accessToken);
    }

    public static final Creator<TrustRequest> CREATOR = new Creator<TrustRequest>() {
        @Override
        public TrustRequest createFromParcel(Parcel source) {
            return new TrustRequest(source);
        }

        @Override
        public TrustRequest[] newArray(int size) {
            return new TrustRequest[size];
        }
    };


    /**
     * Collects request values through chainable setters; uiLocales defaults to en_US and en_GB and
     * has no setter.
     */
    public static class TrustRequestBuilder {

        public static final String ENGLISH_US = "en_US";
        public static final String ENGLISH_GB = "en_GB";

        private static final String LOCAL_AMR_FINGERPRINT = "urn:ext:openidconnect:amr:local:os:fingerprint";

        private String loginHint;

        private String secureIdToken;

        private String[] extLocalAmrValues;

        private String accessToken;

        private String[] uiLocales = {
                ENGLISH_US, ENGLISH_GB
        };

        private String uiData;

        public TrustRequestBuilder() {
            // Default uiData is the JSON produced by a fresh UiData.UiDataBuilder, which the
            // TrustRequest constructor later encodes.
            this.uiData = new UiData.UiDataBuilder().buildAsJsonString();
        }

        public TrustRequestBuilder setLoginHint(String loginHint) {
            this.loginHint = loginHint;
            return this;
        }

        /**
         * Setting a token also sets the local fingerprint amr value, so extLocalAmrValues is
         * present only after this call.
         */
        public TrustRequestBuilder setSecureIdToken(final String secureIdToken) {
            this.secureIdToken = secureIdToken;
            this.extLocalAmrValues = new String[]{LOCAL_AMR_FINGERPRINT};
            return this;
        }

        public TrustRequestBuilder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public TrustRequest build() {
            return new TrustRequest(this);
        }

        /**
         * Writes only id_token_hint, access_token and ui_data, each only when non-empty, and
         * leaves out locales, login hint and amr values. For token abc, no access token and
         * encoded ui data X, the result is {"id_token_hint":"abc","ui_data":"X"}.
         */
        public String buildAsJsonString() {
            TrustRequest trustRequest = new TrustRequest(this);
            StringBuffer builder = new StringBuffer();
            builder.append("{");

            if (!TextUtils.isEmpty(trustRequest.idTokenHint)) {
                builder.append("\"id_token_hint\":")
                        .append("\"" + trustRequest.idTokenHint + "\"");
                builder.append(",");
            }

            if (!TextUtils.isEmpty(trustRequest.accessToken)) {
                builder.append("\"access_token\":")
                        .append("\"" + trustRequest.accessToken + "\"");
                builder.append(",");
            }

            if (!TextUtils.isEmpty(trustRequest.uiData)) {
                builder.append("\"ui_data\":")
                        .append("\"" + trustRequest.uiData + "\"");
            }
            builder.append("}");
            // The built JSON carries tokens, so only its size is logged
            Log.v(TAG, "constructJsonStringFromProperties Trust Request :============ length " + builder.length());

            return builder.toString();
        }
    }
}
