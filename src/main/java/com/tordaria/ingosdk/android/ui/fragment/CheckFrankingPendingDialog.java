package com.tordaria.ingosdk.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.tordaria.ingosdk.android.R;

/**
 * Tells the customer that a check still waits to be franked before another deposit can start.
 */
public class CheckFrankingPendingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_franking_pending_message)
				.setPositiveButton(R.string.dialog_attention_dismiss_action, null)
				.create();
	}
}
