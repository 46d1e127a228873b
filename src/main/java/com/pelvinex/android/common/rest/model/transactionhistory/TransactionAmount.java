/*
 * Holds a transaction's currency code and amount, and formats them for the locale of the current
 * user session.
 */
package com.pelvinex.android.common.rest.model.transactionhistory;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.CurrencyUtil;

import java.math.BigDecimal;

public class TransactionAmount {

    private String currencyCode;
    private BigDecimal value;

    public String getFormattedAmount() {
        // A null amount gives an empty string; otherwise the session's resolved locale, the
        // currency code and the amount go to CurrencyUtil.formatValue.
        return this.getAmount() != null ? CurrencyUtil.formatValue(VmcpAppData.getInstance().getUserSessionData().getAppResolvedLocale(), this.getCurrencyCode(), this.getAmount()) : "";
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public BigDecimal getAmount() {
        return this.value;
    }
}
