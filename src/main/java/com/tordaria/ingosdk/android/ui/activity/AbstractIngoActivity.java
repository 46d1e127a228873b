package com.tordaria.ingosdk.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.callback.AsyncTaskCallback;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.ApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.CampaignRewardsIdsRequest;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.listener.SessionInvalidDismissOnClickListener;
import com.tordaria.ingosdk.android.manager.GoogleAnalyticsHelper;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.BooleanDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.CheckFrankingPendingDialog;
import com.tordaria.ingosdk.android.ui.fragment.KycDocumentsInReviewDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.ManualVerificationDialogFragment;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;

/**
 * Base abstract class all Ingo SDK Activities inherit.
 */
public abstract class AbstractIngoActivity extends AppCompatActivity implements BooleanDialogFragment.BooleanDialogFragmentInterface {

	protected static final Logger logger = new Logger(AbstractIngoActivity.class);

	/**
	 * Only the most recently started task and callback are held. Starting another replaces them,
	 * and onPause cancels only that one.
	 */
	private AsyncTask<Object, ?, ?> currentlyExecutingAsyncTask;
	private AsyncTaskCallback<?> asyncTaskCallback;
	
	protected boolean finishRequested = false;
	String fundingDestinationName;
	
	public void onStart(){
		super.onStart();
		//inform GA
		try {
			// Any exception from lookup or tracking is logged, so analytics never stops the
			// activity from starting.
			GoogleAnalyticsHelper gaHelper = (GoogleAnalyticsHelper)InstanceManager.getInstance().retrieveInstance(GoogleAnalyticsHelper.class);
			gaHelper.trackActivityStart(this);
		}
		catch(Exception e) {
			logger.error("Unable to track activity start: ", e);
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {

	    int id = item.getItemId();

	    switch (id) {
			// The action bar up button behaves exactly like back.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void showFrankingPendingDialog() {
		CheckFrankingPendingDialog dialog = new CheckFrankingPendingDialog();
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	public void showManualVerificationRequiredDialog(int verificationOrigin) {
		// Any fragment already tagged "dialog" is removed in the same transaction, so only one
		// such dialog shows. Adding to the back stack lets back pop it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		ManualVerificationDialogFragment newFragment = ManualVerificationDialogFragment.newInstance(1118, verificationOrigin);
		newFragment.show(ft, "dialog");
	}

	public void showKycDocumentsInReviewDialog() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		KycDocumentsInReviewDialogFragment newFragment = KycDocumentsInReviewDialogFragment.newInstance(1113);
		newFragment.show(ft, "dialog");
	}

	@Override
	public void onDismiss(int dialogId, boolean ok) {
		// Other dialog ids are ignored. Both branches finish this activity; cancelling also sets
		// RESULT_CANCELED.
		if (dialogId == 1118) {
			if (ok) {
				Intent intent = new Intent(this, CameraActivity.class);
				intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 2);
				intent.putExtra(SdkIntentExtras.EXTRA_ORIENTATION, 0);
				startActivityForResult(intent, 11213);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	public void setActionBarTitle(String title) {
		String navigationTitleColor = IngoBranding.getInstance().getNavigationTitleColor();
		if (navigationTitleColor != null) {
			navigationTitleColor = navigationTitleColor.toUpperCase();
		}
		if(getSupportActionBar() != null && navigationTitleColor != null) {
			// The color gets a '#' when it lacks one, e.g. "ff0000" becomes "#FF0000". The title
			// is parsed as HTML, and a null title appears as the text "null".
			getSupportActionBar().setTitle(
					Html.fromHtml("<font color=\"" + (navigationTitleColor.contains("#") ? navigationTitleColor : "#" + navigationTitleColor) + "\">" + title + "</font>"));
		}
		else {
			logger.error("getSupportActionBar() returned null! Some features of the Ingo SDK may function properly!");
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Up navigation is enabled here and handled in onOptionsItemSelected.
		if(getSupportActionBar() != null) {

			getSupportActionBar().show();
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		
		if(InstanceManager.getBuildConfigs() != null) {
			fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
		}
		
		// Subclasses can rely on fundingDestinationName being non-empty after super.onCreate.
		if(fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)) {
			fundingDestinationName = getString(R.string.default_funding_destination_name);
		}
	}

	public void onPause() {
		super.onPause();
		// The progress dialog is dismissed as well, so none stays visible after pause.
		safeCancelAsyncTask(currentlyExecutingAsyncTask);

		if (asyncTaskCallback != null) {
			asyncTaskCallback.safeDismissProgressDialog();
		}
	}
	
	public void onStop() {
		super.onStop();
		//inform GA
		try {
			GoogleAnalyticsHelper gaHelper = (GoogleAnalyticsHelper)InstanceManager.getInstance().retrieveInstance(GoogleAnalyticsHelper.class);
			gaHelper.trackActivityStop(this);
		}
		catch(Exception e) {
			logger.error("Unable to track activity stop: ", e);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// propagate this result code back up the activity chain
		if(resultCode == 1337) {
			setResult(1337);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This method should be used for starting all Activities in the Ingo SDK.
	 * 
	 * @param intent	the <code>Intent</code> for the Activity to be started
	 */
	protected final void startIngoActivity(Intent intent) {
		// Every SDK activity is started for result, so the 1337 result reaches onActivityResult.
		startActivityForResult(intent, 32);
	}

	/**
	 * Confirms that the current session is valid. If not, the session is reset and
	 * a dialog informs the user that their session has ended.
	 * 
	 * @return	true if the session is valid, false otherwise
	 */
	protected final boolean isSessionValid() {

		UserSession userSession = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
		// A missing session counts as invalid. The caller must stop its work when this returns
		// false.
		if(userSession == null || !userSession.isSessionValid()) {
			if(userSession != null) {
				userSession.reset();
			}
			ShowAttentionDialog.showAttentionDialog(this, this.getClass(), getString(R.string.dialog_session_invalid_message), getString(R.string.dialog_attention_dismiss_action), new SessionInvalidDismissOnClickListener(this), null, null);
			return false;
		}

		return true;
	}

	/**
	 * A wrapper to call {@link #executeApiCallAsyncTask(com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback, com.tordaria.ingosdk.android.http.json.request.base.BaseRequest, boolean)}
	 * with progress shown by default.
	 *
	 * @param callback          A customized implementation of {@link com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback} that
	 *                          handles custom responses received after the async task is complete.
	 * @param request           The request object specific to the api call.
	 */
	protected final void executeApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request) {
		executeApiCallAsyncTask(callback, request, true);
	}

	/**
	 * Can be used to execute an api call in the background using the provided parameters.
	 *
	 * @param callback          A customized implementation of {@link com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback} that
	 *                          handles custom responses received after the async task is complete.
	 * @param request           The request object specific to the api call.
	 * @param shouldShowProgress    A flag indicating whether or not to show progress while the task runs.
	 */
	protected final void executeApiCallAsyncTask(BaseApiCallAsyncTaskCallback callback, BaseRequest request, boolean shouldShowProgress) {
		ApiCallAsyncTask apiCallAsyncTask = new ApiCallAsyncTask(callback, request, shouldShowProgress);
		// shouldShowProgress goes both to the task constructor and as the execute parameter.
		executeAsyncTask(callback, apiCallAsyncTask, shouldShowProgress);
	}

	/**
	 * <p>
	 * Can be used to execute an async task in the background using the provided parameters. Most implementations will probably
	 * use {@link #executeApiCallAsyncTask(BaseApiCallAsyncTaskCallback, BaseRequest)} instead.
	 * </p>
	 *
	 * <p>
	 * {@link #safeCancelAsyncTask(AsyncTask)} is called with <code>currentlyExecutingAsyncTask</code> by the default implementation of
	 * {@link #onPause()}, which also dismisses the progress dialog of <code>asyncTaskCallback</code>.
	 * </p>
	 *
	 * @param asyncTaskCallback             Callback for progress dialog management and for customized implementations
	 */
	public final void executeAsyncTask(AsyncTaskCallback<?> asyncTaskCallback, AsyncTask<Object, ?, ?> currentlyExecutingAsyncTask, Object... params) {
		// Stored before execute so onPause can reach them. A task instance can be executed only
		// once.
		this.asyncTaskCallback = asyncTaskCallback;
		this.currentlyExecutingAsyncTask = currentlyExecutingAsyncTask;

		this.currentlyExecutingAsyncTask.execute(params);
	}

	/**
	 * Calls cancel on the given <code>AsyncTask</code> if it is currently running.
	 *
	 * @param ingoAsyncTask	the task to cancel
	 */
	protected final void safeCancelAsyncTask(AsyncTask<?,?,?> ingoAsyncTask) {
		// Pending or finished tasks are left alone. cancel(true) may interrupt the worker thread.
		if(ingoAsyncTask != null && ingoAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			ingoAsyncTask.cancel(true);
		}
	}

	/**
	 * Displays a full screen attention dialog with the provided message and the provided
	 * {@link com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener.FollowUpActionListener}.
	 *
	 * @param fullScreenErrorMessage                The full screen error message to be displayed.
	 * @param followUpActionListener                A listener called when the dialog is dismissed.
	 */
	protected final Dialog showErrorMessageFullScreen(String fullScreenErrorMessage, DismissDialogOnClickListener.FollowUpActionListener followUpActionListener) {

		return ShowAttentionDialog.showAttentionDialog(this, getClass(), fullScreenErrorMessage, getString(R.string.dialog_attention_dismiss_action), followUpActionListener, null, null, true);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views are gathered before branding because subclass branding uses them, as in
		// AboutActivity. Only this setContentView overload runs these steps.
		gatherViews();
		applyBranding();
	}

	protected abstract void gatherViews();

	@SuppressWarnings("deprecation")
	protected void applyBranding() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			IngoBranding ingoBranding = IngoBranding.getInstance();
			// The color is always applied. The named drawable, when it resolves, then replaces it.
			actionBar.setBackgroundDrawable(new ColorDrawable(ColorUtils.convertStringColorToInt(ingoBranding.getNavigationBackgroundColor())));
			if (!TextUtils.isEmpty(ingoBranding.getNavigationBackgroundDrawableName())) {
				try {
					// An unknown name gives identifier 0, and getDrawable then throws. That is
					// logged, and the color background stays.
					Drawable backgroundDrawable = getResources().getDrawable(getResources().getIdentifier(ingoBranding.getNavigationBackgroundDrawableName(), "drawable", getApplicationContext().getPackageName()));
					if (backgroundDrawable != null) {
						actionBar.setBackgroundDrawable(backgroundDrawable);
					}
				} catch (Exception e) {
					logger.error("Couldn't set action bar background image", e);
				}
			}
		}
	}

	protected void markRewardViewed(String[] rewardsViewed) {
		// Requires a user session with a customer.
		String markPath = InstanceManager.getBuildConfigs().getRestURL() + "Customers/" + InstanceManager.getUserSession().getCustomer().customerId + "/CampaignRewards/MarkAsViewed";

		CampaignRewardsIdsRequest request = new CampaignRewardsIdsRequest();
		request.rewardIds = rewardsViewed;

		// results are ignored
		BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this) {
			@Override
			protected void onSuccess(MobileStatusResponse response) {
			}

			@Override
			public void onFailure(MobileStatusResponse response) {
			}
		};
		CustomApiCallAsyncTask markTask = new CustomApiCallAsyncTask(callback, request, markPath, true);

		request.showProgress = false;
		// This replaces the tracked task, so onPause cancels this call rather than any earlier
		// one.
		executeAsyncTask(callback, markTask);
	}

	protected void showKycCannotBeVerifiedDialog() {
		// No listener is passed, so dismissing only closes the dialog.
		ShowAttentionDialog.showAttentionDialog(this, this.getClass(), getApplicationContext().getString(R.string.load_a_check_CANNOT_BE_VERIFIED), getApplicationContext().getString(R.string.dialog_attention_dismiss_action), null, null, null);
	}

	protected void showNoCardsDialog() {
		ShowAttentionDialog.showAttentionDialog(this, this.getClass(), getApplicationContext().getString(R.string.must_add_card), getApplicationContext().getString(R.string.dialog_attention_dismiss_action), null, null, null);
	}
}
