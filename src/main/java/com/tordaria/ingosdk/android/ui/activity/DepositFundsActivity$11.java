/*
 * API callback bound to a DepositFundsActivity. On success it calls access$1100 on the activity.
 * On failure it runs the base failure handling, clears the activity's isProcessing flag and then
 * calls access$1200.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;

import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

class DepositFundsActivity$11
extends BaseApiCallAsyncTaskCallback {
    private final DepositFundsActivity depositFundsActivity;

    DepositFundsActivity$11(DepositFundsActivity depositFundsActivity, Activity activity) {
        super(activity);
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    protected void onSuccess(MobileStatusResponse mobileStatusResponse) {
        DepositFundsActivity.access$1100(this.depositFundsActivity);
    }

    @Override
    public void onFailure(MobileStatusResponse mobileStatusResponse) {
        super.onFailure(mobileStatusResponse);
        // The flag is cleared before access$1200 runs, so that call already sees the activity as
        // not processing.
        this.depositFundsActivity.isProcessing = false;
        DepositFundsActivity.access$1200(this.depositFundsActivity);
    }
}
