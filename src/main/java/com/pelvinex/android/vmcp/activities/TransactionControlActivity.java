/*
 * Hosts the card controls fragment for one card, identified by the "KEY_PAN_GUID" extra, and turns
 * the fragment's callbacks into results for the caller. A successful save queues the response
 * status as a success message, returns RESULT_OK with at most one card-state flag and closes the
 * screen. A failed request goes to the shared API error handler, but only while the activity is
 * still active. After the controls load successfully, the app-rating dialog check runs for this
 * screen and the transaction control flow.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.TransactionControlFragment;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import retrofit.RetrofitError;

public class TransactionControlActivity extends BaseActivity implements TransactionControlFragment.TransactionControlFragmentEventListener {

	private final static String TAG = TransactionControlActivity.class.getSimpleName();

	private String panGuid;

	@BindString(R.string.ctc_card_controls_title)
	String strTxnControlsTitle;

	public static Intent createIntent(Context context, String panGuid) {
		Intent intent = new Intent(context, TransactionControlActivity.class);
		intent.putExtra("KEY_PAN_GUID", panGuid);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);
		// Binding has to come before the toolbar call because it is what fills
		// strTxnControlsTitle.
		ButterKnife.bind(this);
		// Passed to the fragment unchanged; if the extra is absent it is null.
		panGuid=getIntent().getStringExtra("KEY_PAN_GUID");
		configureToolbarWithBackButton(strTxnControlsTitle);
		loadFragment(TransactionControlFragment.newInstance(panGuid), false, R.id.fragment_container);

	}

	@Override
	public String getScreenName() {
		return ScreenName.CARD_CONTROLS.getGaScreenName();
	}

	@Override
	public String getSmsHelpAnchor() {
		return "TransactionControl";
	}

	@Override
	public void onSaveTransactionControls(boolean isCardSuspended, boolean isAtmAllowed, String responseStatus) {
		MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(responseStatus, MessageDisplayUtil.MessageType.SUCCESS, true));

		Intent intent=new Intent();
		// Only one flag is written, and suspension wins: a suspended card with ATM allowed yields
		// only CARD_SUSPENDED = 1. If neither is true, the result intent carries no extras.
		if ( isCardSuspended ) {
			intent.putExtra("CARD_SUSPENDED", 1);
		} else if ( isAtmAllowed ) {
			intent.putExtra("ATM_IS_ALLOWED", 1);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onFailure(RetrofitError error) {
		// When the activity is no longer active, for example because a response arrived after the
		// user left, the error is dropped instead of shown.
		if(BaseActivity.isActivityActive(TransactionControlActivity.this)) {
			APIErrorHandler.handleError(TransactionControlActivity.this, new DefaultApiError(true), error, false);
		}
	}


	@Override
	public void onSuccessfulCardControlsRetrieval() {
		checkAndShowAppRateReviewDialog(getScreenName(), GTMFlowName.TRANSACTION_CONTROL);
	}
}
