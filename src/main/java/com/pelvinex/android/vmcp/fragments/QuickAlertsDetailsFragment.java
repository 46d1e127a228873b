package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.rest.controller.AlertsManager;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import retrofit.RetrofitError;

public class QuickAlertsDetailsFragment extends BaseFragment {

    static final String TAG = QuickAlertsDetailsFragment.class.getSimpleName();

    // Container Activity must implement this interface
    SetQuickAlertsListener mCallback;

    String mPanGuid;
    boolean txnThresholdOfferingEligible;

    int defaultThresholdAmount;

    @BindInt(R.integer.alerts_min_threshold_amount)
    int min ;

    int savedLocally = -1;

    @BindView(R.id.ll_quick_alerts_container)
    LinearLayout llQuickAlertsContainer;
    @BindView(R.id.ll_alert_action_container)
    LinearLayout llAlertActionContainer;

    @BindView(R.id.tv_quickalerts_desc)
    TextView tvQuickAlertsDescription;

    @BindView(R.id.ll_quickalerts_crossborder)
    LinearLayout llQuickAlertCrossBorder;
    @BindView(R.id.tv_quickalerts_crossborder)
    TextView tvQuickAlertCrossBorder;

    @BindView(R.id.ll_quickalerts_cardnotpresent)
    LinearLayout llQuickAlertCardNotPresent;
    @BindView(R.id.tv_quickalerts_cardnotpresent)
    TextView tvQuickAlertCardNotPresent;

    @BindView(R.id.ll_general_purchase)
    LinearLayout llGeneralPurchase;
    @BindView(R.id.tv_quickalerts_purchases_prefix)
    TextView tvGeneralPurchase;
    @BindView(R.id.et_transaction_limit)
    EditText etTransactionLimit;
    @BindView(R.id.tv_quickalerts_purchases_suffix)
    TextView tvGeneralPurchaseSuffix;
    boolean formatNeeded;
    CurrencyUtil.CurrencyMap currencyMap;
    String currencyCode;
    @BindString(R.string.alerts_invalid_transaction_amount_error)
    String strInvalidAmountError;
    @BindString(R.string.alert_general_txn_description_prefix)
    String strGeneralTxnPrefix;
    @BindString(R.string.alert_general_txn_description_suffix)
    String strGeneralTxnSuffix;

    @BindView(R.id.tv_quickalerts_maybelater)
    TextView tvQuickAlertLater;
    @BindView(R.id.common_bt_continue)
    ProgressButton btPrimaryAction;
    @BindView(R.id.pb_loader)
    ProgressBar pbLoader;

    @BindView(R.id.view_alerts_list_separator)
    View alertsListSeparator;
    @BindView(R.id.view_alert_info_separator)
    View alertInfoSeparator;


    // newInstance constructor for creating fragment with arguments
    public static QuickAlertsDetailsFragment newInstance(String panGuid) {

        QuickAlertsDetailsFragment fragment = new QuickAlertsDetailsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (SetQuickAlertsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + SetQuickAlertsListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
        }
        currencyCode = VmcpAppData.getInstance().getIssuerConfig().getCurrencyCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quick_alerts_detail, container, false);
        ButterKnife.bind(this, view);
        pbLoader.setVisibility(View.VISIBLE);
        // Get All Alert offering for the card
        final String panGuid = mPanGuid;
        AlertsManager.getAlerts(panGuid, new AlertsManager.AlertsManagerCallbackListener() {
            @Override
            public void onSuccess(AlertsPreference alertsPreference) {
                handleLoadingIndicator(true,false);
                userOwnedData.setAlerts(panGuid, alertsPreference);
                // check if this FA has Prepaid or International Transaction or CardNotPresent offering
                if (Util.isEligibleForQuickAlerts(alertsPreference)) {
                    Log.d(TAG, "Non-Prepaid Card And Transaction/International/CardNotPresent offering is available");
                    mCallback.setPageTitle();
                    pbLoader.setVisibility(View.GONE);
                    makeLabelNonClickable(tvQuickAlertsDescription, tvQuickAlertLater);
                    makeLabelNonClickable(tvQuickAlertCrossBorder, tvQuickAlertCardNotPresent,
                            tvGeneralPurchase, tvGeneralPurchaseSuffix );
                    View[] texts = { tvQuickAlertsDescription, tvQuickAlertLater};
                    for(View textView: texts)
                        textView.setVisibility(View.VISIBLE);
                    View[] itemSeps = { alertInfoSeparator, llQuickAlertsContainer, alertsListSeparator, llAlertActionContainer };
                    for( View itemSep: itemSeps)
                        itemSep.setVisibility(View.VISIBLE);

                    AlertsPreference alerts = userOwnedData.getAlerts(mPanGuid);
                    if(alerts!=null){
                        // Based on offerings availability, show the respective Quick Alerts on view screen
                        for ( ServiceOffering serviceOffering : alerts.getServiceOfferings() ){
                            if(serviceOffering == null)
                                continue;
                            if(serviceOffering.getAlertType()!=null) {
                                switch (serviceOffering.getAlertType()){
                                    case TRANSACTION_THRESHOLD:
                                        txnThresholdOfferingEligible = true;
                                        String storedAmount = serviceOffering.getThresholdAmount(serviceOffering.getOfferingCode());
                                        defaultThresholdAmount = savedLocally != -1 ? savedLocally : (TextUtils.isEmpty(storedAmount) ? 0 : Integer.parseInt(storedAmount.trim()));
                                        if(defaultThresholdAmount == 0 && alerts!=null)
                                            defaultThresholdAmount = alerts.getDefaultThresholdAmount();
                                        llGeneralPurchase.setVisibility(View.VISIBLE);
                                        currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode, BigDecimal.valueOf(defaultThresholdAmount).toBigInteger(),false);
                                        formatNeeded = false;
                                        etTransactionLimit.setText(currencyMap.getFormattedValueWithSymbol());
                                        llGeneralPurchase.setContentDescription(strGeneralTxnPrefix + decryptString(new int[]{0, 1, 0, 0}, "\u0000").intern() + currencyMap.getFormattedValueWithSymbol() + decryptString(new int[]{0, 1, 0, 0}, "\u0000").intern() + strGeneralTxnSuffix);
                                        LayoutUtils.showOrHideSoftKeyboard(etTransactionLimit, true);
                                        break;
                                    case INTERNATIONAL_TRANSACTION:
                                        llQuickAlertCrossBorder.setVisibility(View.VISIBLE);
                                        break;
                                    case CARD_NOT_PRESENT:
                                        llQuickAlertCardNotPresent.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }else{
                    Log.d(TAG, "Quick Alerts not displayed for one of the reasons - Prepaid Card Or Transaction/International/CardNotPresent alert not available");
                    mCallback.onMayBeLaterClick();
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                Log.d(TAG, "Get Alerts for New card Failed!");
                handleLoadingIndicator(true,false);
                mCallback.onMayBeLaterClick();
            }
        });

        String defaultThresholdAmountStr = String.valueOf(defaultThresholdAmount);
        if(currencyMap!=null) {
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.CURRENCY_CD, currencyMap.getSymbol());
            TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LOW_BALANCE, defaultThresholdAmountStr);
        }
        return view;
    }


    @OnClick(R.id.tv_quickalerts_maybelater)
    public void onMaybeLaterClicked() {
        AnalyticsEventsManager.sendButtonClickEvent(R.string.alert_maybe_later, getScreenName());
        TagManagerHelper.pushLinkTapEvent(GTM.Link.MAYBE_LATER, ScreenName.SET_QUICK_ALERTS.getGaScreenName());
        mCallback.onMayBeLaterClick();
    }

    @OnClick(R.id.common_bt_continue)
    public void onSetAlertClick() {
        BigInteger thresholdValue;
        int thresholdAmount;
        AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_continue, getScreenName());
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.SET_QUICK_ALERTS.getGaScreenName());
        LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);
        thresholdValue = BigInteger.ZERO;

        if(txnThresholdOfferingEligible) {
            thresholdValue = parseDigitsAmount(etTransactionLimit.getText().toString());
            if (thresholdValue.longValue() < 1) {
                MessageDisplayUtil.showMessage(getActivity(), strInvalidAmountError, MessageDisplayUtil.MessageType.CRITICAL, false);
                LayoutUtils.setFocusOnView(etTransactionLimit);
                etTransactionLimit.setSelection(etTransactionLimit.length());
                return;
            }
        }
        thresholdAmount = thresholdValue.intValue();
        handleLoadingIndicator(true,true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                savedLocally = thresholdAmount;
                handleLoadingIndicator(true,false);
                mCallback.showQuickAlertContacts(thresholdAmount);
            }
        },1000);
    }

    @OnTextChanged(R.id.et_transaction_limit)
    public void onThresholdAmountChanged() {
        EditText editText = etTransactionLimit;
        if( formatNeeded) {
            String text = editText.getText().toString();
            BigInteger longAmount = parseDigitsAmount(text);
            CurrencyUtil.CurrencyMap formattedMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode,
                    longAmount.intValue() != -1 ? longAmount : BigInteger.ZERO,false);
            formatNeeded = false;

            if (currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT) { // In cases where currency symbol is at the left position
                boolean isRemoveKey = !text.startsWith(currencyMap.getSymbol());
                int cursor;
                if(longAmount.intValue() == -1) {
                    editText.setText(formattedMap.getSymbol());
                    cursor = formattedMap.getSymbol().length();
                }else {
                    cursor = editText.getSelectionStart();
                    int lengthAfter = formattedMap.getFormattedValueWithSymbol().length();
                    editText.setText(  formattedMap.getFormattedValueWithSymbol());
                    int lengthBefore = text.length();
                    if(isRemoveKey) cursor = lengthAfter; else cursor += (lengthAfter - lengthBefore);
                }
                editText.setSelection(cursor);

            } else { // In cases where currency symbol is at the right position
                editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                editText.setTextDirection(View.TEXT_DIRECTION_RTL);
                boolean isRemoveKey = !text.endsWith(currencyMap.getSymbol());
                int cursorPosition = 0;
                if(longAmount.intValue() == -1){
                    editText.setText(decryptString(new int[]{0, 1, 0, 0}, "\u0000").intern() + formattedMap.getSymbol());
                } else {
                    int cursor = editText.getSelectionStart();
                    int symbolLength = formattedMap.getSymbol().length() + 1;
                    int lengthAfter = formattedMap.getFormattedValueWithSymbol().length();
                    editText.setText(formattedMap.getFormattedValueWithSymbol());
                    int lengthBefore = text.length();
                    cursorPosition = isRemoveKey? lengthAfter - symbolLength : cursor + (lengthAfter - lengthBefore);
                }
                editText.setSelection(cursorPosition);
            }
            String transAmount = longAmount.toString();
            if(currencyMap!=null) {
                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.CURRENCY_CD, currencyMap.getSymbol());
                TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LOW_BALANCE, transAmount);
            }

        } else formatNeeded = true;
    }

    @OnEditorAction(value = R.id.et_transaction_limit)
    public boolean onDoneClicked() {
        if (parseDigitsAmount(etTransactionLimit.getText().toString()).longValue()
                < 1L) {
            MessageDisplayUtil.showMessage(getActivity(), strInvalidAmountError,
                    MessageDisplayUtil.MessageType.CRITICAL, false);
            LayoutUtils.setFocusOnView(etTransactionLimit);
            return false;
        }
        return false;
    }

    private BigInteger parseDigitsAmount( String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if(Character.isDigit(ch))  stringBuilder.append(ch);
        }
        String amountStr = stringBuilder.toString();
        return TextUtils.isEmpty(amountStr) ? BigInteger.valueOf(-1) : Long.valueOf(amountStr) != 0L ? BigInteger.valueOf(Long.valueOf(normalizeAmountText(text, stringBuilder)))
                : BigInteger.valueOf(-1);
    }

    private String normalizeAmountText(String text, StringBuilder stringBuilder) {

        return currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT ? stringBuilder.toString() : (text.contains(currencyMap.getSymbol()) ? (text.startsWith(currencyMap.getSymbol()) ? stringBuilder.toString() : stringBuilder.substring(1) + stringBuilder.charAt(0)) : stringBuilder.toString());
    }



    @Override
    public String getScreenName() {
        return isFragmentAttachedToActivity() ? ((BaseActivity) getActivity()).getScreenName() : ScreenName.UNDEFINED.getGaScreenName();
    }

    public interface SetQuickAlertsListener {
        void saveQuickAlertSuccess();

        void saveQuickAlertFailure();
        /** This call back method will be invoked when  user clicks Maybe Later button.*/
        void onMayBeLaterClick();

        void showQuickAlertContacts(int thresholdAmount);

        void onLinkClickedAlertsDialog(LegalInformationData.LegalType serviceAgreement);

        void setPageTitle();
    }

    // Table and decoder for strings kept in encoded form
    static {
        initCharTable();
    }

    static char[] charTable;

    static void initCharTable() {
        charTable = new char[]{'\u0010'};
    }

    static String decryptString(int[] params, String str) {
        byte[] flags = str.getBytes(StandardCharsets.ISO_8859_1);
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = charTable;
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int index = 0; index < length; index++) {
                if (flags[index] != 1) {
                    decoded[index] = (char) ((chars[index] << 1) - previous);
                } else {
                    decoded[index] = (char) (((chars[index] << 1) + 1) - previous);
                }
                previous = decoded[index];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (chars[index] - params[2]);
            }
        }
        return new String(chars);
    }
}
