/*
 * Describes the validation rules for one input field as sent in JSON: the field name, byte-length
 * bounds, a Java regular expression, a required flag, a country code, a mask format and extra
 * validation data, each bound by Gson's SerializedName. It only stores and returns these values;
 * no method here applies the regex, the bounds or the mask.
 */
package com.pelvinex.android.common.rest.model.fieldValidation;

import com.google.gson.annotations.SerializedName;

public class FieldFormat {
    @SerializedName("fieldName")
    private String fieldName;
    /**
     * Primitive int, so an absent key leaves 0 rather than null, and a 0 here cannot be told apart
     * from a missing maximum.
     */
    @SerializedName("maxLengthInByte")
    private int maxLengthInByte;
    /**
     * Also defaults to 0 when absent; nothing here checks that it does not exceed maxLengthInByte.
     */
    @SerializedName("minLengthInByte")
    private int minLengthInByte;
    @SerializedName("javaRegExp")
    private String javaRegExp;
    /**
     * Text rather than boolean, so any check must compare strings.
     */
    @SerializedName("required")
    private String required;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("maskFormat")
    private String maskFormat;
    /**
     * Held as a raw String, not as a CustomValidationData object.
     */
    @SerializedName("customValidationData")
    private String customValidationData;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String aFieldName) {
        this.fieldName = aFieldName;
    }

    public int getMaxLengthInByte() {
        return maxLengthInByte;
    }

    public void setMaxLengthInByte(int aMaxLengthInByte) {
        this.maxLengthInByte = aMaxLengthInByte;
    }

    public String getJavaRegExp() {
        return javaRegExp;
    }

    public void setJavaRegExp(String aJavaRegExp) {
        this.javaRegExp = aJavaRegExp;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String aRequired) {
        this.required = aRequired;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String aCountryCode) {
        this.countryCode = aCountryCode;
    }

    public int getMinLengthInByte() {
        return minLengthInByte;
    }

    public void setMinLengthInByte(int aMinLengthInByte) {
        this.minLengthInByte = aMinLengthInByte;
    }

    public String getMaskFormat() {
        return maskFormat;
    }

    public void setMaskFormat(String aMaskFormat) {
        this.maskFormat = aMaskFormat;
    }

    public String getCustomValidationData() {
        return customValidationData;
    }

    public void setCustomValidationData(String customValidationData) {
        this.customValidationData = customValidationData;
    }
}
