package com.tordaria.ingosdk.android.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.UponCheckApprovalDialogFragment;
import com.tordaria.ingosdk.android.util.StringUtils;

class FundsTimingActivity$4 implements View.OnClickListener {
	
	final FundsTimingActivity this$0;
	
	
	FundsTimingActivity$4(FundsTimingActivity fundsTimingActivity) {
		this.this$0 = fundsTimingActivity;
	}

	@Override
	public void onClick(View view){
		if(TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCheckAmountInDays()){
			ShowAttentionDialog.showAttentionDialog(this$0, FundsTimingActivity.class, 
					String.format(AppPrefs.getInstance().getMinCheckAmountInDaysMessage(), 
							StringUtils.getDollarAmountDisplayStringFromPennyAmount(this$0, 
									AppPrefs.getInstance().getMinCheckAmountInDays())),
									this$0.getString(R.string.dialog_attention_dismiss_action), null, null, null);
		}else if(TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCHeckAmountInMinutes()){
			ShowAttentionDialog.showAttentionDialog(this$0, FundsTimingActivity.class, 
					String.format(AppPrefs.getInstance().getMinCheckAmountInMinutesMessage(), 
							StringUtils.getDollarAmountDisplayStringFromPennyAmount(this$0, 
									AppPrefs.getInstance().getMinCHeckAmountInMinutes())),
									this$0.getString(R.string.dialog_attention_dismiss_action), null, null, null);
		}else if(this$0.transactionType != 0){
			FragmentManager fm = this$0.getSupportFragmentManager();
			
	    	// Show the next dialog.
	        FragmentTransaction ft = fm.beginTransaction();
	        Fragment prev = fm.findFragmentByTag("dialog");
	        if (prev != null) {
	            ft.remove(prev);
	        }
	        ft.addToBackStack(null);
	
	        // Create and show the dialog.
	        UponCheckApprovalDialogFragment fragment = UponCheckApprovalDialogFragment.newInstance(1117, 
	        		this$0.getSelectedFees(), this$0.transactionType == 200 
	        		? 200 : 100);
	        fragment.show(ft, "dialog");
	        
		}else{
			ShowAttentionDialog.showAttentionDialog(this$0, FundsTimingActivity.class, 
					this$0.getString(R.string.activity_funds_timing_please_select_timing), 
					this$0.getString(R.string.dialog_attention_dismiss_action), null, null, null);
		}
	}
}
