/*
 * Click listener that opens the activity's cancel dialog on every click, whichever view was
 * clicked.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;

class DepositFundsActivity$4
implements View.OnClickListener {
    private final DepositFundsActivity depositFundsActivity;

    DepositFundsActivity$4(DepositFundsActivity depositFundsActivity) {
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    public void onClick(View view) {
        this.depositFundsActivity.showCancelDialog();
    }
}
