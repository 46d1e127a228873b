/*
 * Runnable for the back image. It first calls access$800 with the back file path. If the back file
 * is not uploaded, it logs that, shows progress on the back preview and calls access$600 with the
 * same path. If the file is uploaded but marked failed, it hides the progress.
 */
package com.tordaria.ingosdk.android.ui.activity;

class DepositFundsActivity$6
implements Runnable {
    private final DepositFundsActivity depositFundsActivity;

    DepositFundsActivity$6(DepositFundsActivity depositFundsActivity) {
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    public void run() {
        DepositFundsActivity.access$800(this.depositFundsActivity, this.depositFundsActivity.backFilePath);
        if (!this.depositFundsActivity.backUploaded) {
            DepositFundsActivity.access$500().debug("Back File Not Uploaded");
            this.depositFundsActivity.backCheckPreview.showProgress();
            DepositFundsActivity.access$600(this.depositFundsActivity, this.depositFundsActivity.backFilePath);
        } else if (this.depositFundsActivity.backFileFailed) {
            this.depositFundsActivity.backCheckPreview.hideProgress(false);
        }
    }
}
