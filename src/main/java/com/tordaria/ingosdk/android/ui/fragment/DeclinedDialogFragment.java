/*
 * Shows a non-cancelable decline dialog for a transaction. It has a header naming the funding
 * destination, the decline message when one is present, and an optional host-supplied DeclineView
 * built by reflection. newInstance sets requestCode and the TransactionData directly on the
 * instance, and onViewCreated reads them. Both buttons report to the inherited dismissCallback
 * under requestCode, false for close and true for details, and then dismiss the dialog.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.view.DeclineView;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.Logger;

import java.lang.reflect.Constructor;

public class DeclinedDialogFragment extends BooleanDialogFragment{
	private static final Logger logger = new Logger(DeclinedDialogFragment.class);
	
	/**
	 * Kept only in a field, not in the arguments, so an instance recreated by the system has null
	 * here and the checks below fall back to the layout's text.
	 */
	TransactionData transactionData;
	
	//UI
	IngoTextView messageText;
	IngoTextView closeButton;
	IngoTextView detailsButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_declined, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		//Check for funding destination name override
		String fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
		if (fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)){
			fundingDestinationName = getString(R.string.default_funding_destination_name);
		}
		((TextView)view.findViewById(R.id.dialog_declined_header)).setText(String.format(getString(R.string.dialog_declined_header), fundingDestinationName));
		
		//UI
		closeButton = (IngoTextView)view.findViewById(R.id.dialog_declined_close);
		detailsButton = (IngoTextView)view.findViewById(R.id.dialog_declined_details);
		messageText = (IngoTextView)view.findViewById(R.id.dialog_declined_message);		
		
		//Button Clicks
		closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// dismissCallback must be set before either button is clicked, because it is
				// called without a null check.
				dismissCallback.onDismiss(requestCode, false);
				dismiss();
			}
		});
		detailsButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCallback.onDismiss(requestCode, true);
				dismiss();
			}		
		});
		
		//Set Text if Message is Available
		if (transactionData != null && transactionData.declineMessage != null && transactionData.declineMessage.length() > 0){
			messageText.setText(transactionData.declineMessage);
		}
		
		DeclineView declineView = createDeclineView();
		
		if(declineView != null){
			FrameLayout declineViewHolder = (FrameLayout)view.findViewById(R.id.dialog_declined_custom_view);
			//make sure there isn't already a view added
			declineViewHolder.removeAllViews();
			declineViewHolder.addView(declineView);
		}
			
		// For responseCode 1016 the custom view holder becomes INVISIBLE, even if a DeclineView
		// was just added to it, and it still keeps its space.
		if (transactionData != null && transactionData.responseCode == 1016){
			view.findViewById(R.id.dialog_declined_custom_view).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Returns null when no class is registered with IngoSdkManager or when any reflective step
	 * fails, and logs each failure. The class needs a public constructor that takes a single
	 * Context, since getConstructor finds only public ones.
	 */
	private DeclineView createDeclineView() {
		DeclineView view = null;
		if (IngoSdkManager.getInstance().getDeclineViewClass() != null){
			// Dynamically constructed instance of DeclineView
			Class declineViewClass;
			try {
				declineViewClass = Class.forName(IngoSdkManager.getInstance().getDeclineViewClass().getName());
			} catch (ClassNotFoundException cnfe) {
				logger.error("Could Not Find Custom Decline View", cnfe);
				return null;
			}
			
			Constructor<DeclineView> declineViewConstructor = null;
			try {
				declineViewConstructor = declineViewClass.getConstructor(Context.class);
			} catch (NoSuchMethodException nsme) {
				logger.error("Could not find constructor for custom class", nsme);
				return null;
			}

			try{
				// Any exception from the constructor is caught below and leaves view null, so the
				// dialog then shows no custom view.
				view = declineViewConstructor.newInstance(this.getActivity());
			} catch (Exception e) {
				logger.error("Error instantiating view", e);
			}
		}
		
		return view;
	}
	
	/**
	 * Create decline dialog
	 */
	public static DeclinedDialogFragment newInstance(int requestCode, TransactionData data){
		// The fields are set directly on the instance rather than through arguments.
		DeclinedDialogFragment fragment = new DeclinedDialogFragment();
		fragment.requestCode = requestCode;
		fragment.transactionData = data;
		//can't be dismissed
		fragment.setCancelable(false);
		return fragment;
	}
}
