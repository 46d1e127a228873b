package com.pelvinex.android.common.rest.model.loadtransferfunds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One end (minimum or maximum) of the amount range a card allows for a transfer: the value as a
 * decimal string and its currency code.
 */
public class AmountRange implements Parcelable {
    private String amount;
    private String currencyCode;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(currencyCode);
    }

    public AmountRange() {
    }

    protected AmountRange(Parcel in) {
        amount = in.readString();
        currencyCode = in.readString();
    }

    public static final Creator<AmountRange> CREATOR = new Creator<AmountRange>() {
        @Override
        public final AmountRange createFromParcel(Parcel source) {
            return new AmountRange(source);
        }

        @Override
        public final AmountRange[] newArray(int size) {
            return new AmountRange[size];
        }
    };
}
