/*
 * Declares one request for a dynamic feature payload, chosen by the pan and feature ids inside a
 * DynamicTokenRequest and delivered later through LiveData.
 */
package com.pelvinex.android.network.services.customfeature;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.customfeature.CustomFeatureDynamic;
import com.pelvinex.android.common.rest.model.customfeature.DynamicTokenRequest;
import com.pelvinex.android.network.utils.Resource;

public interface CustomFeatureAPIService {
    LiveData<Resource<CustomFeatureDynamic>> getDynamicFeaturePayload(DynamicTokenRequest request);
}
