/*
 * Orders payment instruments by last four digits parsed as integers, so "0042" precedes "0123";
 * non-numeric values throw NumberFormatException.
 */
package com.pelvinex.android.common.rest.model.addcard;

import java.util.Comparator;

public class PaymentInstrumentSortingAccNo implements Comparator<PaymentInstrument> {
    @Override
    public int compare(PaymentInstrument paymentInstrument1, PaymentInstrument paymentInstrument2) {
        return Integer.valueOf(paymentInstrument1.accountNumberLastFourDigits).compareTo(Integer.valueOf(paymentInstrument2.accountNumberLastFourDigits));
    }
}
