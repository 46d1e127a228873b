/*
 * Fetches resource validation rules from the server and stores them in VmcpAppData as a map from
 * field name to that field's rules, keyed by constraint name. fillInValidationPolicies starts an
 * asynchronous request. On success, parseValidationHolder flattens each validator's acceptance
 * groups into one ordered map per field. On failure, the request only logs, so nothing is stored.
 * During parsing, the password minimum size is raised to at least 8.
 */
package com.pelvinex.android.vmcp.rest.validatorHandler;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.Acceptance;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.Item;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.ResourceValidationResponse;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.ResourceValidator;
import com.pelvinex.android.common.rest.model.ViewElementPolicy.Validator;
import com.pelvinex.android.common.rest.model.resource.ValidationItem;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.service.API;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ValidatorHandler {
    private static final String TAG = ValidatorHandler.class.getSimpleName();

    public void fillInValidationPolicies() {
        API.appService.getResourceValidators(new Callback<ResourceValidationResponse>() {
            @Override
            public void success(ResourceValidationResponse resourceValidationResponse, Response response) {
                // Parses the response and hands the result to VmcpAppData; a null response yields
                // an empty map.
                VmcpAppData.getInstance().setValidationHashMap(ValidatorHandler.this.parseValidationHolder(resourceValidationResponse));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(ValidatorHandler.TAG, "fillInValidationPolicies failed", error);
            }
        });
    }

    public HashMap<String, HashMap<String, ValidationItem>> parseValidationHolder(ResourceValidationResponse resourceValidationResponse) {
        HashMap<String, HashMap<String, ValidationItem>> fieldHolder = new HashMap();
        if (resourceValidationResponse != null) {
            for (ResourceValidator resourceValidator : resourceValidationResponse.getResourceValidators()) {
                Validator validator = resourceValidator.getValidator();
                // LinkedHashMap keeps a field's items in the order the response lists them.
                HashMap<String, ValidationItem> validationHolder = new LinkedHashMap();
                for (Acceptance acceptance : validator.getAcceptance()) {
                    String acceptanceType = acceptance.getType();
                    for (Item item : acceptance.getItems()) {
                        String name;
                        String descriptor;
                        // An item is keyed by its name, or by its constraint when the name is
                        // null; its descriptor is the pattern, else the value.
                        if (item.getName() != null) {
                            name = item.getName();
                        } else {
                            name = item.getConstraint();
                        }
                        if (item.getPattern() != null) {
                            descriptor = item.getPattern();
                        } else {
                            descriptor = item.getValue();
                        }
                        String field = validator.getField();
                        // The adjustment applies only to a size acceptance on field user.password,
                        // compared case-insensitively, and only to its min item.
                        if (!(field == null || !field.equalsIgnoreCase("user.password") || !acceptanceType.equalsIgnoreCase("size"))) {
                            if (name.equalsIgnoreCase("min")) {
                                // Minimum password length is never below 8
                                try {
                                    // Example: a min of 6 becomes 8 and 12 stays 12; a non-numeric
                                    // descriptor is kept as is because the parse error is ignored.
                                    descriptor = Integer.toString(Math.max(8, Integer.valueOf(Integer.parseInt(descriptor)).intValue()));
                                } catch (NumberFormatException e) {
                                }
                            }
                        }
                        // Items with the same name in different acceptance groups overwrite
                        // earlier ones, so the last one wins.
                        validationHolder.put(name, new ValidationItem(acceptanceType, descriptor, item.getErrorCode()));
                    }
                }
                // A later validator with the same field replaces this map; a null field is stored
                // under the null key.
                fieldHolder.put(validator.getField(), validationHolder);
            }
        }
        return fieldHolder;
    }
}
