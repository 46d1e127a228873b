package com.tordaria.ingosdk.android.listener;

import android.app.Activity;
import android.view.View;

import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;

/**
 * A follow up listener for the parent listener (DismissDialogOnClickListener)
 * that will reset the user session object (if it exists) and finish the activity
 * with the invalid session result code.
 *
 */
public final class SessionInvalidDismissOnClickListener
	implements DismissDialogOnClickListener.FollowUpActionListener {

	private final Activity activity;
	
	public SessionInvalidDismissOnClickListener(final Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// There may be no session, so reset it only if one exists.
		UserSession userSession = InstanceManager.getUserSession();
		if (userSession != null) {
			userSession.reset();
		}
		
		// 1337 is the result code the caller checks to detect an invalid session. Set it before
		// finish() so it is delivered.
		this.activity.setResult(1337);
		this.activity.finish();
	}
}
