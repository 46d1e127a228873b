/*
 * Holds the shared static helpers that the dialog utilities build on. One pair creates plain
 * Dialog windows with a custom layout, a dimmed background and no title bar; the other creates
 * AlertDialogs with up to three buttons in a full-screen window. The alert path runs through
 * createButtonsBuilder, then sets title and message, then creates the dialog. Callers finish by
 * passing the result to showDialogIfRequiredActivityIsInForeground.
 */
package com.tordaria.ingosdk.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.tordaria.ingosdk.android.listener.DefaultActionOnClickListener;

/**
 * Base dialog class intended to provide convenience utility methods
 * used to show various types of dialogs.
 */

public class ShowDialog 
{
	protected static Dialog createCustomDialog(Context context, boolean cancelable, boolean usesActionBar, int layoutResId)
	{
		// Defaults the window style to the platform translucent theme, so the inflated layout and
		// the dim show over the activity without an opaque window background.
		return createCustomDialog(context, cancelable, usesActionBar, layoutResId, android.R.style.Theme_Translucent);
	}

	protected static Dialog createCustomDialog(Context context, boolean cancelable, boolean usesActionBar, int layoutResId, int resStyle)
	{
		Dialog dialog = new Dialog(context, resStyle);
		// This must come before setContentView below, because the platform rejects window feature
		// requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// A dim level of 0.5 darkens what lies behind the dialog to half brightness, but it only
		// takes effect together with FLAG_DIM_BEHIND, added below.
		params.dimAmount = 0.5f;
		dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams)params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A false value stops the back key and outside touches from dismissing the dialog.
		dialog.setCancelable(cancelable);
		dialog.setContentView(layoutResId);

		return dialog;
	}

	protected static Dialog createAlertDialog(Context context, int titleResId, int messageResId, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener, 
			int neutralButtonTextResId, OnClickListener neutralButtonOnClickListener)
	{
		AlertDialog.Builder builder = createButtonsBuilder(context, positiveButtonTextResId, positiveButtonOnClickListener, negativeButtonTextResId, 
				negativeButtonOnClickListener, neutralButtonTextResId, neutralButtonOnClickListener);

		// Title and message are set after the buttons, on the same builder that
		// createButtonsBuilder has already made non-cancelable.
		builder.setTitle(titleResId);
		builder.setMessage(messageResId);

		// Create the AlertDialog with a full screen window
		AlertDialog dialog = builder.create();
		// The flag hides the status bar while this dialog's window is in front.
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return dialog;
	}

	protected static Dialog createAlertDialog(Context context, int titleResId, String message, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener, 
			int neutralButtonTextResId, OnClickListener neutralButtonOnClickListener)
	{
		AlertDialog.Builder builder = createButtonsBuilder(context, positiveButtonTextResId, positiveButtonOnClickListener, negativeButtonTextResId, 
				negativeButtonOnClickListener, neutralButtonTextResId, neutralButtonOnClickListener);

		builder.setTitle(titleResId);
		builder.setMessage(message);

		// Create the AlertDialog with a full screen window
		AlertDialog dialog = builder.create();
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return dialog;
	}

	protected static void showDialogIfRequiredActivityIsInForeground(Dialog dialog, Context context, Class<?> foregroundActivity)
	{
		// Since isActivityVisible returns true, the foregroundActivity argument does not change
		// the outcome, and the dialog is shown on every call.
		if (isActivityVisible(context, foregroundActivity))
		{
			dialog.show();
		}
	}

	protected static boolean isActivityVisible(Context context, Class<?> foregroundActivity)
	{
		// Always treats the activity as visible
		return true;
	}

	/**
	 * Creates a non-cancelable builder with the buttons whose text resource ids are not -1.
	 * A missing listener is replaced by a {@link DefaultActionOnClickListener}.
	 * The third button is set as a neutral button.
	 */
	private static AlertDialog.Builder createButtonsBuilder(Context context, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener, 
			int neutralButtonTextResId, OnClickListener neutralButtonOnClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Back key presses do not close alert dialogs, so the user closes them with one of the
		// buttons.
		builder.setCancelable(false);

		// -1 marks an omitted button. For example, the two-button overloads in ShowAlertDialog
		// pass -1 for the neutral text, so only the positive and negative buttons are added.
		if (positiveButtonTextResId != -1)
		{
			builder.setPositiveButton(positiveButtonTextResId, (positiveButtonOnClickListener == null) ? new DefaultActionOnClickListener() : positiveButtonOnClickListener);
		}

		if (negativeButtonTextResId != -1)
		{
			builder.setNegativeButton(negativeButtonTextResId, (negativeButtonOnClickListener == null) ? new DefaultActionOnClickListener() : negativeButtonOnClickListener);
		}

		if (neutralButtonTextResId != -1)
		{
			builder.setNeutralButton(neutralButtonTextResId, (neutralButtonOnClickListener == null) ? new DefaultActionOnClickListener() : neutralButtonOnClickListener);
		}

		return builder;
	}
}
