/*
 * Shows a privacy policy screen and reports the user's choice to the SDK manager. Each time the
 * screen resumes, it fetches the policy, keeps the response in privacyPolicyResponse and renders
 * its HTML in the WebView. Tapping accept opens a confirmation dialog. Confirming sends an accept
 * request, and when that succeeds the code marks the session's mobile auth response as
 * unauthenticated, reports RESULT_OK and closes the screen. Decline and back each log an analytics
 * event, report RESULT_CANCELED and close. An intent extra can hide the buttons, leaving a
 * read-only view.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.AcceptPrivacyPolicyRequest;
import com.tordaria.ingosdk.android.http.json.request.GetPrivacyPolicyRequest;
import com.tordaria.ingosdk.android.http.json.response.PrivacyPolicyResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.dialog.ShowAlertDialog;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

public class PrivacyPolicyActivity extends AbstractIngoActivity
{
	private static final Logger logger = new Logger(PrivacyPolicyActivity.class);
	/**
	 * Null until the fetch started in onResume succeeds; each later successful fetch replaces it.
	 */
	PrivacyPolicyResponse privacyPolicyResponse;
	WebView webView;
	IngoButton declineButton, acceptButton;
	LinearLayout buttonsLayout;
	View divider;

	@Override
	protected void gatherViews()
	{
		// These lookups only find views once the activity_privacy_policy layout is set, and
		// onCreate uses the buttons right after setContentView.
		webView = (WebView) findViewById(R.id.activity_privacy_policy_web);
		declineButton = (IngoButton) findViewById(R.id.activity_privacy_policy_decline);
		acceptButton = (IngoButton) findViewById(R.id.activity_privacy_policy_accept);
		buttonsLayout = (LinearLayout) findViewById(R.id.activity_privacy_policy_buttons_layout);
		divider = findViewById(R.id.activity_privacy_policy_divider);
	}

	@Override
	protected void applyBranding()
	{
		super.applyBranding();
		IngoBranding branding = IngoBranding.getInstance();

		// The solid navigation color is applied first, so it stays as the background when no
		// drawable is named or the drawable fails to load.
		buttonsLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getNavigationBackgroundColor()));
		
        if(!TextUtils.isEmpty(branding.getNavigationBackgroundDrawableName()))
        {
            try
            {
                // getIdentifier returns 0 when no drawable has that name, and getDrawable(0)
                // throws; the catch below logs it and keeps the color background.
                Drawable image = getResources().getDrawable
                		(getResources().getIdentifier(branding.getNavigationBackgroundDrawableName(), "drawable", 
                				getApplicationContext().getPackageName()));

                if (image != null)
                	buttonsLayout.setBackgroundDrawable(image);
            }
            catch (Exception e)
            {
            	logger.error("Couldn't set action bar background image", e);
            }
        }
        
        webView.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getWebViewBackgroundColor()));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		setActionBarTitle(getString(R.string.activity_sdk_landing_privacy));

		acceptButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Runs only after the user confirms in the dialog, not on the first tap of accept.
				DialogInterface.OnClickListener successListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						AcceptPrivacyPolicyRequest request = new AcceptPrivacyPolicyRequest();
						// If the policy has not loaded yet, confirming does nothing and the screen
						// stays open.
						if (privacyPolicyResponse == null)
							return;
						request.customerId = privacyPolicyResponse.policyText;
						request.policyId = privacyPolicyResponse.policyTitle;

						executeApiCallAsyncTask(
								new BaseApiCallAsyncTaskCallback(PrivacyPolicyActivity.this)
						{
							@Override
							protected void onSuccess(
									MobileStatusResponse response)
							{
                                // The session is marked unauthenticated before the result is
                                // reported, so whatever reacts to the result sees the updated
                                // flag.
                                InstanceManager.getUserSession().getMobileAuthResponse().authenticated = false;
                                // Accept, decline and back all pass 987; only the result code
                                // tells the manager whether the policy was accepted.
                                IngoSdkManager.getInstance().onActivityResult(
                                        987, Activity.RESULT_OK);
								PrivacyPolicyActivity.this.finish();
								logger.debug("Finishing Privacy Policy!");
							}
						}, request);
					}
				};
				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Cancelling only closes the dialog; the policy screen stays open and
						// nothing is sent.
						dialog.dismiss();
					}
				};

				ShowAlertDialog.showAlertDialog(PrivacyPolicyActivity.this, PrivacyPolicyActivity.class,
						R.string.activity_sdk_landing_privacy,
						R.string.privacy_policy_acceptance_text,
						R.string.terms_and_conditions_accept_button,
						successListener,
						R.string.cancel,
						cancelListener);
			}
		});

		declineButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // A failure in analytics is logged and swallowed, so declining always reports the
                // result and finishes.
                try
                {
                    InstanceManager.getGoogleAnalyticsHelper().declinedPrivacyPolicy(PrivacyPolicyActivity.this);
                }
                catch (Exception e)
                {
                    logger.error("Error reporting event");
                }

				IngoSdkManager.getInstance().onActivityResult(
						987, Activity.RESULT_CANCELED );
				PrivacyPolicyActivity.this.finish();
				logger.debug("Finishing Privacy Policy!");
			}
		});

        // The extra defaults to true, so the buttons and divider are hidden only when the caller
        // explicitly passes false.
        boolean showOptions = getIntent().getBooleanExtra(SdkIntentExtras.EXTRA_SHOW_ACCEPT_DECLINE_TERMS_OPTIONS, true);
        if(!showOptions)
        {
        	buttonsLayout.setVisibility(View.GONE);
        	divider.setVisibility(View.GONE);
        }
	}

	@Override
	public void onBackPressed() 
	{
		// Back is handled like decline: it logs the same analytics event and reports
		// RESULT_CANCELED.
		super.onBackPressed();

        try
        {
            InstanceManager.getGoogleAnalyticsHelper().declinedPrivacyPolicy(PrivacyPolicyActivity.this);
        }
        catch (Exception e)
        {
            logger.error("Error reporting event");
        }

		IngoSdkManager.getInstance().onActivityResult(
				987, Activity.RESULT_CANCELED );
		PrivacyPolicyActivity.this.finish();
		logger.debug("Finishing Privacy Policy!");
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The fetch runs on every resume, not just once, so returning to this screen reloads the
		// policy and replaces the stored response.
		GetPrivacyPolicyRequest request = new GetPrivacyPolicyRequest();

		executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(this)
		{
			
			@Override
			protected void onSuccess(MobileStatusResponse response)
			{
				privacyPolicyResponse = (PrivacyPolicyResponse) response;
				// The HTML is loaded from a string with a null base URL and a null history URL.
				webView.loadDataWithBaseURL(null, privacyPolicyResponse.policyVersion, "text/html", "UTF-8", null);
			}
		}, request);
	}
}
