/*
 * Shows an amount field for a transaction threshold alert on a new card and turns the entered
 * whole number into the ThresholdAmount offering property. When the field gains or loses focus, it
 * is filled with the card's default threshold from its alerts preference, and the currency symbol
 * appears on the side the locale formatting picks. Text changes clean up zero and leading-zero
 * input. Save checks the amount and then either asks the user to turn on app notifications or
 * calls updateAlert. The only selected contact is the device's push contact, and Maybe Later hands
 * control back through the cancel listener.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.OfferingProperty;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment which lets the user set a transaction threshold alert for a newly added card.
 */

public class SetTransactionThresholdAlertForNewCard extends AlertsBaseTransactionFragment {

    private static final String TAG = SetTransactionThresholdAlertForNewCard.class.getSimpleName();

    /**
     * The binding attaches both the focus handler and the text-change handler below to this field.
     */
    @BindView(R.id.etLimitAmount)
    ValidatableEditText etLimitAmount;

    @BindView(R.id.llSetAlert)
    LinearLayout llSetAlert;

    /**
     * Lower bound written into the field whenever the entered amount parses to zero; it is read
     * from an integer resource when the view is bound.
     */
    @BindInt(R.integer.alert_threshold_min_range)
    int min;

    @BindInt(R.integer.alert_threshold_max_range)
    int max;

    /**
     * The focus handler makes one of these two symbol views visible, chosen by the currency's
     * symbol position.
     */
    @BindView(R.id.tvCurrencySymbolLeft)
    TextView tvCurrencySymbolLeft;

    @BindView(R.id.tvCurrencySymbolRight)
    TextView tvCurrencySymbolRight;

    /**
     * Puts the service offering and card GUID into the fragment arguments under the keys
     * alert_fragment_to_load and KEY_PAN_GUID.
     */
    public static SetTransactionThresholdAlertForNewCard newInstance(ServiceOffering alertTypeFragmentLoader, String panGuid) {
        SetTransactionThresholdAlertForNewCard alertsDetailsFragment = new SetTransactionThresholdAlertForNewCard();
        Bundle args = new Bundle();
        args.putSerializable("alert_fragment_to_load", alertTypeFragmentLoader);
        args.putString("KEY_PAN_GUID", panGuid);
        alertsDetailsFragment.setArguments(args);
        return alertsDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_set_threshold_alert_for_newcard, container, false);
        // Binding must come before the background update, because that update uses the bound
        // llSetAlert.
        ButterKnife.bind(this, view);
        LayoutUtils.updateIssuerBackgroundImage(llSetAlert, IssuerConfig.getIssuerBackgroundDrawableResource(activity));
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void initUi(LayoutInflater inflater) {
        // Keeps the contacts the base class finds eligible for alerts, although
        // getSelectedContacts below does not use them.
        eligibleContacts = getEligibleContactsForAlerts();
    }

    @Override
    protected List<Contact> getSelectedContacts() {
        // Always a one-element list holding the push contact for this device's user, whatever
        // eligibleContacts holds.
        List<Contact> selectedContacts = new ArrayList<>();
            selectedContacts.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
         return selectedContacts;
    }

    @Override
    protected OfferingProperty getOfferingProperty(String alertType) {
        // Only TRANSACTION_THRESHOLD yields a property; a field holding 250 gives ThresholdAmount
        // "250", and every other type returns null.
        AlertType selectedAlertType = AlertType.getType(alertType);
        if (AlertType.TRANSACTION_THRESHOLD.equals(selectedAlertType)) {
            return new OfferingProperty("ThresholdAmount", Integer.toString(
                    getEnteredLimitAmount()));
        }
        return null;
    }

    /**
     * Runs on both gaining and losing focus. Only the keyboard depends on hasFocus; the prefill
     * below runs either way, and only while the field is empty.
     */
    @OnFocusChange
    protected void onThresholdAmountFocusChanged(boolean hasFocus) {
        LayoutUtils.showOrHideSoftKeyboard(etLimitAmount, hasFocus);

        // With no alerts preference for the card, the field text and both symbol views are left
        // untouched.
        AlertsPreference alertsPreference = getAlertsPreference(panGuid);
        if (alertsPreference != null) {
            // The default threshold is formatted here only to get the currency value and symbol
            // position; the field receives the raw default amount, not this formatted text.
            CurrencyUtil.CurrencyMap currencyMap = CurrencyUtil.format(
                    userSessionData.getAppResolvedLocale(),
                    alertsPreference.getCurrencyCode(),
                    new BigDecimal(alertsPreference.getDefaultThresholdAmount()), true);

            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CURRENCY_CODE.getName(), currencyMap.getValue());

            // Only an empty field is filled, so a focus change never overwrites typed digits; the
            // cursor then goes after the last digit.
            if (etLimitAmount.getText().toString().isEmpty()) {
                etLimitAmount.setText(String.valueOf(alertsPreference.getDefaultThresholdAmount()));
                etLimitAmount.setSelection(String.valueOf(
                        alertsPreference.getDefaultThresholdAmount()).length());
            }

            // A left-positioned symbol goes in the left view and any other position in the right
            // one; the other view's visibility is not changed.
            if (currencyMap.getSymbolPosition().equals(CurrencyUtil.SymbolPosition.LEFT)) {
                tvCurrencySymbolLeft.setVisibility(View.VISIBLE);
                tvCurrencySymbolLeft.setText(currencyMap.getSymbol());
            } else {
                tvCurrencySymbolRight.setVisibility(View.VISIBLE);
                tvCurrencySymbolRight.setText(currencyMap.getSymbol());
            }
        }
    }

    @OnTextChanged
    public void onLimitChanged() {
        mobileAddedAndVerified = true;
        // Setting text below calls this handler again through the field's text watcher, so each
        // rewritten value is cleaned up a second time.
        int enteredLimitAmount = getEnteredLimitAmount();
        // An entry of all zeros such as "00" also parses to 0 and takes this branch; an empty
        // field parses to -1 and does not.
        if (enteredLimitAmount == 0) {//resets to min if '0' is entered
            etLimitAmount.setText(String.valueOf(min));
        } else if (etLimitAmount.getText().toString().indexOf('0') == 0) {//removes zeros if typed as first character
            etLimitAmount.setText(String.valueOf(enteredLimitAmount));
            etLimitAmount.setSelection(String.valueOf(enteredLimitAmount).length());
        }
        // -1 means the field is empty, so there is no text to move the cursor past.
        if (enteredLimitAmount != -1) {
            etLimitAmount.setSelection(String.valueOf(enteredLimitAmount).length());
        }
    }

    @Override
    public void onSaveButtonClicked() {
        AlertsPreference alertsPreference = getAlertsPreference(panGuid);
        if (alertsPreference != null) {
            // The pushed value joins the currency code and the amount, so USD with 250 gives
            // "USD250".
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT.getName(),
                    alertsPreference.getCurrencyCode() + getEnteredLimitAmount());
        }
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SET_ALERT_NEW_CARD, true,getScreenName());
        // An empty field gives -1, so the positive check rejects it.
        if (etLimitAmount.validate() && getEnteredLimitAmount() > 0) {
            // When app notifications are off, the dialog is shown and updateAlert is not called
            // from here.
            if (!isAppLevelNotificationEnabled()) {
                showTurnOnAppNotificationsDialog();
            } else {
                updateAlert();
            }
        }
    }

    @OnClick(R.id.tvMaybeLater)
    public void onMaybeLaterClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.SET_ALERT_LATER, getScreenName());
        saveCancelListener.onAlertDetailsCancelled();
    }

    /**
     * Returns -1 for an empty field; any other text goes through Integer.valueOf, which accepts
     * only a plain signed integer, so "250" gives 250.
     */
    private int getEnteredLimitAmount() {
        String limitString = etLimitAmount.getText().toString();
        limitString = limitString.equals("") ? "-1" : limitString;
        return Integer.valueOf(limitString);
    }
}
