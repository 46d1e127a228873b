/*
 * Asks in a non-cancelable dialog whether to leave the transaction. Yes reports true and no
 * reports false to the inherited dismissCallback under requestCode, and both then close the
 * dialog.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;

public class LeaveTransactionDialogFragment extends BooleanDialogFragment {
	IngoTextView yesButton;
	IngoTextView noButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_leave_transaction, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//Buttons
		yesButton = (IngoTextView)view.findViewById(R.id.dialog_leave_transaction_yes);
		noButton = (IngoTextView)view.findViewById(R.id.dialog_leave_transaction_no);
		//Button Clicks
		yesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The callback fires before dismiss and is called without a null check, so
				// dismissCallback must be set before either button is clicked.
				dismissCallback.onDismiss(requestCode, true);
				dismiss();
			}
		});
		noButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCallback.onDismiss(requestCode, false);
				dismiss();
			}
		});
	}
	
	public static LeaveTransactionDialogFragment newInstance(int requestCode){
		LeaveTransactionDialogFragment ltd = new LeaveTransactionDialogFragment();
		ltd.requestCode = requestCode;
		//can't be dismissed
		ltd.setCancelable(false);
		return ltd;
	}
}
