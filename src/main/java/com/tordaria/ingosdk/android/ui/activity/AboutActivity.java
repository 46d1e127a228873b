/*
 * Shows about information fetched from the server as HTML in a WebView. onCreate picks the action
 * bar title from a build override, then a stored title, then the application label. It then
 * inflates the layout, whose base-class hook runs gatherViews and then applyBranding, so webView
 * exists before its settings are set. Each onResume sends a new request, and a successful response
 * replaces the WebView content.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.GetAboutInfoRequest;
import com.tordaria.ingosdk.android.http.json.response.GetAboutInfoResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

public class AboutActivity extends AbstractIngoActivity {

	private static final Logger logger = new Logger(AboutActivity.class);

	WebView webView;

	@Override
	protected void applyBranding() {
		super.applyBranding();

		IngoBranding branding = IngoBranding.getInstance();
		// Runs from the base setContentView after gatherViews, so webView is already assigned
		// here.
		webView.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getWebViewBackgroundColor()));
	}

	@Override
	protected void gatherViews() {
		webView = (WebView) findViewById(R.id.activity_about_web);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String screenTitle = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_ABOUT");
		// A null or empty override falls back to the title stored in preferences.
		if (screenTitle == null || TextUtils.isEmpty(screenTitle)) {
			screenTitle = AppPrefs.getInstance().getScreenTitle(this);
		}

		String applicationName = null;
		try {
			applicationName = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(getApplicationInfo().packageName, 0))
					.toString();
		} catch (Exception e) {
			// label lookup failed; the application name stays null
		}

		// Still empty after both lookups: the application label is used, which is null if the
		// lookup above threw.
		if (TextUtils.isEmpty(screenTitle)) {
			screenTitle = applicationName;
		}

		setActionBarTitle(screenTitle);

		setContentView(R.layout.activity_about);

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// load the about info from the servers and display it
		GetAboutInfoRequest request = new GetAboutInfoRequest();
		BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this) {

			@Override
			protected void onSuccess(MobileStatusResponse response) {
				// Only a GetAboutInfoResponse carries aboutInfo; other response types are ignored.
				if (webView != null && response instanceof GetAboutInfoResponse) {
					webView.loadDataWithBaseURL(null, ((GetAboutInfoResponse) response).aboutInfo, "text/html", "UTF-8", null);
				}
			}

		};
		// Runs with the progress dialog shown; the base onPause cancels the task if it is still
		// running.
		executeApiCallAsyncTask(callback, request);
	}

}
