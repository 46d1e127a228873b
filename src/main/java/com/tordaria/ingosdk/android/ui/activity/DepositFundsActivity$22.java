/*
 * Runnable that re-enables the activity's nextButton and sets its label back to "Next" when run.
 */
package com.tordaria.ingosdk.android.ui.activity;

class DepositFundsActivity$22
implements Runnable {
    private final DepositFundsActivity depositFundsActivity;

    /**
     * Only the activity is held, so each run acts on whatever nextButton the activity has at that
     * moment.
     */
    DepositFundsActivity$22(DepositFundsActivity depositFundsActivity) {
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    public void run() {
        this.depositFundsActivity.nextButton.setEnabled(true);
        this.depositFundsActivity.nextButton.setText("Next");
    }
}
