/*
 * Builds the attention dialog from the dialog_attention layout, fills in the message and a dismiss
 * action, and optionally reveals a positive action. It then shows the dialog and returns it to the
 * caller. Both actions are wired through DismissDialogOnClickListener bound to the same dialog,
 * and the message view can be reached later through findMessageTextView.
 */
package com.tordaria.ingosdk.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;

/**
 * Utility class used to show the attention dialog.
 */

public final class ShowAttentionDialog extends ShowDialog
{
	/**
	 * Non-cancelable form that forwards with cancelable set to false.
	 */
	public static Dialog showAttentionDialog(Context context, Class<?> foregroundActivity, String message, String dismissButtonText, 
			DismissDialogOnClickListener.FollowUpActionListener dismissActionListener, String positiveButtonText, 
			DismissDialogOnClickListener.FollowUpActionListener positiveActionListener)
	{
		return showAttentionDialog(context, foregroundActivity, message, dismissButtonText, dismissActionListener, positiveButtonText, 
				positiveActionListener, false);
	}

	public static Dialog showAttentionDialog(Context context, Class<?> foregroundActivity, String message, String dismissButtonText, 
			DismissDialogOnClickListener.FollowUpActionListener dismissActionListener, String positiveButtonText, 
			DismissDialogOnClickListener.FollowUpActionListener positiveActionListener, boolean cancelable)
	{
		// The content view is set inside createCustomDialog, and that has to happen before the
		// lookups below, because each findViewById searches that inflated layout.
		Dialog attentionDialog = createCustomDialog(context, cancelable, true, R.layout.dialog_attention);

		if (attentionDialog != null)
		{
			findMessageTextView(attentionDialog).setText(message);

			((TextView)attentionDialog.findViewById(R.id.dialog_attention_dismiss_action_textview)).setText(dismissButtonText);
			((TextView)attentionDialog.findViewById(R.id.dialog_attention_dismiss_action_textview)).setOnClickListener(
					new DismissDialogOnClickListener(attentionDialog, dismissActionListener));

			// With a null positiveButtonText the positive view is left untouched, so it keeps
			// whatever visibility the layout gives it and gets no listener. AddCardDialogFragment
			// passes null here for its one-button validation notices.
			if (positiveButtonText != null)
			{
				((TextView)attentionDialog.findViewById(R.id.dialog_attention_positive_action_textview)).setVisibility(View.VISIBLE);
				((TextView)attentionDialog.findViewById(R.id.dialog_attention_positive_action_textview)).setText(positiveButtonText);
				((TextView)attentionDialog.findViewById(R.id.dialog_attention_positive_action_textview)).setOnClickListener(
						new DismissDialogOnClickListener(attentionDialog, positiveActionListener));
			}

			showDialogIfRequiredActivityIsInForeground(attentionDialog, context, foregroundActivity);
		}

		return attentionDialog;
	}

	/*
	 * Convenience methods for accessing user-interactive capabilities.
	 */

	public static TextView findMessageTextView(Dialog attentionDialog)
	{
		// This lookup targets the message view of the dialog_attention layout; on a dialog built
		// from another layout, findViewById returns null.
		return (TextView)attentionDialog.findViewById(R.id.dialog_attention_message_textview);
	}

}
