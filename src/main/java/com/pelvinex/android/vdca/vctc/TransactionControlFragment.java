/*
 * Shows and edits the transaction controls of the card whose GUID is passed to newInstance. These
 * are a suspend switch, an optional spending threshold on the global control, and checkboxes that
 * decline ATM, cross-border and e-commerce transactions. onCreateView asks the view model for the
 * current settings, and onSuccessfulGet copies the result into boolean fields and then into the
 * widgets and their visibility. Saving, suspending or reactivating rebuilds a
 * TransactionControlDetails from the widgets in buildTransactionDetails and sends it through the
 * view model. onSuccessfulUpdate or onFailure then reports back to the host activity. The
 * threshold field is reformatted as currency text on each edit, and currencyMap, set by
 * resetThresholdToDefault, decides whether the symbol sits left or right.
 */
package com.pelvinex.android.vdca.vctc;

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
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.network.core.VmcpApiException;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.viewmodel.TransactionControlViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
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

import javax.inject.Inject;

/**
 * The host activity must implement TransactionControlFragmentEventListener, which onAttach checks.
 * All server results come back through the two process methods, which split success from failure
 * on Resource.exception.
 */
public class TransactionControlFragment extends BaseFragment {

    /**
     * Callback listener used to notify parent.
     */
    private TransactionControlFragmentEventListener mCallback;

    /**
     * Fragment listener for this fragment.
     */
    public interface TransactionControlFragmentEventListener {
        /**
         * Transaction controls have been successfully saved.
         */
        void onSaveTransactionControls(String message);

        /**
         * Invoked on failure
         *
         * @param exception the exception to be handled
         */
        void onFailure(VmcpApiException exception);
    }

    /**
     * Argument key under which newInstance stores the card GUID and onCreate reads it back.
     */
    private static final String KEY_PAN_GUID = "KEY_PAN_GUID";

    /**
     * Server default threshold, used by resetThresholdToDefault only when globalTxnThreshold is
     * not positive. It stays 0 when the threshold is unsupported or the server sends no default.
     */
    private long defaultThresholdAmount;

    /**
     * Filled by the VdcaComponent injection in onCreate, which runs before onCreateView first uses
     * it.
     */
    @Inject
    TransactionControlViewModel viewModel;

    /**
     * These strings are resolved by ButterKnife.bind in onCreateView. The two URL strings are
     * passed to LegalActivity from the terms link.
     */
    @BindString(R.string.terms_conditions)
    String strTermsAndConditionUrl;

    @BindString(R.string.card_controls_terms_info)
    String strVctcTermsInfo;

    @BindString(R.string.privacy_policy)
    String strPrivacyPolicyUrl;

    @BindString(R.string.ctc_update_controls_success)
    String strCardControlsUpdated;

    @BindString(R.string.ctc_card_suspend_success)
    String strCardSuspended;

    @BindString(R.string.ctc_card_reactivation_success)
    String strCardReactivated;

    @BindString(R.string.ctc_threshold_amount_error_message)
    String strThresholdErrorMessage;

    /**
     * Its checked state, not cardSuspended, is what buildGlobalControl sends. onSuccessfulUpdate
     * compares the two to tell a suspension from a reactivation.
     */
    @BindView(R.id.swVctcSuspendCard)
    SwitchCompat swVctcSuspendCard;

    @BindView(R.id.ivLock)
    ImageView ivLock;

    @BindView(R.id.cbBlockAtmWithdrawal)
    CheckBox cbBlockAtmWithdrawal;

    @BindView(R.id.cbTransactionThreshold)
    CheckBox cbTransactionThreshold;

    @BindView(R.id.cbBlockInternationalTxn)
    CheckBox cbBlockInternationalTxn;

    @BindView(R.id.cbBlockECommerceTxn)
    CheckBox cbBlockECommerceTxn;

    /**
     * Save button. onSuccessfulGet only ever makes it visible, and the suspend switch and the
     * posted runnable disable and dim it while the card is suspended.
     */
    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;

    /**
     * Holds formatted currency text such as a symbol plus grouped digits. parseAmount reads the
     * digits back out of it.
     */
    @BindView(R.id.etTransactionThreshold)
    ValidatableEditText etTransactionThreshold;

    @BindView(R.id.tvTransactionControlTerms)
    TextView tvTransactionControlTerms;

    @BindView(R.id.tvTransactionThreshold)
    TextView tvTransactionThreshold;

    @BindView(R.id.tvTransactionThresholdInfo)
    TextView tvTransactionThresholdInfo;

    @BindView(R.id.tvSuspendCardToggle)
    TextView tvSuspendCardToggle;

    @BindView(R.id.tvSuspendCardToggleInfo)
    TextView tvSuspendCardToggleInfo;

    @BindView(R.id.tvBlockAtmWithdrawal)
    TextView tvBlockAtmWithdrawal;

    @BindView(R.id.tvBlockECommerceTxn)
    TextView tvBlockECommerceTxn;

    @BindView(R.id.tvBlockInternationalTxn)
    TextView tvBlockInternationalTxn;

    @BindView(R.id.tvRestrictTransactions)
    TextView tvRestrictTransactions;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindView(R.id.llCardControls)
    LinearLayout llCardControls;

    @BindView(R.id.llGranularControlsContainer)
    LinearLayout llGranularControlsContainer;

    @BindView(R.id.rlSuspendCard)
    LinearLayout rlSuspendCard;

    @BindView(R.id.rlTransactionThreshold)
    RelativeLayout rlTransactionThreshold;

    @BindView(R.id.rlBlockInternationalTxn)
    RelativeLayout rlBlockInternationalTxn;

    @BindView(R.id.rlBlockAtmWithdrawal)
    RelativeLayout rlBlockAtmWithdrawal;

    @BindView(R.id.rlBlockECommerceTxn)
    RelativeLayout rlBlockECommerceTxn;

    @BindView(R.id.vBlockAtmWithdrawalSeparator)
    View vBlockAtmWithdrawalSeparator;

    /**
     * applyEnabledState skips the TextView children of this layout, so setThresholdFieldEnabled
     * switches the edit text itself.
     */
    @BindView(R.id.flTransactionThreshold)
    FloatLabelLayout flTransactionThreshold;

    @BindView(R.id.vBlockInternationalTxnSeparator)
    View vBlockInternationalTxnSeparator;

    @BindView(R.id.vBlockECommerceTxnSeparator)
    View vBlockECommerceTxnSeparator;

    /**
     * Server-side suspension state from the last successful get. onSuccessfulUpdate compares it
     * with the switch, and only the reload after a reactivation refreshes it.
     */
    private boolean cardSuspended;
    private boolean atmTxnBlocked;
    private boolean intlTxnBlocked;
    private boolean ecommTxnBlocked;
    /**
     * Each of these is set when the get response lists that control type. They decide both which
     * rows are shown and which controls buildTransactionDetails sends.
     */
    private boolean enableATMControl;
    private boolean enableInternationalControl;
    private boolean enableECommerceControl;
    /**
     * True when the response carried a global control. Only then does buildTransactionDetails
     * include one and are the suspend and threshold rows shown.
     */
    private boolean globalControlsRuleEnabled;
    private boolean isDeclineThresholdSupported;
    /**
     * True when the global control is enabled and carries a positive threshold. It sets the
     * threshold checkbox and decides in the posted runnable whether the field is editable.
     */
    boolean txnThresholdSet;
    /**
     * Server threshold truncated to a whole number, so "150.75" becomes 150. 0 means no threshold
     * was returned. It is also the value sent while the card is suspended.
     */
    private long globalTxnThreshold = 0;
    private String currencyCode;
    /**
     * Formatted default threshold whose symbol and symbol position drive parsing and formatting.
     * It stays null until resetThresholdToDefault first runs.
     */
    private CurrencyUtil.CurrencyMap currencyMap;
    /**
     * Re-entry guard for onThresholdAmountChanged. When it is false, the next text change is
     * treated as one made by code: the flag is set back to true and the change is not reformatted.
     */
    private boolean formatNeeded;
    /**
     * Consumed by the first switch change seen while the card is already suspended, which is the
     * setChecked(true) made in onSuccessfulGet.
     */
    private boolean skipSuspendDialogOnLoad = true;
    /**
     * The switch tap event in onSuspendCardCheckedChanged is pushed only after onResume has set
     * this.
     */
    private boolean screenLoadHappened;

    /**
     * Pan Guid to identify the selected card
     */
    String mPanGuid;

    /**
     * Stores the GUID in the arguments Bundle, so it is read back in onCreate whenever the
     * fragment is created.
     */
    public static TransactionControlFragment newInstance(String panGuid) {
        TransactionControlFragment fragment = new TransactionControlFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PAN_GUID, panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host implements the listener. The rethrown exception names the
        // missing interface. mCallback is later used by onSuccessfulUpdate and onFailure.
        try {
            mCallback = (TransactionControlFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + TransactionControlFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPanGuid stays null when no arguments were set.
        if (getArguments() != null) {
            mPanGuid = getArguments().getString(KEY_PAN_GUID);
        }
        this.getComponent(VdcaComponent.class).inject(this);
        // The issuer's currency code feeds every CurrencyUtil.format call and the currency
        // analytics value on save.
        currencyCode = VmcpAppData.getInstance().getIssuerConfig().getCurrencyCode();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_controls, container, false);
        ButterKnife.bind(this, view);

        // Initialize the loading indicator and the card controls mainLayout
        pbLoader.setVisibility(View.VISIBLE);
        // The controls stay hidden behind the loader until onSuccessfulGet swaps the two.
        llCardControls.setVisibility(View.GONE);

        makeLabelNonClickable(tvSuspendCardToggle, tvSuspendCardToggleInfo, tvTransactionThreshold, tvTransactionThresholdInfo,
                tvBlockAtmWithdrawal, tvBlockECommerceTxn, tvTransactionControlTerms, tvRestrictTransactions);

        // Retrieve the current transaction control settings and update the UI
        handleLoadingIndicator(true, true);
        // The fetched settings arrive in processGetGranularCardTransactionControls, which fills
        // the UI or reports the failure.
        viewModel.getGranularCardTransactionControls(mPanGuid).observe(this, this::processGetGranularCardTransactionControls);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        screenLoadHappened = true;
    }

    /**
     * Notifies on deciding to block atm withdrawal
     *
     * @param isChecked {@link Boolean} current cell selection status
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cbBlockAtmWithdrawal)
    public void onBlockATMWithdrawalCheckedChanged(boolean isChecked) {
        // Analytics only: the new state is pushed as "true" or "false". Nothing is sent to the
        // server until Save is tapped.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_ATM_TRANSACTIONS.getName(), String.valueOf(isChecked));
    }

    /**
     * Notifies on deciding to block international txn
     *
     * @param isChecked {@link Boolean} current cell selection status
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cbBlockInternationalTxn)
    public void onBlockInternationalTxnCheckedChanged(boolean isChecked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_INTERNATIONAL_TRANSACTIONS.getName(), String.valueOf(isChecked));
    }

    /**
     * Notifies on deciding to block e-commerce txn
     *
     * @param isChecked {@link Boolean} current cell selection status
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cbBlockECommerceTxn)
    public void onBlockECommerceTxnCheckedChanged(boolean isChecked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DECLINE_ONLINE_TRANSACTIONS.getName(), String.valueOf(isChecked));
    }

    /**
     * Indicate whether suspending a card is turned on/off.
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.swVctcSuspendCard)
    public void onSuspendCardCheckedChanged(final boolean isChecked) {
        // Without a network the error is shown and the switch is flipped back, so the UI keeps the
        // previous state.
        if (Util.isNetworkAvailable(VmcpApplication.getContext())){
            //GTM event to track changes made to suspend card toggle
            if(screenLoadHappened) {
                TagManagerHelper.pushButtonTapEvent(
                        ButtonTapBuilder
                                .create()
                                .button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                                .enabled(true)
                                .isSuspendSwitchOn(isChecked));
            }

            //Disabling the save button while the switch is on
            btPrimaryAction.setAlpha(isChecked ? 0.6F : 1.0F);
            // A switched-on card cannot be saved with the Save button. Suspension goes through the
            // confirmation dialog instead, and reactivation is sent straight away.
            btPrimaryAction.setClickable(!isChecked);
            btPrimaryAction.setEnabled(!isChecked);

            /*
              The switch is set from onSuccessfulGet when the card is already suspended;
              skip the confirmation dialog for that first change.
            */
            if (skipSuspendDialogOnLoad && cardSuspended) {
                skipSuspendDialogOnLoad = false;
                return;
            }
            // Suspension needs confirmation only when the switch is turned on for a card not
            // suspended on the server.
            if (isChecked && !cardSuspended) {
                final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.CONFIRM_SUSPEND_CARD, getActivity());
                AnalyticsEventsManager.sendModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION.getValue());
                TagManagerHelper.pushModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION, getScreenName(), ModalName.CARD_CONTROL_CONFIRMATION.getValue());
                // Button listeners are attached in onShow because AlertDialog creates its buttons
                // only when shown. Replacing their click listeners drops the automatic dismiss, so
                // each one calls dismiss itself.
                genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button continueButton = genericAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (continueButton != null) {
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    genericAlertDialog.dismiss();
                                    //GTM push on 'Continue' button tap of suspend card dialog
                                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
                                    handleLoadingIndicator(true, true);
                                    // Sends the whole widget state with the suspend switch on.
                                    // buildGlobalControl then marks the global control as
                                    // decline-all.
                                    viewModel.updateGranularCardTransactionControls(mPanGuid, buildTransactionDetails()).observe(TransactionControlFragment.this, TransactionControlFragment.this::processUpdateGranularCardTransactionControls);
                                }
                            });
                        }
                        Button cancelButton = genericAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (cancelButton != null) {
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    genericAlertDialog.dismiss();
                                    TagManagerHelper.pushButtonTapEvent(GTM.Button.CANCEL, true, getScreenName());
                                    // Turning the switch off re-enters this handler with false.
                                    // Because cardSuspended is still false, neither branch runs
                                    // and nothing is sent.
                                    swVctcSuspendCard.setChecked(false);
                                }
                            });
                        }
                    }
                });
                genericAlertDialog.show();
            } else if (!isChecked && cardSuspended) {
                handleLoadingIndicator(true, true);
                viewModel.updateGranularCardTransactionControls(mPanGuid, buildTransactionDetails()).observe(TransactionControlFragment.this, this::processUpdateGranularCardTransactionControls);
            }
        } else {
            GenericAlertDialogBuilder.showErrorWithMessage(
                    getActivity(),
                    getString(R.string.error_network_unavailable),
                    false);
            swVctcSuspendCard.setChecked(!isChecked);
        }

    }

    /**
     * Called on click of checkbox to enable/disable txn threshold set
     *
     * @param buttonView the button view which was changed
     * @param isChecked  the check status
     */
    @SuppressWarnings("unused")
    @OnCheckedChanged(R.id.cbTransactionThreshold)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.SET_TRANSACTION_LIMIT.getName(), String.valueOf(isChecked));
        // The field is editable only while the box is checked and the card is not suspended. The
        // keyboard is shown or hidden only when the card is not suspended.
        setThresholdFieldEnabled(isChecked && !swVctcSuspendCard.isChecked());
        if (swVctcSuspendCard.isChecked()) {
            //DO NOTHING
        } else {
            LayoutUtils.showOrHideSoftKeyboard(etTransactionThreshold, isChecked);
        }

        // On uncheck, a positive amount in the field is kept. An empty field (parseAmount gives
        // -1) or a zero amount is replaced by the default and any error is cleared. For example
        // "$25" stays, while "$0" or "" is reset.
        if (!isChecked) {
            Number number = parseAmount(etTransactionThreshold.getText().toString());
            if (number.intValue() != -1 && !number.equals(BigInteger.ZERO)) {
                return;
            }
            resetThresholdToDefault();
            if (etTransactionThreshold.getError() != null) {
                etTransactionThreshold.clearError();
            }
        }
    }

    /**
     * Called on change of text in threshold edit text
     */
    @SuppressWarnings("unused")
    @OnTextChanged(R.id.etTransactionThreshold)
    public void onThresholdAmountChanged() {
        // Text set by code is skipped here once: the flag flips back to true and the method
        // returns.
        if (!formatNeeded) {
            formatNeeded = true;
            return;
        }
        int startSelection;
        int cursorPosition;
        String value = etTransactionThreshold.getText().toString();
        // Parse the digits of the entered text, leaving out the currency symbol.
        Number number = parseAmount(value);
        BigInteger digits;
        if (number.intValue() == -1) {
            digits = BigInteger.ZERO;
        } else {
            digits = (BigInteger) number;
        }
        // The value is formatted without decimals, and every formatted value is also pushed to the
        // analytics data layer.
        CurrencyUtil.CurrencyMap formattedMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode, digits, false);
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CTC_TXN_THRESHOLD_AMOUNT.getName(), formattedMap.getFormattedValueWithSymbol());
        formatNeeded = false;
        boolean isPrefixedWithSymbol;
        int previousLength;
        // Position and symbol come from currencyMap, the map set by resetThresholdToDefault, while
        // the new text comes from formattedMap.
        if (currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT) {
            isPrefixedWithSymbol = value.startsWith(currencyMap.getSymbol());
            if (number.intValue() == -1) {
                etTransactionThreshold.setText(formattedMap.getSymbol());
                cursorPosition = formattedMap.getSymbol().length();
            } else {
                final int selection = etTransactionThreshold.getSelectionStart();
                previousLength = formattedMap.getFormattedValueWithSymbol().length();
                etTransactionThreshold.setText(formattedMap.getFormattedValueWithSymbol());
                if (isPrefixedWithSymbol) {
                    // This keeps the cursor the same distance from the end of the text. If "$1234"
                    // with the cursor at 5 were formatted as "$1,234" (length 6), the cursor would
                    // go to 6 - 5 + 5 = 6.
                    cursorPosition = previousLength - value.length() + selection;
                } else {
                    // When the user has removed the leading symbol, the cursor goes to the end of
                    // the re-formatted text.
                    cursorPosition = previousLength;
                }
            }
            etTransactionThreshold.setSelection(cursorPosition);
        } else {
            // With the symbol on the right, the text is right-aligned and laid out right-to-left.
            etTransactionThreshold.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            etTransactionThreshold.setTextDirection(View.TEXT_DIRECTION_RTL);
            // The name reads inverted: this is true when the text no longer ends with the symbol.
            isPrefixedWithSymbol = !value.endsWith(currencyMap.getSymbol());
            if (number.intValue() == -1) {
                // With no digits left, the one-character string from buildKeyedString goes before
                // the symbol and the cursor goes to the start.
                etTransactionThreshold.setText(buildKeyedString().intern() + formattedMap.getSymbol());
                cursorPosition = 0;
            } else {
                startSelection = etTransactionThreshold.getSelectionStart();
                int symbolLength = formattedMap.getSymbol().length() + 1;
                int currentLength = formattedMap.getFormattedValueWithSymbol().length();
                etTransactionThreshold.setText(formattedMap.getFormattedValueWithSymbol());
                if (!isPrefixedWithSymbol) {
                    // When the symbol is still at the end, the cursor shifts by how much the text
                    // grew or shrank.
                    cursorPosition = startSelection + (currentLength - value.length());
                } else {
                    // When the symbol has been edited away from the end, the cursor is placed
                    // before the symbol and one more character.
                    cursorPosition = currentLength - symbolLength;
                }
            }
            etTransactionThreshold.setSelection(cursorPosition);
        }
    }

    /**
     * Indicate whether to show up the keyboard.
     */
    @SuppressWarnings("unused")
    @OnFocusChange(R.id.etTransactionThreshold)
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard follows focus only while the threshold box is checked and the card is not
        // suspended.
        if (cbTransactionThreshold.isChecked()) {
            if (swVctcSuspendCard.isChecked()) {
                // do nothing
            } else {
                LayoutUtils.showOrHideSoftKeyboard(v, hasFocus);
            }
        }
    }

    /**
     * Notifies on save button click to save the current settings
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btPrimaryAction)
    public void onClick() {
        LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);
        boolean validThreshold = false;
        // The threshold is validated only when it will actually be sent, meaning the card is not
        // suspended and the box is checked.
        if (!swVctcSuspendCard.isChecked() && cbTransactionThreshold.isChecked()) {
            validThreshold = true;
        }
        String thresholdString = etTransactionThreshold.getText().toString();
        // An amount below 1 is rejected. This covers an empty field (-1) and a zero amount, and
        // focus moves to the field so the error is visible.
        if (validThreshold && parseAmount(thresholdString).longValue() < 1) {
            etTransactionThreshold.showError(strThresholdErrorMessage);
            LayoutUtils.setFocusOnView(etTransactionThreshold);
            return;
        }
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.CURRENCY_CODE.getName(), currencyCode);
        // This pushes the parsed number as text, which is "-1" when the field has no digits.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.TRANSACTION_THRESHOLD_AMOUNT.getName(), parseAmount(thresholdString).toString());
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE, true, getScreenName());
        // The controls container is re-enabled before the request; only Button descendants become
        // clickable again.
        applyEnabledState(this.llGranularControlsContainer, true);
        handleLoadingIndicator(true, true);
        viewModel.updateGranularCardTransactionControls(mPanGuid, buildTransactionDetails()).observe(this, this::processUpdateGranularCardTransactionControls);
    }

    private void resetThresholdToDefault() {
        // A positive server threshold wins over the default. For example, with globalTxnThreshold
        // 0 and a default of 500, the field shows 500 formatted in the issuer currency.
        long defaultDeclineThresholdAmountToUse = globalTxnThreshold > 0 ? globalTxnThreshold : defaultThresholdAmount;
        BigDecimal thresholdDecimal = BigDecimal.valueOf(defaultDeclineThresholdAmountToUse);
        BigInteger thresholdInteger = thresholdDecimal.toBigInteger();
        // This is the only place currencyMap is assigned, so it must run before anything that
        // parses or reformats the field.
        currencyMap = CurrencyUtil.format(userSessionData.getAppResolvedLocale(), currencyCode, thresholdInteger, false);
        // Stops the setText below from being reformatted by onThresholdAmountChanged.
        formatNeeded = false;
        etTransactionThreshold.setText(currencyMap.getFormattedValueWithSymbol());
        LayoutUtils.setFocusOnView(etTransactionThreshold);
    }

    private BigInteger parseAmount(final String formattedAmount) {
        // -1 is returned when the text contains no digit at all.
        long parsedAmount = -1;

        StringBuilder parsedDigits = new StringBuilder();
        char[] charSequence = formattedAmount.toCharArray();
        int stringLength = charSequence.length;

        for (int i = 0; i < stringLength; ++i) {
            char c = charSequence[i];
            // Only digit characters are kept and everything else is dropped, including separators,
            // so "$1,250" gives 1250. Text with more digits than a long holds makes Long.valueOf
            // throw.
            if (Character.isDigit(c)) {
                parsedDigits.append(c);
            }
        }
        if (!TextUtils.isEmpty(parsedDigits.toString())) {
            parsedAmount = Long.valueOf(normalizeDigits(formattedAmount, parsedDigits));
        }

        return BigInteger.valueOf(parsedAmount);
    }

    private String normalizeDigits(String formattedAmount, StringBuilder parsedDigits) {
        // Only for left-side symbols: when the symbol is present but not at the start, the first
        // digit moves to the end. For example, "5$12" has digits "512" and normalizes to "125".
        // This handles a digit typed before the symbol.
        if (currencyMap.getSymbolPosition() == CurrencyUtil.SymbolPosition.LEFT) {
            if (formattedAmount.contains(currencyMap.getSymbol())) {
                if (!formattedAmount.startsWith(currencyMap.getSymbol())) {
                    return parsedDigits.substring(1) + parsedDigits.charAt(0);
                }
            }
        }
        return parsedDigits.toString();
    }

    /**
     * Recursively sets clickability, enabled state and alpha on a view and its descendants. Only
     * Button instances, which include CheckBox, become clickable and enabled when enable is true.
     * Every other view, including each ViewGroup and EditText, is made unclickable and disabled
     * either way. Alpha drops to 0.6 when disabling.
     */
    private void applyEnabledState(final View enclosingView, final boolean enable) {
        boolean isButton = enclosingView instanceof Button;
        enclosingView.setClickable(isButton && enable);
        enclosingView.setEnabled(isButton && enable);
        enclosingView.setAlpha(enable ? 1.0F : 0.6F);
        if (enclosingView instanceof ViewGroup) {
            ViewGroup enclosingViewGroup = (ViewGroup) enclosingView;
            for (int i = 0; i < enclosingViewGroup.getChildCount(); i++) {
                View childView = enclosingViewGroup.getChildAt(i);
                // Inside a FloatLabelLayout, TextView children are skipped, including the EditText
                // subclass. setThresholdFieldEnabled handles that field directly.
                if (enclosingViewGroup instanceof FloatLabelLayout) {
                    // Leave the text views of a FloatLabelLayout untouched
                    if (!(childView instanceof TextView)) {
                        applyEnabledState(childView, enable);
                    }
                } else {
                    applyEnabledState(childView, enable);
                }
            }
        } else {
            // Leaf views are hidden from accessibility while disabled
            enclosingView.setImportantForAccessibility(enable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Build transaction Controls
     */
    final TransactionControlDetails buildTransactionDetails() {
        // The request mirrors what the server offered: a global control only if one came back, and
        // a transaction control only for each type the server listed.
        TransactionControlDetails transactionControlDetails = new TransactionControlDetails();

        if (globalControlsRuleEnabled) {
            final List<GlobalControl> globalList = Collections.singletonList(buildGlobalControl());
            transactionControlDetails.setGlobalControls(globalList);
        }

        // construct the list of transaction controls from the three blocker controls:
        // Control Type        |  Description
        // TCT_ATM_WITHDRAW    |  Block ATM withdrawals
        // TCT_CROSS_BORDER    |  Block International transactions
        // TCT_E_COMMERCE      |  Block E-commerce transactions.

        List<TransactionControl> txnControlList = new ArrayList<>();
        if (enableATMControl) {
            txnControlList.add(buildTransactionControl(cbBlockAtmWithdrawal, "TCT_ATM_WITHDRAW"));
        }
        if (enableInternationalControl) {
            txnControlList.add(buildTransactionControl(cbBlockInternationalTxn, "TCT_CROSS_BORDER"));
        }
        if (enableECommerceControl) {
            txnControlList.add(buildTransactionControl(cbBlockECommerceTxn, "TCT_E_COMMERCE"));
        }

        // Transaction controls are attached only when Utility.isListValid accepts the list. For
        // example, if the server offered ATM and e-commerce and only ATM is checked, the list
        // holds two entries, ATM declining and e-commerce not.
        if (Utility.isListValid(txnControlList)) {
            transactionControlDetails.setTransactionControls(txnControlList);
        }

        return transactionControlDetails;
    }

    /**
     * Build the TransactionControl object for an individual control. The controlEnabled flag is set to the same
     * value as the shouldDeclineAll flag.
     *
     * @param cbOverride  - the desired state of the control's checkbox state (may or may not match server state)
     * @param controlType - the Rule name or "Control Type"
     * @return the built TransactionControl
     */
    private static TransactionControl buildTransactionControl(CheckBox cbOverride, String controlType) {
        // An unchecked box sends the control as disabled as well as not declining, since both
        // flags take the checkbox state.
        TransactionControl txnControl = new TransactionControl();
        txnControl.setControlType(controlType);
        txnControl.setShouldDeclineAll(cbOverride.isChecked());
        txnControl.setControlEnabled(cbOverride.isChecked());
        return txnControl;
    }

    /**
     * Build GlobalControl object
     */
    private GlobalControl buildGlobalControl() {
        // Three outcomes are possible: suspended (enabled and decline-all), threshold only
        // (enabled, not decline-all, with an amount), or everything off with a null threshold.
        GlobalControl globalControl = new GlobalControl();
        String thresholdText = etTransactionThreshold.getText().toString();
        if (swVctcSuspendCard.isChecked()) {
            globalControl.setControlEnabled(Boolean.TRUE);
            globalControl.setShouldDeclineAll(Boolean.TRUE);
            String declineThreshold = null;
            if (isDeclineThresholdSupported) {
                // While suspended, the stored server threshold is sent rather than the field text,
                // and only when thresholds are supported and the box is checked.
                declineThreshold = cbTransactionThreshold.isChecked() ? String.valueOf(globalTxnThreshold) : null;
            }
            globalControl.setDeclineThreshold(declineThreshold);

        } else {
            if (isDeclineThresholdSupported && cbTransactionThreshold.isChecked()) {
                globalControl.setControlEnabled(Boolean.TRUE);
                globalControl.setShouldDeclineAll(Boolean.FALSE);
                // The threshold is sent as plain digits, so "$250" is sent as "250".
                globalControl.setDeclineThreshold(parseAmount(thresholdText).toString());
            } else {
                globalControl.setControlEnabled(Boolean.FALSE);
                globalControl.setShouldDeclineAll(Boolean.FALSE);
                globalControl.setDeclineThreshold(null);
            }

        }
        return globalControl;
    }

    private void setThresholdFieldEnabled(boolean enable) {
        // applyEnabledState does not reach the EditText inside the FloatLabelLayout, so every
        // interaction and accessibility flag of the field is set here explicitly.
        applyEnabledState(flTransactionThreshold, enable);
        etTransactionThreshold.setEnabled(enable);
        etTransactionThreshold.setClickable(enable);
        etTransactionThreshold.setLongClickable(enable);
        etTransactionThreshold.setFocusable(enable);
        etTransactionThreshold.setFocusableInTouchMode(enable);
        etTransactionThreshold.setImportantForAccessibility(enable
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO
        );
    }

    public void onSuccessfulGet(final TransactionControlDetails controlDetails) {

        // Fetch the txn controls values and update the UI
        pbLoader.setVisibility(View.GONE);
        // controlDetails is used without a null check, so a successful Resource must carry data.
        llCardControls.setVisibility(View.VISIBLE);

        if (Utility.isListValid(controlDetails.getGlobalControls())) {
            //Get the global control values such as suspendCard and txnThreshold

            globalControlsRuleEnabled = true;
            // Only the first global control is read.
            GlobalControl globalControl = controlDetails.getGlobalControls().get(0);

            this.isDeclineThresholdSupported = globalControl.isDeclineThresholdSupported();
            if (!TextUtils.isEmpty(globalControl.getDeclineThreshold())) {
                // The threshold string is parsed as a float and truncated, so "99.99" gives 99. An
                // empty or missing threshold leaves the earlier value in place.
                this.globalTxnThreshold = Float.valueOf(globalControl.getDeclineThreshold()).longValue();
            }

            // The card counts as suspended only when the control is both enabled and decline-all.
            // A disabled global control clears both suspension and threshold.
            if (globalControl.getControlEnabled()) {
                // suspend card should be true only if the controlEnabled is true and shouldDeclineAll is true.
                cardSuspended = globalControl.getShouldDeclineAll();
                // Inside this branch txnThresholdSet is true exactly when a positive threshold
                // came back, and that can happen together with suspension.
                txnThresholdSet = globalControl.getControlEnabled() && globalTxnThreshold > 0;
            } else {
                cardSuspended = false;
                txnThresholdSet = false;
            }

            if (isDeclineThresholdSupported) {
                // A null default becomes 0. The default is read only when the threshold is
                // supported.
                this.defaultThresholdAmount = globalControl.getDefaultDeclineThresholdAmount() == null ? 0 : globalControl.getDefaultDeclineThresholdAmount().longValue();
            }
        } else {
            cardSuspended = false;
            txnThresholdSet = false;
            globalControlsRuleEnabled = false;
        }

        // Fetch the individual TransactionControl values and update the UI
        if (Utility.isListValid(controlDetails.getTransactionControls())) {
            for (TransactionControl txnControl : controlDetails.getTransactionControls()) {

                // A null type is matched as an empty string and ignored, like any unknown type. If
                // a type appears more than once, the last entry wins.
                switch (Strings.nullToEmpty(txnControl.getControlType())) {
                    case "TCT_ATM_WITHDRAW":
                        enableATMControl = true;
                        // A control shows as blocked only when it is both enabled and declining
                        // all.
                        atmTxnBlocked = (txnControl.getControlEnabled() && txnControl.getShouldDeclineAll());
                        break;
                    case "TCT_CROSS_BORDER":
                        enableInternationalControl = true;
                        intlTxnBlocked = (txnControl.getControlEnabled() && txnControl.getShouldDeclineAll());
                        break;
                    case "TCT_E_COMMERCE":
                        enableECommerceControl = true;
                        ecommTxnBlocked = (txnControl.getControlEnabled() && txnControl.getShouldDeclineAll());
                        break;
                }
            }
        }

        //Updating the status of vctc_suspend_card toggle
        swVctcSuspendCard.setChecked(cardSuspended);
        ivLock.setImageResource(cardSuspended ? R.drawable.ic_lock_card : R.drawable.ic_unlock_card);
        // This runs before the checkbox updates below, whose change handlers may parse the field
        // with currencyMap.
        resetThresholdToDefault();
        cbBlockAtmWithdrawal.setChecked(atmTxnBlocked);
        cbBlockInternationalTxn.setChecked(intlTxnBlocked);
        cbBlockECommerceTxn.setChecked(ecommTxnBlocked);
        cbTransactionThreshold.setChecked(txnThresholdSet);

        rlSuspendCard.setVisibility(globalControlsRuleEnabled ? View.VISIBLE : View.GONE);
        // The threshold row needs both a global control and server support for a threshold.
        rlTransactionThreshold.setVisibility(globalControlsRuleEnabled && isDeclineThresholdSupported ? View.VISIBLE : View.GONE);

        rlBlockAtmWithdrawal.setVisibility(enableATMControl ? View.VISIBLE : View.GONE);
        vBlockAtmWithdrawalSeparator.setVisibility(enableATMControl ? View.VISIBLE : View.GONE);
        rlBlockInternationalTxn.setVisibility(enableInternationalControl ? View.VISIBLE : View.GONE);
        vBlockInternationalTxnSeparator.setVisibility(enableInternationalControl ? View.VISIBLE : View.GONE);
        rlBlockECommerceTxn.setVisibility(enableECommerceControl ? View.VISIBLE : View.GONE);
        vBlockECommerceTxnSeparator.setVisibility(enableECommerceControl ? View.VISIBLE : View.GONE);

        // The Save button is shown when at least one editable control is offered, and a supported
        // threshold counts on its own.
        if (isDeclineThresholdSupported || enableATMControl || enableInternationalControl || enableECommerceControl) {
            btPrimaryAction.setVisibility(View.VISIBLE);
        }

        if (!enableATMControl && !enableInternationalControl && !enableECommerceControl) {
            tvRestrictTransactions.setVisibility(View.GONE);
        }

        // The terms link opens LegalActivity on the terms tab, with both the terms and privacy
        // URLs as extras.
        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvTransactionControlTerms, strVctcTermsInfo, new HtmlAnchorUtil.IHtmlAnchor() {
            @Override
            public void onHyperLinkClicked(String anchorId) {
                TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, ScreenName.CARD_CONTROLS.getGaScreenName());
                Intent intent = new Intent(TransactionControlFragment.this.getActivity(), LegalActivity.class);
                intent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
                intent.putExtra("KEY_TNC_URL", strTermsAndConditionUrl);
                intent.putExtra("KEY_PRIVACY_URL", strPrivacyPolicyUrl);
                TransactionControlFragment.this.startActivity(intent);
            }
        }, true);

        // Disable the save button after the UI updates if the card is suspended
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Executed after all UI Updates of onSuccessfulGet()
                if(swVctcSuspendCard.isChecked()){
                    btPrimaryAction.setClickable(false);
                    btPrimaryAction.setEnabled(false);
                    btPrimaryAction.setAlpha(0.6F);
                    btPrimaryAction.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                // Controls are greyed out while the card is suspended, and the threshold field is
                // editable only when a threshold is set and the card is not suspended.
                applyEnabledState(llGranularControlsContainer, !swVctcSuspendCard.isChecked()); // Controls container
                setThresholdFieldEnabled(txnThresholdSet && !swVctcSuspendCard.isChecked());    // Txn threshold fields
            }
        });

        handleLoadingIndicator(true, false);
    }

    public void processGetGranularCardTransactionControls(Resource<TransactionControlDetails> transactionControlsResource) {
        // A null exception means success, and the data is handed to onSuccessfulGet.
        if (transactionControlsResource.exception == null) {
            onSuccessfulGet(transactionControlsResource.data);
        } else {
            onFailure(transactionControlsResource.exception);
        }
    }

    public void processUpdateGranularCardTransactionControls(Resource<TransactionControlDetails> transactionControlsResource) {
        // A null exception means the update was accepted, and onSuccessfulUpdate works out what
        // kind of change was saved.
        if (transactionControlsResource.exception == null) {
            onSuccessfulUpdate();
        } else {
            onFailure(transactionControlsResource.exception);
        }
    }

    public void onSuccessfulUpdate() {
        // The switch is compared with cardSuspended from the last get. Off-to-on is a suspension,
        // on-to-off is a reactivation, and anything else is a plain control update.
        if (!cardSuspended && swVctcSuspendCard.isChecked()) {
            ivLock.setImageResource(R.drawable.ic_lock_card);
            AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_card_suspend_success, ScreenName.CARD_CONTROLS.getGaScreenName());
            handleLoadingIndicator(true, false);
            // The host receives the suspension success text.
            mCallback.onSaveTransactionControls(strCardSuspended);
        } else if (cardSuspended && !swVctcSuspendCard.isChecked()) {
            ivLock.setImageResource(R.drawable.ic_unlock_card);
            AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_card_reactivation_success, ScreenName.CARD_CONTROLS.getGaScreenName());
            MessageDisplayUtil.showMessage(getActivity(), strCardReactivated, MessageDisplayUtil.MessageType.SUCCESS,false);
            // After reactivation the settings are fetched again. onSuccessfulGet then refreshes
            // cardSuspended and the controls, and dismisses the loading state.
            viewModel.getGranularCardTransactionControls(mPanGuid).observe(this, this::processGetGranularCardTransactionControls);
        } else {
            AnalyticsEventsManager.sendButtonClickEvent(R.string.ctc_update_controls_success, ScreenName.CARD_CONTROLS.getGaScreenName());
            handleLoadingIndicator(true, false);
            // The host receives the controls-updated text.
            mCallback.onSaveTransactionControls(strCardControlsUpdated);
        }
    }

    public void onFailure(VmcpApiException vmcpApiException) {
        // Clears the loading UI before handing the exception to the host through mCallback.
        pbLoader.setVisibility(View.GONE);
        handleLoadingIndicator(true, false);
        mCallback.onFailure(vmcpApiException);
    }

    /**
     * Inputs read only by buildKeyedString.
     */
    private static char[] xorKey = {' '};
    private static long keyStride = -2695718107885250258L;

    private static String buildKeyedString() {
        // The loop body runs once, for i = 0, so the result always has exactly one character,
        // derived from xorKey and keyStride.
        final char[] workBuffer = new char[1];
        for (int i = 0; !(i > 0); i++) {
            workBuffer[i] = (char) (keyStride * i ^ xorKey[i + 0] ^ 0L);
        }
        return new String(workBuffer);
    }
}
