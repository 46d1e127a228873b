package com.pelvinex.android.common.rest.model.loadtransferfunds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An amount as the fund services send and take it: the value as a decimal string and its
 * currency code.
 */
public class Amount implements Parcelable {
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

    public Amount() {
    }

    protected Amount(Parcel in) {
        amount = in.readString();
        currencyCode = in.readString();
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public final Amount createFromParcel(Parcel source) {
            return new Amount(source);
        }

        @Override
        public final Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
}
