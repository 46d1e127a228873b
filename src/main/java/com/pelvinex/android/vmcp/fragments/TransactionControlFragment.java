/*
 * Shows and edits one card's transaction controls: a suspend switch, a per-transaction decline
 * threshold, and decline-all toggles for ATM, cross-border and e-commerce transactions.
 * onCreateView asks AdvancedCardControlsManager for the current settings and passes this fragment
 * as the listener. onSuccessfulGet copies the response into state fields and then into the
 * widgets, showing only the controls the response contains. Edits stay in the widgets until the
 * suspend switch or the save button sends buildTransactionControlDetails back through the same
 * manager. Load, update and failure results reach the host activity through
 * TransactionControlFragmentEventListener, while the threshold field reformats itself as a
 * currency amount on each edit and parseAmount reads the digits back out.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.common.base.Strings;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.rest.model.vctc.controls.GlobalControl;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControl;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.rest.controller.AdvancedCardControlsManager;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

/**
 * All GranularCard controls.
 */
public class TransactionControlFragment extends BaseFragment implements AdvancedCardControlsManager.AdvancedCardControlsListener {

    /**
     * Read only by decodeString, which combines each element with decodeKey and its index.
     */
    private static char[] encodedChars = {'\u9b0c'};
    private static long decodeKey = -7251301307821544257L;

    @BindView(R.id.rl_suspend_card) LinearLayout rlSuspendCard;
    @BindView(R.id.tv_suspend_card_toggle) TextView tvSuspendCardToggle;
    @BindView(R.id.tv_suspend_card_toggle_info) TextView tvSuspendCardToggleInfo;
    @BindView(R.id.iv_lock) ImageView ivLock;
    @BindView(R.id.sw_vctc_suspend_card) SwitchCompat swVctcSuspendCard;

    @BindView(R.id.rl_transaction_threshold) RelativeLayout rlTransactionThreshold;
    @BindView(R.id.tv_transaction_threshold) TextView tvTransactionThreshold;
    @BindView(R.id.tv_transaction_threshold_info) TextView tvTransactionThresholdInfo;
    @BindView(R.id.cb_transaction_threshold) CheckBox cbTransactionThreshold;
    @BindView(R.id.fl_transaction_threshold) FloatLabelLayout flTransactionThreshold;
    @BindView(R.id.et_transaction_threshold) ValidatableEditText etTransactionThreshold;

    @BindView(R.id.rl_block_atm_withdrawal) RelativeLayout rlBlockAtmWithdrawal;
    @BindView(R.id.v_block_atm_withdrawal_separator) View vBlockAtmWithdrawalSeparator;
    @BindView(R.id.tv_block_atm_withdrawal) TextView tvBlockAtmWithdrawal;
    @BindView(R.id.cb_block_atm_withdrawal) CheckBox cbBlockAtmWithdrawal;
    @BindView(R.id.rl_block_international_txn) RelativeLayout rlBlockInternationalTxn;
    @BindView(R.id.v_block_international_txn_separator) View vBlockInternationalTxnSeparator;
    @BindView(R.id.tv_block_international_txn) TextView tvBlockInternationalTxn;
    @BindView(R.id.cb_block_international_txn) CheckBox cbBlockInternationalTxn;
    @BindView(R.id.rl_block_ecommerce_txn) RelativeLayout rlBlockECommerceTxn;
    @BindView(R.id.v_block_ecommerce_txn_separator) View vBlockECommerceTxnSeparator;
    @BindView(R.id.tv_block_ecommerce_txn) TextView tvBlockECommerceTxn;
    @BindView(R.id.cb_block_ecommerce_txn) CheckBox cbBlockECommerceTxn;

    /**
     * Container that setViewEnabled walks, so one call enables or disables every control below it
     * together.
     */
    @BindView(R.id.ll_granular_controls_container) LinearLayout llGranularControlsContainer;
    @BindView(R.id.tv_restrict_transactions) TextView tvRestrictTransactions;
    @BindView(R.id.tv_transaction_control_terms) TextView tvTransactionControlTerms;

    /**
     * Save button; it is dimmed and disabled whenever the suspend switch is on, so a suspended
     * card can only be reactivated, not saved.
     */
    @BindView(R.id.btn_primary_action) ProgressButton btPrimaryAction;

    @BindView(R.id.ll_card_controls) LinearLayout llCardControls;
    @BindView(R.id.pb_loader) ProgressBar pbLoader;

    @BindString(R.string.vctc_terms_info) String strVctcTermsInfo;
    @BindString(R.string.ctc_threshold_error_message) String strThresholdErrorMessage;
    @BindString(R.string.update_controls_positive_message) String strCardControlsUpdated;
    @BindString(R.string.card_suspended_positive_message) String strCardSuspended;
    @BindString(R.string.card_reactivated_positive_message) String strCardReactivated;
    @BindString(R.string.terms_and_condition_url) String strTermsAndConditionUrl;
    @BindString(R.string.privacy_policy_url) String strPrivacyPolicyUrl;

    // To detect current screen.
    private boolean screenLoadHappened;

    /**
     * Issuer currency code read in onCreate; it is passed to every CurrencyUtil.format call and
     * pushed to GTM on save.
     */
    private String currencyCode;
    /**
     * Starts true so that, when the loaded card is already suspended, the switch change fired by
     * onSuccessfulGet is swallowed once instead of sending an update; it is cleared on that first
     * skip.
     */
    private boolean skipSuspendDialogOnLoad = true;
    /**
     * Re-entrancy flag for the text watcher: setText inside onThresholdAmountChanged fires the
     * watcher again, and that nested call only sets this back to true, so each user edit is
     * formatted exactly once.
     */
    private boolean formatNeeded;
    /**
     * Format produced by the last resetThresholdToDefault; parseAmount and the text watcher read
     * its symbol and symbol position, so it must be set (first in onSuccessfulGet) before any
     * digits are parsed.
     */
    private CurrencyUtil.CurrencyMap currencyMap;

    // Transaction threshold of the global control.
    private long globalTxnThreshold = 0;

    // Default transaction threshold of the global control.
    private long defaultThresholdAmount;

    /**
     * Loaded from the first global control: whether the response had one, whether it supports a
     * decline threshold, and whether it was enabled with decline-all, which is what counts as
     * suspended; cardSuspended keeps the loaded value and onSuccessfulUpdate compares it with the
     * switch.
     */
    private boolean globalControlsRuleEnabled, isDeclineThresholdSupported, cardSuspended;
    /**
     * True when the loaded global control is enabled with a threshold above zero; it sets the
     * threshold checkbox and whether the amount field starts editable.
     */
    boolean txnThresholdSet;
    /**
     * Each enable flag records that the response contained that control type, and each blocked
     * flag whether it was enabled with decline-all; only types with the enable flag set are shown
     * and sent back.
     */
    private boolean enableATMControl, atmTxnBlocked;
    private boolean enableInternationalControl, intlTxnBlocked;
    private boolean enableECommerceControl, ecommTxnBlocked;

    /**
     * Host activity, cast in onAttach; every request result is forwarded to it.
     */
    private TransactionControlFragmentEventListener mCallback;
    /**
     * Card identifier from the fragment arguments, passed to every get and update request.
     */
    String mPanGuid;

    /**
     * Interface defining callback actions sent to the parent activity
     */
    public interface TransactionControlFragmentEventListener {
        void onSuccessfulCardControlsRetrieval();
        /**
         * isSuspensionOperation is true only for a successful suspend; the string is the success
         * message for the host to show.
         */
        void onSaveTransactionControls(boolean isSuspensionOperation, boolean areAllControlsUpdated, String alertMessageAfterUpdates);
        void onFailure(RetrofitError error);
    }

    /**
     * Gets an instance of TransactionControlFragment
     */
    public static TransactionControlFragment newInstance(String panGuid) {
        TransactionControlFragment fragment = new TransactionControlFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails fast at attach time with a readable message when the host does not implement
            // the listener, instead of failing later at the first callback.
            mCallback = (TransactionControlFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    TransactionControlFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mPanGuid stays null and is passed as is to the manager.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
        }

        // Read once here; a currency change in the issuer config is not picked up until the
        // fragment is recreated.
        currencyCode = VmcpAppData.getInstance().getIssuerConfig().getCurrencyCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_controls, container, false);

        ButterKnife.bind(this, view);

        // The loader stays up and the controls stay hidden until onSuccessfulGet swaps them.
        pbLoader.setVisibility(View.VISIBLE);
        llCardControls.setVisibility(View.GONE);

        makeLabelNonClickable(tvSuspendCardToggle, tvSuspendCardToggleInfo, tvTransactionThreshold, tvTransactionThresholdInfo,
                tvBlockAtmWithdrawal, tvBlockECommerceTxn, tvTransactionControlTerms, tvRestrictTransactions);

        // Disable card controls.
        handleLoadingIndicator(true, true);

        // Asynchronous; the result arrives in onSuccessfulGet or onFailure on this fragment.
        AdvancedCardControlsManager.getGranularCardTransactionControls(mPanGuid, this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume so that the suspend switch pushes its GTM tap event only from here on.
        screenLoadHappened = true;
    }

    @OnCheckedChanged(R.id.cb_block_atm_withdrawal)
    public void onBlockATMWithdrawalCheckedChanged(boolean checked) {
        // These listeners push the new state as "true" or "false"; they also fire for the
        // programmatic setChecked calls in onSuccessfulGet.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_ATM_TRANSACTIONS.getName(), String.valueOf(checked));
    }

    @OnCheckedChanged(R.id.cb_block_international_txn)
    public void onBlockInternationalTxnCheckedChanged(boolean checked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_INTERNATIONAL_TRANSACTIONS.getName(), String.valueOf(checked));
    }

    @OnCheckedChanged(R.id.cb_block_ecommerce_txn)
    public void onBlockECommerceTxnCheckedChanged(boolean checked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_ONLINE_TRANSACTIONS.getName(), String.valueOf(checked));
    }

    /**
     * Suspends/Reactivates card.
     *
     */
    @OnCheckedChanged(R.id.sw_vctc_suspend_card)
    public void onSuspendCardCheckedChanged(boolean suspendCard) {
        // Nothing is sent without a network; the error dialog is shown and the switch is set back.
        if (!Util.isNetworkAvailable(VmcpApplication.getContext())) {
            GenericAlertDialogBuilder.showErrorWithMessage(getActivity(),getString(R.string.error_network_unavailable), false);
            // Restore previous state.
            swVctcSuspendCard.setChecked(!suspendCard);

            return;
        }

        // Send GTM only for user initiated actions.
        if (screenLoadHappened) {
            TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create().button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                    .enabled(true).isSuspendSwitchOn(suspendCard));
        }

        // Dims and disables save while the switch is on; this runs before the load-time skip
        // below, so it also applies on load.
        btPrimaryAction.setAlpha(suspendCard ? 0.6f : 1f);
        btPrimaryAction.setClickable(!suspendCard);
        btPrimaryAction.setEnabled(!suspendCard);
        // Load-time case: onSuccessfulGet turned the switch on for a card that is already
        // suspended, so no dialog or request is wanted.
        if (skipSuspendDialogOnLoad && cardSuspended) {
            skipSuspendDialogOnLoad = false;
            return;
        }

        // Turning the switch on for an unsuspended card asks for confirmation first; without it a
        // single tap would suspend the card.
        if (suspendCard && !cardSuspended) {
            final AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.CONFIRM_SUSPEND_CARD, getActivity());
            AnalyticsEventsManager.sendModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION.getValue());
            TagManagerHelper.pushModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION, getScreenName(), ModalName.CARD_CONTROL_CONFIRMATION.getValue());
            // The buttons are wired in onShow because AlertDialog.getButton returns them only once
            // the dialog is shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
                                handleLoadingIndicator(true, true);
                                // buildTransactionControlDetails reads the switch, which is still
                                // on here, so the request marks the global control as decline-all.
                                AdvancedCardControlsManager.updateGranularCardTransactionControls(mPanGuid, buildTransactionControlDetails(), TransactionControlFragment.this);
                            }
                        });
                    }
                    button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());
                                // Unchecking re-enters onSuspendCardCheckedChanged with false;
                                // since cardSuspended is false there, neither branch runs and only
                                // the save button is re-enabled.
                                swVctcSuspendCard.setChecked(false);
                            }
                        });
                    }
                }
            });
            dialog.show();
        } else if (!suspendCard && cardSuspended) {
            handleLoadingIndicator(true, true);
            AdvancedCardControlsManager.updateGranularCardTransactionControls(mPanGuid, buildTransactionControlDetails(), TransactionControlFragment.this);
        }
    }

    /**
     * Enable/Disable select transaction on Checked Change.
     *
     */
    @OnCheckedChanged(R.id.cb_transaction_threshold)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.SET_TRANSACTION_LIMIT.getName(), String.valueOf(isChecked));
        // The amount field is editable only while the box is checked and the card is not
        // suspended.
        setThresholdInputEnabled(isChecked && !swVctcSuspendCard.isChecked());

        if (!swVctcSuspendCard.isChecked()) {
            LayoutUtils.showOrHideSoftKeyboard(etTransactionThreshold, isChecked);
        }

        // Unchecking with an empty or zero amount restores the default so the field is not left
        // unusable; for example text holding only the symbol parses to -1 and is reset.
        if (!isChecked) {
            BigInteger amount = parseAmount(etTransactionThreshold.getText().toString());
            if ((amount.intValue() == -1) || amount.equals(BigInteger.ZERO)) {
                resetThresholdToDefault();
                if (etTransactionThreshold.getError() != null) {
                    etTransactionThreshold.clearError();
                }
            }
        }
    }

    /**
     * Add comma separated format for the input amount
     *
     */
    @OnTextChanged(R.id.et_transaction_threshold)
    public void onThresholdAmountChanged() {
        ValidatableEditText currencyAmount = etTransactionThreshold;
        // formatNeeded is true on a user edit and false inside the nested call caused by setText
        // below.
        if (formatNeeded) {
            String input = currencyAmount.getText().toString();
            BigInteger amount = parseAmount(input);
            // An amount with no digits is formatted as zero; this value feeds only the GTM push
            // and the symbol used below.
            CurrencyUtil.CurrencyMap formattedCurrencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode,
                    (amount.intValue() == -1) ? BigInteger.ZERO : amount, false);

            // push the format amount to GTM
            TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CTC_TXN_THRESHOLD_AMOUNT.getName(), formattedCurrencyMap.getFormattedValueWithSymbol());

            formatNeeded = false;
            // Symbol-before-number layout; the cursor is moved by how much the text grew so typing
            // continues at the same digit.
            if (currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT) {
                boolean containsCode = !input.startsWith(currencyMap.getSymbol());
                int cursorAt;
                // No digits left: the field becomes just the symbol with the cursor after it.
                if (amount.intValue() == -1) {
                    currencyAmount.setText(formattedCurrencyMap.getSymbol());
                    cursorAt = formattedCurrencyMap.getSymbol().length();
                } else {
                    int current = currencyAmount.getSelectionStart();
                    int length = formattedCurrencyMap.getFormattedValueWithSymbol().length();
                    currencyAmount.setText(formattedCurrencyMap.getFormattedValueWithSymbol());
                    // Example: input "$1234" with the cursor at 5 becomes "$1,234" of length 6, so
                    // the cursor goes to 5 + (6 - 5) = 6; if the input did not start with the
                    // symbol the cursor goes to the end.
                    cursorAt = containsCode ? length : current + (length - input.length());
                }
                currencyAmount.setSelection(cursorAt);
            } else {
                int cursorAt;
                // Symbol-after-number layout: the field is aligned to the end and set
                // right-to-left.
                currencyAmount.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                currencyAmount.setTextDirection(android.view.View.TEXT_DIRECTION_RTL);
                boolean containsCode = !input.endsWith(currencyMap.getSymbol());
                if (amount.intValue() == -1) {
                    // No digits left: the field becomes the decoded string followed by the symbol,
                    // with the cursor at the start.
                    currencyAmount.setText(decodeString().intern() + formattedCurrencyMap.getSymbol());
                    cursorAt = 0;
                } else {
                    int current = currencyAmount.getSelectionStart();
                    int subSymbolLen = formattedCurrencyMap.getSymbol().length() + 1;
                    int length = formattedCurrencyMap.getFormattedValueWithSymbol().length();
                    currencyAmount.setText(formattedCurrencyMap.getFormattedValueWithSymbol());
                    // When the input did not end with the symbol, the cursor lands before the
                    // symbol and one more character, that is length minus symbol length plus one;
                    // otherwise it shifts by the growth of the text as in the other layout.
                    cursorAt = containsCode ? length - subSymbolLen : current + (length - input.length());
                }
                currencyAmount.setSelection(cursorAt);
            }
        } else {
            formatNeeded = true;
        }
    }

    /**
     * Toggles soft keyboard on focus change.
     *
     */
    @OnFocusChange(R.id.et_transaction_threshold)
    public void onFocusChange(View view, boolean hasFocus) {
        // The keyboard follows focus only while the amount is actually editable.
        if ((cbTransactionThreshold.isChecked() && !swVctcSuspendCard.isChecked())) {
            LayoutUtils.showOrHideSoftKeyboard(view, hasFocus);
        }
    }

    /**
     * Updates Transaction control settings.
     *
     */
    @OnClick(R.id.btn_primary_action)
    public void onClick() {
        LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);

        // Check for Transaction Threshold
        boolean checkTransactionThreshold = (!swVctcSuspendCard.isChecked() && cbTransactionThreshold.isChecked());
        String threshold = etTransactionThreshold.getText().toString();
        // parseAmount gives -1 for text without digits and 0 for zeros, so both are rejected when
        // the threshold box is checked and the card is not suspended.
        if (checkTransactionThreshold && parseAmount(threshold).longValue() < 1) {
            etTransactionThreshold.showError(strThresholdErrorMessage);
            LayoutUtils.setFocusOnView(etTransactionThreshold);
            return;
        }

        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CURRENCY_CODE.getName(), currencyCode);
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT.getName(), parseAmount(threshold).toString());
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());

        // The container is re-enabled before the request; the loading indicator below then takes
        // over until a result arrives.
        setViewEnabled(llGranularControlsContainer, true);
        handleLoadingIndicator(true, true);
        AdvancedCardControlsManager.updateGranularCardTransactionControls(mPanGuid, buildTransactionControlDetails(), TransactionControlFragment.this);
    }

    private void resetThresholdToDefault() {
        // The loaded global threshold wins over the default; for example global 0 and default 500
        // give 500.
        long transactionThreshold = ((globalTxnThreshold > 0) ? globalTxnThreshold : defaultThresholdAmount);

        BigInteger thresholdAmount = BigDecimal.valueOf(transactionThreshold).toBigInteger();
        currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode, thresholdAmount, false);
        // Cleared before setText so the watcher call it triggers only rearms formatNeeded instead
        // of reformatting text that is already formatted.
        formatNeeded = false;
        etTransactionThreshold.setText(currencyMap.getFormattedValueWithSymbol());
        LayoutUtils.setFocusOnView(etTransactionThreshold);
    }

    /**
     * Parse amount to extract no-of-digits.
     *
     * @param amount user entered transaction threshold amount
     * @return amount as BigInteger, or -1 when it has no digits
     */
    private BigInteger parseAmount(String amount) {
        // -1 marks text without any digits; callers test for it with intValue() == -1.
        long parsedValue = -1;
        StringBuilder onlyDigitsBuilder = new StringBuilder();
        // Every non-digit is dropped, group and decimal separators included, so "1,234.56" yields
        // the digits 123456.
        for (char c : amount.toCharArray()) {
            if (Character.isDigit(c)) {
                onlyDigitsBuilder.append(c);
            }
        }

        boolean empty = TextUtils.isEmpty(onlyDigitsBuilder.toString());
        if (!empty) {
            String normalizedValue = normalizeAmountDigits(amount, onlyDigitsBuilder);
            // More digits than a long can hold make Long.valueOf throw NumberFormatException.
            parsedValue = Long.valueOf(normalizedValue);
        }

        return BigInteger.valueOf(parsedValue);
    }

    private String normalizeAmountDigits(String amount, StringBuilder buff) {
        String onlyDigits = buff.toString();
        // With the symbol before the number the digits are used in the order collected.
        if (currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT) {
            return onlyDigits;
        }

        boolean containCurrSym = amount.contains(currencyMap.getSymbol());
        if (containCurrSym) {
            boolean startsWithSymbol = amount.startsWith(currencyMap.getSymbol());
            // With the symbol after the number, text that contains the symbol but does not start
            // with it has its first collected digit moved to the end: digits "1234" become "2341".
            if (!startsWithSymbol) {
                StringBuilder builder = new StringBuilder();
                builder.append(buff.substring(1));
                builder.append(buff.charAt(0));
                onlyDigits = builder.toString();
            }
        }

        return onlyDigits;
    }

    /**
     * Enables or disables the view and, recursively, its children;
     * only buttons stay clickable when enabled.
     */
    final void setViewEnabled(View view, boolean enabled) {
        // CheckBox and SwitchCompat are Button subclasses, so they stay clickable when enabled;
        // every other view is left non-clickable and disabled and only changes alpha.
        view.setClickable(view instanceof Button && enabled);
        view.setEnabled(view instanceof Button && enabled);
        view.setAlpha(enabled ? 1.0f : 0.6f);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                View child = group.getChildAt(idx);
                // Text children of a FloatLabelLayout are skipped, leaving its floating label
                // untouched.
                if (!((view instanceof FloatLabelLayout) && (child instanceof TextView))) {
                    setViewEnabled(child, enabled);
                }
            }
        } else {
            // Accessibility importance is set only on leaf views; groups are handled through their
            // children.
            view.setImportantForAccessibility(enabled
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    final TransactionControlDetails buildTransactionControlDetails() {
        TransactionControlDetails details = new TransactionControlDetails();

        // A global control is sent only when the loaded response contained one.
        if (globalControlsRuleEnabled) {
            details.setGlobalControls(Collections.singletonList(buildGlobalControl()));
        }

        List<TransactionControl> transactionControls = new ArrayList<>();
        // Only the types found in the loaded response are sent, each under the same type string it
        // was parsed from.
        if (enableATMControl) {
            transactionControls.add(buildTransactionControl(cbBlockAtmWithdrawal, "TCT_ATM_WITHDRAW"));
        }

        if (enableInternationalControl) {
            transactionControls.add(buildTransactionControl(cbBlockInternationalTxn, "TCT_CROSS_BORDER"));
        }

        if (enableECommerceControl) {
            transactionControls.add(buildTransactionControl(cbBlockECommerceTxn, "TCT_E_COMMERCE"));
        }

        // The list is left unset rather than sent empty when no type was loaded.
        if (Utility.isListValid(transactionControls)) {
            details.setTransactionControls(transactionControls);
        }

        return details;
    }

    private static TransactionControl buildTransactionControl(CheckBox cbCheckBox, String controlType) {
        TransactionControl transactionType = new TransactionControl();
        transactionType.setControlType(controlType);
        // Currently these parameters are considered same during update.
        transactionType.setShouldDeclineAll(cbCheckBox.isChecked());
        // A checked box sends both enabled and decline-all as true, an unchecked one both as
        // false.
        transactionType.setControlEnabled(cbCheckBox.isChecked());

        return transactionType;
    }

    /**
     * Build global control attributes.
     */
    private GlobalControl buildGlobalControl() {
        String decThreshold = null;
        GlobalControl globalControl = new GlobalControl();
        String threshold = etTransactionThreshold.getText().toString();

        // Suspended: decline everything; when thresholds are supported and the box is checked, the
        // loaded globalTxnThreshold is sent rather than the edited text.
        if (swVctcSuspendCard.isChecked()) {
            globalControl.setControlEnabled(true);
            globalControl.setShouldDeclineAll(true);
            if (isDeclineThresholdSupported) {
                // Card suspended, allow user to continue with transaction controls.
                decThreshold = cbTransactionThreshold.isChecked() ? String.valueOf(globalTxnThreshold) : null;
            }
            globalControl.setDeclineThreshold(decThreshold);
        } else if (isDeclineThresholdSupported && cbTransactionThreshold.isChecked()) {
            globalControl.setControlEnabled(true);
            globalControl.setShouldDeclineAll(false);
            globalControl.setDeclineThreshold(parseAmount(threshold).toString());
        } else {
            // Neither suspended nor limited: the global control is sent disabled with no
            // threshold.
            globalControl.setControlEnabled(false);
            globalControl.setShouldDeclineAll(false);
            globalControl.setDeclineThreshold(null);
        }

        return globalControl;
    }

    /**
     * Sets Threshold EditText view/input enabled/disabled.
     */
    private void setThresholdInputEnabled(boolean enable) {
        setViewEnabled(flTransactionThreshold, enable);
        etTransactionThreshold.setEnabled(enable);
        etTransactionThreshold.setClickable(enable);
        etTransactionThreshold.setLongClickable(enable);
        etTransactionThreshold.setFocusable(enable);
        etTransactionThreshold.setFocusableInTouchMode(enable);
        etTransactionThreshold.setImportantForAccessibility(enable ?
                View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onSuccessfulGet(TransactionControlDetails result) {
        pbLoader.setVisibility(View.GONE);
        llCardControls.setVisibility(View.VISIBLE);
        mCallback.onSuccessfulCardControlsRetrieval();

        // Only the first global control in the response is read.
        if (Utility.isListValid(result.getGlobalControls())) {
            globalControlsRuleEnabled = true;
            GlobalControl globalControl = result.getGlobalControls().get(0);
            isDeclineThresholdSupported = globalControl.isDeclineThresholdSupported();

            if (!TextUtils.isEmpty(globalControl.getDeclineThreshold())) {
                // May have decimals, so parse as float.
                float planAmount = Float.valueOf(globalControl.getDeclineThreshold());
                globalTxnThreshold = (long) planAmount;
            }

            // Suspension is read as enabled together with decline-all; enabled with a threshold
            // only is an active limit instead.
            cardSuspended = globalControl.getControlEnabled() && globalControl.getShouldDeclineAll();

            txnThresholdSet = globalControl.getControlEnabled() && (globalTxnThreshold > 0);
            if (isDeclineThresholdSupported) {
                // A missing default becomes 0; if the global threshold is also 0,
                // resetThresholdToDefault then shows zero.
                defaultThresholdAmount = globalControl.getDefaultDeclineThresholdAmount() == null ? 0 :
                        globalControl.getDefaultDeclineThresholdAmount().longValue();
            }
        } else {
            cardSuspended = false;
            txnThresholdSet = false;
            globalControlsRuleEnabled = false;
        }

        if (Utility.isListValid(result.getTransactionControls())) {
            for (TransactionControl transactionControl : result.getTransactionControls()) {
                // nullToEmpty keeps a null type from throwing in the string switch; unknown types
                // are ignored.
                switch (Strings.nullToEmpty(transactionControl.getControlType())) {
                    case "TCT_ATM_WITHDRAW":
                        enableATMControl = true;
                        atmTxnBlocked = transactionControl.getControlEnabled() && transactionControl.getShouldDeclineAll();
                        break;

                    case "TCT_CROSS_BORDER":
                        enableInternationalControl = true;
                        intlTxnBlocked = (transactionControl.getControlEnabled() && transactionControl.getShouldDeclineAll());
                        break;

                    case "TCT_E_COMMERCE":
                        enableECommerceControl = true;
                        ecommTxnBlocked = transactionControl.getControlEnabled() && transactionControl.getShouldDeclineAll();
                        break;
                }
            }
        }

        // This fires onSuspendCardCheckedChanged, where skipSuspendDialogOnLoad keeps a suspended
        // card from being sent again.
        swVctcSuspendCard.setChecked(cardSuspended);
        ivLock.setImageResource(cardSuspended ? R.drawable.ic_lock_card : R.drawable.ic_unlock_card);

        // Since default threshold is fetched now, set appropriately.
        resetThresholdToDefault();
        // These setChecked calls fire the GTM listeners, and the threshold box also runs
        // onCheckedChanged; resetThresholdToDefault above has already set currencyMap for it.
        cbBlockAtmWithdrawal.setChecked(atmTxnBlocked);
        cbBlockInternationalTxn.setChecked(intlTxnBlocked);
        cbBlockECommerceTxn.setChecked(ecommTxnBlocked);
        cbTransactionThreshold.setChecked(txnThresholdSet);
        rlSuspendCard.setVisibility(globalControlsRuleEnabled ? View.VISIBLE : View.GONE);
        rlTransactionThreshold.setVisibility(globalControlsRuleEnabled && isDeclineThresholdSupported ? View.VISIBLE : View.GONE);
        rlBlockAtmWithdrawal.setVisibility(enableATMControl ? View.VISIBLE : View.GONE);
        vBlockAtmWithdrawalSeparator.setVisibility(enableATMControl ? View.VISIBLE : View.GONE);
        rlBlockInternationalTxn.setVisibility(enableInternationalControl ? View.VISIBLE : View.GONE);
        vBlockInternationalTxnSeparator.setVisibility(enableInternationalControl ? View.VISIBLE : View.GONE);
        rlBlockECommerceTxn.setVisibility(enableECommerceControl ? View.VISIBLE : View.GONE);
        vBlockECommerceTxnSeparator.setVisibility(enableECommerceControl ? View.VISIBLE : View.GONE);
        // Save is shown when any editable control exists; otherwise its visibility is left as the
        // layout set it.
        if (isDeclineThresholdSupported || enableATMControl || enableInternationalControl) {
            btPrimaryAction.setVisibility(View.VISIBLE);
        } else {
            if (enableECommerceControl) {
                btPrimaryAction.setVisibility(View.VISIBLE);
            }
        }
        // The restrict-transactions heading is hidden only when none of the three transaction
        // types was loaded.
        if (enableATMControl || enableInternationalControl) {
            // Do nothing.
        } else {
            if (!enableECommerceControl) {
                tvRestrictTransactions.setVisibility(View.GONE);
            }
        }

        // T&C Settings for VCTC involves external links.
        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvTransactionControlTerms, strVctcTermsInfo, new HtmlAnchorUtil.IHtmlAnchor() {
            @Override
            public void onHyperLinkClicked(String href) {
                TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, ScreenName.CARD_CONTROLS.getGaScreenName());
                // Whatever link was tapped, the legal screen opens on the terms tab and receives
                // both URLs.
                int tabToLoad = LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition();
                Intent intent = new Intent(getActivity(), LegalActivity.class);
                intent.putExtra("KEY_TAB_TO_LOAD", tabToLoad);
                intent.putExtra("KEY_TNC_URL", strTermsAndConditionUrl);
                intent.putExtra("KEY_PRIVACY_URL", strPrivacyPolicyUrl);
                startActivity(intent);
            }
        }, true);

        // Posted to the main thread so this enable state is applied after the checked-change
        // listeners that the setChecked calls above ran synchronously.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                boolean enableSwitch = !swVctcSuspendCard.isChecked();
                if (swVctcSuspendCard.isChecked()) {
                    btPrimaryAction.setClickable(false);
                    btPrimaryAction.setEnabled(false);
                    btPrimaryAction.setAlpha(0.6f);
                    btPrimaryAction.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                setViewEnabled(llGranularControlsContainer, enableSwitch);
                setThresholdInputEnabled(txnThresholdSet && enableSwitch);
            }
        });

        // Enable card actions.
        handleLoadingIndicator(true, false);
    }

    @Override
    public void onSuccessfulUpdate() {
        // Derived only from the ATM checkbox: true when ATM withdrawals are not blocked.
        final boolean allControlsUpdated = !cbBlockAtmWithdrawal.isChecked();
        // With loaded state and switch: suspended then off means reactivation; suspended then on,
        // or unsuspended then off, means a plain controls save; unsuspended then on means
        // suspension.
        if (cardSuspended || !swVctcSuspendCard.isChecked()) {
            if (cardSuspended && !swVctcSuspendCard.isChecked()) {
                ivLock.setImageResource(R.drawable.ic_unlock_card);
                // The loading indicator is not cleared here; the refetch below is given this
                // fragment as its listener.
                AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_card_reactivation_success, ScreenName.CARD_CONTROLS.getGaScreenName());
                MessageDisplayUtil.showMessage(getActivity(), strCardReactivated, MessageDisplayUtil.MessageType.SUCCESS, false);

                // Fetch the latest settings post card reactivation i.e. removal of card suspension.
                AdvancedCardControlsManager.getTransactionControlsPostUpdate(mPanGuid, this);
            } else {
                // Plain save: re-enable the controls and let the host show the update message.
                AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_update_controls_success, ScreenName.CARD_CONTROLS.getGaScreenName());
                handleLoadingIndicator(true, false);
                mCallback.onSaveTransactionControls(false, allControlsUpdated, strCardControlsUpdated);
            }
        } else {
            // suspend card
            ivLock.setImageResource(R.drawable.ic_lock_card);
            // Suspension confirmed by the server: show the lock, re-enable the controls and report
            // a suspension to the host.
            AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_card_suspend_success, ScreenName.CARD_CONTROLS.getGaScreenName());
            handleLoadingIndicator(true, false);
            mCallback.onSaveTransactionControls(true, allControlsUpdated, strCardSuspended);
        }
    }

    @Override
    public void onFailure(RetrofitError result) {
        // Hides the loader in case the initial load failed, re-enables the controls and leaves
        // error handling to the host.
        pbLoader.setVisibility(View.GONE);
        handleLoadingIndicator(true, false);
        mCallback.onFailure(result);
    }

    // Decodes the stored character array with the stored key.
    private static String decodeString() {
        // One slot, matching the length of encodedChars.
        char[] decoded = new char[1];
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = (char) (int) (encodedChars[i] ^ i * decodeKey ^ 0x9b2cL);
        }
        return new String(decoded);
    }
}
