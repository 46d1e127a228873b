/*
 * Bundles the values for one unload request (card identifier, chosen account alias, fee identifier
 * and fee amount, and the amount to unload) and parcels them so they can pass between Android
 * components. writeToParcel writes the three strings and then the two Amount values, and the
 * Parcel constructor reads them back in exactly that order. Adding or moving a field means
 * updating both sides identically, or later values are read from the wrong position.
 */
package com.pelvinex.android.common.rest.model.unloadfunds;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.rest.model.loadtransferfunds.Amount;

public class UnloadFundRequest implements Parcelable{
    private String cardID;
    private String fundingAccountAliasId;
    private String feeNumber;
    private Amount feeAmount;
    private Amount unloadAmount;

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getFundingAccountAliasId() {
        return fundingAccountAliasId;
    }

    public void setFundingAccountAliasId(String fundingAccountAliasId) {
        this.fundingAccountAliasId = fundingAccountAliasId;
    }

    public String getFeeNumber() {
        return feeNumber;
    }

    public void setFeeNumber(String feeNumber) {
        this.feeNumber = feeNumber;
    }

    public Amount getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Amount feeAmount) {
        this.feeAmount = feeAmount;
    }

    public Amount getUnloadAmount() {
        return unloadAmount;
    }

    public void setUnloadAmount(Amount unloadAmount) {
        this.unloadAmount = unloadAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardID);
        dest.writeString(fundingAccountAliasId);
        dest.writeString(feeNumber);
        // Both Amount fields go through Amount's own Parcelable code; either may be null and is
        // read back as null.
        dest.writeParcelable(feeAmount, flags);
        dest.writeParcelable(unloadAmount, flags);
    }

    public UnloadFundRequest() {
    }

    protected UnloadFundRequest(Parcel in) {
        cardID = in.readString();
        fundingAccountAliasId = in.readString();
        feeNumber = in.readString();
        // The read order must stay feeAmount then unloadAmount to match the writer; both have the
        // same type, so a swap would go unnoticed.
        feeAmount = in.readParcelable(Amount.class.getClassLoader());
        unloadAmount = in.readParcelable(Amount.class.getClassLoader());
    }

    public static final Creator<UnloadFundRequest> CREATOR = new Creator<UnloadFundRequest>() {
        @Override
        public final UnloadFundRequest createFromParcel(Parcel source) {
            return new UnloadFundRequest(source);
        }

        @Override
        public final UnloadFundRequest[] newArray(int size) {
            return new UnloadFundRequest[size];
        }
    };
}
