/*
 * Holds a card's unload options (its identifier, the accounts funds can go to, minimum and maximum
 * transfer ranges and a flag) and carries them across Android Parcels. writeToParcel flattens the
 * nested account list by hand, using a count and presence bytes, and the Parcel constructor reads
 * the same items back in the same order, so the two must always be changed together. The nested
 * account and type classes are not Parcelable themselves; the outer class writes and reads their
 * fields directly. CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package com.pelvinex.android.common.rest.model.unloadfunds;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.rest.model.loadtransferfunds.AmountRange;

import java.util.ArrayList;
import java.util.List;

public class FundingAccountsToUnload implements Parcelable{
    private String cardID;
    /**
     * A null list is written as a count of -1, so the reading loop never runs for it.
     */
    private List<FundingAccounts> fundingAccounts;
    private AmountRange minTransferAmount;
    private AmountRange maxTransferAmount;
    private boolean restrictACHFundsTransferToFullBalance;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public List<FundingAccounts> getFundingAccounts() {
        return fundingAccounts;
    }

    public void setFundingAccounts(List<FundingAccounts> fundingAccounts) {
        this.fundingAccounts = fundingAccounts;
    }

    public AmountRange getMinTransferAmount() {
        return minTransferAmount;
    }

    public void setMinTransferAmount(AmountRange minTransferAmount) {
        this.minTransferAmount = minTransferAmount;
    }

    public AmountRange getMaxTransferAmount() {
        return maxTransferAmount;
    }

    public void setMaxTransferAmount(AmountRange maxTransferAmount) {
        this.maxTransferAmount = maxTransferAmount;
    }

    public boolean isRestrictACHFundsTransferToFullBalance() {
        return restrictACHFundsTransferToFullBalance;
    }

    public void setRestrictACHFundsTransferToFullBalance(boolean restrictACHFundsTransferToFullBalance) {
        this.restrictACHFundsTransferToFullBalance = restrictACHFundsTransferToFullBalance;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing
     * FundingAccountsToUnload; the Parcel constructor creates them with the object being built as
     * that outer instance.
     */
    public class FundingAccounts {
        private String fundingAccountAliasId;
        private String accountName;
        private boolean isPrimaryAccount;
        private FundingAccountType fundingAccountType;

        public String getFundingAccountAliasId() {
            return fundingAccountAliasId;
        }

        public void setFundingAccountAliasId(String fundingAccountAliasId) {
            this.fundingAccountAliasId = fundingAccountAliasId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public boolean isPrimaryAccount() {
            return isPrimaryAccount;
        }

        public void setPrimaryAccount(boolean primaryAccount) {
            isPrimaryAccount = primaryAccount;
        }

        public FundingAccountType getFundingAccountType() {
            return fundingAccountType;
        }

        public void setFundingAccountType(FundingAccountType fundingAccountType) {
            this.fundingAccountType = fundingAccountType;
        }


    }

    /**
     * Wraps a single type string, which is parcelled as a presence byte followed by that string.
     */
    public class FundingAccountType{
        private String fundingAccountType;

        public String getFundingAccountType() {
            return fundingAccountType;
        }

        public void setFundingAccountType(String fundingAccountType) {
            this.fundingAccountType = fundingAccountType;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardID);
        // The count comes first so the reader knows how many entries follow; -1 stands for a null
        // list and 0 for an empty one, and both leave the reading loop idle.
        dest.writeInt(fundingAccounts == null ? -1 : fundingAccounts.size());
        if (fundingAccounts != null) {
            for (FundingAccounts account : fundingAccounts) {
                // Each entry is prefixed by 1 or 0 so that null elements survive the round trip.
                // For a list [a, null], the stream holds count 2, then byte 1 and a's fields, then
                // byte 0 alone.
                dest.writeByte((byte) (account != null ? 1 : 0));
                if (account != null) {
                    dest.writeString(account.fundingAccountAliasId);
                    dest.writeString(account.accountName);
                    dest.writeByte((byte) (account.isPrimaryAccount ? 1 : 0));
                    // A presence byte for the nested type lets a null type be skipped instead of
                    // having its string written.
                    dest.writeByte((byte) (account.fundingAccountType != null ? 1 : 0));
                    if (account.fundingAccountType != null) {
                        dest.writeString(account.fundingAccountType.fundingAccountType);
                    }
                }
            }
        }
        // Both ranges are delegated to AmountRange's own Parcelable code; null ranges are allowed
        // and are read back as null.
        dest.writeParcelable(minTransferAmount, flags);
        dest.writeParcelable(maxTransferAmount, flags);
        dest.writeByte((byte) (restrictACHFundsTransferToFullBalance ? 1 : 0));
    }

    public FundingAccountsToUnload() {
    }

    protected FundingAccountsToUnload(Parcel in) {
        cardID = in.readString();
        // A fresh list is built and each account is read back in the order it was written. This
        // also means fundingAccounts is not null once unparceled.
        fundingAccounts = new ArrayList<FundingAccounts>();
        int accountCount = in.readInt();
        for (int i = 0; i < accountCount; i++) {
            FundingAccounts account = null;
            // A zero byte means the writer saw a null entry, so null is added to keep every
            // position the same as in the written list.
            if (in.readByte() != 0) {
                account = new FundingAccounts();
                account.fundingAccountAliasId = in.readString();
                account.accountName = in.readString();
                account.isPrimaryAccount = in.readByte() != 0;
                if (in.readByte() != 0) {
                    account.fundingAccountType = new FundingAccountType();
                    account.fundingAccountType.fundingAccountType = in.readString();
                }
            }
            fundingAccounts.add(account);
        }
        // The ranges are read in the order they were written, and AmountRange's class loader lets
        // Parcel find its CREATOR.
        minTransferAmount = in.readParcelable(AmountRange.class.getClassLoader());
        maxTransferAmount = in.readParcelable(AmountRange.class.getClassLoader());
        restrictACHFundsTransferToFullBalance = in.readByte() != 0;
    }

    public static final Creator<FundingAccountsToUnload> CREATOR = new Creator<FundingAccountsToUnload>() {
        @Override
        public final FundingAccountsToUnload createFromParcel(Parcel source) {
            return new FundingAccountsToUnload(source);
        }

        @Override
        public final FundingAccountsToUnload[] newArray(int size) {
            return new FundingAccountsToUnload[size];
        }
    };
}
