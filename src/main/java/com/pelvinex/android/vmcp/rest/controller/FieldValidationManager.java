package com.pelvinex.android.vmcp.rest.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.fieldValidation.CustomValidationData;
import com.pelvinex.android.common.rest.model.fieldValidation.FieldFormat;
import com.pelvinex.android.common.rest.model.fieldValidation.FieldFormats;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets field validations from server and makes them available to clients.
 */
public class FieldValidationManager {
    private static final String TAG = FieldValidationManager.class.getSimpleName();
    /**
     * Compared exactly and case-sensitively against a field's required value.
     */
    private static final String REQUIRED_STRING = "MANDATORY";

    /**
     * Null until a load succeeds, then replaced on each successful load.
     */
    private FieldFormats fieldFormats;

    /**
     * Loads field validations from server. After this call succeeds, field validations will be
     * available via {@link #getFormatForField(String)}.
     */
    public void loadFieldValidations() {
        Log.d(TAG, "Loading Field Validations");
        String countryCode = VmcpAppData.getInstance().getIssuerConfig().getCountryCode();
        // Formats are fetched for the issuer's country code.
        API.publicService.getFieldFormats(countryCode, new Callback<FieldFormats>() {
            @Override
            public void success(FieldFormats fieldFormats, Response response) {
                FieldValidationManager.this.fieldFormats = fieldFormats;
                // Just accept the response, no need to do anything further.
            }

            @Override
            public void failure(RetrofitError error) {
                // Earlier formats, or null, are kept, so getFormatForField keeps returning null
                // until a load succeeds.
                Log.d(TAG, "Failed to get field validations", error);
            }
        });
    }

    /**
     * Gets the format of the field with the given name.
     * @param fieldName field name, compared ignoring case
     * @return field format or null if field validations have not been downloaded or if field is not
     * recognized
     */
    public FieldFormat getFormatForField(String fieldName) {
        if (fieldFormats != null) {
            // The first format whose name matches wins.
            for (FieldFormat fieldFormat : fieldFormats.getFieldFormats()) {
                if (fieldName.equalsIgnoreCase(fieldFormat.getFieldName())) {
                    return fieldFormat;
                }
            }
        }

        return null;
    }

    /**
     * Given a FieldFormat, gets the pattern to validate its input.
     * @param fieldFormat field format to be used
     * @return pattern to validate input with or null if none is available
     */
    public static String getValidationPattern(FieldFormat fieldFormat) {
        String customValidationData = fieldFormat.getCustomValidationData();
        String fieldValidationPattern = null;
        // Null or empty custom data means there is no pattern.
        if (!TextUtils.isEmpty(customValidationData)) {
            // The custom data is Base64-encoded JSON. Only its android member is used.
            customValidationData = Util.decodeToBase64String(fieldFormat.getCustomValidationData());
            Log.d(TAG, "Decoded validation: " + customValidationData);
            Gson gson = new Gson();

            try {
                CustomValidationData validationData = gson.fromJson(customValidationData,
                        CustomValidationData.class);
                fieldValidationPattern = validationData.android;
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Unable to deserialize customValidationData", e);
            }
        }

        return fieldValidationPattern;
    }

    /**
     * Gets whether a given field is required
     * @param fieldFormat field for which to get whether field is required
     * @return whether the field is required
     */
    public static boolean getIsFieldRequired(FieldFormat fieldFormat) {
        // A null required value returns false.
        return TextUtils.equals(fieldFormat.getRequired(), REQUIRED_STRING);
    }
}
