package com.pelvinex.android.vdca.pushpayments.transactionhistory.model;

import com.pelvinex.android.vmcp.R;

/**
 * Status of a push payment as the history reports it, with the badge text and colors shown for
 * it. The constant names are the server's status values.
 */
public enum TransactionStatus {
    ACCEPTED(R.string.th_status_accepted, R.color.white, R.color.green),
    PENDING(R.string.th_status_pending, R.color.black, R.color.light_grey),
    DECLINED(R.string.th_status_declined, R.color.white, R.color.red);

    private final int text;
    private final int textColor;
    private final int backgroudColor;

    TransactionStatus(int text, int textColor, int backgroudColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroudColor = backgroudColor;
    }

    public int getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroudColor() {
        return backgroudColor;
    }
}
