/*
 * Carries a fee's identifier and amount between Android components as a Parcelable. writeToParcel
 * writes the string and then the Amount, and the Parcel constructor, which CREATOR calls when
 * rebuilding an instance, reads them in that same order.
 */
package com.pelvinex.android.common.rest.model.unloadfunds;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.rest.model.loadtransferfunds.Amount;

public class UnloadFundFee implements Parcelable{
    private String feeNumber;
    private Amount feeAmount;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeNumber);
        dest.writeParcelable(feeAmount, flags);
    }

    public UnloadFundFee() {
    }

    protected UnloadFundFee(Parcel in) {
        feeNumber = in.readString();
        // Amount's class loader is passed so its CREATOR can be found; a null feeAmount written by
        // writeParcelable comes back as null.
        feeAmount = in.readParcelable(Amount.class.getClassLoader());
    }

    public static final Creator<UnloadFundFee> CREATOR = new Creator<UnloadFundFee>() {
        @Override
        public final UnloadFundFee createFromParcel(Parcel source) {
            return new UnloadFundFee(source);
        }

        @Override
        public final UnloadFundFee[] newArray(int size) {
            return new UnloadFundFee[size];
        }
    };
}
