/*
 * Shows the cards eligible for the checkout feature and starts its terms-and-conditions flow.
 * onCreate filters the user's cards to those that support that AppFeatures flag and carry a bank
 * identifier. It records their panGuids, the last bank identifier and whether more than one bank
 * appears. onCreateView then picks the single-bank, multi-bank or no-cards layout from that state.
 * Tapping the primary button or a card in the multi-bank list fetches the terms and keeps their
 * non-empty guids. It then passes them with the card data in a Bundle to the host activity, which
 * must implement OnVcoFragmentInteractionListener.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.vco.VcoTermsAndConditions;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.VcoCardsAdapter;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LogEventHelper;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;
import com.pelvinex.android.vmcp.views.ExpandableRecyclerView;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VcoFragment extends BaseFragment implements VcoCardsAdapter.PaymentInstrumentClickListener {
    /**
     * Set in onAttach from the host context; both terms paths hand their Bundle to it.
     */
    OnVcoFragmentInteractionListener mListener;
    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;
    @BindView(R.id.rvVcoCardsList)
    ExpandableRecyclerView rvVcoCardsList;
    @BindView(R.id.llConsentCards)
    LinearLayout llConsentCards;
    @BindView(R.id.rlConsentNoCards)
    RelativeLayout rlConsentNoCards;
    @BindView(R.id.layout_single_bid_common)
    LinearLayout layout_single_bid_common;
    @BindView(R.id.layout_multi_bid_common)
    LinearLayout layout_multi_bid_common;
    @BindView(R.id.tvManage)
    TextView tvManage;
    @BindView(R.id.tvManageNoCards)
    TextView tvManageNoCards;
    @BindString(R.string.vco_manage_account)
    String strVcoManageAccount;

    @BindString(R.string.vco_no_cards)
    String strVcoNoCards;

    @BindString(R.string.technical_difficulties)
    String strTechnicalErrorMessage;
    /**
     * Filled in the same loop, so index i of each list refers to the same card; both stay null
     * when userOwnedData has no card list.
     */
    ArrayList<PaymentInstrument> mPaymentInstrumentList;
    ArrayList<String> mPanGuidList;
    /**
     * True once any eligible card's bank differs from the eligible card before it.
     * mVcoBankIdentifier holds the bank of the last eligible card.
     */
    boolean mIsMultiBidAvailable;
    int mVcoBankIdentifier;
    /**
     * Set only when the no-cards layout is shown; onStart reads it to decide whether to show the
     * warning.
     */
    private boolean mIsErrorView;

    public VcoFragment() {
    }

    public static VcoFragment newInstance() {
        VcoFragment vcoFragment = new VcoFragment();
        return vcoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a ClassCastException naming
        // the host and the interface, rather than at the first terms load.
        try {
            mListener = (OnVcoFragmentInteractionListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + OnVcoFragmentInteractionListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (userOwnedData.getCards() != null) {
            mPaymentInstrumentList = new ArrayList<>();
            mPanGuidList = new ArrayList<>();
            // -1 marks that no eligible card has been seen, so the first card never sets the flag.
            // With eligible banks 3, 3, 7, the third differs from 3 and sets it, and
            // mVcoBankIdentifier ends as 7. Skipped cards do not affect the comparison.
            int previousBankIdentifier = -1;
            for (PaymentInstrument paymentInstrument : userOwnedData.getCards()) {
                if (paymentInstrument.isCardFeatureSupported(AppFeatures.VISA_CHECKOUT) &&
                        null != paymentInstrument.bankIdentifier) {
                    mPaymentInstrumentList.add(paymentInstrument);
                    mPanGuidList.add(paymentInstrument.panGuid);
                    int bankIdentifier = paymentInstrument.getBankIdentifier();
                    mVcoBankIdentifier = bankIdentifier;
                    // Cards from more than one bank switch to the multi-bank layout
                    if (!mIsMultiBidAvailable && previousBankIdentifier != -1 && bankIdentifier != previousBankIdentifier) {
                        mIsMultiBidAvailable = true;
                    }
                    previousBankIdentifier = bankIdentifier;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visa_checkout, container, false);
        ButterKnife.bind(this, view);
        // A null list (no cards at all) and an empty list (none eligible) both lead to the
        // no-cards layout.
        if (mPaymentInstrumentList != null && mPaymentInstrumentList.size() > 0) {
            // Multi-bank hides the primary button and lists every card, always expanded, with
            // clicks coming back through onPaymentInstrumentClick. Single-bank relies on the
            // primary button alone.
            if (mIsMultiBidAvailable) {
                layout_multi_bid_common.setVisibility(View.VISIBLE);
                btPrimaryAction.setVisibility(View.GONE);
                btPrimaryAction.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_input_error_text_color));
                rvVcoCardsList.setVisibility(View.VISIBLE);
                rvVcoCardsList.setHasFixedSize(true);
                rvVcoCardsList.setExpanded(true);
                final LinearLayoutManager vcoItemLayoutManager = new LinearLayoutManager(getContext());
                rvVcoCardsList.setLayoutManager(vcoItemLayoutManager);
                rvVcoCardsList.addItemDecoration(new DividerItemDecoration(getContext(), null, true, true));
                VcoCardsAdapter vcoCardsAdapter = new VcoCardsAdapter(getContext(), mPaymentInstrumentList, this);
                rvVcoCardsList.setAdapter(vcoCardsAdapter);
            } else {
                layout_single_bid_common.setVisibility(View.VISIBLE);
                btPrimaryAction.setVisibility(View.VISIBLE);
                rvVcoCardsList.setVisibility(View.GONE);
            }
            // The flag picks which text view gets the link: tvManage when cards exist,
            // tvManageNoCards otherwise.
            setupManageAccountLink(true);
        } else {
            llConsentCards.setVisibility(View.GONE);
            rlConsentNoCards.setVisibility(View.VISIBLE);
            setupManageAccountLink(false);
            mIsErrorView = true;
        }
        // Reported each time the view is created, whatever layout was chosen.
        AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.VCO.getGaScreenName());
        userSessionData.addScreenToPath(ScreenName.VCO.getGaScreenName());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on every restart, so while the no-cards layout is up, the warning is
        // posted again each time, 500 ms later, through a Handler on the calling thread.
        if(mIsErrorView) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageDisplayUtil.showMessage(getActivity(),
                            strVcoNoCards, MessageDisplayUtil.MessageType.CRITICAL, false);
                }
            }, 500);
        }
    }

    /**
     * The link text is strVcoManageAccount with its format placeholders filled, in order, by the
     * default locale's country and the hyphenated country-language pair. A tap hands the link
     * target to showLanguageNotSupportDialog instead of opening it here.
     */
    private void setupManageAccountLink(boolean isSubHeadingDisplaying) {
        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(isSubHeadingDisplaying ? tvManage : tvManageNoCards,
                String.format(strVcoManageAccount, LocaleUtils.getAppDefaultLocale().getCountry(),
                        LocaleUtils.getCountryAndLanguageInHyphen()),
                new HtmlAnchorUtil.IHtmlAnchor() {
                    @Override
                    public void onHyperLinkClicked(String hyperLink) {
                        showLanguageNotSupportDialog(hyperLink);
                    }
                }, false);
    }

    @OnClick(R.id.btPrimaryAction)
    public void startNowBtnClicked() {
        TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.START_NOW,
                true, ScreenName.VCO.getGaScreenName()));
        handleLoadingIndicator(true, true);

        LogEventHelper.logCardProvisionVcoEvents(mPanGuidList);
        API.appService.getVcoTermsAndConditions(new Callback<List<VcoTermsAndConditions>>() {
            @Override
            public void success(List<VcoTermsAndConditions> vcoTermsAndConditionsList, Response response) {
                // Entries with a null or empty guid are dropped, so termsGuids can be shorter than
                // the response. An invalid list shows the technical-difficulties dialog and opens
                // nothing.
                if (Utility.isListValid(vcoTermsAndConditionsList)) {
                    ArrayList<String> termsGuids = new ArrayList<>();
                    for (VcoTermsAndConditions vcoTermsAndConditions : vcoTermsAndConditionsList) {
                        if (!TextUtils.isEmpty(vcoTermsAndConditions.getGuid())) {
                            termsGuids.add(vcoTermsAndConditions.getGuid());
                        }
                    }
                    handleLoadingIndicator(true, false);

                    // The same six keys are written in onPaymentInstrumentClick, so the two places
                    // must change together.
                    final Bundle bundleToBeSent = new Bundle();
                    bundleToBeSent.putSerializable("vcoEnabledCards", mPaymentInstrumentList);
                    bundleToBeSent.putStringArrayList("vcoPanGuidsList", mPanGuidList);
                    bundleToBeSent.putStringArrayList("vcoTermsGuidsList", termsGuids);
                    bundleToBeSent.putBoolean("vcoMultiBid", mIsMultiBidAvailable);
                    bundleToBeSent.putInt("vcoBid", mVcoBankIdentifier);
                    bundleToBeSent.putString("vcoSamlFragmentName", VcoTermsConditionsFragment.class.getSimpleName());
                    mListener.loadVcoTermsAndConditionFragment(bundleToBeSent);
                } else {
                    GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error goes to APIErrorHandler with a DefaultApiError before the indicator is
                // cleared.
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                handleLoadingIndicator(true, false);
            }
        });
    }

    @Override
    public void onPaymentInstrumentClick(final Bundle bundle) {
        API.appService.getVcoTermsAndConditions(new Callback<List<VcoTermsAndConditions>>() {
            @Override
            public void success(List<VcoTermsAndConditions> vcoTermsAndConditionsList, Response response) {
                if (Utility.isListValid(vcoTermsAndConditionsList)) {
                    ArrayList<String> termsGuids = new ArrayList<>();
                    for (VcoTermsAndConditions vcoTermsAndConditions: vcoTermsAndConditionsList) {
                        if (!TextUtils.isEmpty(vcoTermsAndConditions.getGuid())) {
                            termsGuids.add(vcoTermsAndConditions.getGuid());
                        }
                    }
                    handleLoadingIndicator(true, false);

                    if (bundle == null) {
                        final Bundle bundleToBeSent = new Bundle();
                        bundleToBeSent.putSerializable("vcoEnabledCards", mPaymentInstrumentList);
                        bundleToBeSent.putStringArrayList("vcoPanGuidsList", mPanGuidList);
                        bundleToBeSent.putStringArrayList("vcoTermsGuidsList", termsGuids);
                        bundleToBeSent.putBoolean("vcoMultiBid", mIsMultiBidAvailable);
                        bundleToBeSent.putInt("vcoBid", mVcoBankIdentifier);
                        bundleToBeSent.putString("vcoSamlFragmentName", VcoTermsConditionsFragment.class.getSimpleName());
                        mListener.loadVcoTermsAndConditionFragment(bundleToBeSent);
                    } else {
                        bundle.putSerializable("vcoEnabledCards", mPaymentInstrumentList);
                        bundle.putStringArrayList("vcoTermsGuidsList", termsGuids);
                        bundle.putBoolean("vcoMultiBid", mIsMultiBidAvailable);
                        bundle.putInt("vcoBid", mVcoBankIdentifier);
                        bundle.putString("vcoSamlFragmentName", VcoTermsConditionsFragment.class.getSimpleName());
                        mListener.loadVcoTermsAndConditionFragment(bundle);
                    }
                } else {
                    GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                handleLoadingIndicator(true, false);
            }
        });
    }

    /**
     * Implemented by the host activity, as checked in onAttach; it receives the finished Bundle
     * from both terms paths.
     */
    public interface OnVcoFragmentInteractionListener {
        void loadVcoTermsAndConditionFragment(Bundle bundle);
    }
}
