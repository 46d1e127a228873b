package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.math.BigDecimal;

/**
 * Fragment class for alerts details
 *
 */
public class AlertsThresholdTransactionFragment extends AlertsBaseTransactionFragment {

	private static final String TAG = AlertsThresholdTransactionFragment.class.getSimpleName();

	@BindView(R.id.etThresholdAmount)
	ValidatableEditText etThresholdAmount;

	@BindView(R.id.tvCurrencySymbolLeft)
	TextView tvCurrencySymbolLeft;

	@BindView(R.id.tvCurrencySymbolRight)
	TextView tvCurrencySymbolRight;

	@BindView(R.id.tvSubtitleTransactionAlert)
	TextView tvThresholdAlertSubTitle;

	@BindView(R.id.tvThresholdTitle)
	TextView tvThresholdTitle;

	@BindView(R.id.tvSendAlertTo)
	TextView tvSendAlertTo;

	@BindInt(R.integer.alert_threshold_min_range)
	int min;

	/**
	 * Use to store threshold value
	 */
	private String thresholdValue;

	/**
	 * Initial threshold value, compared to the value in edittext to detect a change
	 */
	private String initThresholdValue;

	/**
	 * Whether the amount in the edittext differs from the initial threshold value
	 */
	private boolean valueChanged;

	/**
	 * Alerts details fragment new instance method which accepts the service offering and pan Guid
	 * @param offering object
	 * @param panGuid
	 * @return instance of alerts details fragment
	 */
	public static AlertsThresholdTransactionFragment newFragmentInstance(ServiceOffering offering,
																										 String panGuid) {
		AlertsThresholdTransactionFragment fragment = new AlertsThresholdTransactionFragment();
		Bundle args = new Bundle();
		// The offering is stored as a Serializable and the pan guid as a String, under these exact
		// keys. Readers must use the same keys.
		args.putSerializable("alert_fragment_to_load", offering);
		args.putString("KEY_PAN_GUID", panGuid);
		fragment.setArguments(args);

		return fragment;
	}

	public AlertsThresholdTransactionFragment() {/* Required empty for framework */}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The views are bound before the base onCreateView runs. The base call receives the
		// inflated layout as its container, and its return value is ignored.
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_alert_details_threshold, container, false);
		ButterKnife.bind(this, layout);

		// Use the create view from the base class to inflate the common view.
		super.onCreateView(inflater, layout, savedInstanceState);

		// initUi runs last because it fills views that were bound above.
		initUi(inflater);

		return layout;
	}

	@Override
	protected void initUi(LayoutInflater inflater) {
		// The base data set is initialised before any field below is read.
		super.initDataSet(inflater);

		thresholdValue = selectedOffering.getThresholdAmount(selectedOffering.getOfferingCode());

		AlertsPreference alertsPreference = getAlertsPreference(panGuid);

		// Without a preference the method returns early. The amount, currency symbol and subtitle
		// then stay unset.
		if (alertsPreference == null) {
			Log.w(TAG, "AlertsPreference was not found");
			return;
		}

		// If no threshold is set yet, default it to zero for low balance alerts,
		// otherwise to the preference's default threshold amount
		if (TextUtils.isEmpty(thresholdValue)) {
			if (AlertType.LOW_BALANCE_AMOUNT.equals(selectedOffering.getAlertType())) {
				thresholdValue = "0";
			} else {
				// For example, a default of 50 becomes "50".
				thresholdValue = Integer.toString(alertsPreference.getDefaultThresholdAmount());
			}
		}

		// This snapshot is compared with the field text to set valueChanged.
		initThresholdValue = thresholdValue;

		// The BigDecimal constructor throws NumberFormatException if the threshold is not numeric.
		CurrencyUtil.CurrencyMap currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(),
				                                          alertsPreference.getCurrencyCode(),
			                                            new BigDecimal(thresholdValue), true);

		etThresholdAmount.setText(thresholdValue);
		// This puts the cursor at the end. For example, "250" puts it at position 3.
		etThresholdAmount.setSelection(etThresholdAmount.length());

		// Set the right currency symbol
		if (currencyMap.getSymbolPosition().equals(CurrencyUtil.SymbolPosition.LEFT)) {
			tvCurrencySymbolLeft.setVisibility(View.VISIBLE);
			tvCurrencySymbolRight.setVisibility(View.GONE);
			tvCurrencySymbolLeft.setText(currencyMap.getSymbol());
		} else {
			tvCurrencySymbolRight.setVisibility(View.VISIBLE);
			tvCurrencySymbolLeft.setVisibility(View.GONE);
			tvCurrencySymbolRight.setText(currencyMap.getSymbol());
		}

		TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.CURRENCY_CD, currencyMap.getSymbol());
		TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LOW_BALANCE, thresholdValue);

		etThresholdAmount.setCurrencySymbolForAccessibility(currencyMap.getSymbol());

		tvThresholdAlertSubTitle.setText(getAlertDescription(selectedOffering));
		makeLabelNonClickable(tvThresholdAlertSubTitle, tvThresholdTitle, tvSendAlertTo);

		// Sets focus for accessibility
		setAccessibilityFocus(etThresholdAmount);
	}

	@OnFocusChange
	protected void onThresholdAmountFocusChanged (boolean isFocused) {
		if (isFocused) {
			LayoutUtils.showOrHideSoftKeyboard(etThresholdAmount, isFocused);
		}
	}

	@OnTextChanged
	public void onThresholdAmountChanged(){
		// For example, an initial "50" and typed "500" give true, and typing back "50" gives
		// false.
		valueChanged = !TextUtils.equals(initThresholdValue, etThresholdAmount.getText().toString());

		if (etThresholdAmount.getError() != null) {
			etThresholdAmount.showError(etThresholdAmount.getError().toString());
		}

		// This returns the parsed amount, or -1 when the field is empty.
		int newAmount = showActionButtons();

		if (newAmount == 0) {
			// A zero is replaced by the min resource. Calling setText here re-enters this handler
			// through the text watcher.
			etThresholdAmount.setText(String.valueOf(min));
		} else if (etThresholdAmount.getText().toString().indexOf(48) == 0) {
			etThresholdAmount.setText(String.valueOf(newAmount));
			etThresholdAmount.setSelection(String.valueOf(newAmount).length());
		}

		if (newAmount != -1) {
			etThresholdAmount.setSelection(String.valueOf(newAmount).length());
		}

	}

	/**
	 * Parses the field as an int, and returns -1 when it is empty. Integer.valueOf throws for
	 * non-digits or values beyond int range, such as "3000000000".
	 */
	private int showActionButtons(){
		String value = etThresholdAmount.getText().toString();

		if (!TextUtils.isEmpty(value)) {
			return Integer.valueOf(value);
		}

		return -1;
	}

	@Override
	public void onSaveButtonClicked() {
		// Saving proceeds only if the contacts or the amount changed.
		if (checkFormChanged() || valueChanged) {
			// check if threshold amount is set
			if ((getSelectedContacts().isEmpty() && !TextUtils.isEmpty(selectedOffering.getThresholdAmount(selectedOffering.getOfferingCode())))
					|| etThresholdAmount.validate()) {
				pushTransactionLimitToGtm();
				pushSupportedChannelsBeforeSave();
				TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());

				updateAlert();
			} else {
				// Sets focus for accessibility
				setAccessibilityFocus(etThresholdAmount);
			}
		} else {
			// Someone clicked a save button without changing anything. Treat it as the cancel button.
			TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
			// An unchanged save is treated as a cancel but is still logged as a SAVE tap.
			saveCancelListener.onAlertDetailsCancelled();
		}
	}

	@Override
	protected OfferingProperty getOfferingProperty(String offeringCode) {
		// Low balance alerts use the offering code as the property name, and all others use
		// "ThresholdAmount". An empty field yields the value "-1".
		AlertType alertType = AlertType.getType(offeringCode);

		// Low balance alerts use the offering code as the property name
		if (AlertType.LOW_BALANCE_AMOUNT.equals(alertType)) {
			return new OfferingProperty(offeringCode, Integer.toString(showActionButtons()));
		}

		return new OfferingProperty("ThresholdAmount", Integer.toString(showActionButtons()));
	}

	/**
	 * push event when user selects save/saving alerts.
	 */
	protected void pushTransactionLimitToGtm() {
		// Low balance alerts and other threshold alerts report the amount under different
		// dimensions.
		if(AlertType.LOW_BALANCE_AMOUNT.equals(AlertType.getType(selectedOffering.getOfferingCode()))) {
			TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LOW_BALANCE, etThresholdAmount.getText().toString());
		} else {
			TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT, etThresholdAmount.getText().toString());
		}
	}

}
