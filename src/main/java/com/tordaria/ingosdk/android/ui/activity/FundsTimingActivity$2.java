package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;

import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;

class FundsTimingActivity$2 implements View.OnClickListener {

	final FundsTimingActivity this$0;

	FundsTimingActivity$2(FundsTimingActivity fundsTimingActivity) {
		this.this$0 = fundsTimingActivity;
	}

	//Select funds in days
	@Override
	public void onClick(View view){
		this$0.minutesCheck.setVisibility(View.GONE);
		this$0.daysCheck.setVisibility(View.VISIBLE);
		this$0.transactionType = 200;
		this$0.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
		try {
			InstanceManager.getGoogleAnalyticsHelper().feeTypeSwitched(this$0);
		} catch (Exception e) {
			FundsTimingActivity.logger.error("Error reporting event");
		}
	}
}
