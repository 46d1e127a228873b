/*
 * Asks, in a non-cancelable dialog headed by the funding destination name, whether to take a
 * picture after an approved transaction. No reports false to dismissCallback and closes the
 * dialog. Yes starts CameraActivity for a result, and only RESULT_OK from it reports true and
 * closes the dialog. Any other result leaves the dialog open, so the user can try again or choose
 * no.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.activity.CameraActivity;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;

public class FrankingDialogFragment extends BooleanDialogFragment {
	/**
	 * A request code local to this fragment for the camera launch; it is separate from the
	 * inherited requestCode that is reported to dismissCallback.
	 */
	private static final int REQUEST_VOID = 1;
	private boolean imageTaken;
	IngoTextView noButton;
	IngoTextView yesButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_franking, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//Check for funding destination name override
		String fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
		if (fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)){
			fundingDestinationName = getString(R.string.default_funding_destination_name);
		}
		((TextView)view.findViewById(R.id.dialog_franking_text)).setText(String.format(getString(R.string.dialog_franking_approved), fundingDestinationName));
		
		//Buttons
		noButton = (IngoTextView)view.findViewById(R.id.dialog_franking_no);
		yesButton = (IngoTextView)view.findViewById(R.id.dialog_franking_yes);
		//Button Clicks
		noButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissCallback.onDismiss(requestCode, false);
				dismiss();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//start camera
				Intent intent = new Intent(getActivity(), CameraActivity.class);
				intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 4);
				// Started from the fragment so that the camera result is routed back to this
				// fragment's onActivityResult.
				startActivityForResult(intent, REQUEST_VOID);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The parameter requestCode here is the camera's code and shadows the inherited field,
		// which is why the field is read through this below.
		switch (requestCode){
		case REQUEST_VOID:
			switch (resultCode){
			case Activity.RESULT_OK:
				dismissCallback.onDismiss(this.requestCode, true);
				dismiss();
				break;
			case Activity.RESULT_CANCELED:
			default: 
				//image not taken
				imageTaken = false;
				break;
			}
			break;
		}
	}	

	/**
	 * Create franking dialog
	 */
	public static FrankingDialogFragment newInstance(int requestCode){
		FrankingDialogFragment fragment = new FrankingDialogFragment();
		fragment.requestCode = requestCode;
		//can't be dismissed
		fragment.setCancelable(false);
		return fragment;
	}
}
