/*
 * Lets a user move funds between two accounts linked to one card. It loads the card's linked
 * accounts, either from the userOwnedData cache or through AccountsBalancesManager, then collects
 * an amount. The user then picks a source and a destination in list dialogs, and the fragment
 * submits a TransferFundRequest through API.appService. The card identifier given to newInstance
 * is stored in amountText and keys every cache lookup and the transfer call. The steps run in
 * order: Continue validates the amount, the "from" pick unlocks the "to" row, and Submit is
 * enabled only once both accounts are set.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Function;
import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.loadtransferfunds.Amount;
import com.pelvinex.android.common.rest.model.loadtransferfunds.TransferFundRequest;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.AccountsBalancesManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Outcomes and fatal errors go back to the host activity through FundTransactionListener, so the
 * host decides what happens after a transfer or a failure.
 */
public class TransferFundFragment extends BaseLoadTransferFundsFragment {

    private static final String TAG = TransferFundFragment.class.getSimpleName();

    /**
     * Lower bound passed to etAmount.setMinRange, so any amount under one cent fails validation in
     * continueBtnClick.
     */
    private static final Double TRANSFER_FUND_MIN_VALUE = 0.01;

    /**
     * Set from the dialogs built in getAccountDetailView and cleared by resetSelections; Submit
     * stays disabled until both are non-null.
     */
    CardAccountDetail fromAccount = null;
    CardAccountDetail toAccount = null;

    /**
     * Host activity, cast in onAttach and nulled in onDetach; each use checks for null because
     * network callbacks can finish after the fragment detaches.
     */
    FundTransactionListener mCallback;

    /**
     * Starts as an empty list, so the dialog loop has something to walk before loading completes;
     * it is replaced by the cached or fetched accounts in onCreateView.
     */
    private List<CardAccountDetail> accounts = new ArrayList<CardAccountDetail>();
    /**
     * Card id read with the balances and copied into the transfer request in submitBtnClick.
     */
    private String cardId = null;

    @BindString(R.string.strTransferFundFromHint)
    String strTransferFundFromHint;

    @BindString(R.string.strTransferFundToHint)
    String strTransferFundToHint;

    @BindString(R.string.strInvalidAmountEntered)
    String invalidAmountEntered;

    @BindString(R.string.strTfLinkedAccountsDialogTitle)
    String strTfLinkedAccountsDialogTitle;

    @BindString(R.string.strAddFundFrom)
    String strAddFundFrom;

    @BindString(R.string.strAddFundTo)
    String strAddFundTo;

    /**
     * Puts the card identifier into the arguments bundle so it survives fragment recreation;
     * onCreate reads it back under the same "KEY_PAN_GUID" key.
     */
    public static TransferFundFragment newInstance(String PAN_GUID) {

        TransferFundFragment mInstance = new TransferFundFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", PAN_GUID);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // amountText holds the card identifier here, not an amount, and every later
            // userOwnedData lookup and the transfer call use it as the key.
            amountText = getArguments().getString("KEY_PAN_GUID");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // When cached debit-side details exist, no request is made; otherwise the else branch
        // fetches them.
        PaymentInstrumentAccountBalances accountDetails = userOwnedData.getAccountDetailsForDebit(amountText);
        if (accountDetails != null) {
            accounts = accountDetails.getCardAccounts();
            cardId = accountDetails.getCardId();
            // A transfer needs two distinct accounts, so a card with exactly one linked account
            // cannot go on, and the user leaves through finishActivityOnError.
            if (accounts != null && accounts.size() == 1) {
                // Only one linked account: show the single account error
                final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.TF_SINGLE_ACCOUNT_ERROR, activity);
                // Dialog buttons exist only once the dialog is shown, so the positive button's
                // listener is replaced in onShow; the replacement ends the activity instead of
                // only dismissing the dialog.
                genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        View button = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        if (button != null) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mCallback != null) {
                                        mCallback.finishActivityOnError();
                                    }
                                }
                            });
                        }
                    }
                });
                genericAlertDialog.show();
            }
        } else {
            // The progress indicator stays up until onComplete or onFailure hides it.
            showProgress(true);
            AccountsBalancesManager.getAccountsBalances(false, amountText, new AccountsBalancesManager.AccountsBalancesListener() {
                @Override
                public void onComplete(PaymentInstrumentAccountBalances account) {
                    // The reply can arrive after the user has left, and touching views or
                    // resources on a detached fragment would fail, so the result is dropped.
                    if (!isFragmentAttachedToActivity()) {
                        return;
                    }
                    showProgress(false);
                    if (account != null) {
                        accounts = account.getCardAccounts();
                        cardId = account.getCardId();
                        // Same single-account rule and dialog as in the cached path.
                        if (accounts != null && accounts.size() == 1) {
                            // Only one linked account: show the single account error
                            final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.TF_SINGLE_ACCOUNT_ERROR,
                                    activity);
                            genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    View button = genericAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    if (button != null) {
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (mCallback != null) {
                                                    mCallback.finishActivityOnError();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            genericAlertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(RetrofitError error) {
                    if (!isFragmentAttachedToActivity()) {
                        return;
                    }
                    showProgress(false);
                    // A network-level failure shows a modal whose dismissal closes the activity,
                    // since nothing can be chosen without accounts; any other error goes to the
                    // shared APIErrorHandler.
                    if (RetrofitError.Kind.NETWORK.equals(error.getKind())) {
                        Util.showErrorModal(getActivity(), getString(R.string.error_network_unavailable),
                                            new Function<Void, Boolean>() {
                                                @Override
                                                public Boolean apply(Void input) {
                                                    if (mCallback != null) {
                                                        mCallback.finishActivityOnError();
                                                    }
                                                    return true;
                                                }
                                            });
                    } else {
                        APIErrorHandler.handleError(getActivity(), new DefaultApiError(true), error, true);
                    }
                }
            });
        }

        // The upper bound is effectively open; the real cap is the source account's available
        // balance, checked in submitBtnClick.
        etAmount.setMinRange(TRANSFER_FUND_MIN_VALUE);
        etAmount.setMaxRange(Double.MAX_VALUE);

        return view;
    }

    @OnClick(R.id.btSubmit)
    public void submitBtnClick() {

        // Only balances typed AVAILABLE are compared. Example: an available balance of 50.00
        // against an amount of 75.0 gives compareTo -1, so the transfer is refused with
        // invalidAmountEntered and no request is sent. An equal balance gives 0 and passes.
        boolean notEnoughBalance = false;
        for (AccountBalance balance : fromAccount.getBalances()) {
            if (AccountBalance.AccountBalanceType.AVAILABLE.name().equals(balance.getType())) {
                if (balance.getAmount().compareTo(BigDecimal.valueOf(amount)) == -1) {
                    notEnoughBalance = true;
                    break;
                }
            }
        }
        if (notEnoughBalance) {
            MessageDisplayUtil.showMessage(getActivity(), invalidAmountEntered, MessageDisplayUtil.MessageType.CRITICAL, false);
        } else {
            TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create()
                    .enabled(true)
                    .screen(getScreenName())
                    .button(GTM.Button.SUBMIT.getLabel()));

            showProgress(true);

            // The request carries the alias id, type and number of both chosen accounts, plus the
            // card id read with the balances.
            TransferFundRequest request = new TransferFundRequest();
            request.setFromAccountAliasId(fromAccount.getAliasId());
            request.setFromAccountType(fromAccount.getType());
            request.setFromAccountNum(fromAccount.getAccountNumber());
            request.setToAccountAliasId(toAccount.getAliasId());
            request.setToAccountType(toAccount.getType());
            request.setToAccountNum(toAccount.getAccountNumber());
            request.setCardId(cardId);
            Amount transferAmount = new Amount();
            // The amount goes out as Double.toString text, so 12.5 becomes "12.5", and the
            // currency is fixed to "USD".
            transferAmount.setAmount(Double.toString(amount));
            transferAmount.setCurrencyCode("USD");
            request.setAmount(transferAmount);

            // The card identifier in amountText selects the card for the call, and the request
            // body holds the account details.
            API.appService.transferFundsBetweenAccounts(amountText, request, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement element, Response response) {

                    if (isFragmentAttachedToActivity()) {

                        Log.d(TAG, "Transfer Fund Successful!");
                        showProgress(false);

                        // The analytics label embeds the amount as typed in etAmount, not the
                        // parsed double.
                        TagManagerHelper.pushEvent(ScreenLoadBuilder.create()
                                                           .started()
                                                           .screen(ScreenName.TRANSFER_FUNDS_SUCCESS.getGaScreenName(), String.format(EventLabel.TRANSFER_FUNDS_SUCCESS_MSG.getLabel(), etAmount.getText().toString()))
                                                           .build());

                        if (mCallback != null) {
                            Bundle payload = new Bundle();
                            payload.putString("amount", etAmount.getText().toString());
                            mCallback.onFundTransaction(Constants.TRANSFER_FUNDS, payload);
                        }
                    }

                    // Clearing the cache sits outside the attached check, so stale balances for
                    // this card are dropped even after the user has left, and the next load
                    // fetches them again.
                    userOwnedData.clearAccountDetailsForDebit(amountText);
                    userOwnedData.clearCardAccountBalances(amountText);
                }

                @Override
                public void failure(RetrofitError error) {

                    if (!isFragmentAttachedToActivity()) {
                        return;
                    }

                    Log.d(TAG, "Transfer Fund Failed - " + error.getMessage());
                    showProgress(false);
                    // A network failure of the transfer itself also closes the activity through
                    // the modal; any other error goes to APIErrorHandler.
                    if (RetrofitError.Kind.NETWORK.equals(error.getKind())) {
                        Util.showErrorModal(getActivity(), strErrorNetworkUnavailable,
                                            new Function<Void, Boolean>() {
                                                @Override
                                                public Boolean apply(Void input) {
                                                    if (mCallback != null) {
                                                        mCallback.finishActivityOnError();
                                                    }
                                                    return true;
                                                }
                                            });
                    } else {
                        APIErrorHandler.handleError(getActivity(), new DefaultApiError(true), error, true);
                    }
                }
            });
        }
    }

    @OnClick(R.id.btContinue)
    public void continueBtnClick() {

        TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create().enabled(true).screen(getScreenName()).button(GTM.Button.CONTINUE.getLabel()));

        // A valid amount reveals the account pickers. An invalid one plays zoom_in on the field
        // and clears the field's error indicator, leaving the animation as the only signal.
        if (etAmount.validate()) {
            showAccountView(true);
        } else {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
            etAmount.startAnimation(anim);
            etAmount.setError(null);
        }

    }

    /**
     * Builds one account row. findAccountItemView expects the "from" row at child 0 and the "to"
     * row at child 1 of accountsDetailsView.
     */
    @Override
    public View getAccountDetailView(final boolean isFrom) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View item = mInflater.inflate(R.layout.layout_item_addfund_account, null, true);

        ViewGroup llCardDetails = ButterKnife.findById(item, R.id.llCardDetails);
        TextView accountTitle = ButterKnife.findById(item, R.id.accountTitle);
        accountTitle.setText(isFrom ? strTransferFundFromHint : strTransferFundToHint);

        // A new row shows only its hint title; card details appear once an account is chosen.
        llCardDetails.setVisibility(View.GONE);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                PaymentInstrument paymentInstrument = userOwnedData.getCard(amountText);
                // The title joins strTfLinkedAccountsDialogTitle, the text decryptString returns
                // for a fixed literal, and the card's short detail text.
                builder.setTitle(new StringBuilder().append(strTfLinkedAccountsDialogTitle).append(decryptString("\u0081").intern()).append(paymentInstrument.getCardDetailSmallText()).toString());

                // items and toAccounts are filled in lockstep, so the dialog's which index points
                // at the matching account in toAccounts.
                final List<String> items = new ArrayList<String>();
                final List<CardAccountDetail> toAccounts = new ArrayList<CardAccountDetail>();
                boolean isSelectedAccount;
                // Example: with checking, savings and loan accounts, the "from" dialog lists
                // checking and savings. After savings is picked, the "to" dialog lists checking
                // and loan.
                for (int i = 0; i < accounts.size(); i++) {
                    CardAccountDetail cardAccountDetail = accounts.get(i);
                    String accountTitle = activity.getString(cardAccountDetail.getAccountType().getAccountTypeDescriptionResource());
                    isSelectedAccount = false;
                    // An account counts as the current source only when its alias id equals
                    // fromAccount's; a null alias id on fromAccount never matches.
                    if (fromAccount != null && fromAccount.getAliasId() != null &&
                        fromAccount.getAliasId().equals(cardAccountDetail.getAliasId())) {
                        isSelectedAccount = true;
                    }
                    if (!isFrom && isSelectedAccount) {
                        //skip the account already selected as source
                        continue;
                    }
                    if (isFrom && cardAccountDetail.getAccountType() == CardAccountDetail.AccountType.LON) {
                        //do not show loan account for from accounts
                        continue;
                    }

                    // Accounts without a number are left out of both lists, so they can never be
                    // chosen.
                    if (!TextUtils.isEmpty(cardAccountDetail.getAccountNumber())) {
                        toAccounts.add(cardAccountDetail);
                        StringBuilder sbText = new StringBuilder().append(accountTitle).append(" ...").append(cardAccountDetail.getAccountNumber());
                        // When Utility.isVersionPostMarshmallow() is true, the two-argument
                        // fromHtml with FROM_HTML_MODE_LEGACY is used; otherwise the one-argument
                        // form is used. The "<br />" puts the first balance line under the title,
                        // and toString keeps that line break while dropping styling.
                        if (Utility.isVersionPostMarshmallow()) {
                            items.add(Html.fromHtml(sbText.append("<br />")
                                                            .append(cardAccountDetail.getBalanceLineAtIndex(getContext(), 0)).toString(), Html.FROM_HTML_MODE_LEGACY)
                                              .toString());
                        } else {
                            items.add(Html.fromHtml(sbText.append("<br />")
                                                            .append(cardAccountDetail.getBalanceLineAtIndex(getContext(), 0)).toString()).toString());
                        }
                    }
                }

                final CharSequence[] array = items.toArray(new CharSequence[items.size()]);

                builder.setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A "from" pick sets the source and always clears the destination, since
                        // the old destination could now equal the source. A "to" pick keeps the
                        // source and sets the destination.
                        fromAccount = isFrom ? toAccounts.get(which) : fromAccount;
                        toAccount = isFrom ? null : toAccounts.get(which);

                        CardAccountDetail accountDetail = toAccounts.get(which);

                        // findAccountItemView(isFrom) returns the row whose dialog was used, which
                        // is the "to" row when isFrom is false.
                        final View selectedFromAccount = findAccountItemView(isFrom);

                        if (selectedFromAccount != null) {

                            ViewGroup llCardDetails = ButterKnife.findById(selectedFromAccount, R.id.llCardDetails);
                            TextView accountTitle = ButterKnife.findById(selectedFromAccount, R.id.accountTitle);
                            accountTitle.setText(isFrom ? strAddFundFrom : strAddFundTo);
                            llCardDetails.setVisibility(View.VISIBLE);

                            final RoundedCardArtView ivCardArt = ButterKnife.findById(selectedFromAccount, R.id.ivCardArt);
                            // Card art is hidden, so chosen accounts show as text only.
                            ivCardArt.setVisibility(View.GONE);

                            TextView tvCardDetails = ButterKnife.findById(selectedFromAccount, R.id.tvCardDetails);
                            String accountTypeName = activity.getString(accountDetail.getAccountType().getAccountTypeDescriptionResource());
                            if (!TextUtils.isEmpty(accountDetail.getAccountNumber())) {
                                tvCardDetails.setText(new StringBuilder().append(accountTypeName).append(" ...").append(accountDetail.getAccountNumber()).toString());
                            }

                            TextView tvAvailableBalance = ButterKnife.findById(selectedFromAccount, R.id.tvAvailableBalance);
                            tvAvailableBalance.setVisibility(View.VISIBLE);
                            if (Utility.isVersionPostMarshmallow()) {
                                tvAvailableBalance.setText(Html.fromHtml(accountDetail.getBalanceLineAtIndex(getContext(), 0), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                tvAvailableBalance.setText(Html.fromHtml(accountDetail.getBalanceLineAtIndex(getContext(), 0)));
                            }

                            // Submit becomes enabled only with both accounts set; after a "from"
                            // pick toAccount is null, so Submit is disabled again.
                            enableView(btSubmit, fromAccount != null && toAccount != null);
                        }

                        if (isFrom) { //disable "to" account selection till "from" account is selected
                            final View selectedToAccount = findAccountItemView(false);
                            enableView(selectedToAccount, fromAccount != null);
                            // Because a "from" pick always nulls toAccount, this branch always
                            // runs after one and returns the "to" row to its hint.
                            if (toAccount == null) {
                                ViewGroup llCardDetails = ButterKnife.findById(selectedToAccount, R.id.llCardDetails);
                                TextView accountTitle = ButterKnife.findById(selectedToAccount, R.id.accountTitle);
                                llCardDetails.setVisibility(View.GONE);
                                accountTitle.setText(strTransferFundToHint);
                            }
                        }

                    }
                });
                // Analytics
                String modalLabel = String.format(ModalName.LINKED_ACCOUNTS_MODAL.getValue(), paymentInstrument.productBrandCode);
                // GTM
                TagManagerHelper.pushModalLoadEvent(ModalName.LINKED_ACCOUNTS_MODAL_LABEL, ScreenName.ACCOUNTS.getGaScreenName(), modalLabel);
                // The event name tells the source dialog from the destination dialog.
                AnalyticsEventsManager.sendModalLoadEvent(isFrom ?
                                                                  ModalName.TRANSFER_FUND_FROM_ACCOUNT_MODAL.getValue() :
                                                                  ModalName.TRANSFER_FUND_TO_ACCOUNT_MODAL.getValue());
                builder.show();
            }
        });

        // The "to" row starts disabled and is enabled only after a "from" pick.
        if (!isFrom) {
            enableView(item, false);
        }

        return item;
    }

    @Override
    protected void resetSelections() {
        // Clearing both makes Submit's precondition fail until new choices are made.
        fromAccount = null;
        toAccount = null;
    }

    /**
     * Returns null when accountsDetailsView has no children; otherwise returns child 0 for "from"
     * and child 1 for "to".
     */
    private View findAccountItemView(boolean isFrom) {
        View selectedAccount = null;
        if (accountsDetailsView.getChildCount() > 0) {
            selectedAccount = isFrom ? accountsDetailsView.getChildAt(0) : accountsDetailsView.getChildAt(1);
        }
        return selectedAccount;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement FundTransactionListener fails at attach with a
            // ClassCastException.
            mCallback = (FundTransactionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TransactionThresholdSaveListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the listener makes late network callbacks skip their calls into the host.
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * opIndex and opCounter are read and written only by the two while-loop branches of
     * decryptString.
     */
    static int opIndex = 0, opCounter = 1;
    /**
     * Filled by initCipherTables from the static initializer, which runs at class initialization,
     * so the table is set before decryptString can run.
     */
    private static char cipherTable[];
    private static boolean useAltCipherPath = true;
    /**
     * useSimpleCipher is true at declaration and is never reassigned in this class, so
     * decryptString always takes its first branch.
     */
    private static boolean useSimpleCipher = true;
    /**
     * Subtracted from each table entry that decryptString looks up.
     */
    private static int cipherOffset = 84;
    static {
        initCipherTables();
    }

    // Decodes an obfuscated string literal through the cipher table
    private static String decryptString(String s) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the byte array has
            // the same length as s.
            byte[] byteSrc = s.getBytes("ISO-8859-1");
            char[] xlate = cipherTable;
            int cipherOffset1 = cipherOffset;
            char[] charsb;
            if (useSimpleCipher) {
                int len = byteSrc.length;
                charsb = new char[len];
                // The output is built in reverse: for a 3-char input, charsb[0] comes from
                // byteSrc[2] and charsb[2] from byteSrc[0]. Java bytes are signed, from -128 to
                // 127, so 127 plus a byte indexes the table from -1 up to 254, and cipherOffset1
                // (84) is subtracted from the entry found.
                for (int i = 0; i < len; i++) {
                    charsb[i] = (char) (xlate[127 + byteSrc[len - 1 - i]] - cipherOffset1);
                }
            } else if (useAltCipherPath) {
                int len = ((Object[]) null).length;
                charsb = new char[len];
                int i = 0;
                while (i < len) {
                    int step = opCounter + 95;
                    opIndex = step % 128;
                    if (step % 2 != 0) {
                        charsb[i] = (char) (xlate[((char[]) null)[len % 0 << i] % 127] / cipherOffset1);
                        i += 61;
                    } else {
                        charsb[i] = (char) (xlate[((char[]) null)[len - 1 - i] - 127] - cipherOffset1);
                        i++;
                    }
                }
            } else {
                int len = ((Object[]) null).length;
                charsb = new char[len];
                int i = 0;
                while (i < len) {
                    int step = opCounter + 53;
                    opIndex = step % 128;
                    if (step % 2 != 0) {
                        charsb[i] = (char) (xlate[((int[]) null)[len + 0 - i] << 127] % cipherOffset1);
                        i += 59;
                    } else {
                        charsb[i] = (char) (xlate[((int[]) null)[len - 1 - i] - 127] - cipherOffset1);
                        i++;
                    }
                }
                int nextStep = opIndex + 75;
                opCounter = nextStep % 128;
            }
            // The resulting String has one char per input byte.
            return new String(charsb);
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support ISO-8859-1, so this wrapper exists only to
            // satisfy the checked exception.
            throw new RuntimeException(e);
        }
    }


    /**
     * Installs a single-entry table; the static initializer calls this once when the class loads.
     */
    static void initCipherTables(){
        cipherTable =new char[]{'t'};

    }

}
