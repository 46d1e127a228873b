/*
 * Shows a dialog that asks the user to confirm a check approval and states the fee that will be
 * charged. newInstance stores the fees, transaction type and request code, and onViewCreated
 * builds the header and fee lines from them. Each button closes the dialog and passes the request
 * code and the yes/no answer to the dismissCallback inherited from BooleanDialogFragment.
 * Transaction type 200 gets a single sentence built from the first fee, and other types can show
 * two separate fee lines.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.Fee;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UponCheckApprovalDialogFragment extends BooleanDialogFragment {

	LinearLayout feeLayoutOne;
	LinearLayout feeLayoutTwo;
	IngoTextView feeOneText;
	IngoTextView feeTwoText;
	IngoTextView headerText;
	IngoTextView yesButton;
	IngoTextView noButton;
	private List<Fee> fees;
	private int transactionType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is not attached here because the dialog fragment adds the returned view
		// itself.
		View root = inflater.inflate(R.layout.dialog_upon_check_approval, container, false);
		
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A dialog recreated by the system gets its fees, transaction type and request code back
		// from the arguments.
		if (fees == null && getArguments() != null) {
			// A fresh instance already has its fees from newInstance, so the arguments are read
			// only when the field is still null.
			fees = (List<Fee>) getArguments().getSerializable("fees");
			transactionType = getArguments().getInt("transactionType");
			requestCode = getArguments().getInt("requestCode");
		}
		
		yesButton = (IngoTextView) view.findViewById(R.id.dialog_check_approval_yes);
		noButton = (IngoTextView) view.findViewById(R.id.dialog_check_approval_no);
		feeLayoutOne = (LinearLayout) view.findViewById(R.id.dialog_upon_check_approval_fee_layout_one);
		feeLayoutTwo = (LinearLayout) view.findViewById(R.id.dialog_upon_check_approval_fee_layout_two);
		feeOneText = (IngoTextView) view.findViewById(R.id.dialog_upon_check_approval_fee_one);
		feeTwoText = (IngoTextView) view.findViewById(R.id.dialog_upon_check_approval_fee_two);
		headerText = (IngoTextView) view.findViewById(R.id.dialog_upon_check_approval_header);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first and then the answer is reported, with the request
				// code identifying which dialog answered.
				dismiss();
				dismissCallback.onDismiss(requestCode, true);
			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				dismissCallback.onDismiss(requestCode, false);
			}
		});
		
		// An empty or null fee list stops view creation with a RuntimeException, after the button
		// listeners are already set.
		if (fees == null || fees.size() <= 0) {
			throw new RuntimeException("Can't construct upon check approval dialog without fees");
		} 
		if (transactionType == 200) {
			final IngoBuildConfigs buildConfigs = InstanceManager.getBuildConfigs();
			final String destName = buildConfigs.getOverrideString("FUNDING_DESTINATION_NAME");
			String destVerbPastTense = buildConfigs.getOverrideString("FUNDING_DESTINATION_VERB_PAST_TENSE");
			// The format arguments are, in order, the first fee's maximum as dollars, the
			// past-tense verb and the destination name. An empty or missing override falls back to
			// the default string.
			headerText.setText(String.format(getString(R.string.dialog_check_approval_in_days), StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), fees.get(0).maximumCents), TextUtils.isEmpty(destVerbPastTense) ? getString(R.string.default_funding_destination_action_past_tense) : destVerbPastTense, TextUtils.isEmpty(destName) ? getString(R.string.default_funding_destination_name) : destName));
		} else {
			final String destVerb = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_VERB_PRESENT_TENSE");
			final String destVerbText = TextUtils.isEmpty(destVerb) ? getString(R.string.default_funding_destination_action_present_tense) : destVerb;
			
			if (fees.size() > 1) {
				// The government fee ends up as the one with the smaller minimumCents. For
				// example, minima of 100 and 500 give idx 1, so government is fees[0] and nongov
				// is fees[1]. If the minima are equal, government is fees[1].
				final int idxOfGovernment = (fees.get(0).minimumCents < fees.get(1).minimumCents) ? 1 : 0;
				Fee government;
				if (idxOfGovernment != 0) {
					government = fees.get(0);
				} else {
					government = fees.get(1);
				}
				Fee nongov;
				if (idxOfGovernment != 0) {
					nongov = fees.get(1);
				} else {
					nongov = fees.get(0);
				}
				// When both maxima match, one sentence is enough, and fees[0]'s maximum equals
				// either fee.
				if (government.maximumCents == nongov.maximumCents) {
					headerText.setText(String.format(getString(R.string.dialog_check_approval_known_type), destVerbText, StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), fees.get(0).maximumCents)));
				} else {
					// The two fee rows are made visible only in this branch, so other cases keep
					// the layout's own visibility.
					feeLayoutOne.setVisibility(View.VISIBLE);
					feeLayoutTwo.setVisibility(View.VISIBLE);
					headerText.setText(getString(R.string.dialog_check_approval_multi_fee_header));
					feeOneText.setText(String.format(getString(R.string.dialog_check_approval_government_fee), StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), government.maximumCents)));
					feeTwoText.setText(String.format(getString(R.string.dialog_check_approval_non_government_Fee), StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), nongov.maximumCents)));
				}
			} else if (fees.size() == 1) {
				headerText.setText(String.format(getString(R.string.dialog_check_approval_known_type), destVerbText, StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), fees.get(0).maximumCents)));
			}
		}
	}
	
	/**
	 * The fees, transaction type and request code are kept in fields and, for a dialog the system
	 * recreates, in the arguments Bundle. Cancelling is turned off, so the dialog closes only
	 * through the yes or no button.
	 */
	public static UponCheckApprovalDialogFragment newInstance(int requestCode, List<Fee> fees, int transactionType) {
		UponCheckApprovalDialogFragment fragment = new UponCheckApprovalDialogFragment();
		fragment.requestCode = requestCode;
		fragment.fees = fees;
		fragment.transactionType = transactionType;
		Bundle arguments = new Bundle();
		// The cast succeeds only if the list implementation is Serializable; otherwise it throws
		// ClassCastException.
		arguments.putSerializable("fees", (Serializable) fees);
		arguments.putInt("transactionType", transactionType);
		arguments.putInt("requestCode", requestCode);
		fragment.setArguments(arguments);
		fragment.setCancelable(false);
		return fragment;
	}

}
