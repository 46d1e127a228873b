/*
 * Spinner listener that opens the camera warning dialog when any entry other than the first is
 * picked. When nothing is selected, it forces the selection back to position 0.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class DepositFundsActivity$3
implements AdapterView.OnItemSelectedListener {
    private final DepositFundsActivity depositFundsActivity;

    DepositFundsActivity$3(DepositFundsActivity depositFundsActivity) {
        this.depositFundsActivity = depositFundsActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int n, long l) {
        // Position 0 raises no dialog, so the reset in onNothingSelected stays silent.
        if (n != 0) {
            this.depositFundsActivity.showCameraWarningDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        adapterView.setSelection(0);
    }
}
