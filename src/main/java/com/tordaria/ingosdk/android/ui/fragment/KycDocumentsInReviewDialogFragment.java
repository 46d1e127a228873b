/*
 * Shows a non-cancelable notice inflated from dialog_kyc_documents_in_review, whose single button
 * reports true to the inherited dismissCallback under requestCode and then closes the dialog.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;

public class KycDocumentsInReviewDialogFragment extends BooleanDialogFragment {
	IngoTextView dismissButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_kyc_documents_in_review, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Buttons
		dismissButton = (IngoTextView) view.findViewById(R.id.dialog_kyc_documents_in_review_dismiss);
		// Button Clicks
		dismissButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always reports true, since the button is the only way to leave the dialog.
				dismissCallback.onDismiss(requestCode, true);
				dismiss();
			}
		});
	}
	
	public static KycDocumentsInReviewDialogFragment newInstance(int requestCode) {
		KycDocumentsInReviewDialogFragment kycDocsInReviewDialog = new KycDocumentsInReviewDialogFragment();
		kycDocsInReviewDialog.requestCode = requestCode;
		// can't be dismissed
		kycDocsInReviewDialog.setCancelable(false);
		return kycDocsInReviewDialog;
	}

}
