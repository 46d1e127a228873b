/*
 * Fetches a dynamic feature payload as plain text and pairs it with the X-AUTHENTICATED-MESSAGE
 * response header in a CustomFeatureDynamic. It uses its own ApiCallback rather than
 * ResponseCallback, because the header has to be read from the raw response before the LiveData is
 * set.
 */
package com.pelvinex.android.network.services.customfeature;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.customfeature.CustomFeatureDynamic;
import com.pelvinex.android.common.rest.model.customfeature.DynamicTokenRequest;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.ApiCallback;
import com.pelvinex.android.network.core.ApiResponse;
import com.pelvinex.android.network.core.VmcpApiException;
import com.pelvinex.android.network.core.VmcpException;
import com.pelvinex.android.network.utils.Resource;

import javax.inject.Inject;

import retrofit2.Call;

public class CustomFeatureAPIServiceImpl implements CustomFeatureAPIService {

    private ICustomFeatureServiceAPI customFeatureService;
    private APIParams apiParams;

    @Inject
    public CustomFeatureAPIServiceImpl(ICustomFeatureServiceAPI customFeatureService, APIParams apiParams) {
        this.customFeatureService = customFeatureService;
        this.apiParams = apiParams;
    }

    @Override
    public LiveData<Resource<CustomFeatureDynamic>> getDynamicFeaturePayload(DynamicTokenRequest request) {
        MutableLiveData<Resource<CustomFeatureDynamic>> data = new MutableLiveData<>();
        // request must not be null. Its pan and feature GUIDs become path segments next to the
        // identity values taken from APIParams.
        Call<String> call = customFeatureService.getDynamicFeaturePayload(
                this.apiParams.getAccessToken(),
                this.apiParams.getExternalAppId(),
                this.apiParams.getUserGuid(),
                request.getPanGUID(),
                request.getFeatureGUID());
        call.enqueue(new ApiCallback<String>() {
            @Override
            public void success(ApiResponse<String> response) {
                CustomFeatureDynamic customFeatureDynamic = null;
                // When the raw response is absent, success still reports a null payload rather
                // than an error.
                if (response.response != null) {
                    // The header is looked up by name, and the body text in response.data is
                    // passed in beside it.
                    customFeatureDynamic = new CustomFeatureDynamic(response.response.headers().get("X-AUTHENTICATED-MESSAGE"), response.data);
                }

                // setValue is only legal on the main thread, so the ApiCallback methods must be
                // invoked there.
                data.setValue(Resource.success(customFeatureDynamic));
            }

            @Override
            public void failure(VmcpApiException error) {
                // There are two failure overloads, one for each exception type; both end in the
                // same error Resource, so observers need not tell the two apart.
                data.setValue(Resource.<CustomFeatureDynamic>error(error));
            }

            @Override
            public void failure(VmcpException t) {
                data.setValue(Resource.<CustomFeatureDynamic>error(t));
            }
        });
        return data;
    }
}
