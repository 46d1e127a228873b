/*
 * Shows a RewardsList in a translucent, untitled dialog that dims the screen behind it, and passes
 * the list's events to the hosting activity. onAttach stores the activity as the callback.
 * onViewCreated loads the current user session's rewards response into the list through a wrapping
 * callback. onCreateDialog builds the window. A reward click closes the dialog before it is
 * forwarded, a reward view is forwarded without closing, and the cancel control only dismisses.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.view.RewardsList;

public class RewardsListDialogFragment extends DialogFragment {
	/**
	 * The hosting activity, cast in onAttach; both relayed events are delivered to it.
	 */
	RewardsList.RewardsListCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement the callback interface fails with a RuntimeException when
		// the fragment attaches, not later on the first reward event.
		try {
			this.callback = (RewardsList.RewardsListCallback)activity;
		} catch(Exception e) {
			throw new RuntimeException("Holding Activity Must Implement RewardsListDialogFragment Callback");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_rewards, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		RewardsList rewardsList = (RewardsList)view.findViewById(R.id.dialog_rewards_list);
		rewardsList.loadRewards(InstanceManager.getUserSession().getRewardsResponse(), getActivity(),
				new RewardsList.RewardsListCallback() {
			@Override
			public void onRewardClick(String[] clickableInfo) {
				// Dismissing first means the dialog is already closing when the host handles the
				// click.
				dismiss();
				callback.onRewardClick(clickableInfo);
			}
			
			@Override
			public void onRewardViewed(String clickableInfo) {
				callback.onRewardViewed(clickableInfo);
			}
		});

		view.findViewById(R.id.dialog_rewards_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public static RewardsListDialogFragment newInstance() {
		RewardsListDialogFragment fragment = new RewardsListDialogFragment();
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The translucent theme with wrap-content size makes the content float as a panel over the
		// activity rather than filling the screen.
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		// The 0.5 dimAmount set above only takes effect when FLAG_DIM_BEHIND is set.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		return dialog;
	}
}
