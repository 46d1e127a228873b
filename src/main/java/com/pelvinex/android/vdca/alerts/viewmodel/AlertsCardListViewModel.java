/*
 * Lists the user's cards that can have alerts. It reads the cached cards, keeps each card whose
 * panGuid passes both the alert-notifications feature check and the card status eligibility check,
 * and returns the kept cards as an array.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class AlertsCardListViewModel extends ViewModel {

    private static final String TAG = AlertsCardListViewModel.class.getSimpleName();

    protected UserOwnedData userOwnedData;

    @Inject
    public AlertsCardListViewModel() {
        userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
    }

    /**
     * Order follows the cached collection's iteration order. Both checks must pass: for example, a
     * card that supports the feature but has an ineligible status is dropped. With no cards or no
     * matches the result is an empty array, not null.
     */
    public PaymentInstrument[] getCardsThatSupportAlertsFeature() {
        Collection<PaymentInstrument> paymentInstruments = userOwnedData.getCards();
        List<PaymentInstrument> paymentInstrumentList = new ArrayList<>();
        for (PaymentInstrument paymentInstrument : paymentInstruments) {
            if (FeaturesUtil.isCardFeatureSupported(paymentInstrument.panGuid, AppFeatures.ALERT_NOTIFICATIONS) &&
                    CardStatusManager.isCardEligibleForAlerts(paymentInstrument.panGuid)) {
                paymentInstrumentList.add(paymentInstrument);
            }
        }
        // The array is sized to the match count, so toArray fills it in place.
        PaymentInstrument[] paymentInstrumentArray = new PaymentInstrument[paymentInstrumentList.size()];
        paymentInstrumentList.toArray(paymentInstrumentArray);
        return paymentInstrumentArray;
    }
}
