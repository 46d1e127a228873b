package com.tordaria.ingosdk.android.ui.activity;

import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.request.AddPromoRequest;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;

class FundsTimingActivity$5 implements View.OnClickListener {

	final FundsTimingActivity this$0;

	FundsTimingActivity$5(FundsTimingActivity activity) {
		this.this$0 = activity;
	}

	@Override
	public void onClick(View view) {
		if(this$0.transactionType != 0){

			FundsTimingActivity$5$1 callback = 
					new FundsTimingActivity$5$1(FundsTimingActivity$5.this, this$0);

			AddPromoRequest request = new AddPromoRequest();
			request.promoCode = TransactionManager.getInstance().getCard().token;
			request.customerId = TransactionManager.getInstance().getTransactionId();
			request.sessionId = this$0.promoInput.getText().toString().trim();

			this$0.executeApiCallAsyncTask(callback, request);
			InstanceManager.getGoogleAnalyticsHelper().attemptedPromo(this$0);
		}else{
			ShowAttentionDialog.showAttentionDialog(this$0, FundsTimingActivity.class, 
					this$0.getString(R.string.activity_funds_timing_please_select_timing), 
					this$0.getString(R.string.dialog_attention_dismiss_action), null, null, null);
		}
	}

}
