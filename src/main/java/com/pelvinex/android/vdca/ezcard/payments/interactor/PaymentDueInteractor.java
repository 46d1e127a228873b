/*
 * Supplies payment-due information for an account, preferring data already held in the shared app
 * store and falling back to a network service. Unless a refresh is forced, it checks card balances
 * and then debit account details. If either holds due info, it answers the presenter
 * synchronously. Otherwise it builds a service callback that relays success or error to the
 * presenter.
 */
package com.pelvinex.android.vdca.ezcard.payments.interactor;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.ezcard.payments.PaymentDueInfo;
import com.pelvinex.android.vdca.ezcard.payments.presenter.PaymentDuePresenter;
import com.pelvinex.android.vdca.ezcard.payments.service.PaymentDueService;

import javax.inject.Inject;

public class PaymentDueInteractor {
    /**
     * Holds the most recent service callback; each network fetch replaces it.
     */
    private PaymentDueService.PaymentDueServiceCallBack serviceCallBack ;

    private PaymentDueService paymentsService;

    @Inject
    public PaymentDueInteractor(PaymentDueService paymentsService){
        this.paymentsService = paymentsService;
    }

    public void getPaymentDueInfo(String accountId,boolean forceRefresh,PaymentDuePresenter.PaymentDuePresenterCallBack presenterCallBack){
        if(!forceRefresh) {
            PaymentInstrumentAccountBalances paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getCardsAccountBalances(accountId);
            // Debit account details are consulted only when no card balances exist for this
            // account id.
            if(paymentInstrumentAccountBalances == null) {
                paymentInstrumentAccountBalances = VmcpAppData.getInstance().getUserOwnedData().getAccountDetailsForDebit(accountId);
            }
            // Balances that lack due info also go to the service. For example, cached balances
            // whose getPaymentDueInfo is null trigger a network call.
            if (paymentInstrumentAccountBalances !=null && paymentInstrumentAccountBalances.getPaymentDueInfo()!=null) {
                presenterCallBack.displayPaymentDueInfo(paymentInstrumentAccountBalances.getPaymentDueInfo());
                return;
            }
        }
        serviceCallBack = getServiceCallback(presenterCallBack);
        paymentsService.getPaymentDueInfo(accountId,serviceCallBack);
    }

    /**
     * Each service result maps straight onto the presenter. Success data is shown as-is, and
     * errors pass their status code and message unchanged.
     */
    public PaymentDueService.PaymentDueServiceCallBack getServiceCallback(final PaymentDuePresenter.PaymentDuePresenterCallBack presenterCallBack){
        return new PaymentDueService.PaymentDueServiceCallBack() {
            @Override
            public void success(PaymentDueInfo paymentDueInfo) {
                presenterCallBack.displayPaymentDueInfo(paymentDueInfo);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                presenterCallBack.displayErrorInfo(statusCode,errorMessage);
            }
        };
    }
}
