/*
 * Response wrapper that exposes the list of QuickAccessPaymentInstrument entries returned for
 * quick access.
 */
package com.pelvinex.android.common.rest.model.quickaccess;

import java.util.List;

public class QuickAccessResponse
{

    private List<QuickAccessPaymentInstrument> paymentInstruments;

    public List<QuickAccessPaymentInstrument> getPaymentInstruments()
    {
        return paymentInstruments;
    }

}
