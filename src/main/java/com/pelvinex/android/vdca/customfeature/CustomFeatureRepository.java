/*
 * Fetches the dynamic custom-feature payload through the network manager's custom-feature service
 * and returns it as LiveData of Resource. Network access and API parameters reach BaseRepository
 * through the injected constructor.
 */
package com.pelvinex.android.vdca.customfeature;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.customfeature.CustomFeatureDynamic;
import com.pelvinex.android.common.rest.model.customfeature.DynamicTokenRequest;
import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

public class CustomFeatureRepository extends BaseRepository {

    @Inject
    public CustomFeatureRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    public LiveData<Resource<CustomFeatureDynamic>> getDynamicFeaturePayload(DynamicTokenRequest request)
    {
        // The request is forwarded unchanged, and the service LiveData goes through
        // LiveDataUtils.interceptLiveData with a callback. That callback hands each value it
        // receives to pushAPISuccessFailureEventsForGTM under GTM.API.DYNAMIC_RESOURCE.
        return LiveDataUtils.interceptLiveData(getNetworkManager().getCustomFeatureService()
                .getDynamicFeaturePayload(request), value -> pushAPISuccessFailureEventsForGTM(value, GTM.API.DYNAMIC_RESOURCE));
    }


}
