/*
 * Specialises the base transaction view model so that threshold alerts carry the given amount as
 * an offering property.
 */
package com.pelvinex.android.vdca.alerts.viewmodel;

import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;

import javax.inject.Inject;

public class SetTransactionThresoldAlertForNewCardViewModel extends AlertsBaseTransactionViewModel {

    @Inject
    public SetTransactionThresoldAlertForNewCardViewModel() {
        super();
    }

    /**
     * Delegates unchanged to the inherited lookup of the cached preference.
     */
    @Override
    public AlertsPreference getAlertsPreference(String panGuid) {
        return super.getAlertsPreference(panGuid);
    }

    @Override
    public OfferingProperty getOfferingProperty(String offeringCode, int value) {
        return AlertType.TRANSACTION_THRESHOLD.equals(AlertType.getType(offeringCode)) ?
                new OfferingProperty("ThresholdAmount", Integer.toString(value)) : null;
    }
}
