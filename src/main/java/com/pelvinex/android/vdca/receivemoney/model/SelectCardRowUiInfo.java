/*
 * Describes one row of a card picker. The payment instrument is fixed at construction, while the
 * selected flag can change afterwards, so a list can toggle selection without building new rows.
 */
package com.pelvinex.android.vdca.receivemoney.model;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;

public class SelectCardRowUiInfo {
    private PaymentInstrument paymentInstrument;
    private boolean isSelected;

    public SelectCardRowUiInfo(final PaymentInstrument paymentInstrument, final boolean isSelected) {
        this.paymentInstrument = paymentInstrument;
        this.isSelected = isSelected;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }

}
