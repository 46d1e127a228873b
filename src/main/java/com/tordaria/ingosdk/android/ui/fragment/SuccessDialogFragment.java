/*
 * Shows a success dialog after a transaction that cannot be cancelled by back press or an outside
 * tap. Its text is built from the review status, and a thumbs-up/thumbs-down pair asks for the
 * user's rating. While the view is created, checkForSurvey requests a survey URL in the background
 * and stores the result in surveyResponse and hasSurvey; a thumbs-down offers the survey only if
 * that request has already succeeded. Both thumbs post a customer-experience record when a review
 * status is present. Thumbs-up may then prompt for a store rating, and thumbs-down may open the
 * survey; the dialog's flows finish through closeAndInvokeCallback.
 */
package com.tordaria.ingosdk.android.ui.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordaria.ingosdk.android.IngoSdkManager;
import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.CustomerExperienceRequest;
import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.http.json.response.ReviewStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.StringResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.activity.AbstractIngoActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAlertDialog;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.StringUtils;

public class SuccessDialogFragment extends BooleanDialogFragment {
	private static final Logger logger = new Logger(SuccessDialogFragment.class);

	IngoTextView approvedText, pleaseWriteVoidText;
	ImageView thumbsUp, thumbsDown;
	/**
	 * Must be non-null when the view is created, because onViewCreated reads its transactionData;
	 * the click handlers skip the feedback post when it is null.
	 */
	ReviewStatusResponse reviewStatusResponse;
	/**
	 * When true, the void instruction view is hidden entirely (GONE).
	 */
	boolean hideVoidText;
	/**
	 * The values 100 and 200 select the two approval-message variants; any other value logs an
	 * error and blanks the approval text.
	 */
	int transactionType;
	/**
	 * Set asynchronously by checkForSurvey; hasSurvey stays false until a non-empty URL arrives,
	 * so a thumbs-down tapped before the reply skips the survey.
	 */
	StringResponse surveyResponse;
	boolean hasSurvey;
	
	public static SuccessDialogFragment newInstance(int requestCode, ReviewStatusResponse reviewStatusResponse, boolean hideVoidText, int transactionType) {
		SuccessDialogFragment fragment = new SuccessDialogFragment();
		fragment.requestCode = requestCode;
		fragment.setCancelable(false);
		fragment.reviewStatusResponse = reviewStatusResponse;
		fragment.hideVoidText = hideVoidText;
		fragment.transactionType = transactionType;
		return fragment;
	}

	@TargetApi(16)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_success, container, false);
		
		// Add a layout listener that will adjust the size of the thumbs up/thumbs down icons after the first
		// Layout Pass
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Initialize the thumbsUp and ThumbsDown views
				thumbsDown = (ImageView)view.findViewById(R.id.dialog_success_thumbs_down);
				thumbsUp = (ImageView)view.findViewById(R.id.dialog_success_thumbs_up);

				// Get the Height and Width
				int height = thumbsDown.getMeasuredHeight();
				// Both sizes come from thumbsDown alone and are scaled to 80% with truncation; for
				// example, a measured height of 101 px becomes (int) 80.8 = 80 px.
				int width = thumbsDown.getMeasuredWidth();
				
				// Set New Heights and Widths
				thumbsDown.getLayoutParams().height = (int) (height * 0.8);
				thumbsDown.getLayoutParams().width = (int) (width * 0.8);
				thumbsUp.getLayoutParams().height = (int) (height * 0.8);
				thumbsUp.getLayoutParams().width = (int) (height * 0.8);
				
				// Invalidate and Request Layout
				thumbsDown.invalidate();
				thumbsDown.requestLayout();
                // requestLayout is what applies the changed LayoutParams; invalidate only redraws
                // at the current size.
                thumbsUp.requestLayout();
                
                // Set Them Both Visible
                thumbsDown.setVisibility(View.VISIBLE);
                thumbsUp.setVisibility(View.VISIBLE);

                // Now that we've adjusted the icons, remove this listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the resize run once; if it stayed attached, the
                    // layout pass triggered above would shrink the icons by another 20% each time.
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
				    // removeGlobalOnLayoutListener is the method name used before API 16.
				    getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
			}
		});
		
		// We want to get our Survey Information
		checkForSurvey();
		
		return view;
	}
	
	public void showRatingScreen() {
		Uri uri = Uri.parse("market://details?id=" + getActivity().getApplication().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			getActivity().startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "Google Market Application Not Installed", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Checks and Stores SurveyUrl Info
	 */
	public void checkForSurvey() {
		String urlStr = InstanceManager.getBuildConfigs().getRestURL() + "Partner/SurveyUrl";
		BaseRequest request = new BaseRequest() {
			// The anonymous request only declares that the reply is parsed as a StringResponse.
			@Override public Class<? extends MobileStatusResponse> getResponseClass() { return StringResponse.class; }
			@Override public String getMethodName() { return null; }
		};
		
		// Only onSuccess is overridden here, so on failure hasSurvey stays false and thumbs-down
		// closes the dialog directly.
		BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(getActivity()) {
			@Override
			protected void onSuccess(MobileStatusResponse response) {
				surveyResponse = (StringResponse) response;
				logger.debug(surveyResponse.toString());
				// A null or empty stringValue leaves hasSurvey false.
				if (!TextUtils.isEmpty(surveyResponse.stringValue))
					hasSurvey = true;
			}
		};
		((AbstractIngoActivity)getActivity()).executeAsyncTask(callback, new CustomApiCallAsyncTask(callback, request, urlStr, true, false));
	}
	
	/**
	 * Pulls up the survey for the User
	 */
	public void showSurvey() {
		// The only caller shown is the thumbs-down alert, which appears only when hasSurvey is
		// true, so surveyResponse is set by then.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(surveyResponse.stringValue)));
		closeAndInvokeCallback();
	}
	
	/**
	 * Shows the Rating Screen if the User Hasn't Rated Before
	 * Else, it closes the dialog
	 */
	public void selectivelyShowRating() {
		// The rating prompt appears only when the app has not been rated and
		// IngoSdkManager.enabled is false; otherwise the dialog closes at once.
		if (!AppPrefs.getInstance().hasRatedApp() && !IngoSdkManager.enabled)
			ShowAlertDialog.showAlertDialog(getActivity(), getActivity().getClass(), 
					R.string.smile_selected_alert_title, R.string.smile_selected_alert_message, 
					R.string.smile_selected_alert_positive_button, 
					new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showRatingScreen();
							// The rated flag is stored whether or not the store actually opened,
							// so this prompt is not offered again.
							AppPrefs.getInstance().setHasRatedApp(true);
							closeAndInvokeCallback();
						}
					}, 
					R.string.smile_selected_alert_negative_button, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							closeAndInvokeCallback();
						}
					});
		else
			closeAndInvokeCallback();
	}
	
	public void storeCustomerExperience(String transactionId, int feedbackType, int rating) {
		String urlStr = InstanceManager.getBuildConfigs().getRestURL() + "/CustomerExperience";
		CustomerExperienceRequest request = new CustomerExperienceRequest(transactionId, feedbackType, rating);
		// Progress display is off and both outcomes are ignored, so posting feedback never
		// interrupts the dialog flow.
		request.showProgress = false;
		
		BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(getActivity()) {
			@Override protected void onSuccess(MobileStatusResponse response) { }
			@Override public void onFailure(MobileStatusResponse response) { }
		};
		((AbstractIngoActivity)getActivity()).executeAsyncTask(callback, new CustomApiCallAsyncTask(callback, request, urlStr, false, false, true));
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		approvedText = (IngoTextView)view.findViewById(R.id.dialog_success_your_check_approved);
		pleaseWriteVoidText = (IngoTextView)view.findViewById(R.id.dialog_success_please_write_void);
		thumbsDown = (ImageView)view.findViewById(R.id.dialog_success_thumbs_down);
		thumbsUp = (ImageView)view.findViewById(R.id.dialog_success_thumbs_up);
		
		thumbsDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Posts feedbackType 2 with rating 2 (thumbs-up uses rating 1). A null review
				// status skips only the post, not the survey prompt that follows.
				InstanceManager.getGoogleAnalyticsHelper().negativeExperience(getActivity());
				
				// Attempt to Store User Experience
				if (reviewStatusResponse != null)
					storeCustomerExperience(reviewStatusResponse.transactionData.transactionId, 2, 2);
				
				// This Shows the Survey First if Available
				if (hasSurvey) 
					ShowAlertDialog.showAlertDialog(getActivity(), getActivity().getClass(), 
							R.string.frown_selected_alert_title, R.string.frown_selected_alert_message, 
							R.string.frown_selected_alert_positive_button, 
							new DialogInterface.OnClickListener() {	
								@Override
								public void onClick(DialogInterface dialog, int which) {
									showSurvey();
								}
							}, 
							R.string.frown_selected_alert_negative_button, 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									closeAndInvokeCallback();
								}
							});
				else
					closeAndInvokeCallback();
			}
		});
		
		thumbsUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InstanceManager.getGoogleAnalyticsHelper().positiveExperience(getActivity());
				
				if (reviewStatusResponse != null)
					storeCustomerExperience(reviewStatusResponse.transactionData.transactionId, 2, 1);
				
				// Either closes the dialog immediately or leaves it open until the user answers
				// the rating alert.
				selectivelyShowRating();
			}
		});

		// mutate gives each icon its own drawable state, so tinting it with the branding
		// alert-button colour does not affect other users of the same resource; SRC_IN keeps the
		// icon's shape and replaces its colours.
		thumbsUp.getDrawable().mutate().setColorFilter(ColorUtils.convertStringColorToInt(IngoBranding.getInstance().getAlertButtonColor()), PorterDuff.Mode.SRC_IN);
		thumbsDown.getDrawable().mutate().setColorFilter(ColorUtils.convertStringColorToInt(IngoBranding.getInstance().getAlertButtonColor()), PorterDuff.Mode.SRC_IN);
		
		if(hideVoidText) {
			pleaseWriteVoidText.setVisibility(View.GONE);
		}
		// Texts are filled only when transactionData exists; otherwise the layout's default texts
		// remain.
		if(this.reviewStatusResponse.transactionData != null) {
			String fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString(
					"FUNDING_DESTINATION_NAME");
			if(fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)) {
				fundingDestinationName = getString(R.string.default_funding_destination_name);
			}
			// Type 100 formats the approved-now string with the amount, converted from pennies,
			// and the destination name; type 200 uses the in-days variant plus a hold-on message.
			if (this.transactionType == 100) {
				approvedText.setText(String.format(getString(R.string.dialog_success_your_check_approved),
						StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), this.reviewStatusResponse.transactionData.amount),
						fundingDestinationName));
				pleaseWriteVoidText.setText(getString(R.string.dialog_success_please_write_void));
			}
			else if (this.transactionType == 200) {
				approvedText.setText(String.format(getString(R.string.dialog_success_your_check_approved_in_days),
						StringUtils.getDollarAmountDisplayStringFromPennyAmount(getActivity(), this.reviewStatusResponse.transactionData.amount),
						fundingDestinationName));
				pleaseWriteVoidText.setText(String.format(getString(R.string.dialog_success_in_days_hold_on), fundingDestinationName));
			}
			else{
				// Even for an unknown type the hold-on message is still shown, while the approval
				// line is cleared.
				logger.error("Transaction Type Unknown");
				approvedText.setText("");
				pleaseWriteVoidText.setText(String.format(getString(R.string.dialog_success_in_days_hold_on), fundingDestinationName));
			}
		}
	}

	/**
	 * Inform Callback We're Finished
	 */
	public void closeAndInvokeCallback() {
		// Always reports true, whichever thumb was chosen, so the receiver only learns that the
		// user finished.
		dismissCallback.onDismiss(requestCode, true);
		dismiss();
	}
}
