/*
 * Drives a screen that moves money from a prepaid card back to one of its linked funding accounts.
 * When the view is created it fetches the accounts that can receive funds, and showFundingAccounts
 * either shows a dialog when there are none or sets the allowed amount range; for
 * full-balance-only transfers it goes straight to the account, fee and terms views. Continue
 * validates the amount, picks a destination account and requests the fee, and a fee response
 * enables Submit. Submit builds an UnloadFundRequest from the account, the fee and the amount and
 * reports success to the host activity. mFundingAccountsResponse, mToFundingAccount and
 * mUnloadFundFee carry state between these steps, so the accounts response must arrive before any
 * account or fee step runs.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.loadtransferfunds.Amount;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.rest.model.unloadfunds.FundingAccountsToUnload;
import com.pelvinex.android.common.rest.model.unloadfunds.UnloadFundFee;
import com.pelvinex.android.common.rest.model.unloadfunds.UnloadFundRequest;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.unloadfunds.UnloadFundsApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;
import com.pelvinex.android.vmcp.views.TextViewLink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Unload-funds screen built on BaseLoadTransferFundsFragment, which supplies the inherited amount,
 * amountText, etAmount, tvAmountRange, btSubmit, decimalFormat, userOwnedData and the account-view
 * helpers used here.
 */
public class UnloadFundFragment extends BaseLoadTransferFundsFragment {

    /**
     * Tag for the error logs written in the failure callbacks.
     */
    final String TAG = UnloadFundFragment.class.getSimpleName();

    @BindView(R.id.tvFeesAmount)
    TextView tvFeeAmount;

    /* UI Elements */
    @BindView(R.id.llFeeView)
    LinearLayout llFeeView;

    /* UI Elements */
    @BindView(R.id.llTermsView)
    LinearLayout llTermsView;

    /**
     * Host activity, cast in onAttach; it receives the result of a successful unload.
     */
    FundTransactionListener mCallback;

    /**
     * Response of getUnLoadFundAccounts, null until that call succeeds; account selection, the
     * range text, hideAccountsView, the list dialog and submit all read it.
     */
    FundingAccountsToUnload mFundingAccountsResponse;

    /**
     * Destination account, null until selectPrimaryAccount or the list dialog sets it; whether it
     * is null decides which branch continueBtnClick and getAccountDetailView take.
     */
    FundingAccountsToUnload.FundingAccounts mToFundingAccount;

    /**
     * Source card, looked up in the edit-mode branch of getAccountDetailView; the account list
     * dialog builds its title from it.
     */
    private PaymentInstrument mPrepaidCard;

    /**
     * Fee for the current account and amount; fetchUnloadFee clears it before each request and
     * sets it only on a non-null response, so submit never reuses a fee from an earlier amount.
     */
    private UnloadFundFee mUnloadFundFee;

    /*String*/
    @BindString(R.string.accounts_linked)
    String strAccountsLinked;

    @BindString(R.string.add_fund_to)
    String strAddFundTo;

    @BindString(R.string.add_fund_range)
    String strAddFundRange;

    @BindString(R.string.unload_fund_Fees_amount)
    String strUnloadFundFeesAmount;

    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;

    @BindString(R.string.client_consumer_url)
    String strClientConsumerUrl;

    @BindString(R.string.unload_amount_range)
    String strUnloadAmountRange;

    @BindString(R.string.unload_fund_title)
    String strUnloadFundTitle;

    @BindString(R.string.unload_fund_privacy)
    String strUnloadFundPrivacy;

    @BindView(R.id.termsAndPrivacyContainer)
    View termsAndPrivacyContainer;

    @BindView(R.id.termsAndPrivacyViewGroup)
    FrameLayoutViewGroup termsAndPrivacyViewGroup;

    @BindView(R.id.tvAcceptTcLink)
    TextViewLink tvAcceptTcLink;

    @BindView(R.id.cbAccept)
    CheckBox cbAccept;

    /**
     * Create a fragment instance with PanGUID.
     *
     * @param selectedPanGUID PanGUID
     * @return fragment instance
     */
    public static UnloadFundFragment newInstance(String selectedPanGUID) {
        // The card GUID is stored under "KEY_PAN_GUID" in the arguments bundle, which onCreate
        // reads back; arguments are kept by the framework when the fragment is recreated.
        UnloadFundFragment addFunds = new UnloadFundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", selectedPanGUID);
        addFunds.setArguments(bundle);
        return addFunds;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails when the host activity does not implement FundTransactionListener; the
            // exception is rethrown with the activity named in its message.
            mCallback = (FundTransactionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement UnloadFundListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // amountText holds the card GUID, not an amount; every API call here passes it as its
            // first argument, and the card and balance lookups use it as their key.
            amountText = getArguments().getString("KEY_PAN_GUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is left entirely to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the terms block, sets its spoken description and wires three inputs: a tap on the
     * container toggles the checkbox only while accessibility is enabled, and both the link view
     * and the anchor inside strUnloadFundPrivacy open LegalActivity on the terms tab with both URL
     * extras.
     */
    void setupTermsView() {
        llTermsView.setVisibility(View.VISIBLE);
        updateTermsDescription();
        termsAndPrivacyViewGroup.setAccessibilityViewTouchListener(new FrameLayoutViewGroup.OnAccessibilityViewTouchListener() {
            @Override
            public void onAccessibilityViewClicked(FrameLayoutViewGroup viewGroup) {
                if (AccessibilityUtil.isAccessibilityEnabled(activity)) {
                    cbAccept.setChecked(!cbAccept.isChecked());
                }
            }
        });

        tvAcceptTcLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent legalIntent = new Intent(getActivity(), LegalActivity.class);
                legalIntent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
                legalIntent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                legalIntent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                startActivity(legalIntent);
            }
        });

        // Same intent as the plain click above, for taps on the anchor inside the privacy text;
        // the url passed in is not used.
        HtmlAnchorUtil.addClickableSpan(tvAcceptTcLink, strUnloadFundPrivacy, new HtmlAnchorUtil.IHtmlAnchor() {
            @Override
            public void onHyperLinkClicked(String url) {
                Intent legalIntent = new Intent(getActivity(), LegalActivity.class);
                legalIntent.putExtra("KEY_TAB_TO_LOAD", LegalInformationData.LegalType.TERMS_CONDITIONS.getTabPosition());
                legalIntent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                legalIntent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                startActivity(legalIntent);
            }
        });
    }

    /**
     * With exactly one account, that account is chosen whatever its primary flag; otherwise the
     * first one flagged primary wins. For example [A, B(primary), C(primary)] selects B. If none
     * is primary, mToFundingAccount keeps its earlier value, and when that is null nothing is
     * bound and no fee is requested.
     */
    void selectPrimaryAccount() {
        List<FundingAccountsToUnload.FundingAccounts> fundingAccounts = mFundingAccountsResponse.getFundingAccounts();

        /* select the primary account for unload if only one account exists */
        if (fundingAccounts.size() == 1) {
            mToFundingAccount = fundingAccounts.get(0);
        } else {
            /* Loop through the funding accounts and select the primary account */
            for (FundingAccountsToUnload.FundingAccounts fundingAccount : fundingAccounts) {
                if (fundingAccount.isPrimaryAccount()) {
                    mToFundingAccount = fundingAccount;
                    break;
                }
            }
        }

        if (mToFundingAccount != null) {
            bindSelectedAccount();
        }
    }

    /**
     * In full-balance mode only fixed text is shown and etAmount gets no range. Otherwise, min
     * "10" and max "500" are parsed to doubles, formatted by decimalFormat into strAddFundRange,
     * and the same two values become etAmount's min and max. Callers pass
     * mFundingAccountsResponse, so the flag and the limits come from one response.
     */
    private void updateAmountRange(FundingAccountsToUnload unloadFundAccounts) {
        /* Set the amount range */
        tvAmountRange.setVisibility(View.VISIBLE);

        if (mFundingAccountsResponse.isRestrictACHFundsTransferToFullBalance()) {
            tvAmountRange.setText(strUnloadAmountRange);
        } else {
            String amountRange = String.format(strAddFundRange, decimalFormat.format(Double.valueOf(unloadFundAccounts.getMinTransferAmount().getAmount())),
                    decimalFormat.format(Double.valueOf(unloadFundAccounts.getMaxTransferAmount().getAmount())));

            tvAmountRange.setText(amountRange);
            //Replace "-" in the amount range so that it is read properly.
            String amountRangeContentDescription = amountRange.replace("-", strAddFundTo);
            tvAmountRange.setContentDescription(amountRangeContentDescription);

            //set the amount range
            etAmount.setMinRange(Double.parseDouble(unloadFundAccounts.getMinTransferAmount().getAmount()));
            etAmount.setMaxRange(Double.parseDouble(unloadFundAccounts.getMaxTransferAmount().getAmount()));
        }
    }

    /**
     * In edit mode it builds the source-card row with its art and balance; otherwise it builds the
     * destination row, which lets the user pick an account until one is chosen. The view is
     * inflated without a parent and returned to the caller to attach.
     */
    @Override
    public View getAccountDetailView(boolean isEditMode) {
        /*
       Inflate the accounts view that contains the details of the card from which the funds
       are unloaded.
        */

        View childView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_addfund_account, null, true);

        ViewGroup llCardDetails = ButterKnife.findById(childView, R.id.llCardDetails);
        TextView tvTitle = ButterKnife.findById(childView, R.id.accountTitle);
        TextView tvAvailableBalance = ButterKnife.findById(childView, R.id.tvAvailableBalance);

        if (isEditMode) {
            /* Display the details and balance of the prepaid card */
            final String panGUID = amountText;
            TextView tvCardDetails = ButterKnife.findById(childView, R.id.tvCardDetails);

            RoundedCardArtView ivLogo = ButterKnife.findById(childView, R.id.ivCardArt);

            /*
              Get the details of the card e.g Last 4 digits, debit/credit
             */
            mPrepaidCard = userOwnedData.getCard(panGUID);
            // A card missing from userOwnedData leaves the detail text and art at their layout
            // defaults.
            if (mPrepaidCard != null) {
                tvCardDetails.setText(mPrepaidCard.getCardDetailSmallText());
                tvCardDetails.setContentDescription(mPrepaidCard.getCardDetailSmallTextForAccessibility());

                // Art is loaded only for a valid file name; Picasso shows the default art while
                // loading and on error.
                if (mPrepaidCard.isCardArtFileNameValid()) {
                    String artUrl = mPrepaidCard.getCardArtUrl(Util.getCardArtUrlSuffix(getActivity()));

                    /*
                     * Set the logo for the card into the UI
                     */
                    VmcpApplication.getPicassoClient()
                            .load(artUrl)
                            .error(R.drawable.img_default_card_art)
                            .placeholder(R.drawable.img_default_card_art)
                            .into(ivLogo);
                }
            }

            // Balances are looked up with the same card GUID.
            PaymentInstrumentAccountBalances accountsBalance = userOwnedData.getCardsAccountBalances(amountText);
            if (accountsBalance != null) {
                /*
                 Lets get the balance from the Account Balance object
                  This object contains a list of accounts and each
                  account in turn would have a list of balances
                 */
                List<CardAccountDetail> cardAccounts = accountsBalance.getCardAccounts();

                /*
                 We assume that there is only one account for the card
                   */
                AccountBalance balanceObject = cardAccounts.get(0).getBalanceAtIndex(0);
                /*
                 Display the balance line of the card to the user.
                 */
                tvAvailableBalance.setText(Html.fromHtml(balanceObject.getBalanceLine(activity)));

                /*
                When the full balance has to be transferred, prefill the amount with the balance of the card.
                 */
                if (mFundingAccountsResponse.isRestrictACHFundsTransferToFullBalance()) {
                    // When the whole balance must move, the amount is fixed to that balance and
                    // written to etAmount through decimalFormat; for example, 125.5 becomes the
                    // formatted text the user sees.
                    amount = balanceObject.getAmount().doubleValue();
                    etAmount.setText(decimalFormat.format(amount));
                }
            }
        } else {
            /* Set the title and hide card details until an account is selected */
            tvTitle.setText(strAddFundTo);

            // Only while no account is chosen are the details hidden and the chooser attached;
            // after a choice, bindSelectedAccount fills this row in place.
            if (mToFundingAccount == null) {
                llCardDetails.setVisibility(View.GONE);

                /*Set the click listener on the account detail view so that the dialog displays the account
                list to choose from.
                */
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*Inflate the layout and inform the user about the card that is associated with the funding accounts. */
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogContentView = inflater.inflate(R.layout.layout_unload_dialog_text, null);

                        // The title joins strAccountsLinked, a one-character separator from
                        // decodeLabel and the source card's short text, so it reads mPrepaidCard
                        // as set by the edit-mode branch.
                        String viewText = strAccountsLinked + decodeLabel("l").intern() + mPrepaidCard.getCardDetailSmallText();

                        /*
                         Display the account selection dialog
                         */
                        AlertDialog.Builder fundingAccountsDialog = new AlertDialog.Builder(getActivity());
                        fundingAccountsDialog.setTitle(viewText);
                        fundingAccountsDialog.setView(dialogContentView);

                        final List<FundingAccountsToUnload.FundingAccounts> fundingAccounts = mFundingAccountsResponse.getFundingAccounts();
                        int fundAccountsSize = fundingAccounts.size();
                        String[] accountsArray = new String[fundAccountsSize];
                        // Names are listed in response order, so the dialog index maps straight to
                        // fundingAccounts.
                        for (int i = 0; i < fundAccountsSize; i++) {
                            accountsArray[i] = fundingAccounts.get(i).getAccountName();
                        }

                        fundingAccountsDialog.setItems(accountsArray, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int index) {
                                // The picked account becomes the destination, and
                                // bindSelectedAccount then shows it and requests its fee.
                                mToFundingAccount = fundingAccounts.get(index);
                                bindSelectedAccount();
                            }
                        });
                        // An empty click listener makes the content view clickable, so taps on it
                        // are absorbed instead of passing through.
                        dialogContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });

                        // The modal-load analytics event is pushed before the dialog appears.
                        TagManagerHelper.pushModalLoadEvent(ModalName.LINKED_ACCOUNTS_MODAL_LABEL, ScreenName.ACCOUNTS.getGaScreenName(), ModalName.LINKED_ACCOUNTS_MODAL_LABEL.getValue());
                        fundingAccountsDialog.show();
                    }
                });
            }
        }
        return childView;
    }

    @Override
    protected void hideAccountsView() {
        /* Keep the account views when the full balance has to be transferred */
        if (mFundingAccountsResponse.isRestrictACHFundsTransferToFullBalance()) {
            return;
        }
        super.hideAccountsView();
    }

    /**
     * Updates the existing destination row instead of rebuilding it: it takes child index 1 of
     * accountsDetailsView, and when that child is absent nothing is bound and no fee is requested.
     * The destination row shows only the account name, with logo and balance hidden, and the
     * method ends by fetching the fee because the fee depends on the account.
     */
    void bindSelectedAccount() {
        View childView = null;
        if (accountsDetailsView.getChildCount() > 0) {
            childView = accountsDetailsView.getChildAt(1);
        }

        if (childView != null) {
            ViewGroup llCardDetails = ButterKnife.findById(childView, R.id.llCardDetails);
            TextView tvTitle = ButterKnife.findById(childView, R.id.accountTitle);
            RoundedCardArtView ivLogo = ButterKnife.findById(childView, R.id.ivCardArt);
            TextView tvAvailableBalance = ButterKnife.findById(childView, R.id.tvAvailableBalance);
            TextView tvCardDetails = ButterKnife.findById(childView, R.id.tvCardDetails);

            tvTitle.setText(strAddFundTo);
            llCardDetails.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.GONE);
            tvCardDetails.setText(mToFundingAccount.getAccountName());
            tvAvailableBalance.setVisibility(View.GONE);
            fetchUnloadFee(mToFundingAccount, mFundingAccountsResponse.getCardID());
        }
    }

    /**
     * Submit is refused until terms are accepted; the message is shown as critical and
     * accessibility focus moves to the checkbox so the user hears what to fix.
     */
    @OnClick(R.id.btPrimaryAction)
    public void onSubmitClick() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SUBMIT, true, ScreenName.TRANSACTIONS.getGaScreenName());
        //For Unload fund screen:Submit
        AnalyticsEventsManager.sendButtonClickEvent(R.string.common_bt_submit, strUnloadFundTitle);
        boolean isTermsAndPrivacyAccepted = cbAccept.isChecked();
        if (!isTermsAndPrivacyAccepted) {
            MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL, true);
            setAccessibilityFocus(cbAccept);
        } else {

            // Shared state is read once into locals before the request, and the callbacks use the
            // account captured here.
            FundingAccountsToUnload unloadFundAccounts = mFundingAccountsResponse;
            UnloadFundFee unloadFee = mUnloadFundFee;

            showProgress(true);

            //Unload funds from the card to the selected funding account.
            FundingAccountsToUnload.FundingAccounts fundingAcc = mToFundingAccount;

            String cardID = unloadFundAccounts.getCardID();

            UnloadFundRequest unloadFundRequest = new UnloadFundRequest();
            unloadFundRequest.setCardID(cardID);
            unloadFundRequest.setFundingAccountAliasId(fundingAcc.getFundingAccountAliasId());
            // The fee number and fee amount come from the last fee response; btSubmit is enabled
            // only after one arrives.
            unloadFundRequest.setFeeNumber(unloadFee.getFeeNumber());

            Amount unloadAmount = new Amount();
            // Double.toString gives "125.5" for 125.5 and "100.0" for 100; the currency is fixed
            // to USD for both amounts.
            unloadAmount.setAmount(Double.toString(amount));
            unloadAmount.setCurrencyCode("USD");

            unloadFundRequest.setUnloadAmount(unloadAmount);

            Amount feeAmount = new Amount();
            feeAmount.setAmount(unloadFee.getFeeAmount().getAmount());
            feeAmount.setCurrencyCode("USD");
            unloadFundRequest.setFeeAmount(feeAmount);

            // The card is identified by the GUID in amountText. The JSON body of a success is not
            // read; the payload carries the amount text as typed and the account name, and is
            // passed with Constants.UNLOAD_FUNDS to the host.
            API.appService.unloadFundFromPrepaidCard(amountText, unloadFundRequest, new Callback<JsonElement>() {
                @Override
                public void success(final JsonElement successAndErrors, Response response) {
                    // Callbacks can arrive after the fragment has detached, so views and the
                    // activity are touched only while attached.
                    if (isFragmentAttachedToActivity()) {
                        showProgress(false);
                        Bundle payload = new Bundle();
                        payload.putString("amount", etAmount.getText().toString());
                        payload.putString("account", fundingAcc.getAccountName());
                        mCallback.onFundTransaction(Constants.UNLOAD_FUNDS, payload);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "onFailure: " + error.getMessage());
                    if (isFragmentAttachedToActivity()) {
                        showProgress(false);
                        // Errors without an HTTP response, such as network failures, are also
                        // passed to the error handler so the user is told.
                        APIErrorHandler.handleError(getActivity(), new UnloadFundsApiError(), error, false);
                    }
                }
            });
        }
    }

    /**
     * On a valid amount with no account yet, it shows the account views, picks the primary
     * account, sets the range and shows the fee and terms views. With an account already chosen,
     * it requests the fee again because the fee request sends the current amount.
     */
    @OnClick(R.id.btContinue)
    public void continueBtnClick() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.UNLOAD_FUNDS.getGaScreenName());
        if (etAmount.validate()) {

            if (mToFundingAccount == null) {
                showAccountView(true);
                selectPrimaryAccount();
                updateAmountRange(mFundingAccountsResponse);
                llFeeView.setVisibility(View.VISIBLE);
                setupTermsView();
            } else {
                fetchUnloadFee(mToFundingAccount, mFundingAccountsResponse.getCardID());
                showAccountView(false);
            }
        } else {
            // On an invalid amount the range text is animated and given accessibility focus, and
            // the field's error is cleared so the range is the only feedback; if the range is
            // hidden, nothing visible happens.
            if (tvAmountRange.getVisibility() == View.VISIBLE) {
                Animation amountRageZoomAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
                tvAmountRange.startAnimation(amountRageZoomAnimation);
                tvAmountRange.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                etAmount.setError(null);
            }
        }
    }

    /**
     * To enable the Submit button, and to update the fees.
     *
     * @param fundingAccount - selected funding account
     * @param pgibCardId     - cardId of the selected account
     */
    private void fetchUnloadFee(FundingAccountsToUnload.FundingAccounts fundingAccount, String pgibCardId) {

        // Request fields are the account alias, the card id and the amount as Double.toString, so
        // 50 is sent as "50.0".
        Map<String, String> ACHFundTransferRequest = new HashMap<>();
        ACHFundTransferRequest.put("fundingAccountAliasId", fundingAccount.getFundingAccountAliasId());
        ACHFundTransferRequest.put("cardID", pgibCardId);
        ACHFundTransferRequest.put("unloadAmount", Double.toString(amount));
        // The old fee is dropped and Submit disabled before the request, so a fee for the previous
        // amount or account cannot be submitted while this one is pending.
        mUnloadFundFee = null;
        enableView(btSubmit, false);
        showProgress(true);

        API.appService.getUnloadFundFee(amountText, ACHFundTransferRequest, new Callback<UnloadFundFee>() {
            @Override
            public void success(UnloadFundFee unloadFundFee, Response response) {
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    // A null body only hides progress and leaves Submit disabled.
                    if (unloadFundFee != null) {
                        mUnloadFundFee = unloadFundFee;
                        UnloadFundFragment.this.tvFeeAmount.setText(String.format(strUnloadFundFeesAmount, decimalFormat.format(Double.valueOf(unloadFundFee.getFeeAmount().getAmount()))));
                        // This is the only place that enables submit. A failed fetch leaves
                        // mUnloadFundFee cleared and the button disabled.
                        enableView(btSubmit, true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Get Fees By Fee Id Failed - " + error.getMessage());
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    // Only failures that carry an HTTP response are reported; a network failure
                    // just hides progress and leaves Submit disabled with no fee.
                    if (error.getResponse() != null) {
                        APIErrorHandler.handleError(getActivity(), new UnloadFundsApiError(), error, false);
                    }
                }

            }
        });
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed for default handling.
        return false;
    }

    @OnCheckedChanged
    public void termsPrivacyCheckChanged(CheckBox buttonView, boolean isChecked) {
        // Each change pushes the new state, rebuilds the container description so it speaks the
        // new state, and announces the checkbox state.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS_FOR_FUND_TRANSFER.getName(), String.valueOf(isChecked));
        updateTermsDescription();
        AccessibilityUtil.announceForAccessibilityCheckBoxState(buttonView);
    }

    /**
     * The container is read by accessibility as one unit, so its description combines the checkbox
     * state, the separator from decodeLabel and the terms text; it is rebuilt at setup and on
     * every check change.
     */
    private void updateTermsDescription() {
        StringBuilder sbContentDesc = new StringBuilder();
        sbContentDesc.append(AccessibilityUtil.getCheckBoxStateContentDescription(cbAccept));
        sbContentDesc.append(decodeLabel("l").intern().concat(getString(R.string.unload_fund_terms)));
        termsAndPrivacyContainer.setContentDescription(sbContentDesc);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showProgress(true);
        // The response is stored before showFundingAccounts runs, since that method and everything
        // after it read the field.
        API.appService.getUnLoadFundAccounts(amountText, new Callback<FundingAccountsToUnload>() {
            @Override
            public void success(FundingAccountsToUnload fundingAccountsResponse, Response response) {

                if (isFragmentAttachedToActivity()) {
                    UnloadFundFragment.this.showProgress(false);
                    mFundingAccountsResponse = fundingAccountsResponse;
                    showFundingAccounts();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (isFragmentAttachedToActivity()) {
                    UnloadFundFragment.this.showProgress(false);
                    // Unlike the fee call, this handles the error even when there is
                    // no HTTP response.
                    APIErrorHandler.handleError(getActivity(), new UnloadFundsApiError(), error, false);
                }
            }
        });
    }

    /**
     * Shows the loaded funding accounts, or a dialog when the card has no funding accounts.
     */
    private void showFundingAccounts() {
        // A null body does nothing more, leaving the screen without a range or accounts after
        // progress is hidden.
        if (mFundingAccountsResponse != null) {
            // With no accounts, a dialog is shown and no range or terms are set; the show listener
            // does nothing.
            if (mFundingAccountsResponse.getFundingAccounts().isEmpty()) {
                final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(
                        GenericAlertDialogBuilder.AlertDialogUsecase.UNLOAD_FUNDING_CARD_FOR_PREPAID_DIALOG, activity);
                genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });
                genericAlertDialog.show();
                return;
            }

            // The amount is fixed to the balance in this mode, so the steps Continue would run
            // happen at once.
            if (mFundingAccountsResponse.isRestrictACHFundsTransferToFullBalance()) {
                showAccountView(true);
                selectPrimaryAccount();
                updateAmountRange(mFundingAccountsResponse);
                llFeeView.setVisibility(View.VISIBLE);
                setupTermsView();
            } else {
                updateAmountRange(mFundingAccountsResponse);
            }
        }
    }

    /**
     * Nothing is reset, so the chosen account and fee remain after the base class calls this.
     */
    @Override
    protected void resetSelections() {
        // NO IMPLEMENTATION
    }

    ///////////////////////////////////////////
    //
    // Private Methods
    //
    ///////////////////////////////////////////

    private static char markerChar = '\1';
    private static char[] spaceChars = new char[]{' '};

    /**
     * Returns a one-character string whose code is the first character of the input minus 76; an
     * empty input makes the array access throw.
     */
    private static String decodeLabel(String encoded) {
        char[] decoded = {(char) (encoded.toCharArray()[0] - 76)};
        return new String(decoded);
    }

}
