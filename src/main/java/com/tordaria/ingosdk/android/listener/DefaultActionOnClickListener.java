package com.tordaria.ingosdk.android.listener;

import android.content.DialogInterface;

/**
 * This OnClickListener just invokes the dismiss method on a standard DialogInterface
 * object.
 *
 */
public final class DefaultActionOnClickListener implements DialogInterface.OnClickListener {

	/**
	 * Ignores which button was pressed: every button just dismisses.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
