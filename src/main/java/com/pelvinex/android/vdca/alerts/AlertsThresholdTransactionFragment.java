/*
 * Edits the amount for a threshold-based alert on one card, building on
 * AlertsBaseTransactionFragment. onCreateView binds the views, lets the base class set up with the
 * inflated root, and then initUi fills the amount field and the currency symbol from the card's
 * AlertsPreference. The text listener keeps the field free of leading zeros and records in
 * addMobileDone whether the field differs from the starting amount. onSaveButtonClicked either
 * validates and passes the parsed amount to updateAlert, or, when nothing changed, logs the tap
 * and cancels through saveCancelListener.
 */
package com.pelvinex.android.vdca.alerts;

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
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.math.BigDecimal;

public class AlertsThresholdTransactionFragment extends AlertsBaseTransactionFragment {
    private static final String TAG = AlertsThresholdTransactionFragment.class.getSimpleName();

    @BindView(R.id.etThresholdAmount)
    ValidatableEditText etThresholdAmount;
    @BindView(R.id.tvCurrencySymbolLeft)
    TextView tvCurrencySymbolLeft;
    @BindView(R.id.tvCurrencySymbolRight)
    TextView tvCurrencySymbolRight;
    @BindView(R.id.tvThresholdTitle)
    TextView tvThresholdTitle;
    @BindView(R.id.tvSendAlertTo)
    TextView tvSendAlertTo;
    @BindView(R.id.tvThresholdAlertSubTitle)
    TextView tvThresholdAlertSubTitle;
    /**
     * Written into the field when the user enters exactly 0; the value comes from an integer
     * resource.
     */
    @BindInt(R.integer.lowBalanceThreshold)
    int min;

    /**
     * The amount placed in the field; initUi may replace it with a default when the offering has
     * none.
     */
    private String thresholdValue;
    /**
     * The offering's amount before any default is applied; onThresholdAmountChanged compares the
     * field against it.
     */
    private String initThresholdValue;

    public static AlertsThresholdTransactionFragment newFragmentInstance(ServiceOffering serviceOffering, String panGuid) {
        AlertsThresholdTransactionFragment fragment = new AlertsThresholdTransactionFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the offering and card id survive when the system recreates
        // the fragment.
        args.putSerializable("alert_fragment_to_load", serviceOffering);
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_alert_details_threshold, container, false);
        // The views are bound before super.onCreateView and initUi, and both of those use the
        // bound fields.
        ButterKnife.bind(this, root);
        super.onCreateView(inflater, root, savedInstanceState);
        initUi(inflater);
        return root;
    }

    @Override
    protected void initUi(LayoutInflater inflater) {

        initDataSet(inflater);
        thresholdValue = selectedOffering.getThresholdAmount(selectedOffering.getOfferingCode());
        // Captured before the default is applied. A default filled in below therefore counts as a
        // change: an empty stored amount with the field set to "0" makes addMobileDone true.
        initThresholdValue = thresholdValue;
        AlertsPreference alertsPreference = viewModel.getAlertsPreference(panGuid);
        // Without a preference, the field, currency symbols and subtitle keep their layout
        // content, and only a warning is logged.
        if (alertsPreference == null) {
            Log.w(TAG, "AlertsPreference was not found");
        } else {
            // When no amount is stored, low-balance alerts start at 0 and other alerts start at
            // the preference's default threshold.
            if (TextUtils.isEmpty(thresholdValue)) {
                if(AlertType.LOW_BALANCE_AMOUNT.equals(selectedOffering.getAlertType())) {
                    thresholdValue = "0";
                }
                else {
                    thresholdValue = Integer.toString(alertsPreference.getDefaultThresholdAmount());
                }
            }
            // The formatted result supplies only the symbol and the side it goes on; the field
            // shows the raw integer string.
            CurrencyUtil.CurrencyMap currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), alertsPreference.getCurrencyCode(), new BigDecimal(thresholdValue), true);
            // This setText runs onThresholdAmountChanged, because the listener was bound in
            // onCreateView before initUi. A starting amount of 0 is therefore replaced with min at
            // once.
            etThresholdAmount.setText(thresholdValue);
            // Puts the cursor after the last character.
            etThresholdAmount.setSelection(etThresholdAmount.length());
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
            makeLabelNonClickable(tvThresholdAlertSubTitle,tvThresholdTitle,tvSendAlertTo);
            setAccessibilityFocus(etThresholdAmount);
        }
    }

    /**
     * Only gaining focus opens the keyboard; losing focus leaves the keyboard as it is.
     */
    @OnFocusChange(R.id.etThresholdAmount) protected void onThresholdAmountFocusChanged(boolean hasFocus) {
        if(hasFocus) {
            LayoutUtils.showOrHideSoftKeyboard(etThresholdAmount, hasFocus);
        }
    }

    @OnTextChanged(R.id.etThresholdAmount)
    public void onThresholdAmountChanged() {

        // Any difference from the opening amount marks the amount as changed for
        // onSaveButtonClicked.
        addMobileDone = !initThresholdValue.equals(etThresholdAmount.getText().toString());

        if(etThresholdAmount.getError() != null){
            etThresholdAmount.showError(etThresholdAmount.getError().toString());
        }

        // A value of -1 means the field is empty.
        int lowBalance = parseThresholdAmount();

        // Entering "0" swaps in min. Text such as "05" parses to 5 and is rewritten to "5". Each
        // setText enters this method again with the new text.
        if(lowBalance ==  0) {
            etThresholdAmount.setText(String.valueOf(min));
        } else if (etThresholdAmount.getText().toString().indexOf('0') == 0) {
            etThresholdAmount.setText(String.valueOf(lowBalance));
            etThresholdAmount.setSelection(String.valueOf(lowBalance).length());
        }
        // Any non-empty input ends with the cursor after the parsed number's digits; for example,
        // "12" puts it at position 2.
        if(lowBalance != -1) {
            etThresholdAmount.setSelection(String.valueOf(lowBalance).length());
        }
    }

    /**
     * Empty text maps to -1. Any other text goes through Integer.valueOf, so only integer text
     * parses.
     */
    private int parseThresholdAmount() {
        String balance = etThresholdAmount.getText().toString();
        if(balance.equals("")) {
            balance = "-1";
        }
        return Integer.valueOf(balance);
    }

    @Override
    public void onSaveButtonClicked() {
        // Continues only if the base form or the amount changed. Otherwise the tap is logged and
        // the screen is cancelled without saving.
        if (checkFormChanged() || addMobileDone) {
            // Saves when no contacts are selected and the offering already has an amount, or when
            // the amount field validates; in both cases the field's integer is sent to
            // updateAlert.
            if ((getSelectedContacts().isEmpty() && !TextUtils.isEmpty(selectedOffering.getThresholdAmount(selectedOffering.getOfferingCode()))) || etThresholdAmount.validate()) {
                // The analytics calls run before updateAlert.
                pushTransactionLimitToGtm();
                pushSupportedChannelsBeforeSave();
                TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());

                updateAlert(parseThresholdAmount());
            } else {
                // Invalid input keeps the screen open and moves accessibility focus to the amount
                // field.
                setAccessibilityFocus(etThresholdAmount);
            }
        } else {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
            saveCancelListener.onAlertDetailsCancelled();
        }
    }

    protected void pushTransactionLimitToGtm() {
        // The type comes from the offering code. Low-balance alerts go to the LOW_BALANCE
        // dimension, and every other type goes to the transaction threshold dimension.
        if (AlertType.LOW_BALANCE_AMOUNT.equals(AlertType.getType(selectedOffering.getOfferingCode()))) {
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LOW_BALANCE, etThresholdAmount.getText().toString());
        } else {
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT, etThresholdAmount.getText().toString());
        }
    }
}
