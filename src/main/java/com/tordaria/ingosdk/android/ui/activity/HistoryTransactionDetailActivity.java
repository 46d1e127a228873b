/*
 * Shows the details of one past transaction that arrives as a serialized TransactionData extra in
 * the launching Intent. onCreate reads that object and uses its numeric codes and fields to decide
 * which rows are shown and what they say. Unless feeCount is 400, it starts two
 * GetImageBytesAsyncTask downloads, one for each side of the check, and each task's callback fills
 * its own preview. Tapping a loaded preview opens ViewImageActivity with that image's bytes. For
 * response codes 1014 and 1016 a button leads on to CheckFrankingActivity, and onDestroy cancels
 * any running image task and recycles both previews.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.view.CalendarTextView;
import com.tordaria.ingosdk.android.ui.view.CheckPreviewView;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.DateUtils;
import com.tordaria.ingosdk.android.util.HistoryUtils;
import com.tordaria.ingosdk.android.util.StringUtils;

import app.bindings.CharPermuter;

/**
 * Shows the details of a transaction.
 */
public class HistoryTransactionDetailActivity extends TransactionActivity {

	/**
	 * Passed to CharPermuter.permute and mixed into every character that decryptString returns;
	 * nothing in this class reassigns it.
	 */
	private static long sStringKey = -8704958402277558234L;

	/**
	 * Set once in onCreate from the Intent extra; every display choice in onCreate is keyed on its
	 * fields.
	 */
	private TransactionData mTransactionData;
	
	View mFundedDateContainer;
	IngoTextView mFundedDate;
	LinearLayout mRootLayout;
	ImageView mLogoView;
	IngoTextView mTransactionId;
	IngoTextView mExpectedFundDate;
	LinearLayout mExpectedFundDateLayout;
	IngoTextView mSubmitDate;
	IngoTextView mFee;
	LinearLayout mFeeLayout;
	IngoTextView mDepositAmount;
	LinearLayout mDepositAmountLayout;
	IngoTextView mCheckAmount;
	IngoTextView mHeaderView;
	LinearLayout mImageLayout;
	LinearLayout mCardNicknameLayout;
	IngoTextView mCardNicknameValue;
	IngoTextView mCardNicknameLabel;
	IngoTextView mTransactionType;
	LinearLayout mDeclineReasonLayout;
	IngoTextView mDeclineReason;
	ImageView mImageView;
	ProgressBar mSpinner;
	IngoButton mCompleteButton;
	CalendarTextView mCalendarTextView;
	CheckPreviewView mFrontPreview;
	CheckPreviewView mBackPreview;

	/**
	 * Both task fields stay null when feeCount is 400, because no download is started then;
	 * onDestroy checks for null before cancelling.
	 */
	GetImageBytesAsyncTask mFrontImageTask;
	GetImageBytesAsyncTask mBackImageTask;

	@Override
	protected void gatherViews() {
		// Every view field is null until this method runs, so it must run after the layout is set
		// and before onCreate's later steps read these fields.
		mFundedDateContainer = findViewById(R.id.activity_history_transaction_detail_funded_date_container);
		mFundedDate = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_funded_date);
		mRootLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_root);
		mLogoView = (ImageView) findViewById(R.id.activity_history_transaction_detail_logo);
		mTransactionId = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_transaction_id);
		mExpectedFundDate = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_expected_fund_date);
		mExpectedFundDateLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_expected_fund_date_layout);
		mSubmitDate = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_submit_date);
		mFee = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_fee);
		mFeeLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_fee_layout);
		mDepositAmount = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_deposit_amount);
		mDepositAmountLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_deposit_amount_layout);
		mCheckAmount = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_check_amount);
		mHeaderView = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_header);
		mImageLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_check_image_layout);
		mCardNicknameLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_card_nickname_layout);
		mCardNicknameValue = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_card_nickname_value);
		mCardNicknameLabel = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_card_nickname_label);
		mTransactionType = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_transaction_type);
		mDeclineReasonLayout = (LinearLayout) findViewById(R.id.activity_history_transaction_detail_decline_reason_layout);
		mDeclineReason = (IngoTextView) findViewById(R.id.activity_history_transaction_detail_decline_reason);
		mFrontPreview = (CheckPreviewView) findViewById(R.id.activity_history_transaction_detail_front_preview);
		mBackPreview = (CheckPreviewView) findViewById(R.id.activity_history_transaction_detail_back_preview);
		mImageView = (ImageView) findViewById(R.id.activity_history_transaction_detail_image);
		mSpinner = (ProgressBar) findViewById(R.id.activity_history_transaction_detail_spinner);
		mCompleteButton = (IngoButton) findViewById(R.id.activity_history_transaction_detail_complete_check_button);
		mCalendarTextView = (CalendarTextView) findViewById(R.id.activity_history_transaction_detail_calendar);
	}

	@Override
	@TargetApi(11)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//change the page title of this activity
		String pageTitle = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_HISTORY_DETAIL");
    	// The title falls back in order: the build-config override, then the title saved in
    	// AppPrefs, then R.string.history_details when both are empty.
    	if(pageTitle == null || TextUtils.isEmpty(pageTitle)) {
    		pageTitle = AppPrefs.getInstance().getScreenTitle(this);
    	}
		setActionBarTitle(TextUtils.isEmpty(pageTitle) ? this.getString(R.string.history_details) : pageTitle);

		setContentView(R.layout.activity_history_transaction_detail);

		// The launching Intent must carry a TransactionData under EXTRA_TRANSACTION_DATA; the
		// object is dereferenced on the next line.
		mTransactionData = (TransactionData) getIntent().getSerializableExtra(SdkIntentExtras.EXTRA_TRANSACTION_DATA);
		
		TransactionManager.getInstance().setTransactionId(mTransactionData.transactionId);
		
		// The status image, spinner and calendar are chosen from quantity, responseCode,
		// tipPercent and feeCount, plus a date parsed as ISO 8601 from the merchantName field.
		HistoryUtils.setImageViewDrawableBasedOnStateAndStatus(mImageView, mSpinner, mCalendarTextView, mTransactionData.quantity, mTransactionData.responseCode, mTransactionData.tipPercent,
				mTransactionData.feeCount, DateUtils.dateFromISO8601DateString(mTransactionData.merchantName));

		// show only the last 12 characters of long transaction ids
		if(mTransactionData != null && mTransactionData.transactionId != null && mTransactionData.transactionId.length() - 12 >= 0) {
			// For example, a 20-character id is cut with substring(8), which leaves its last 12
			// characters. An id of exactly 12 characters is shown whole.
			mTransactionId.setText(mTransactionData.transactionId.substring(mTransactionData.transactionId.length() - 12));
		}
		else if(mTransactionData != null) {
			// Ids shorter than 12 characters, or a null id, are passed to setText unchanged.
			mTransactionId.setText(mTransactionData.transactionId);
		}

		// show the deposit amount and funded date for these state or status codes
		if(mTransactionData.tipPercent == 1011 || mTransactionData.tipPercent == 1101 || mTransactionData.tipPercent == 1005
				|| mTransactionData.responseCode == 1011 || mTransactionData.responseCode == 1101 || mTransactionData.responseCode == 1005) {
			// The amountCents value is treated as pennies and formatted as dollars. The deposit
			// row and funded-date row are made visible only in this branch, when either code field
			// holds 1011, 1101 or 1005.
			mDepositAmount.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(HistoryTransactionDetailActivity.this, mTransactionData.amountCents));
			mDepositAmountLayout.setVisibility(View.VISIBLE);
			HistoryUtils.populateDateTextViewWithDateString(mFundedDate, mTransactionData.memo);
			mFundedDateContainer.setVisibility(View.VISIBLE);
		}

		// The check amount always comes from the timestamp field, which is treated as a penny
		// amount.
		mCheckAmount.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(HistoryTransactionDetailActivity.this, mTransactionData.timestamp));

		// set the transaction status header bar
		HistoryUtils.setTransactionHeader(mHeaderView, mTransactionData);

		// Set the labels for the check image previews
		mFrontPreview.setText("Front");
		mBackPreview.setText("Back");

		GetImageBytesAsyncTask.GetImageBytesInfo getImageBytesInfo;
		// A feeCount of 400 hides the image area entirely and starts no download.
		if(mTransactionData.feeCount == 400) {
			mImageLayout.setVisibility(View.GONE);
		} else {
			// fetch the check images
			getImageBytesInfo = new GetImageBytesAsyncTask.GetImageBytesInfo();
			getImageBytesInfo.transactionImage = true;
			// imageSide 0 is the request whose result goes to the front preview; the back request
			// below uses 1.
			getImageBytesInfo.imageSide = 0;
			getImageBytesInfo.imageType = 0;
			getImageBytesInfo.transactionId = mTransactionData.transactionId;

			mFrontImageTask = new GetImageBytesAsyncTask(new GetImageBytesAsyncTask.GetImageBytesCallback(this) {
				@Override
				public void onImageResult(GetImageBytesAsyncTask.GetImageBytesResult result) {
					mFrontPreview.setPreviewFromBytes(result.imageBytes);
					mFrontPreview.hideProgress(true);
					// The click listener is attached only after a successful load, so a preview
					// whose download failed never opens the full-size viewer.
					mFrontPreview.setOnClickListener(new ShowImageClickListener(result));
				}

				@Override
				public void onFailure(MobileStatusResponse mobileStatusResponse) {
					// On failure the preview's text and camera icon stay hidden and its progress
					// indicator is removed, leaving an empty preview.
					mFrontPreview.hideTextAndCamera();
					mFrontPreview.hideProgress(true);
				}
			}, getImageBytesInfo, false, false);

			// A fresh info object is built so that setting imageSide to 1 does not alter the
			// object already handed to the front task.
			getImageBytesInfo = new GetImageBytesAsyncTask.GetImageBytesInfo();
			getImageBytesInfo.transactionImage = true;
			getImageBytesInfo.imageSide = 1;
			getImageBytesInfo.imageType = 0;
			getImageBytesInfo.transactionId = mTransactionData.transactionId;

			mBackImageTask = new GetImageBytesAsyncTask(new GetImageBytesAsyncTask.GetImageBytesCallback(this) {
				@Override
				public void onImageResult(GetImageBytesAsyncTask.GetImageBytesResult result) {
					mBackPreview.setPreviewFromBytes(result.imageBytes);
					mBackPreview.hideProgress(true);
					mBackPreview.setOnClickListener(new ShowImageClickListener(result));
				}

				@Override
				public void onFailure(MobileStatusResponse mobileStatusResponse) {
					mBackPreview.hideTextAndCamera();
					mBackPreview.hideProgress(true);
				}
			}, getImageBytesInfo, false, false);

			// Both previews show progress and hide their text before the tasks start, so the
			// callbacks are always the ones that clear the progress.
			mFrontPreview.showProgress();
			mBackPreview.showProgress();
			mFrontPreview.hideTextAndCamera();
			mBackPreview.hideTextAndCamera();

			if(Build.VERSION.SDK_INT >= 11) {
				// On API 11 and later the thread-pool executor lets the front and back downloads
				// run at the same time instead of queueing one behind the other.
				mFrontImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				mBackImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mFrontImageTask.execute();
				mBackImageTask.execute();
			}
		}

		// A feeCount of 200 shows a fee of zero pennies. Otherwise, when neither code field holds
		// 1009, 1010 or 1007, updatedAt gives the fee in pennies, with -1 meaning "to be
		// determined". When one of those codes is present the fee row is hidden.
		if(mTransactionData.feeCount == 200) {
			mFeeLayout.setVisibility(View.VISIBLE);
			mFee.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(HistoryTransactionDetailActivity.this, 0));
		}
		else if(mTransactionData.tipPercent != 1009 && mTransactionData.tipPercent != 1010 && mTransactionData.tipPercent != 1007
				&& mTransactionData.responseCode != 1009 && mTransactionData.responseCode != 1010 && mTransactionData.responseCode != 1007) {
			// This branch leaves the row's visibility as the layout set it and only changes the
			// text.
			if(mTransactionData.updatedAt == -1) {
				mFee.setText(R.string.history_transaction_details_fee_tbd);
			}
			else {
				mFee.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(HistoryTransactionDetailActivity.this, mTransactionData.updatedAt));
			}
		}
		else {
			mFeeLayout.setVisibility(View.GONE);
		}

		if(mTransactionData.feeCount == 200) {
			mExpectedFundDateLayout.setVisibility(View.VISIBLE);
			// The expected fund date is read from the merchantName field, the same value passed to
			// the status image above, and it appears only when feeCount is 200.
			HistoryUtils.populateDateTextViewWithDateString(mExpectedFundDate, mTransactionData.merchantName);
		}
		else {
			mExpectedFundDateLayout.setVisibility(View.GONE);
		}


		//Override 'Funding Destination' Label
		String destinationName = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
		if( destinationName != null) {
			if( !TextUtils.isEmpty(destinationName)) {
				// The first letter is upper-cased and a colon appended, so "card" becomes "Card:".
				// A null or empty override keeps the layout's label.
				String nameString = destinationName.substring(0,1).toUpperCase() + destinationName.substring(1);
				nameString +=":";
				mCardNicknameLabel.setText(nameString);
			}
		}
		// The nickname row is hidden only when receiptUrl and currency are both empty. Otherwise
		// it is built as receiptUrl, then the decoded separator, then the currency in brackets;
		// with only currency "USD" it reads "(USD)".
		if(TextUtils.isEmpty(mTransactionData.receiptUrl) && TextUtils.isEmpty(mTransactionData.currency)) {
			mCardNicknameLayout.setVisibility(View.GONE);
		}
		else {
			StringBuilder strBuilder = new StringBuilder();
			if(!TextUtils.isEmpty(mTransactionData.receiptUrl)) {
				strBuilder.append(mTransactionData.receiptUrl);
				strBuilder.append(decryptString(new char[] {}).intern());
			}
			if(!TextUtils.isEmpty(mTransactionData.currency)) {
				strBuilder.append("(");
				strBuilder.append(mTransactionData.currency);
				strBuilder.append(")");
			}
			mCardNicknameValue.setText(strBuilder.toString());
		}

		HistoryUtils.populateDateTextViewWithDateString(mSubmitDate, mTransactionData.referenceNumber);

		HistoryUtils.setTransactionType(mTransactionType, mTransactionData);

		// The decline row stays as laid out unless declineMessage is non-null and non-empty.
		if(mTransactionData.declineMessage != null && mTransactionData.declineMessage.length() > 0) {
			mDeclineReasonLayout.setVisibility(View.VISIBLE);
			mDeclineReason.setText(mTransactionData.declineMessage);
		}
		// Only response codes 1014 and 1016 reveal the button that continues to franking.
		if(mTransactionData.responseCode == 1014 || mTransactionData.responseCode == 1016) {
			TransactionManager.getInstance().setTransactionId(mTransactionData.transactionId);
			mCompleteButton.setVisibility(View.VISIBLE);
			mCompleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCheckFrankingActivity();
				}
			});
		}
	}

	@Override
	protected void applyBranding() {
		super.applyBranding();
		IngoBranding branding = IngoBranding.getInstance();

		try {
			// getIdentifier returns 0 for an unknown drawable name, and getDrawable(0) then throws
			// Resources.NotFoundException. The catch logs the error and leaves the logo view
			// unchanged.
			Drawable partnerLogo = getResources().getDrawable(getResources().getIdentifier(branding.getPartnerLogo(), "drawable", getApplicationContext().getPackageName()));
			mLogoView.setImageDrawable(partnerLogo);
		}
		catch (Resources.NotFoundException e) {
			logger.error("Could not find partner logo", e);
		}

		// set the background color
		mRootLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));


		// pull the background image from the resources
		try {
			Drawable partnerBackground = getResources().getDrawable(getResources().getIdentifier(branding.getContentBackgroundImage(), "drawable", getApplicationContext().getPackageName()));
			mRootLayout.setBackgroundDrawable(partnerBackground);
		}
		catch (Exception e) {
			logger.error("Could not find partner background", e);
		}
	}
	
	@Override
	public String getCancellingWhere() {
		// Returns a fixed key naming where a cancel from this screen applies.
		return "CANCEL_ON_FRANKING";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mFrontImageTask != null) {
			if (!mFrontImageTask.isCancelled()) {
				// cancel(true) asks the running download to be interrupted, so its callback does
				// not later touch previews that are being recycled here.
				mFrontImageTask.cancel(true);
			}
		}
		if (mBackImageTask != null) {
			if (!mBackImageTask.isCancelled()) {
				mBackImageTask.cancel(true);
			}
		}
		// Both previews are recycled on every destroy, including when no image task was started.
		mBackPreview.recycle();
		mFrontPreview.recycle();
	}

	public void showCheckFrankingActivity() {
		Intent checkFrankingIntent = new Intent(HistoryTransactionDetailActivity.this,CheckFrankingActivity.class);
		startActivity(checkFrankingIntent);
		// Finishing after the start removes this screen from the back stack, so going back from
		// franking does not return here.
		finish();
	}

	/**
	 * Runs CharPermuter.permute with sStringKey over the input. Each char from index 4 onward is
	 * then XORed with chars[i % 4] and with (i - 4) * sStringKey, and the cast keeps only the low
	 * 16 bits. The result is the chars after the first four; an empty input returns at once
	 * without touching the permuter.
	 */
	private static String decryptString(char[] encrypted) {
		// An empty constant stays empty.
		if (encrypted.length == 0) {
			return "";
		}
		char[] chars = CharPermuter.permute(sStringKey, encrypted);
		// the first four chars are the seed for the rest
		for (int i = 4; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * sStringKey);
		}
		return new String(chars, 4, chars.length - 4);
	}
	
	/**
	 * Click listener that passes along the check image if it is found 
	 */
	class ShowImageClickListener implements View.OnClickListener {

		/**
		 * Holds the download result so the bytes are still available when the preview is tapped
		 * later.
		 */
		private final GetImageBytesAsyncTask.GetImageBytesResult result;

		public ShowImageClickListener(GetImageBytesAsyncTask.GetImageBytesResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HistoryTransactionDetailActivity.this, ViewImageActivity.class);
			// The image bytes are sent under the EXTRA_TRANSACTION_DATA key, the same key this
			// activity reads its TransactionData from.
			intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_DATA, result.imageBytes);
			startActivity(intent);
		}
		
	}

	@Override
	public void onBackPressed() {
		// finish the view
		finish();
	}

}
