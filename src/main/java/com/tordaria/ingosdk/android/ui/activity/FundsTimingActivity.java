/*
 * Lets the user pick one of two funding timings for a check transaction, shows the fee breakdown
 * for that pick, and confirms it. gatherViews and applyBranding fill and style the view fields,
 * and onCreate wires static listener classes that each hold the activity. Picking a timing sets
 * transactionType to 100 or 200 and redraws fees from the persist status held by
 * TransactionManager, which a successful promo replaces. Confirm checks amount minimums and then
 * opens the approval dialog with request code 1117; onDismiss sends the transaction when that
 * dialog returns yes. transactionType is saved across recreation so the same timing is picked
 * again.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.ProcessTransactionApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.Fee;
import com.tordaria.ingosdk.android.http.json.model.ProcessingFee;
import com.tordaria.ingosdk.android.http.json.request.AddPromoRequest;
import com.tordaria.ingosdk.android.http.json.request.ProcessTransactionRequest;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.UponCheckApprovalDialogFragment;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.StringUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.bindings.CharMixer;

public class FundsTimingActivity extends TransactionActivity {
	//Key state used by decryptString
	private static long keyLong;
	private static char keyChar;
	private static int keyInt;

	static {
		// Runs once at class load, so the key fields are set before any decryptString call.
		initKeys();
	}

	static final Logger logger = new Logger(FundsTimingActivity.class);

	//View refs
	RelativeLayout root, minutesContainer, daysContainer;
	ImageView logo, minutesCheck, daysCheck;
	TextView daysSubHeader;
	EditText promoInput;
    IngoButton cancelButton, confirmButton;
    IngoTextView promoAppliedText, applyPromo;
    TableRow promoRow, classificationHeaderRow;
    IngoTextView checkAmountGovernment, checkAmountOther;
    IngoTextView checkFeeGovernment, checkFeeOther;
    IngoTextView totalGovernment, totalOther;
    IngoTextView governmentPromo, otherPromo;
    IngoTextView checkTypeDetermined;
	
    //model state (100 = funds in minutes, 200 = funds in days, 0 = nothing selected)
	int transactionType;
	

	@Override
	protected void gatherViews() {
		// Later code uses every field looked up here without a null check, so a layout missing one
		// of these ids fails at first use rather than here.
		root = (RelativeLayout) findViewById(R.id.activity_funds_timing_root);
		logo = (ImageView) findViewById(R.id.activity_funds_timing_logo);
		
		minutesContainer = (RelativeLayout) findViewById(R.id.activity_funds_timing_in_minutes_container);
		daysContainer = (RelativeLayout) findViewById(R.id.activity_funds_timing_in_days_container);
		
		minutesCheck = (ImageView) findViewById(R.id.activity_funds_timing_in_minutes_check);
		daysSubHeader = (TextView) findViewById(R.id.activity_funds_timing_in_days_sub_header);
		daysCheck = (ImageView) findViewById(R.id.activity_funds_timing_in_days_check);
		
		cancelButton = (IngoButton) findViewById(R.id.activity_funds_timing_cancel);
		confirmButton = (IngoButton) findViewById(R.id.activity_funds_timing_confirm);
		
		promoAppliedText = (IngoTextView) findViewById(R.id.activity_funds_timing_promo_applied_text);
		promoInput = (EditText) findViewById(R.id.activity_funds_timing_promo_input);
		applyPromo = (IngoTextView) findViewById(R.id.activity_funds_timing_apply_promo);
		promoRow = (TableRow) findViewById(R.id.activity_funds_timing_promo_row);
		
		classificationHeaderRow = (TableRow) findViewById(R.id.activity_funds_timing_classification_header_row);
		checkAmountGovernment = (IngoTextView) findViewById(R.id.activity_funds_timing_check_amount_government);
		checkAmountOther = (IngoTextView) findViewById(R.id.activity_funds_timing_check_amount_other);
		checkFeeGovernment = (IngoTextView) findViewById(R.id.activity_funds_timing_check_fee_government);
		checkFeeOther = (IngoTextView) findViewById(R.id.activity_funds_timing_check_fee_other);
		totalGovernment = (IngoTextView) findViewById(R.id.activity_funds_timing_total_government);
		totalOther = (IngoTextView) findViewById(R.id.activity_funds_timing_total_other);
		governmentPromo = (IngoTextView) findViewById(R.id.activity_funds_timing_government_promo);
		otherPromo = (IngoTextView) findViewById(R.id.activity_funds_timing_other_promo);
		
		checkTypeDetermined = (IngoTextView) findViewById(R.id.activity_funds_timing_check_type_determined);
		
	}
	
	@Override
	protected void applyBranding(){
		super.applyBranding();
		Drawable drawable;
		
		IngoBranding branding = IngoBranding.getInstance();
		
        // The plain color is set first so it stays as the background when the branded image below
        // cannot be found.
        root.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));
        
        try{
			// getIdentifier yields 0 for an unknown name and getDrawable then throws, which lands
			// in the catch; this block catches any Exception, while the logo block only catches
			// Resources.NotFoundException.
			drawable = getResources().
					getDrawable(getResources().getIdentifier(branding.getContentBackgroundImage(), "drawable", getApplicationContext().getPackageName()));
			root.setBackgroundDrawable(drawable);
        }catch (Exception e){
			logger.error("Could not find partner background", e);
		}
        
        try{
			drawable = getResources().
					getDrawable(getResources().getIdentifier(branding.getPartnerLogo(), "drawable", getApplicationContext().getPackageName()));
			logo.setImageDrawable(drawable);
        }catch (Resources.NotFoundException e){
			logger.error("Could not find partner logo", e);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_funds_timing);
		
		// A build-config override wins over the stored screen title, and the string resource is
		// used only when both are empty.
		String titleOverride = InstanceManager.getBuildConfigs()
				.getOverrideString("SCREEN_TITLE_FUNDS_TIMING");
		String title = titleOverride != null && !TextUtils.isEmpty(titleOverride) 
				? titleOverride : AppPrefs.getInstance().getScreenTitle(this);
		if(TextUtils.isEmpty(title)){
			title = getString(R.string.activity_funds_timing_title);
		}
		setActionBarTitle(title);
		
		minutesContainer.setOnClickListener(new MinutesClickListener(this));

		daysContainer.setOnClickListener(new DaysClickListener(this));
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		//Confirm button click - if valid selection show the approval dialog
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		//Set up the onClick for the apply promo button
		applyPromo.setOnClickListener(new ApplyPromoClickListener(this));
		
		// The days sub header shows the calendar day ten days and fifteen minutes from now; opened
		// at 23:50, the extra 15 minutes roll past midnight, so the day shown is eleven days
		// ahead.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.DAY_OF_YEAR, 10);
		cal.add(Calendar.MINUTE, 15);
		// Calendar.MONTH is zero-based, which matches the index into the months array from
		// DateFormatSymbols for the default locale.
		String month = new DateFormatSymbols().getMonths()[cal.get(Calendar.MONTH)];
		String day = String.valueOf(cal.get(Calendar.DATE));
		SimpleDateFormat sdf = new SimpleDateFormat("");
		
		daysSubHeader.setText( 
				month + decryptString(new char[]{}, new char[]{}, '\u9fe5', 1676585796, new char[]{}).intern() + day
				+ " after " + sdf.format(cal.getTime()) + ")");

		// initFees shows only the check amount before any timing is picked; the selection
		// runnables below then replace it with the fees of the picked timing.
		initFees();
		
		// runOnUiThread runs the action at once when called on the UI thread, as onCreate is, so a
		// build-config preselection takes effect here, and a saved selection applied next
		// overrides it.
		if(InstanceManager.getBuildConfigs() != null){
			if(InstanceManager.getBuildConfigs().getFundsTimingSelection() == 200){
				runOnUiThread(new SelectDaysRunnable(this));
				
			}else if(InstanceManager.getBuildConfigs().getFundsTimingSelection() == 100){
				runOnUiThread(new SelectMinutesRunnable(this));
			}
		}
		
		// A recreated screen selects the timing the user had picked, which the approval dialog's
		// yes sends.
		if(savedInstanceState != null && savedInstanceState.getInt("transactionType") == 200){
			runOnUiThread(new SelectDaysRunnable(this));
		}else if(savedInstanceState != null && savedInstanceState.getInt("transactionType") == 100){
			runOnUiThread(new SelectMinutesRunnable(this));
		}
		
		// A non-empty rewards extra replaces the promo entry with an applied-reward message, so no
		// promo code can be entered on top of a reward.
		if(getIntent() != null){
			String[] rewardCodes = getIntent().getStringArrayExtra(SdkIntentExtras.EXTRA_REWARDS);
			if(rewardCodes != null && rewardCodes.length > 0){
				promoAppliedText.setVisibility(View.VISIBLE);
				promoInput.setVisibility(View.GONE);
				applyPromo.setVisibility(View.GONE);
				promoAppliedText.setText(getString(R.string.fragment_funds_timing_reward_code_applied));
				((TextView)findViewById(R.id.activity_funds_timing_promo_label))
										.setText(getString(R.string.fragment_funds_timing_reward));
				((TextView)findViewById(R.id.fragment_funds_timing_promotional_code_header))
										.setText(getString(R.string.rewards));
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saved so onCreate can pick the same timing after recreation; 0 is saved when nothing is
		// picked and matches neither branch there.
		outState.putInt("transactionType", transactionType);
	}
	
	@Override
	public void onDismiss(int requestCode, boolean value){
		//1117 is the request code of the approval dialog shown on confirm
		if(requestCode == 1117){
			if(value){
				ProcessTransactionApiCallAsyncTaskCallback callback = 
						new ProcessTransactionApiCallAsyncTaskCallback(FundsTimingActivity.this);
				ProcessTransactionRequest request = new ProcessTransactionRequest();
				// Any type other than 200 is sent as 100; confirm opens this dialog only after a
				// timing is picked, so 0 does not reach here by that path.
				TransactionManager.getInstance().setTransactionType((transactionType == 200) ? 200 : 100);
				request.processingMode = TransactionManager.getInstance().getTransactionType();
				request.cardId = TransactionManager.getInstance().getTransactionId();
				request.transactionId = TransactionManager.getInstance().getCard().token;
				executeApiCallAsyncTask(callback, request);
			}
		}else if(requestCode == 1115){
			// For request code 1115, no cancels with RESULT_CANCELED, and yes opens
			// HistoryActivity for the current transaction id and closes this screen.
			if(!value){
				setResult(RESULT_CANCELED);
				finish();
			}else{
				Intent intent = new Intent(FundsTimingActivity.this, HistoryActivity.class);
				intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_ID, TransactionManager.getInstance().getTransactionId());
				startActivityForResult(intent, 32);
				finish();
			}
		}else{
			// Other request codes go to the superclass.
			super.onDismiss(requestCode, value);
		}
	}
	
	@Override
	public String getCancellingWhere(){
		return "CANCEL_ON_FEES";
	}
	
	public void initFees(){

		// Builds a placeholder fee with no deduction and a total equal to persistedAt, so
		// showSingleFee shows the check amount as its own total.
		Fee fee = new Fee();
		fee.minimumCents = 0;
		
		fee.maximumCents = TransactionManager.getInstance() == null
				? 0
				: TransactionManager.getInstance().getPersistStatusResponse().persistedAt;

		showSingleFee(fee);
		
		// The fee and total cells are then hidden, which leaves only the check amount visible
		// until a timing is picked.
		totalOther.setVisibility(View.INVISIBLE);
		checkFeeOther.setVisibility(View.INVISIBLE);	
	}
	
	public List<Fee> getSelectedFees(){
		// Returns the fee list of the first ProcessingFee whose feeCount equals transactionType,
		// or null when none matches, as when transactionType is still 0.
		List<Fee> feeList = null;
		for(ProcessingFee processingFees : TransactionManager.getInstance().getPersistStatusResponse().processingFees){
			if(processingFees.feeCount == transactionType){
				feeList = processingFees.fees;
				break;
			}
		}
		return feeList;
	}

	public void setupFees(PersistStatusResponse persistStatusResponse){
		// Only the entry whose feeCount equals transactionType is drawn, and the loop stops after
		// it; with no match, such as transactionType 0, the screen is left as it was.
		for(ProcessingFee processingFees : persistStatusResponse.processingFees){
			
			if(processingFees.feeCount != transactionType){
				continue;
			}
			
			// Only one or two fees are accepted; an empty list or more than two throws a
			// RuntimeException out to the caller.
			if(processingFees.fees.size() == 0){
				throw new RuntimeException("Missing Fees From Spyke");
			}else if(processingFees.fees.size() == 1){
				Fee fee = processingFees.fees.get(0);
				showSingleFee(fee);
			}else if(processingFees.fees.size() == 2){
				Fee regFee, expFee;
				// The first fee counts as regular only when its flatCents is 0: [A with flatCents
				// 0, B with 150] gives reg A and exp B, while [B, A] swaps them, so the second is
				// taken as regular whenever the first has nonzero flatCents.
				if(processingFees.fees.get(0).flatCents == 0){
					regFee = processingFees.fees.get(0);
					expFee = processingFees.fees.get(1);
				}else{
					expFee = processingFees.fees.get(0);
					regFee = processingFees.fees.get(1);
				}
				showVariableFees(regFee, expFee);
			}else{
				throw new RuntimeException("Too many fees from Spyke");
			}
			break;
		}
	}
	
	public void showSingleFee(Fee fee){
		//Don't show these since all the data is in other row
		checkTypeDetermined.setVisibility(View.GONE);
		classificationHeaderRow.setVisibility(View.GONE);
		checkAmountGovernment.setVisibility(View.GONE);
		checkFeeGovernment.setVisibility(View.GONE);
		governmentPromo.setVisibility(View.GONE);
		totalGovernment.setVisibility(View.GONE);
		
		// The check amount always comes from the stored persist status, so the fee only decides
		// the deduction, promo and total cells.
		checkAmountOther.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, 
				TransactionManager.getInstance().getPersistStatusResponse().persistedAt));
		checkAmountOther.setVisibility(View.VISIBLE);
		
		// A minimumCents of 0 or less leaves the fee cell blank instead of showing a zero
		// deduction.
		if(fee.minimumCents > 0){
			checkFeeOther.setText("- " + 
					StringUtils.getDollarAmountStringFromPennyAmount(fee.minimumCents));
		}else{
			checkFeeOther.setText("");
		}
		checkFeeOther.setVisibility(View.VISIBLE);
			
		// The promo text is set even when it will be hidden; the row appears only for amountCents
		// above 0.
		otherPromo.setText("+ " + 
				StringUtils.getDollarAmountStringFromPennyAmount(fee.amountCents));
		if(fee.amountCents > 0){
			promoRow.setVisibility(View.VISIBLE);
			otherPromo.setVisibility(View.VISIBLE);
		}else{
			promoRow.setVisibility(View.GONE);
			otherPromo.setVisibility(View.GONE);
		}
		
		// The total shown is the fee's maximumCents as given, not a sum worked out here.
		totalOther.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, fee.maximumCents));
		totalOther.setVisibility(View.VISIBLE);
		
	}
	
	public void showVariableFees(Fee regFee, Fee expFee){
		// Null fees are logged and skipped, leaving whatever the previous selection drew.
		if(regFee == null || expFee == null){
			logger.error("Null Fee objects, cannot update UI");
			return;
		}
		
		//Check to see if the reg and exp fees are the same
		if(regFee.minimumCents == expFee.minimumCents
				&& regFee.amountCents == expFee.amountCents){
			// Fees equal in minimumCents and amountCents collapse to the single-column layout
			// using regFee, so regFee's maximumCents becomes the shown total and expFee's is not
			// shown.
			showSingleFee(regFee);
			return;
		}
		
		//Show these since we have diff fees to factor in and add together
		checkTypeDetermined.setVisibility(View.VISIBLE);
		classificationHeaderRow.setVisibility(View.VISIBLE);
		
		// If either promo is nonzero both promo cells are shown, so reg 0 and exp 200 still shows
		// a "+" cell for the zero regular amount; when both are 0 only the row is hidden and the
		// cells keep their last visibility.
		if(regFee.amountCents != 0 || expFee.amountCents != 0){
			promoRow.setVisibility(View.VISIBLE);
			governmentPromo.setVisibility(View.VISIBLE);
			governmentPromo.setText("+ " + 
					StringUtils.getDollarAmountStringFromPennyAmount(regFee.amountCents));
			otherPromo.setVisibility(View.VISIBLE);
			otherPromo.setText("+ " + 
					StringUtils.getDollarAmountStringFromPennyAmount(expFee.amountCents));
		}else{
			promoRow.setVisibility(View.GONE);
		}
		
		// The other column shows expFee and the government column shows regFee; each deduction is
		// blank when its minimumCents is 0 or less.
		checkFeeOther.setVisibility(View.VISIBLE);
		if(expFee.minimumCents > 0){
			checkFeeOther.setText("- " + 
					StringUtils.getDollarAmountStringFromPennyAmount(expFee.minimumCents));
		}else{
			checkFeeOther.setText("");
		}
		
		checkFeeGovernment.setVisibility(View.VISIBLE);
		if(regFee.minimumCents > 0){
			checkFeeGovernment.setText("- " + 
					StringUtils.getDollarAmountStringFromPennyAmount(regFee.minimumCents));
		}else{
			checkFeeGovernment.setText("");
		}
		
		// Both columns show the same check amount from the persist status, since only the fees
		// differ between them.
		checkAmountGovernment.setVisibility(View.VISIBLE);
		checkAmountGovernment.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, 
				TransactionManager.getInstance().getPersistStatusResponse().persistedAt));
		
		checkAmountOther.setVisibility(View.VISIBLE);
		checkAmountOther.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, 
				TransactionManager.getInstance().getPersistStatusResponse().persistedAt));
		
		// Each total comes straight from its fee's maximumCents.
		totalOther.setVisibility(View.VISIBLE);
		totalOther.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, expFee.maximumCents));
		
		totalGovernment.setVisibility(View.VISIBLE);
		totalGovernment.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(FundsTimingActivity.this, regFee.maximumCents));
	}

	//Decodes an encrypted string constant
	private static String decryptString(char[] key1, char[] key2, char mask, int offset, char[] data) {
		// An empty constant stays empty; its keys may be empty too.
		if (data.length == 0) {
			return "";
		}
		// The keys are cloned so the caller's arrays stay unchanged; with non-empty data key2
		// needs at least three elements and key1 at least four, since state1 is read at indexes 0
		// to 3, or an ArrayIndexOutOfBoundsException is thrown.
		char[] state1 = key1.clone();
		char[] state2 = key2.clone();
		state1[0] ^= mask;
		state2[2] += (char) offset;
		int length = data.length;
		char[] result = new char[length];
		// Each output char depends on its position: CharMixer.mix updates both state arrays for
		// index i, then the data char is XORed with state1 at (i + 3) % 4 and the three static key
		// fields.
		for (int i = 0; i < length; i++) {
			CharMixer.mix(state1, state2, i);
			result[i] = (char) (int) (data[i] ^ state1[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
		}
		return new String(result);
	}

	static void initKeys() {
		// Sets the static key fields that every decryptString call reads; the static initializer
		// calls it.
		keyInt = 0;
		keyLong = 0L;
		keyChar = '\ue3c7';
	}

	/**
	 * Holds the activity so this static listener can reach its views and transactionType.
	 */
	static class MinutesClickListener implements View.OnClickListener {
	
		final FundsTimingActivity activity;
	
		MinutesClickListener(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		//Select funds in minutes
		@Override
		public void onClick(View view){
			activity.daysCheck.setVisibility(View.GONE);
			activity.minutesCheck.setVisibility(View.VISIBLE);
			activity.transactionType = 100;
			// Fees are redrawn from the current persist status, which already includes any promo
			// applied earlier.
			activity.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
			// Analytics failures are logged and swallowed so they cannot undo the selection just
			// made.
			try {
				InstanceManager.getGoogleAnalyticsHelper().feeTypeSwitched(activity);
			} catch (Exception e) {
				FundsTimingActivity.logger.error("Error reporting event");
			}
		}
	}

	static class DaysClickListener implements View.OnClickListener {

		final FundsTimingActivity activity;

		DaysClickListener(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		//Select funds in days
		@Override
		public void onClick(View view){
			activity.minutesCheck.setVisibility(View.GONE);
			activity.daysCheck.setVisibility(View.VISIBLE);
			// Same steps as the minutes listener with type 200; only one of the two check marks is
			// visible after either click.
			activity.transactionType = 200;
			activity.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
			try {
				InstanceManager.getGoogleAnalyticsHelper().feeTypeSwitched(activity);
			} catch (Exception e) {
				FundsTimingActivity.logger.error("Error reporting event");
			}
		}
	}

	static class CancelClickListener implements View.OnClickListener {
	
		final FundsTimingActivity activity;
	
	
		CancelClickListener(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		@Override
		public void onClick(View view){
			activity.showCancelDialog();
		}
	}

	static class ConfirmClickListener implements View.OnClickListener {
	
		final FundsTimingActivity activity;
	
	
		ConfirmClickListener(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		@Override
		public void onClick(View view){
			// The minimum checks run before the selection check and ignore the picked timing: with
			// amount 500 and a days minimum of 1000 the days message appears whichever timing is
			// picked, and the minutes minimum is checked only once the days minimum is met.
			if(TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCheckAmountInDays()){
				ShowAttentionDialog.showAttentionDialog(activity, FundsTimingActivity.class, 
						String.format(AppPrefs.getInstance().getMinCheckAmountInDaysMessage(), 
								StringUtils.getDollarAmountDisplayStringFromPennyAmount(activity, 
										AppPrefs.getInstance().getMinCheckAmountInDays())),
										activity.getString(R.string.dialog_attention_dismiss_action), null, null, null);
			}else if(TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCHeckAmountInMinutes()){
				ShowAttentionDialog.showAttentionDialog(activity, FundsTimingActivity.class, 
						String.format(AppPrefs.getInstance().getMinCheckAmountInMinutesMessage(), 
								StringUtils.getDollarAmountDisplayStringFromPennyAmount(activity, 
										AppPrefs.getInstance().getMinCHeckAmountInMinutes())),
										activity.getString(R.string.dialog_attention_dismiss_action), null, null, null);
			}else if(activity.transactionType != 0){
				FragmentManager fm = activity.getSupportFragmentManager();
			
		    	// Show the next dialog.
		        FragmentTransaction ft = fm.beginTransaction();
		        // Any dialog already shown under the tag "dialog" is removed in the same
		        // transaction, so repeated taps do not stack approval dialogs.
		        Fragment prev = fm.findFragmentByTag("dialog");
		        if (prev != null) {
		            ft.remove(prev);
		        }
		        ft.addToBackStack(null);
	
		        // Create and show the dialog.
		        UponCheckApprovalDialogFragment fragment = UponCheckApprovalDialogFragment.newInstance(1117, 
		        		activity.getSelectedFees(), activity.transactionType == 200 
		        		? 200 : 100);
		        // Request code 1117 sends the answer to onDismiss, which sends the transaction on
		        // yes; the fee list comes from getSelectedFees for the current type.
		        fragment.show(ft, "dialog");
	        
			}else{
				ShowAttentionDialog.showAttentionDialog(activity, FundsTimingActivity.class, 
						activity.getString(R.string.activity_funds_timing_please_select_timing), 
						activity.getString(R.string.dialog_attention_dismiss_action), null, null, null);
			}
		}
	}

	static class ApplyPromoClickListener implements View.OnClickListener {

		final FundsTimingActivity activity;

		ApplyPromoClickListener(FundsTimingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			// A timing must be picked first, since the success callback redraws fees for
			// transactionType and nothing would be drawn for 0.
			if(activity.transactionType != 0){

				AddPromoCallback callback = 
						new AddPromoCallback(ApplyPromoClickListener.this, activity);

				AddPromoRequest request = new AddPromoRequest();
				request.promoCode = TransactionManager.getInstance().getCard().token;
				request.customerId = TransactionManager.getInstance().getTransactionId();
				// The entered code is trimmed before it is sent.
				request.sessionId = activity.promoInput.getText().toString().trim();

				activity.executeApiCallAsyncTask(callback, request);
				InstanceManager.getGoogleAnalyticsHelper().attemptedPromo(activity);
			}else{
				ShowAttentionDialog.showAttentionDialog(activity, FundsTimingActivity.class, 
						activity.getString(R.string.activity_funds_timing_please_select_timing), 
						activity.getString(R.string.dialog_attention_dismiss_action), null, null, null);
			}
		}

	}

	static class AddPromoCallback extends BaseApiCallAsyncTaskCallback {

		final ApplyPromoClickListener listener;

		AddPromoCallback(ApplyPromoClickListener listener, Activity activity) {
			super(activity);
			this.listener = listener;
		}

		@Override
		protected void onSuccess(MobileStatusResponse response) {
			// The promo entry is swapped for the applied message before the fees are redrawn.
			listener.activity.promoAppliedText.setVisibility(View.VISIBLE);
			listener.activity.promoInput.setVisibility(View.GONE);
			listener.activity.applyPromo.setVisibility(View.GONE);

			// A successful promo response must be a PersistStatusResponse, or the cast throws; it
			// replaces the one in TransactionManager so later selections and getSelectedFees use
			// the updated fees.
			PersistStatusResponse persistStatusResponse = (PersistStatusResponse) response;
			TransactionManager.getInstance().setPersistStatusResponse(persistStatusResponse);
			listener.activity.setupFees(persistStatusResponse);
			InstanceManager.getGoogleAnalyticsHelper().promoSuccess(listener.activity);
		}

		@Override
		public void onFailure(MobileStatusResponse response) {
			// Base failure handling runs first, and then the failure is reported to analytics.
			super.onFailure(response);
			InstanceManager.getGoogleAnalyticsHelper().promoFailure(listener.activity);
		}
	}

	/**
	 * Applies the days selection the same way as DaysClickListener but without analytics, for the
	 * build-config or saved-state preselection in onCreate.
	 */
	static class SelectDaysRunnable implements Runnable {

		final FundsTimingActivity activity;

		SelectDaysRunnable(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		//Select funds in days
		@Override
		public void run(){
			activity.minutesCheck.setVisibility(View.GONE);
			activity.daysCheck.setVisibility(View.VISIBLE);
			activity.transactionType = 200;
			activity.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
		}
	}

	/**
	 * Applies the minutes selection the same way as MinutesClickListener but without analytics,
	 * for the preselection done in onCreate.
	 */
	static class SelectMinutesRunnable implements Runnable {
	
		final FundsTimingActivity activity;
	
	
		SelectMinutesRunnable(FundsTimingActivity fundsTimingActivity) {
			this.activity = fundsTimingActivity;
		}

		//Select funds in minutes
		@Override
		public void run(){
			activity.daysCheck.setVisibility(View.GONE);
			activity.minutesCheck.setVisibility(View.VISIBLE);
			activity.transactionType = 100;
			activity.setupFees(TransactionManager.getInstance().getPersistStatusResponse());
		}
	}
}
