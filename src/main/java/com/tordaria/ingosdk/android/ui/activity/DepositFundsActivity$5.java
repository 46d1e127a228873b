/*
 * Runnable for the front image. It first calls access$700 with the front file path. If the front
 * file is not uploaded, it logs that, shows progress on the front preview and calls access$400
 * with the same path. If the file is uploaded but marked failed, it hides the progress.
 */
package com.tordaria.ingosdk.android.ui.activity;

class DepositFundsActivity$5
implements Runnable {
    private final DepositFundsActivity depositFundsActivity;

    DepositFundsActivity$5(DepositFundsActivity depositFundsActivity) {
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    public void run() {
        DepositFundsActivity.access$700(this.depositFundsActivity, this.depositFundsActivity.frontFilePath);
        if (!this.depositFundsActivity.frontUploaded) {
            DepositFundsActivity.access$500().debug("Front File Not Uploaded");
            this.depositFundsActivity.frontCheckPreview.showProgress();
            DepositFundsActivity.access$400(this.depositFundsActivity, this.depositFundsActivity.frontFilePath);
        } else if (this.depositFundsActivity.frontFileFailed) {
            this.depositFundsActivity.frontCheckPreview.hideProgress(false);
        }
    }
}
