package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;

import com.tordaria.ingosdk.android.manager.TransactionManager;

class FundsTimingActivity$6 implements Runnable {

	final FundsTimingActivity this$0;

	FundsTimingActivity$6(FundsTimingActivity fundsTimingActivity) {
		this.this$0 = fundsTimingActivity;
	}

	//Select funds in days
	@Override
	public void run(){
		this$0.minutesCheck.setVisibility(View.GONE);
		this$0.daysCheck.setVisibility(View.VISIBLE);
		this$0.transactionType = 200;
		this$0.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
	}
}
