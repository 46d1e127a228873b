/*
 * Repository for one-time verification codes. It forwards verify and resend requests to the OTVC
 * service from the base repository's network manager and returns that service's LiveData
 * unchanged. It also records a card's owner-verification flag in the user-owned data held by the
 * base repository.
 */
package com.pelvinex.android.vdca.codeVerification;

import android.arch.lifecycle.LiveData;

import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

public class CodeVerificationRepository extends BaseRepository {

    @Inject
    public CodeVerificationRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    public LiveData<Resource<Void>> verifyOtp(OtvcRequest otvcRequest) {
        return getNetworkManager().getOtvcService().verifyOtvc(otvcRequest);
    }
    /**
     * Update the card owner verification status of a card.
     *
     * @param panGuid the panGuid of the card to update
     */
    public void updateCardVerificationStatus(String panGuid, boolean isVerified) {
        // No network call is made; only the card object that getCard returns for this panGuid is
        // changed in memory.
        userOwnedData.getCard(panGuid).setCardOwnerVerificationStatus(isVerified);
    }

    public LiveData<Resource<Void>> resendOtp(OtvcRequest otvcRequest) {
        return getNetworkManager().getOtvcService().requestOtvc(otvcRequest);
    }

}
