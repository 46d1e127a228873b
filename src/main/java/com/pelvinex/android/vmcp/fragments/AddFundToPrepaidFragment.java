package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.loadtransferfunds.Amount;
import com.pelvinex.android.common.rest.model.loadtransferfunds.FundingAccountsForPrepaidCard;
import com.pelvinex.android.common.rest.model.loadtransferfunds.GetFeesResponse;
import com.pelvinex.android.common.rest.model.loadtransferfunds.LoadFundRequest;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads funds into a prepaid card from one of the funding cards the customer set up: amount on the
 * keypad, then the funding card and its fee, then submit.
 */
public class AddFundToPrepaidFragment extends BaseLoadTransferFundsFragment {

    private static final String TAG = AddFundToPrepaidFragment.class.getSimpleName();

    /**
     * Fee type asked of the fees service for a load.
     */
    private static final String LOAD_FEE_ID = "LOAD_FUNDS";

    FundTransactionListener mCallback;

    private FundingAccountsForPrepaidCard mFundingAccounts;

    /**
     * Null until a funding card is chosen; submit stays disabled until then and until its fee is
     * known.
     */
    private FundingAccountsForPrepaidCard.FundingAccount mFromAccount;

    private GetFeesResponse mFee;

    @BindString(R.string.add_fund_range)
    String strAddFundRange;

    @BindString(R.string.add_fund_from_hint)
    String strAddFundFromHint;

    @BindString(R.string.add_fund_to)
    String strAddFundTo;

    @BindString(R.string.af_funding_cards_dialog_title)
    String strAfFundingCardsDialogTitle;

    @BindString(R.string.add_fund_from)
    String strAddFundFrom;

    @BindString(R.string.add_fund_chargable_fee)
    String strAddFundChargableFee;

    @BindString(R.string.client_consumer_url)
    String strClientConsumerUrl;

    @BindString(R.string.add_fund_exceed_limit_error)
    String strAddFundExceedLimitError;

    @BindString(R.string.mpi_hint_security_code)
    String strAddFundCvvHint;

    public static AddFundToPrepaidFragment newInstance(String selectedPanGUID) {
        AddFundToPrepaidFragment addFunds = new AddFundToPrepaidFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", selectedPanGUID);
        addFunds.setArguments(bundle);
        return addFunds;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (FundTransactionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FundTransactionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // As in the other fund screens, amountText holds the PAN GUID of the prepaid card.
            amountText = getArguments().getString("KEY_PAN_GUID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showProgress(true);
        API.appService.getLoadFundAccounts(amountText, new Callback<FundingAccountsForPrepaidCard>() {
            @Override
            public void success(FundingAccountsForPrepaidCard fundingAccounts, Response response) {
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    mFundingAccounts = fundingAccounts;
                    showFundingAccounts();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(true), error, false);
                }
            }
        });
    }

    /**
     * Shows the allowed range, or, when no funding card is set up, a dialog that offers to add one
     * on the issuer's site.
     */
    private void showFundingAccounts() {
        if (mFundingAccounts == null) {
            return;
        }
        List<FundingAccountsForPrepaidCard.FundingAccount> accounts = mFundingAccounts.getFundingAccounts();
        if (accounts == null || accounts.isEmpty()) {
            AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(
                    GenericAlertDialogBuilder.AlertDialogUsecase.ADD_FUNDING_CARD_FOR_PREPAID_DIALOG, activity);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.add_fund_btn_add_card), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strClientConsumerUrl)));
                    mCallback.finishActivityOnError();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.add_fund_btn_not_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    mCallback.finishActivityOnError();
                }
            });
            dialog.show();
            return;
        }
        double min = Double.parseDouble(mFundingAccounts.getMinTransferAmount().getAmount());
        double max = Double.parseDouble(mFundingAccounts.getMaxTransferAmount().getAmount());
        tvAmountRange.setVisibility(View.VISIBLE);
        String amountRange = String.format(strAddFundRange, decimalFormat.format(min), decimalFormat.format(max));
        tvAmountRange.setText(amountRange);
        tvAmountRange.setContentDescription(amountRange.replace("-", strAddFundTo));
        etAmount.setMinRange(min);
        etAmount.setMaxRange(max);
    }

    @OnClick(R.id.btContinue)
    public void continueBtnClick() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.ADD_FUNDS.getGaScreenName());
        if (mFundingAccounts == null) {
            return;
        }
        if (etAmount.validate()) {
            showAccountView(true);
            if (mFromAccount != null) {
                fetchFee();
            }
        } else {
            if (amount > Double.parseDouble(mFundingAccounts.getMaxTransferAmount().getAmount())) {
                MessageDisplayUtil.showMessage(getActivity(), strAddFundExceedLimitError, MessageDisplayUtil.MessageType.CRITICAL, false);
            }
            tvAmountRange.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
            etAmount.setError(null);
        }
    }

    @Override
    View getAccountDetailView(boolean isFrom) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_addfund_account, null, true);
        ViewGroup llCardDetails = ButterKnife.findById(item, R.id.llCardDetails);
        TextView tvTitle = ButterKnife.findById(item, R.id.accountTitle);
        TextView tvCardDetails = ButterKnife.findById(item, R.id.tvCardDetails);
        ButterKnife.findById(item, R.id.ivCardArt).setVisibility(View.GONE);
        ButterKnife.findById(item, R.id.tvAvailableBalance).setVisibility(View.GONE);
        if (!isFrom) {
            // The prepaid card that receives the funds.
            tvTitle.setText(strAddFundTo);
            PaymentInstrument card = userOwnedData.getCard(amountText);
            if (card != null) {
                tvCardDetails.setText(card.getCardDetailSmallText());
            }
            return item;
        }
        if (mFromAccount == null) {
            tvTitle.setText(strAddFundFromHint);
            llCardDetails.setVisibility(View.GONE);
        } else {
            tvTitle.setText(strAddFundFrom);
            tvCardDetails.setText(mFromAccount.getAccountName());
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<FundingAccountsForPrepaidCard.FundingAccount> accounts = mFundingAccounts.getFundingAccounts();
                CharSequence[] names = new CharSequence[accounts.size()];
                for (int i = 0; i < accounts.size(); i++) {
                    names[i] = accounts.get(i).getAccountName();
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(strAfFundingCardsDialogTitle)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mFromAccount = accounts.get(which);
                                accountsDetailsView.removeAllViews();
                                accountsDetailsView.addView(getAccountDetailView(true));
                                accountsDetailsView.addView(getAccountDetailView(false));
                                fetchFee();
                            }
                        })
                        .show();
            }
        });
        return item;
    }

    /**
     * Asks for the fee of loading the entered amount from the chosen funding card; a known fee
     * enables submit.
     */
    private void fetchFee() {
        enableView(btSubmit, false);
        mFee = null;
        Map<String, String> query = new HashMap<>();
        query.put("fundingAccountAliasId", mFromAccount.getFundingAccountAliasId());
        query.put("amount", Double.toString(amount));
        showProgress(true);
        API.appService.getFeesByFeeId(amountText, LOAD_FEE_ID, query, new Callback<GetFeesResponse>() {
            @Override
            public void success(GetFeesResponse fee, Response response) {
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    if (fee != null) {
                        mFee = fee;
                        View from = accountsDetailsView.getChildAt(0);
                        TextView tvFee = ButterKnife.findById(from, R.id.tvAvailableBalance);
                        if (fee.isDefined() && !fee.isWaived() && fee.getAmount() != null) {
                            tvFee.setText(String.format(strAddFundChargableFee,
                                    decimalFormat.format(Double.valueOf(fee.getAmount().getAmount()))));
                            tvFee.setVisibility(View.VISIBLE);
                        }
                        enableView(btSubmit, true);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Get load fee failed - " + error.getMessage());
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(false), error, false);
                }
            }
        });
    }

    @OnClick(R.id.btPrimaryAction)
    public void submitBtnClick() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SUBMIT, true, ScreenName.ADD_FUNDS.getGaScreenName());
        if (mFromAccount == null || mFee == null) {
            return;
        }
        LoadFundRequest request = new LoadFundRequest();
        request.setCardID(mFundingAccounts.getCardID());
        request.setFundingAccountAliasId(mFromAccount.getFundingAccountAliasId());
        request.setFeeId(mFee.getFeeId());
        Amount loadAmount = new Amount();
        loadAmount.setAmount(Double.toString(amount));
        loadAmount.setCurrencyCode("USD");
        request.setLoadAmount(loadAmount);
        if (mFee.getAmount() != null) {
            Amount feeAmount = new Amount();
            feeAmount.setAmount(mFee.getAmount().getAmount());
            feeAmount.setCurrencyCode("USD");
            request.setFeeAmount(feeAmount);
        }
        showProgress(true);
        API.appService.loadFundsToPrepaidCard(amountText, request, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement element, Response response) {
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    Bundle payload = new Bundle();
                    payload.putString("amount", etAmount.getText().toString());
                    mCallback.onFundTransaction(Constants.ADD_FUNDS, payload);
                }
                // The next screen reloads the balance instead of showing the one from before the load.
                userOwnedData.clearCardAccountBalances(amountText);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Load funds failed - " + error.getMessage());
                if (isFragmentAttachedToActivity()) {
                    showProgress(false);
                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(false), error, false);
                }
            }
        });
    }

    @Override
    protected void resetSelections() {
        mFromAccount = null;
        mFee = null;
    }
}
