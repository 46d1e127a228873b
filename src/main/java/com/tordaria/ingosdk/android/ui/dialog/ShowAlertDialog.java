/*
 * Builds a non-cancelable, full-screen AlertDialog from resource ids and click listeners, then
 * shows it through ShowDialog. Each public overload either forwards to a fuller overload or
 * creates the dialog with ShowDialog.createAlertDialog and passes it to
 * showDialogIfRequiredActivityIsInForeground. The message may be given as a resource id or as a
 * ready string.
 */
package com.tordaria.ingosdk.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * Utility class used to show an alert dialog.
 */

public final class ShowAlertDialog extends ShowDialog
{
	/**
	 * Two-button form with a message resource id. A button whose text resource id is -1 is left
	 * out.
	 */
	public static void showAlertDialog(Context context, Class<?> foregroundActivity, int titleResId, int messageResId, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener)
	{
		// Passing -1 as the neutral text id makes createButtonsBuilder skip the neutral button, so
		// the null listener is never used.
		showAlertDialog(context, foregroundActivity, titleResId, messageResId, positiveButtonTextResId, positiveButtonOnClickListener,
				negativeButtonTextResId, negativeButtonOnClickListener, -1, null);
	}

	/**
	 * Same two-button form, but the message is a string rather than a resource id.
	 */
	public static void showAlertDialog(Context context, Class<?> foregroundActivity, int titleResId, String message, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener)
	{
		showAlertDialog(context, foregroundActivity, titleResId, message, positiveButtonTextResId, positiveButtonOnClickListener,
				negativeButtonTextResId, negativeButtonOnClickListener, -1, null);
	}

	/**
	 * Full three-button form. Any button whose text id is -1 is omitted, and a null listener on a
	 * shown button is replaced by a DefaultActionOnClickListener.
	 */
	public static void showAlertDialog(Context context, Class<?> foregroundActivity, int titleResId, int messageResId, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener, int neutralButtonTextResId,
			OnClickListener neutralButtonOnClickListener)
	{
		Dialog dialog = createAlertDialog(context, titleResId, messageResId, positiveButtonTextResId, positiveButtonOnClickListener, negativeButtonTextResId, 
				negativeButtonOnClickListener, neutralButtonTextResId, neutralButtonOnClickListener);

		showDialogIfRequiredActivityIsInForeground(dialog, context, foregroundActivity);
	}

	public static void showAlertDialog(Context context, Class<?> foregroundActivity, int titleResId, String message, int positiveButtonTextResId,
			OnClickListener positiveButtonOnClickListener, int negativeButtonTextResId, OnClickListener negativeButtonOnClickListener, int neutralButtonTextResId,
			OnClickListener neutralButtonOnClickListener)
	{
		Dialog dialog = createAlertDialog(context, titleResId, message, positiveButtonTextResId, positiveButtonOnClickListener, negativeButtonTextResId, 
				negativeButtonOnClickListener, neutralButtonTextResId, neutralButtonOnClickListener);

		showDialogIfRequiredActivityIsInForeground(dialog, context, foregroundActivity);
	}
}
