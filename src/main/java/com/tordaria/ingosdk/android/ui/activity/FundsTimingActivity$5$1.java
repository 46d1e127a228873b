package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;
import android.view.View;

import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;

class FundsTimingActivity$5$1 extends BaseApiCallAsyncTaskCallback {

	final FundsTimingActivity$5 this$1;

	FundsTimingActivity$5$1(FundsTimingActivity$5 fTA$5, Activity activity) {
		super(activity);
		this.this$1 = fTA$5;
	}

	@Override
	protected void onSuccess(MobileStatusResponse response) {
		this$1.this$0.promoAppliedText.setVisibility(View.VISIBLE);
		this$1.this$0.promoInput.setVisibility(View.GONE);
		this$1.this$0.applyPromo.setVisibility(View.GONE);

		PersistStatusResponse persistStatusResponse = (PersistStatusResponse) response;
		TransactionManager.getInstance().setPersistStatusResponse(persistStatusResponse);
		this$1.this$0.setupFees(persistStatusResponse);
		InstanceManager.getGoogleAnalyticsHelper().promoSuccess(this$1.this$0);
	}

	@Override
	public void onFailure(MobileStatusResponse response) {
		super.onFailure(response);
		InstanceManager.getGoogleAnalyticsHelper().promoFailure(this$1.this$0);
	}
}
