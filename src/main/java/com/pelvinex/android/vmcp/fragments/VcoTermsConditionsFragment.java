/*
 * Shows a terms screen for enabling checkout cards and, once the user agrees, requests a SAML
 * response and hands it to the host activity. onCreate reads the card list, the PAN and terms GUID
 * lists, the multi-bid flag and the bank identifier from the arguments. onCreateView builds the
 * terms text with two clickable links and, when not multi-bid, lists the cards. The agree button
 * leads to getVcoSaml, sometimes through a language dialog first. Its Retrofit callback passes a
 * Bundle to the host through OnVcoTermsFragmentInteractionListener.loadVcoWebFragment.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Function;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.vco.VcoSamlRequest;
import com.pelvinex.android.common.rest.model.vco.VcoSamlResponse;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Terms and conditions fragment for Visa Checkout
 */
public class VcoTermsConditionsFragment extends BaseFragment {

    private final String TAG = VcoTermsConditionsFragment.class.getSimpleName();
    @BindString(R.string.vco_tnc_terms)
    String strVcoTncTerms;
    @BindString(R.string.common_app_name)
    String strCommonAppName;
    @BindString(R.string.vco_tnc_website)
    String strVcoTncWebsite;
    @BindString(R.string.vco_tnc_website_url)
    String strVcoTncWebsiteUrl;
    @BindString(R.string.vco_tnc_policy)
    String strVcoTncPolicy;
    @BindString(R.string.vco_tnc_policy_url)
    String strVcoTncPolicyUrl;
    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;
    @BindView(R.id.txtCardsInfo)
    TextView txtCardsInfo;
    @BindView(R.id.txtCardsInfoHeader)
    TextView txtCardsInfoHeader;
    @BindView(R.id.txtTerms)
    TextView txtTerms;
    /**
     * Formatted terms text, reused as the content description and as the text searched for link
     * phrases.
     */
    private String mTermsConditionValue;
    private OnVcoTermsFragmentInteractionListener mListener;
    private ArrayList<PaymentInstrument> mPaymentInstrumentList;
    private ArrayList<String> mPanGuidList;
    private ArrayList<String> mTermsGuidList;
    private boolean mIsMultiBidAvailable;
    private int mVcoBankIdentifier;

    /**
     * The host context must implement OnVcoTermsFragmentInteractionListener; otherwise attaching
     * fails with a ClassCastException naming the missing interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnVcoTermsFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    OnVcoTermsFragmentInteractionListener.class.getSimpleName());
        }
    }

    /**
     * Get an instance of {@link VcoTermsConditionsFragment}
     */
    public static VcoTermsConditionsFragment newInstance(Bundle args) {
        VcoTermsConditionsFragment fragment = new VcoTermsConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the lists stay null and the flag defaults to false. The non-multi-bid
        // branch of onCreateView then iterates a null list, so callers must supply vcoEnabledCards
        // whenever vcoMultiBid is false.
        if (getArguments() != null) {
            mPaymentInstrumentList = (ArrayList<PaymentInstrument>) getArguments().getSerializable("vcoEnabledCards");
            mPanGuidList = getArguments().getStringArrayList("vcoPanGuidsList");
            mTermsGuidList = getArguments().getStringArrayList("vcoTermsGuidsList");
            mIsMultiBidAvailable = getArguments().getBoolean("vcoMultiBid");
            mVcoBankIdentifier = getArguments().getInt("vcoBid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visa_checkout_tandc, container, false);
        ButterKnife.bind(this, view);
        // ButterKnife.bind must run first because it fills strVcoTncTerms and strCommonAppName;
        // the app name is substituted into the terms template.
        mTermsConditionValue = String.format(strVcoTncTerms, strCommonAppName);
        txtTerms.setContentDescription(mTermsConditionValue);
        // With several bank identifiers the card list is hidden. Otherwise each card's short text
        // is appended with a trailing newline, so two cards give "A\nB\n".
        if (mIsMultiBidAvailable) {
            txtCardsInfo.setVisibility(View.GONE);
            txtCardsInfoHeader.setVisibility(View.GONE);
        } else {
            txtCardsInfo.setVisibility(View.VISIBLE);
            txtCardsInfoHeader.setVisibility(View.VISIBLE);
            StringBuffer allCards = new StringBuffer();
            for (PaymentInstrument paymentInstrument : mPaymentInstrumentList) {
                allCards.append(paymentInstrument.getCardDetailSmallText()).append("\n");
            }
            txtCardsInfo.setText(allCards.toString());
            txtCardsInfo.setContentDescription(allCards);
        }

        SpannableString spannableString = new SpannableString(mTermsConditionValue);
        applyClickableLink(spannableString, mTermsConditionValue, strVcoTncWebsite, strVcoTncWebsiteUrl);
        // The policy URL template is filled with the app locale's country code and the hyphenated
        // country-language string before becoming the link target.
        applyClickableLink(spannableString, mTermsConditionValue, strVcoTncPolicy, String.format(strVcoTncPolicyUrl, LocaleUtils.getAppDefaultLocale().getCountry(), LocaleUtils.getCountryAndLanguageInHyphen()));
        Log.d(TAG, "Links Initialized");
        return view;
    }

    /**
     * Attaches a clickable span to the last occurrence of linkText. A tap passes url to
     * showLanguageNotSupportDialog, and the link is drawn in the hyperlink color without an
     * underline.
     */
    private void applyClickableLink(SpannableString spannableString, String text, String linkText, final String url) {
        applySpanToLastMatch(spannableString, text, linkText, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showLanguageNotSupportDialog(url);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(getContext(), R.color.default_hyperlink_color));
                textPaint.setUnderlineText(false);
            }
        });
        // Text and movement method are reset on each call, so after both calls the view shows the
        // string carrying both links; LinkMovementMethod is what makes the spans respond to taps.
        txtTerms.setText(spannableString);
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The match is case-insensitive and uses the last occurrence. linkedText must appear in text,
     * or the start becomes -1 and setSpan rejects the range.
     */
    private void applySpanToLastMatch(SpannableString spannableString, String text, String linkedText, ClickableSpan clickableSpan) {
        int clickPosition = text.toLowerCase().lastIndexOf(linkedText.toLowerCase());
        // Despite its name, this is the exclusive end index. For example, "policy" in "Read the
        // Website and Policy" gives a start of 21 and an end of 27.
        int clickLength = (text.toLowerCase().lastIndexOf(linkedText.toLowerCase()) + linkedText.length());
        int clickableColorLocation = ContextCompat.getColor(activity, R.color.default_hyperlink_color);
        spannableString.setSpan(clickableSpan, clickPosition, clickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(clickableColorLocation), clickPosition, clickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Records the acceptance in the analytics data layer and as a link tap before any network work
     * starts.
     */
    @OnClick(R.id.btPrimaryAction)
    public void agreeButtonClicked() {
        //Analytics event tracking for ToC agree button clicked
        TagManagerHelper.pushToDataLayer(GTM.EventInfo.ACCEPT_TERMS.getVariableName(), Boolean.toString(true));
        TagManagerHelper.pushLinkTapEvent(GTM.Link.AGREE, ScreenName.VCO.getGaScreenName());
        // Only the es_US app locale triggers the language dialog, which receives getVcoSaml as its
        // callback; every other locale calls getVcoSaml directly.
        if ("es_US".equalsIgnoreCase(LocaleUtils.getAppDefaultLocale().toString())) {
            Util.showLanguageAlertDialog(getActivity(), new Function<Void, Boolean>() {
                @Override
                public Boolean apply(Void input) {
                    getVcoSaml();
                    return Boolean.TRUE;
                }
            });
        } else {
            getVcoSaml();
        }
    }

    /**
     * Get VCO saml .
     */
    public void getVcoSaml() {
        // The loading indicator is shown before the request and cleared in both the success and
        // failure callbacks.
        handleLoadingIndicator(true, true);
        String vcoSupportedLocale = LocaleUtils.getCountryAndLanguageInHyphen();
        // A hyphenated es-US locale is sent to the service as en-US; any other value is passed
        // unchanged.
        if ("es-US".equalsIgnoreCase(vcoSupportedLocale)) {
            vcoSupportedLocale = "en-US";
        }
        VcoSamlRequest vcoSamlRequest = new VcoSamlRequest();
        vcoSamlRequest.setPanGuids(mPanGuidList);
        vcoSamlRequest.setTermGuids(mTermsGuidList);


        API.appService.getVcoSaml(vcoSupportedLocale, vcoSamlRequest, new Callback<VcoSamlResponse>() {
            @Override
            public void success(VcoSamlResponse vcoSamlResponse, Response response) {
                // Callbacks arrive asynchronously, so the fragment may be detached by then; the
                // UI, the activity and mListener are touched only while it is still attached.
                if (isFragmentAttachedToActivity()) {
                    handleLoadingIndicator(true, false);
                    final String vcoSamlResponseString = vcoSamlResponse.getSamlResponse();
                    // TextUtils.isEmpty treats both null and "" as empty, and either case shows
                    // the technical error dialog instead of navigating.
                    if (!TextUtils.isEmpty(vcoSamlResponseString)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vcoSamlResponse", vcoSamlResponseString);
                        bundle.putInt("vcoBid", mVcoBankIdentifier);
                        bundle.putString("vcoSamlFragmentName", VcoWebViewFragment.class.getSimpleName());
                        bundle.putString("country", VmcpAppData.getInstance().getIssuerConfig().getCountryCode());
                        // This sends the unmodified locale, so es-US reaches the next screen even
                        // though the request used en-US.
                        bundle.putString("locale", LocaleUtils.getCountryAndLanguageInHyphen());
                        mListener.loadVcoWebFragment(bundle);
                    } else {
                        GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, false);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error handler runs before the indicator is cleared, the reverse of the
                // success path's order.
                if (isFragmentAttachedToActivity()) {
                    APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                    handleLoadingIndicator(true, false);
                }
            }
        });
    }

    /**
     * Interface for the parent to interact with the fragment
     */
    public interface OnVcoTermsFragmentInteractionListener {
        /**
         * Receives the SAML response, bank identifier, next fragment name, issuer country and
         * locale needed to open the web step.
         */
        void loadVcoWebFragment(Bundle bundle);
    }

}
