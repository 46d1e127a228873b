/*
 * Reacts to connectivity broadcasts by asking the location service for an update whenever an
 * active Wi-Fi network is connected. Requests are throttled through a last-event timestamp kept on
 * the shared MLA context.
 */
package com.dortanix.mla.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortanix.mla.MLAContext;
import com.dortanix.mla.logging.LogType;
import com.dortanix.mla.service.location.LocationService;

import java.util.Date;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Date date = new Date();
		final MLAContext mContext = ((MLAContext) MLAContext.getService());

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If the connectivity service is unavailable, the broadcast is ignored.
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// The gap must exceed 5000 ms. For example, a last event at 10000 and now at 15000
			// gives exactly 5000, so the update is skipped.
			if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()
					&& (date.getTime() - mContext.getLastConnectionChangeEvent()) > 5000) {
				// The timestamp is saved before the service starts, so a broadcast arriving just
				// after this one is throttled.
				mContext.setLastConnectionChangeEvent(date.getTime());
				mContext.logMessage("New Wi-Fi connection detected. Attempting to request location update.", LogType.INFO);

				Intent serviceIntent = new Intent();
				serviceIntent.setClass(context, LocationService.class);
				serviceIntent.setAction("com.dortanix.action.WIFI_DETECTED");
				LocationService.startService(context, serviceIntent);
			}
		}
	}
}
