/*
 * Loads the user's own cards and, for users who are not consumers, also their partner cards, then
 * merges them into one PaymentInstrumentResponse delivered through the returned LiveData. A
 * request to getCards is observed first. Consumers finish there. Anyone else triggers a second,
 * nested request to getPartnerCards whose observer builds the final result. A response type of
 * PARTNER_PI or PI tells the caller whether partner cards are being offered. Along the way the
 * user-owned card cache in VmcpAppData is filled or cleared, and an ERROR from either request is
 * passed on as Resource.error with its exception.
 */
package com.pelvinex.android.vdca.addEditCard.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrumentResponse;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.services.getCard.GetCardService;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import java.util.Map;

import javax.inject.Inject;

public class GetPaymentInstrumentRepository extends BaseRepository {
    /**
     * Process-wide app data from VmcpAppData.getInstance(); the callbacks write the user's own
     * cards into its user-owned data, or clear them.
     */
    VmcpAppData vmcpAppData;
    /**
     * One response object per repository, reused by every call: each success path sets its
     * response type and instruments and emits this same instance.
     */
    PaymentInstrumentResponse paymentInstrumentResponse;

    /**
     * Taken from the network manager in the constructor; supplies both the own-card and the
     * partner-card LiveData requests.
     */
    private GetCardService getCardService;

    @Inject
    public GetPaymentInstrumentRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
        getCardService = networkManager.getCardService();

        vmcpAppData = VmcpAppData.getInstance();
        paymentInstrumentResponse = new PaymentInstrumentResponse();
    }

    /**
     * Returns at once with an empty LiveData that receives at most one value per call, set later
     * from inside the observers; a SUCCESS whose map lacks the "paymentInstruments" key sets
     * nothing.
     */
    public LiveData<Resource<PaymentInstrumentResponse>> getPaymentInstruments() {
        final MutableLiveData<Resource<PaymentInstrumentResponse>> data = new MutableLiveData<>();

        final LiveData<Resource<Map<String, PaymentInstrument[]>>> cards = getCardService.getCards();
        // observeForever has no lifecycle owner, so this observer stays registered until the
        // removeObserver call at the end of onChanged.
        cards.observeForever(new Observer<Resource<Map<String, PaymentInstrument[]>>>() {
            @Override
            public void onChanged(Resource<Map<String, PaymentInstrument[]>> mapResource) {
                // Two kinds of SUCCESS are split here: null data means the user has no own cards,
                // while a non-null map is handled by the else-if branch further down.
                if(mapResource.status == Resource.Status.SUCCESS && mapResource.data == null) {
                    // Consumers never fetch partner cards; an empty result clears the cached cards
                    // and emits success with a null body rather than a response object.
                    if (RememberedData.isConsumer()) {
                        vmcpAppData.getUserOwnedData().clearCards();
                        data.setValue(Resource.success(null));
                    } else {
                        // Users who are not consumers still get a partner-card request even with
                        // no own cards, so partner cards can be offered in the result.
                        final LiveData<Resource<Map<String, PaymentInstrument[]>>> partnerCards = getCardService.getPartnerCards();
                        partnerCards.observeForever(new Observer<Resource<Map<String, PaymentInstrument[]>>>() {
                            @Override
                            public void onChanged(Resource<Map<String, PaymentInstrument[]>> mapResource) {
                                // No own cards and no partner cards gives the same outcome as the
                                // consumer case: the cache is cleared and success(null) is
                                // emitted.
                                if (mapResource.status == Resource.Status.SUCCESS && mapResource.data == null) {
                                    vmcpAppData.getUserOwnedData().clearCards();
                                    data.setValue(Resource.success(null));
                                } else if (mapResource.status == Resource.Status.SUCCESS) {
                                    PaymentInstrument[] paymentInstruments = mapResource.data.get("paymentInstruments");
                                    if (paymentInstruments != null) {
                                        // There are no own cards to cache in this path, so null is
                                        // passed in place of an array.
                                        vmcpAppData.getUserOwnedData().addCards(null);
                                        // Only the first partner card decides the response type.
                                        // If that card does not exist yet, it is offered as
                                        // PARTNER_PI. Otherwise, or with an empty array, the
                                        // result is PI with no instruments, because the user has
                                        // none of their own.
                                        if(paymentInstruments.length > 0 && !paymentInstruments[0].isCardExists()) {
                                            paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PARTNER_PI);
                                            paymentInstrumentResponse.setPaymentInstruments(paymentInstruments);
                                        } else{
                                            paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PI);
                                            paymentInstrumentResponse.setPaymentInstruments(null);
                                        }
                                        data.setValue(Resource.success(paymentInstrumentResponse));
                                    }
                                } else if (mapResource.status == Resource.Status.ERROR) {
                                    data.setValue(Resource.error(mapResource.exception));
                                }
                                // Detaches after the first value this request delivers, whatever
                                // its status, so later emissions from the same LiveData are
                                // ignored.
                                partnerCards.removeObserver(this);
                            }
                        });
                    }
                }else if (mapResource.status == Resource.Status.SUCCESS) {
                    // Final so that the nested partner-card observer can still read the user's own
                    // cards after the second request returns.
                    final PaymentInstrument[] paymentInstruments = mapResource.data.get("paymentInstruments");
                    if (paymentInstruments != null) {
                        // Consumers finish with a single request: their own cards are cached and
                        // returned as PI.
                        if (RememberedData.isConsumer()) {
                            vmcpAppData.getUserOwnedData().addCards(paymentInstruments);
                            paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PI);
                            paymentInstrumentResponse.setPaymentInstruments(paymentInstruments);
                            data.setValue(Resource.success(paymentInstrumentResponse));
                        } else {
                            final LiveData<Resource<Map<String, PaymentInstrument[]>>> partnerCards = getCardService.getPartnerCards();
                            partnerCards.observeForever(new Observer<Resource<Map<String, PaymentInstrument[]>>>() {
                                @Override
                                public void onChanged(Resource<Map<String, PaymentInstrument[]>> mapResource) {
                                    // Here the user already owns cards, yet partner cards are
                                    // still fetched; every SUCCESS branch below that has data
                                    // caches the own cards.
                                    if (mapResource.status == Resource.Status.SUCCESS && mapResource.data == null) {
                                        // No partner cards: the user's own cards are the result.
                                        vmcpAppData.getUserOwnedData().addCards(paymentInstruments);
                                        paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PI);
                                        paymentInstrumentResponse.setPaymentInstruments(paymentInstruments);
                                        data.setValue(Resource.success(paymentInstrumentResponse));
                                    } else if (mapResource.status == Resource.Status.SUCCESS) {
                                        PaymentInstrument[] partnerPI = mapResource.data.get("paymentInstruments");
                                        if (partnerPI != null) {
                                            vmcpAppData.getUserOwnedData().addCards(paymentInstruments);
                                            // Example: own cards [A], partner cards [P1, P2] with
                                            // P1.isCardExists() false gives PARTNER_PI with [P1,
                                            // P2]; if P1 exists, or the partner array is empty,
                                            // the result is PI with [A].
                                            if(partnerPI.length > 0 && !partnerPI[0].isCardExists()) {
                                                paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PARTNER_PI);
                                                paymentInstrumentResponse.setPaymentInstruments(partnerPI);
                                            } else{
                                                paymentInstrumentResponse.setResponseType(PaymentInstrumentResponse.ResponseType.PI);
                                                paymentInstrumentResponse.setPaymentInstruments(paymentInstruments);
                                            }
                                            data.setValue(Resource.success(paymentInstrumentResponse));
                                        }
                                    } else if (mapResource.status == Resource.Status.ERROR) {
                                        // A partner-card error fails the whole call, even though
                                        // the user's own cards were loaded; those cards are not
                                        // cached in this path.
                                        data.setValue(Resource.error(mapResource.exception));
                                    }
                                    partnerCards.removeObserver(this);
                                }
                            });
                        }
                    }
                } else if (mapResource.status == Resource.Status.ERROR) {
                    // An own-card error ends the call without asking for partner cards.
                    data.setValue(Resource.error(mapResource.exception));
                }
                // Runs after any nested partner request has been started; the nested observer
                // holds its own LiveData reference and keeps working.
                cards.removeObserver(this);
            }
        });
        return data;
    }

}
