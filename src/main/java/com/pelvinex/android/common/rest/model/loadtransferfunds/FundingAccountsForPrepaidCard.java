package com.pelvinex.android.common.rest.model.loadtransferfunds;

import java.util.List;

/**
 * The funding cards a customer has set up for loading a prepaid card, with the allowed minimum and
 * maximum load amounts. No setters: fields are filled only by deserialization.
 */
@SuppressWarnings("unused")
public class FundingAccountsForPrepaidCard {
    private String cardID;
    private List<FundingAccount> fundingAccounts;
    private AmountRange minTransferAmount;
    private AmountRange maxTransferAmount;

    public String getCardID() {
        return cardID;
    }

    public List<FundingAccount> getFundingAccounts() {
        return fundingAccounts;
    }

    public AmountRange getMinTransferAmount() {
        return minTransferAmount;
    }

    public AmountRange getMaxTransferAmount() {
        return maxTransferAmount;
    }

    public static class FundingAccount {
        private String fundingAccountAliasId;
        private String accountName;
        private boolean isPrimaryAccount;

        public String getFundingAccountAliasId() {
            return fundingAccountAliasId;
        }

        public String getAccountName() {
            return accountName;
        }

        public boolean isPrimaryAccount() {
            return isPrimaryAccount;
        }
    }
}
