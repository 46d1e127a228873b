package com.tordaria.ingosdk.android.listener;

import android.app.Dialog;
import android.view.View;

/**
 * The "standard" OnClickListener implementation when clicking a button within a dialog.
 *
 * It constructs with the dialog box and executes its #dismiss method.
 *
 * A FollowUpActionListener can be passed in if additional on-click
 * actions should be completed on the user clicking a button.
 *
 */
public final class DismissDialogOnClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final FollowUpActionListener followUpActionListener;

	public DismissDialogOnClickListener(final Dialog dialog, final FollowUpActionListener followUpActionListener) {
		this.dialog = dialog;
		this.followUpActionListener = followUpActionListener;
	}

	@Override
	public final void onClick(View v) {
		// Dismisses first, so the follow-up runs after the dialog is gone.
		this.dialog.dismiss();

		// A null follow-up means dismiss only.
		if (this.followUpActionListener != null) {
			this.followUpActionListener.onClick(v);
		}
	}

	public interface FollowUpActionListener {
		void onClick(View v);
	}
}
