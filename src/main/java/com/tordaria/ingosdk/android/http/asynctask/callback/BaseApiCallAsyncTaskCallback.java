/*
 * Routes each finished API call by its status code. The result is cast to MobileStatusResponse and
 * the shared UserSession's last server activity time is refreshed. A switch then picks one branch:
 * a session-invalid dialog, a session reset, onSuccess, a hard-fail screen, an update prompt, or
 * onFailure. Subclasses in this document override onSuccess and onFailure to turn these outcomes
 * into their own screen flow. Every dialog and intent is built from the constructor's activity, so
 * that activity must still be usable when onComplete runs.
 */
package com.tordaria.ingosdk.android.http.asynctask.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.callback.AsyncTaskCallback;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.listener.SessionInvalidDismissOnClickListener;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.ui.activity.KycHardFailActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;

public abstract class BaseApiCallAsyncTaskCallback
    extends AsyncTaskCallback<MobileStatusResponse>
{
	//======================================================================
	// Constructors
	//======================================================================
	public BaseApiCallAsyncTaskCallback(Activity activity)
	{
		super(activity);
	}

	//======================================================================
	// AsyncTaskCallback Overrides
	//======================================================================
	@Override
	public void onComplete(Object result)
	{
		super.onComplete(result);

		// A result of any other type throws ClassCastException here, and a null result fails at
		// the switch with NullPointerException.
		MobileStatusResponse mobileStatusResponse = (MobileStatusResponse) result;

		// The session is looked up by class and may be absent, so each use in this file is
		// null-checked. The timestamp is written for every status, failures included.
		UserSession userSession = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
		if(userSession != null)
		{	
			userSession.setLastServerActivityTime(System.currentTimeMillis());
		}
		
		// Each case ends with break, so exactly one branch runs. Any code not listed goes to
		// onFailure.
		switch(mobileStatusResponse.statusCode)
		{
			// For -1337 the dialog shows the server's description. Dismiss runs
			// SessionInvalidDismissOnClickListener, and the retry button has no follow-up
			// listener.
			case -1337:
				ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), mobileStatusResponse.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), new SessionInvalidDismissOnClickListener(getActivity()), getActivity().getString(R.string.dialog_attention_retry_action), null);
				break;

			// The session is reset before the dialog appears, so it is cleared even if the user
			// never taps dismiss. The message comes from a string resource, not from the server.
			case 11103:
				// reset the current session
				if(userSession != null)
				{
					userSession.reset();
				}
				ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), getActivity().getString(R.string.dialog_session_invalid_message), getActivity().getString(R.string.dialog_attention_dismiss_action), new SessionInvalidDismissOnClickListener(getActivity()), null, null);
				break;

			// Within this dispatch, only status 0 reaches onSuccess.
			case 0:
				onSuccess(mobileStatusResponse);
				break;
				
			// Opens KycHardFailActivity with the server description as its text extra, started for
			// a result with request code 32.
			case 11108:
				Intent intent = new Intent(getActivity(), KycHardFailActivity.class);
				intent.putExtra(SdkIntentExtras.EXTRA_HARD_FAIL_TEXT, mobileStatusResponse.statusDescription);
				getActivity().startActivityForResult(intent, 32);
				break;

            // The dialog offers dismiss or update. Update resets the session, finishes the
            // activity with result 1337, then opens this app's store listing.
            case 50150:
                ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), mobileStatusResponse.statusDescription,
                    getContext().getString(R.string.dialog_attention_dismiss_action),
                    new SessionInvalidDismissOnClickListener(getActivity()),
                    getContext().getString(R.string.update),
                        new DismissDialogOnClickListener.FollowUpActionListener()
                        {

							@Override
							public void onClick(View v)
							{
					            UserSession userSession = InstanceManager.getUserSession();
					            if(userSession != null)
					            {	
					                userSession.reset();
					            }

					            // setResult must come before finish for the caller to receive
					            // 1337.
					            getActivity().setResult(1337);
					            getActivity().finish();

                                final String appPackageName = getActivity().getPackageName();

                                // in case the Google Play app is not available...
                                Intent intent = null;
                                // If no installed app handles the market scheme, startActivity
                                // throws ActivityNotFoundException and the web store page is
                                // opened instead. A failure of that second start is not caught.
                                try
                                {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));

                                    getActivity().startActivity(intent);

                                }
                                catch (ActivityNotFoundException anfe)
                                {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));

                                    getActivity().startActivity(intent);
                                }

                            }
                    		

                        }
                );
                break;

			default:
				onFailure(mobileStatusResponse);
				break;
		}
	}

	@Override
	protected void onFailure(MobileStatusResponse mobileStatusResponse)
	{
		// The default failure dialog shows the server description with only a dismiss label. The
		// null listeners mean tapping it has no follow-up action.
		ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), mobileStatusResponse.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), null, null, null);
	}
}
