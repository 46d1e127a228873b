package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;

class FundsTimingActivity$3 implements View.OnClickListener {
	
	final FundsTimingActivity this$0;
	
	
	FundsTimingActivity$3(FundsTimingActivity fundsTimingActivity) {
		this.this$0 = fundsTimingActivity;
	}

	@Override
	public void onClick(View view){
		this$0.showCancelDialog();
	}
}
