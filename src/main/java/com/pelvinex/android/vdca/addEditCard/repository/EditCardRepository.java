package com.pelvinex.android.vdca.addEditCard.repository;

import android.arch.lifecycle.LiveData;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

import app.bindings.EditCardResourceMapper;

/**
 * Repository class of type {@link com.pelvinex.android.vdca.base.BaseRepository} which should do the actual work of fetching data from network or cache. This class
 * can also be used to perform data manipulations if necessary.
 */
public class EditCardRepository extends BaseRepository {

    @Inject
    public EditCardRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * Inputs should be sent in params of API
     *
     * @param cardPan   The param cardPan should be used to send inputs to the service
     * @param paymentInstrument The request paymentInstrument should be used to send inputs to the service
     * @return Wrapped response from network manager using {@link Resource}
     */
    public LiveData<Resource<JsonElement>> saveCard(String cardPan, PaymentInstrument paymentInstrument) {
        // The edit service is fetched from the manager on every call rather than stored at
        // construction.
        return LiveDataUtils.interceptLiveData(getNetworkManager().getEditCardService().saveCard(cardPan, paymentInstrument), new EditCardResourceMapper(this));
    }

    /**
     * Unlike the add-card variant, this sets MANAGE_CARD unconditionally, whatever the current
     * flow is.
     */
    public void updateFlowNameInCacheForEditCard(){
        userSessionData.setCurrentFlowName(FlowName.MANAGE_CARD);
    }

    /**
     * Tagged EDIT_CARD and returns whatever the GTM push returns. It is static, with the
     * repository passed in explicitly.
     */
    public static Void trackEditCardResult(EditCardRepository repository, Resource response) {
        return repository.pushAPISuccessFailureEventsForGTM(response, GTM.API.EDIT_CARD);
    }
}
