/*
 * Gives the receive-money screens one place to reach the alias service and the user's stored
 * cards. Alias lookup, creation and deletion go to the network manager's receive-money service and
 * come back as LiveData wrapped in Resource. Card reads come straight from the userOwnedData held
 * by the base repository, with no network call.
 */
package com.pelvinex.android.vdca.receivemoney;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.receivemoney.CreateAliasRequest;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import java.util.Collection;

import javax.inject.Inject;

public class ReceiveMoneyRepository extends BaseRepository {
    @Inject
    public ReceiveMoneyRepository(INetworkManager manager, APIParams apiParams) {
        super(manager, apiParams);
    }

    /**
     * The lookup result arrives asynchronously through the returned LiveData, keyed only by the
     * phone number.
     */
    public LiveData<Resource<GetAliasResponse>> getAlias(String phoneNumber) {
        return getNetworkManager().getReceiveMoneyService().resolveAlias(phoneNumber);
    }

    /**
     * The Void payload means callers learn only the request status from the Resource. The same
     * holds for deleteAlias below.
     */
    public LiveData<Resource<Void>> createAlias(final CreateAliasRequest createAliasRequest, String phoneNumber) {
        return getNetworkManager().getReceiveMoneyService().createAlias(createAliasRequest, phoneNumber);
    }

    public LiveData<Resource<Void>> deleteAlias(String phoneNumber) {
        return getNetworkManager().getReceiveMoneyService().deleteAlias(phoneNumber);
    }

    /**
     * Read synchronously from userOwnedData, so no request is made and the cards are whatever that
     * object currently holds.
     */
    public Collection<PaymentInstrument> getCardList() {
        return userOwnedData.getCards();
    }

    public PaymentInstrument getCard(String cardPanGuid) {
        return userOwnedData.getCard(cardPanGuid);
    }

}
