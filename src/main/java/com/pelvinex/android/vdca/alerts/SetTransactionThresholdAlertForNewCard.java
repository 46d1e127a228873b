/*
 * Fragment where a user sets a transaction threshold amount for a new card's alert, with a
 * currency symbol shown on the side the locale uses. ButterKnife binds the views and the min and
 * max resources in onCreateView. The injected view model supplies the card's alert preference and
 * its eligible contacts. Focus on the amount field prefills the default threshold, and text
 * changes normalize the entry. Save validates the amount and then calls the inherited updateAlert,
 * with a single push contact for this device.
 */
package com.pelvinex.android.vdca.alerts;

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
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.vdca.alerts.viewmodel.SetTransactionThresoldAlertForNewCardViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SetTransactionThresholdAlertForNewCard extends AlertsBaseTransactionFragment {

    private static final String TAG = SetTransactionThresholdAlertForNewCard.class.getSimpleName();

    @BindView(R.id.etLimitAmount)                   ValidatableEditText etLimitAmount;
    @BindView(R.id.llSetAlert)                      LinearLayout llSetAlert;
    @BindView(R.id.tvCurrencySymbolLeft)            TextView tvCurrencySymbolLeft;
    @BindView(R.id.tvCurrencySymbolRight)           TextView tvCurrencySymbolRight;

    /**
     * min replaces an entry of zero in onLimitChanged.
     */
    @BindInt(R.integer.alert_threshold_min_range)   int min;
    @BindInt(R.integer.alert_threshold_max_range)   int max;

    @Inject SetTransactionThresoldAlertForNewCardViewModel thresholdViewModel;

    /**
     * Stores the serialized offering under alert_fragment_to_load and the card's PAN GUID under
     * KEY_PAN_GUID.
     */
    public static SetTransactionThresholdAlertForNewCard newInstance(ServiceOffering selectedOffering, String panGuid){
        SetTransactionThresholdAlertForNewCard fragment = new SetTransactionThresholdAlertForNewCard();
        Bundle args = new Bundle();
        args.putSerializable("alert_fragment_to_load", selectedOffering);
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_set_threshold_alert_for_newcard, container, false);
        // Binding must come first because ButterKnife fills llSetAlert, which the next line uses.
        ButterKnife.bind(this, rootView);

        LayoutUtils.updateIssuerBackgroundImage(llSetAlert, IssuerConfig.getIssuerBackgroundDrawableResource(activity));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initUi(LayoutInflater inflater) {
        // Fills the inherited contacts list for the selected offering and the card's PAN GUID.
        contacts = thresholdViewModel.getEligibleContactsForAlerts(selectedOffering, panGuid);
    }

    @Override
    public void onSaveButtonClicked() {
        // Analytics are pushed before validation, so an invalid entry is still recorded. The value
        // is the currency code followed directly by the number, ending in -1 when the field is
        // empty.
        AlertsPreference alertsPreference = thresholdViewModel.getAlertsPreference(panGuid);
        if(alertsPreference != null )
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT.getName(), alertsPreference.getCurrencyCode() + getEnteredAmount());
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SET_ALERT_NEW_CARD, true, getScreenName());

        // An empty field reads as -1, so it fails the positive check. When app-level notifications
        // are off, the user is asked to turn them on and nothing is saved.
        if (etLimitAmount.validate()) {
            if (getEnteredAmount() > 0) {
                if (!isAppLevelNotificationEnabled()) {
                    showTurnOnAppNotificationsDialog();
                } else {
                    updateAlert(getEnteredAmount());
                }
            }
        }
    }

    @OnClick(R.id.tvMaybeLater)
    public void onMaybeLaterClicked(){
        TagManagerHelper.pushLinkTapEvent(GTM.Link.SET_ALERT_LATER, getScreenName());
        saveCancelListener.onAlertDetailsCancelled();
    }

    /**
     * Runs on both gain and loss of focus. The keyboard follows the focus state. When a preference
     * exists, the default threshold is formatted for the app locale to choose the symbol and its
     * side.
     */
    @OnFocusChange(R.id.etLimitAmount)
    protected void onThresholdAmountFocusChanged(boolean hasFocus){
        LayoutUtils.showOrHideSoftKeyboard(etLimitAmount,hasFocus);
        AlertsPreference alertsPreference = thresholdViewModel.getAlertsPreference(panGuid);
        if(alertsPreference!=null) {
            CurrencyUtil.CurrencyMap currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(),
                    alertsPreference.getCurrencyCode(), new BigDecimal(alertsPreference.getDefaultThresholdAmount()),true);
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CURRENCY_CODE.getName(), currencyMap.getValue());
            //set amount to the default threshold amount when nothing has been entered
            if(etLimitAmount.getText().toString().isEmpty()) {
                // This setText also fires onLimitChanged through the text watcher.
                etLimitAmount.setText(String.valueOf(alertsPreference.getDefaultThresholdAmount()));
                //move cursor to end
                etLimitAmount.setSelection(String.valueOf(alertsPreference.getDefaultThresholdAmount()).length());
            }

            // Only the matching side's symbol view is made visible; the other side is left
            // unchanged here.
            if(currencyMap.getSymbolPosition().equals(CurrencyUtil.SymbolPosition.LEFT)) {
                tvCurrencySymbolLeft.setVisibility(View.VISIBLE);
                tvCurrencySymbolLeft.setText(currencyMap.getSymbol());
            }else{
                tvCurrencySymbolRight.setVisibility(View.VISIBLE);
                tvCurrencySymbolRight.setText(currencyMap.getSymbol());
            }
        }
    }

    /**
     * Normalizes each edit. "0" or "00" gives 0 and is replaced by min. "05" gives 5 and starts
     * with '0', so it becomes "5" with the cursor after it. An empty field gives -1 and is left
     * alone. Each setText fires this handler again with the new text.
     */
    @OnTextChanged(R.id.etLimitAmount)
    public void onLimitChanged(){
        addMobileDone = true;

        int enteredValue = getEnteredAmount();
        if(enteredValue == 0) { //If entry is zero, change display value to the minimum
            etLimitAmount.setText(String.valueOf(min));
        } else if(etLimitAmount.getText().toString().indexOf('0') == 0){ //If entry starts with a zero strip the zero.
            etLimitAmount.setText(String.valueOf(enteredValue));
            etLimitAmount.setSelection(String.valueOf(enteredValue).length());
        }
        // Puts the cursor after the parsed number; skipped for an empty field.
        if(enteredValue != -1) {
            etLimitAmount.setSelection(String.valueOf(enteredValue).length());
        }
    }

    /**
     * Always returns one contact, the push contact for this device's app user ID, whatever initUi
     * loaded.
     */
    @Override
    protected List<Contact> getSelectedContacts() {
        List<Contact> skipFlow = new ArrayList<>();
        skipFlow.add(Contact.getPushContact(userSessionData.getAppDeviceUserID()));
        return skipFlow;
    }

    /**
     * Maps empty text to -1 so callers can tell it apart from a typed zero.
     */
    private int getEnteredAmount(){
        String num = etLimitAmount.getText().toString();
        num = (num.equals("")) ? "-1" : num;
        return Integer.valueOf(num);  //Take the text entered by the user and change it to a number.
    }
}
