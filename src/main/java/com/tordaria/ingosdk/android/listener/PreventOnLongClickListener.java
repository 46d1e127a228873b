package com.tordaria.ingosdk.android.listener;

import android.view.View;

/**
 *	This listener is designed to be attached to a button or view to prevent
 *	the long press action from being executed by the user.  This listener will
 *	simply prevent the details from being copied or other operations.
 *
 */
public final class PreventOnLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View v) {
		// Returning true marks the long press as consumed, so default long-press handling never
		// runs.
		return true;
	}
}
