/*
 * Wraps the cardless ATM service's three access-code calls: retrieve, generate and delete. Each
 * call's LiveData is wrapped with LiveDataUtils.interceptLiveData, and the wrapped LiveData is
 * returned. The wrapper's callback reports a GTM success or failure event for the matching API.
 * The repository also stores whether the user has already seen the feature, in the common shared
 * preferences under one boolean key.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmResponse;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

/**
 * Repository class handling network calls for the Cardless ATM feature.
 */

public class CardlessAtmRepository extends BaseRepository {

    private static final String TAG = CardlessAtmRepository.class.getSimpleName();
    /**
     * A key that was never written reads as true, meaning the user is still treated as first-time.
     */
    private static final String SHARED_PREF_KEY_CARDLESS_ATM_FIRST_TIME_USER = "SHARED_PREF_KEY_CARDLESS_ATM_FIRST_TIME_USER";

    @Inject
    public CardlessAtmRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    public LiveData<Resource<CardlessAtmResponse>> getAtmAccessCode(String panGuid) {
        LiveData<Resource<CardlessAtmResponse>> result =
                getNetworkManager().getCardlessAtmService().retrieveAAC(panGuid);

         // The returned LiveData is the intercepted one. Its callback reports each resource under
         // RETRIEVE_CODE.
         result = LiveDataUtils.interceptLiveData(result,
                resource -> reportRetrieveCodeResult(resource)
        );

        return result;
    }

    /**
     * Same pattern as getAtmAccessCode, reporting under GENERATE_CODE.
     */
    public LiveData<Resource<CardlessAtmResponse>> generateAtmAccessCode(String panGuid) {
        LiveData<Resource<CardlessAtmResponse>> result =
                getNetworkManager().getCardlessAtmService().generateAAC(panGuid);

         result = LiveDataUtils.interceptLiveData(result,
                resource -> reportGenerateCodeResult(resource)
        );

        return result;
    }

    /**
     * Same pattern, reporting under DELETE_CODE. The body is Void, so only the resource status
     * matters to callers.
     */
    public LiveData<Resource<Void>> deleteAtmAccessCode(String panGuid) {
        LiveData<Resource<Void>> result =
                getNetworkManager().getCardlessAtmService().deleteAAC(panGuid);

        result = LiveDataUtils.interceptLiveData(result,
                resource -> reportDeleteCodeResult(resource)
        );

        return result;
    }

    public boolean isFirstTimeUser() {
        // Defaults to true, so a fresh install starts on the first-time path.
        return CommonModuleManager.getNormalSharedPreferences()
                .getBoolean(SHARED_PREF_KEY_CARDLESS_ATM_FIRST_TIME_USER, true);
    }

    /**
     * The stored value is the inverse of the argument. Passing true stores false, and
     * isFirstTimeUser then returns false.
     */
    public void setUserViewedCardlessFeature(boolean value) {
        boolean firstTimeUser = !value;
        CommonModuleManager.getNormalSharedPreferences().putBoolean(
                SHARED_PREF_KEY_CARDLESS_ATM_FIRST_TIME_USER,
                firstTimeUser);
    }

    /**
     * Each report helper returns Void so that it fits the callback passed to interceptLiveData.
     * The three helpers differ only in the GTM API constant they pass.
     */
    private Void reportRetrieveCodeResult(Resource<?> resource) {
        return pushAPISuccessFailureEventsForGTM(resource, GTM.API.RETRIEVE_CODE);
    }

    private Void reportGenerateCodeResult(Resource<?> resource) {
        return pushAPISuccessFailureEventsForGTM(resource, GTM.API.GENERATE_CODE);
    }

    private Void reportDeleteCodeResult(Resource<?> resource) {
        return pushAPISuccessFailureEventsForGTM(resource, GTM.API.DELETE_CODE);
    }
}
