package com.pelvinex.android.common.rest.model.loadtransferfunds;

import android.os.Parcel;

/**
 * One end (minimum or maximum) of the amount range a card allows for a transfer: an {@link Amount}.
 */
public class AmountRange extends Amount {

    public AmountRange() {
    }

    protected AmountRange(Parcel in) {
        super(in);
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
