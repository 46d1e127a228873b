package com.pelvinex.android.common.rest.model.cardbalance;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.CurrencyUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Account balance object
 */
public class AccountBalance implements Serializable {

    private String type;
    private String currencyCode;
    /**
     * Kept as BigDecimal so decimal amounts are not rounded through a binary floating-point value.
     */
    private BigDecimal amount;
    private String desc;

    /**
     * Get JsonRequest type of account balance
     *
     * @return JsonRequest type for account balance
     */
    public String getType() {
        return type;
    }

    /**
     * Get currency code of account balance
     *
     * @return currency code for account balance
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Get JsonRequest amount of the balance.
     *
     * @return JsonRequest {@link BigDecimal} amount of the balance.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Returns the account balance type based on type name
     *
     * @return The balance type
     */
    public AccountBalanceType getAccountBalanceType() {
        // Never returns null: an unknown or null type gives OTHER.
        return AccountBalanceType.getAccountBalanceType(getType());
    }

    /**
     * Returns the description of the balance
     *
     * @return The description
     */
    public String getDescription() {
        return desc;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * Returns the balance line description
     *
     * @return The balance line description based on the balance type and amount
     */
    public String getBalanceLine(final Context context) {
        StringBuilder balanceLine = new StringBuilder();
        final String formattedAmountString = getFormattedAmount();
        // Returns an empty string when there is no context, the type is OTHER, or there is no
        // formatted amount (for example, a null amount). OTHER must be excluded because its
        // resource id is -1, which is not a valid string resource.
        if (context != null && getAccountBalanceType() != null && !getAccountBalanceType().equals(AccountBalanceType.OTHER) && !TextUtils.isEmpty(formattedAmountString)) {
            // The resource is a format string that takes the formatted amount as its argument.
            balanceLine.append(context.getString(getAccountBalanceType().getResourceDescriptionWithAmnt(), formattedAmountString));
        }
        return balanceLine.toString();
    }

    /**
     * @return The formatted amount and currency
     */
    public String getFormattedAmount() {
        // A null amount gives an empty string, which makes getBalanceLine produce no line.
        // Otherwise formatting uses the current session's resolved locale together with this
        // balance's currency code.
        return (getAmount() != null) ? CurrencyUtil.formatValue(VmcpAppData.getInstance().getUserSessionData().getAppResolvedLocale(), getCurrencyCode(), getAmount()) : "";
    }

    /**
     * Enum to describe different types of account balances
     */
    public enum AccountBalanceType {
        AMOUNTDUE(R.string.balance_desc_due, R.string.balance_desc_due_with_amnt),
        AMOUNTOWING(R.string.balance_desc_owed, R.string.balance_desc_owed_with_amnt),
        AMOUNTREMAININGTHISCYCLE(R.string.balance_desc_amount_remaining, R.string.balance_desc_amount_remaining_with_amnt),
        AVAILABLE(R.string.balance_desc_available, R.string.balance_desc_available_with_amnt),
        AVAILABLECREDIT(R.string.balance_desc_available_credit, R.string.balance_desc_available_credit_with_amnt),
        BEGINNINGBALANCE(R.string.balance_desc_beginning_balance, R.string.balance_desc_beginning_balance_with_amnt),
        CREDITLINE(R.string.balance_desc_creditline, R.string.balance_desc_creditline_with_amnt),
        LEDGER(R.string.balance_desc_current, R.string.balance_desc_current_with_amnt),
        POSBALANCE(R.string.balance_desc_balance, R.string.balance_desc_balance_with_amnt),
        /**
         * -1 marks "no string resource", so neither id may be passed to getString.
         */
        OTHER(-1, -1);

        private int resourceDescription;
        private int resourceDescriptionWithAmnt;

        AccountBalanceType(final int resource, final int resourceWithAmnt) {
            this.resourceDescription = resource;
            this.resourceDescriptionWithAmnt = resourceWithAmnt;
        }

        public final int getResourceDescriptionWithAmnt() {
            return this.resourceDescriptionWithAmnt;
        }

        public final int getResourceDescription() {
            return resourceDescription;
        }

        /**
         * Returns the account balance type for given name, return OTHER if no
         * type matches the given value
         *
         * @param accountTypeName name of account type
         * @return account balance type
         */
        public static AccountBalanceType getAccountBalanceType(final String accountTypeName) {
            // Matching ignores case, so "available" and "AVAILABLE" both give AVAILABLE. A null or
            // unmatched name gives OTHER, never null.
            for (AccountBalanceType accountType : values()) {
                final String accountName = accountType.name();
                if (accountName.equalsIgnoreCase(accountTypeName)) {  //NON-NLS
                    return accountType;
                }
            }
            return OTHER;
        }
    }
}
