package com.pelvinex.android.common.rest.model.cardbalance;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Card Account Detail information
 */
public class CardAccountDetail implements Serializable {

    private String desc;
    private String type;
    private String fundingAcctInd;
    /**
     * A primitive boolean, so it reads as false when never set.
     */
    private boolean fundingComputed;
    private String categoryCode;
    private String categoryDesc;
    private String aliasId;
    private String accountNumber;
    private String accountOpenedDate;
    private String institutionId;
    private ArrayList<AccountBalance> balances;
    private String panGuid;

    /**
     * Get alias id for the card
     *
     * @return card alias id
     */
    public String getAliasId() {
        return aliasId;
    }

    /**
     * @return The account description
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Returns the category code for the card
     *
     * @return card category code
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Returns the category description for the card
     *
     * @return card category description
     */
    public String getCategoryDesc() {
        return categoryDesc;
    }

    /**
     * Returns whether it's a funding account
     *
     * @return card funding account indicator
     */
    public String getFundingAcctInd() {
        return fundingAcctInd;
    }

    /**
     * Returns whether it's a funding transaction
     *
     * @return card funding account computed indicator
     */
    public boolean isFundingComputed() {
        return fundingComputed;
    }

    /**
     * Returns the institution id
     *
     * @return card institution id
     */
    public String getInstitutionId() {
        return institutionId;
    }

    /**
     * Returns the account opened date
     *
     * @return card account opened date
     */
    public String getAccountOpenedDate() {
        return accountOpenedDate;
    }

    /**
     * Card account type
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the account type for the account
     *
     * @return The account type
     * @see CardAccountDetail.AccountType
     */
    public AccountType getAccountType() {
        // Never null: unknown or null types give OTH.
        return AccountType.getAccountTypeFromValue(getType());
    }

    /**
     * @return The account balances
     */
    public ArrayList<AccountBalance> getBalances() {
        // Returns the stored list itself, so changes made by a caller are visible in this object.
        return balances;
    }

    /**
     * Returns the primary account number for the card
     *
     * @return card primary account number
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Get the account balance line based on type and amount
     *
     * @param balanceIndex of the balance to retrieve
     */
    public String getBalanceLineAtIndex(final Context context, final int balanceIndex) {
        // Yields an empty string when there is no balance at the index.
        final StringBuilder balanceLine = new StringBuilder();
        AccountBalance accountBalance = getBalanceAtIndex(balanceIndex);
        if (accountBalance != null) {
            balanceLine.append(accountBalance.getBalanceLine(context));
        }
        return balanceLine.toString();
    }

    /**
     * Returns the balance at given index
     *
     * @param balanceIndex
     * @return balance at given index or null
     */
    public AccountBalance getBalanceAtIndex(final int balanceIndex) {
        // An index outside 0..size-1 gives null instead of throwing. For example, with two
        // balances, index 2 or -1 gives null.
        return (Utility.checkIfListHasElements(balances) && balanceIndex >= 0 && balanceIndex < balances.size()) ? balances.get(balanceIndex) : null;
    }

    public String getPanGuid() {
        return panGuid;
    }

    public void setPanGuid(final String panGuid) {
        this.panGuid = panGuid;
    }

    /**
     * Available Card Account types
     */
    public enum AccountType {
        DDA(R.string.debit_accounts_dda),
        SAV(R.string.debit_accounts_sav),
        CRD(R.string.debit_accounts_crd),
        OTH(R.string.debit_accounts_oth),
        LON(R.string.debit_accounts_lon),
        UNV(R.string.debit_accounts_unv),
        INV(R.string.debit_accounts_inv),
        OVD(R.string.debit_accounts_ovd),
        MBR(R.string.debit_accounts_mbr),
        PREPAID(R.string.debit_accounts_prepaid);

        private int accountTypeDescriptionResource;

        AccountType(final int resourceId) {
            this.accountTypeDescriptionResource = resourceId;
        }

        public final int getAccountTypeDescriptionResource() {
            return accountTypeDescriptionResource;
        }

        /**
         * Returns the account type for given name, return OTH if no
         * type matches the given value
         *
         * @param accountTypeName name of account type
         * @return account type
         */
        public static AccountType getAccountTypeFromValue(final String accountTypeName) {
            // Matching ignores case, so "prepaid" gives PREPAID. A null or unmatched name gives
            // OTH, never null.
            for (AccountType accountType : values()) {
                final String accountName = accountType.name();
                if (accountName.equalsIgnoreCase(accountTypeName)) {  //NON-NLS
                    return accountType;
                }
            }
            return OTH;
        }
    }
}
