/*
 * Supplies RewardsInfo for a debit PAN GUID through a callback, either from balances cached in the
 * VmcpAppData singleton or from RewardsService. getBalances checks the cache first unless
 * reloadFlag is true. It falls back to the service when the cache has no balances or no rewards
 * info. getRewardsCallBack wraps the caller's callback so that both service success and service
 * error reach it unchanged.
 */
package com.pelvinex.android.vdca.ezcard.rewards.interactor;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.ezcard.rewards.RewardsInfo;
import com.pelvinex.android.vdca.ezcard.rewards.service.RewardsService;

import javax.inject.Inject;

/**
 * Retrieves rewards info from the cached VmcpAppData balances or, when not
 * available or a reload is requested, from the Rewards Service.
 */

public class RewardsInteractor {

    /**
     * Replaced on each service request, so it refers to the callback of the most recent request.
     */
    private RewardsService.RewardsCallBack rewardsCallBack;

    private RewardsService rewardsService;

    @Inject
    public RewardsInteractor(RewardsService rewardsService) {
        this.rewardsService = rewardsService;
    }

    /**
     * The result arrives only through callback: directly on a cache hit, otherwise from the
     * service callback.
     */
    public void getBalances(String debitPanGuid, boolean reloadFlag, final RewardsInteractorCallback callback) {
        if (!reloadFlag) {
            // Card balances are tried first; the debit account details are looked up only when
            // that returns null.
            PaymentInstrumentAccountBalances paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getCardsAccountBalances(debitPanGuid);
            if (paymentInstrumentAccountBalances == null) {
                paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getAccountDetailsForDebit(debitPanGuid);
            }

            // Balances without rewards info count as a miss. The return stops the service from
            // also being called after a hit.
            if (paymentInstrumentAccountBalances != null && paymentInstrumentAccountBalances.getRewardsInfo() != null) {
                callback.onSuccess(paymentInstrumentAccountBalances.getRewardsInfo());
                return;
            }
        }
        
        rewardsCallBack = getRewardsCallBack(debitPanGuid, callback);
        rewardsService.getBalance(debitPanGuid, rewardsCallBack);

    }
    
    /**
     * Creates a service callback that forwards the result to the given callback.
     */
    public RewardsService.RewardsCallBack getRewardsCallBack(final String debitPanGuid, final RewardsInteractorCallback callback){
    	return new RewardsService.RewardsCallBack() {

            @Override
            public void success(RewardsInfo rewardsInfo) {
                callback.onSuccess(rewardsInfo);
            }
            
            @Override
            public void onError(int errorCode, String errorDesc) {
                callback.onError(errorCode, errorDesc);
            }
        };
    }

    public interface RewardsInteractorCallback {

        void onSuccess(RewardsInfo rewardsInfo);

        void onError(int errorCode, String errorDesc);
    }
}
