/*
 * Runnable that, when run, passes the activity and the file path captured at construction to
 * DepositFundsActivity.access$800.
 */
package com.tordaria.ingosdk.android.ui.activity;

class DepositFundsActivity$9
implements Runnable {
    private final DepositFundsActivity depositFundsActivity;
    /**
     * Fixed at construction and handed over unchanged on every run.
     */
    private final String filePath;

    DepositFundsActivity$9(DepositFundsActivity depositFundsActivity, String string) {
        this.depositFundsActivity = depositFundsActivity;
        this.filePath = string;
    }

    @Override
    public void run() {
        DepositFundsActivity.access$800(this.depositFundsActivity, this.filePath);
    }
}
