/*
 * Shows pending terms and conditions for acceptance and hands the outcome to the host activity
 * through AcceptTcEventListener. The host must implement it, and onAttach enforces that. When the
 * view is created, the screen fetches the current terms and keeps their GUIDs while a loader hides
 * the content. Anchors in the legal text open documents through the host. The accept button checks
 * the checkbox and the session state, then takes one of two paths. It either enrolls a partner
 * user with the fetched GUIDs, or posts the session's acceptance list to the identity service.
 * Success, account-lock and error outcomes are routed to host callbacks or error dialogs.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.termsConditions.AcceptTermsConditions;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.PartnerEnrollApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import app.bindings.PendingTermsClickListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PendingTermsAndConditionsFragment extends BaseFragment {

    public static PendingTermsAndConditionsFragment newInstance() {
        return new PendingTermsAndConditionsFragment();
    }

    /**
     * Contract the host activity must fulfil. Each method is called from a network callback or a
     * link tap, so the host decides the navigation.
     */
    public interface AcceptTcEventListener {
        void onLinkClicked(LegalInformationData.LegalType legalType);

        void onTCAcceptForPostLoginFlow(OAuthDetails mOAuthDetails);

        void onAccountLocked();
    }

    @BindView(R.id.cbAccept)
    CheckBox cbAccept;

    @BindView(R.id.tvTermsAndPrivacy)
    TextView tvTermsAndPrivacy;

    @BindView(R.id.pbTermsAndConditionLoader)
    ProgressBar pbTermsAndConditionLoader;

    @BindView(R.id.contentViewGroup)
    Group contentViewGroup;

    /**
     * Used as the log tag for the partner enrollment failure details logged in acceptClicked.
     */
    static final String TAG = PendingTermsAndConditionsFragment.class.getSimpleName();

    AcceptTcEventListener mCallback;

    @BindString(R.string.tc_accept_tc_text)
    String strTcAcceptTcText;

    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;

    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;

    @BindString(R.string.country_specific_legal_text)
    String strCountrySpecificLegalTxt;

    @BindString(R.string.tc_accept_tc_pending_link)
    String strTcAcceptTcTextLink;

    /**
     * Set only when the fetch returns 200 with a valid list, and passed to enrollPartnerCall. It
     * stays null if the fetch fails, returns 204 or has not finished yet.
     */
    List<TermsGuidValue> termsGuidsList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_pending_terms_conditions, null);

        ButterKnife.bind(this, v);

        // The loader is shown before the asynchronous fetch, and both callbacks hide it again. The
        // content stays hidden until a response arrives.
        setLoadingVisible(true);
        API.appService.getTermsAndConditions(new Callback<List<TermsAndConditions>>() {
            @Override
            public void success(List<TermsAndConditions> termsAndConditions, Response response) {
                // A 200 builds the GUID list and a 204 raises a fatal modal naming the landing
                // activity class. Any other success status just hides the loader and leaves the
                // list unbuilt.
                if (response.getStatus() == ErrorCode.CODE_200.value()) {
                    if (termsAndConditions != null && Utility.isListValid(termsAndConditions)) {
                        termsGuidsList = new ArrayList<>();
                        for (TermsAndConditions tcObj : termsAndConditions) {
                            // One entry is added per terms object even when its GUID is empty. For
                            // example, two items where the second has an empty GUID give a list of
                            // two entries, and the second has no GUID set.
                            TermsGuidValue tcGuidObj = new TermsGuidValue();
                            if (!TextUtils.isEmpty(tcObj.getGuid())) {
                                tcGuidObj.setGuid(tcObj.getGuid());
                            }
                            termsGuidsList.add(tcGuidObj);
                        }
                    }
                } else if (response.getStatus() == ErrorCode.CODE_204.value()) {
                    Util.handleFatalModal(getActivity(), Util.getLandingActivityClass(),
                            strTechnicalErrorMessage);
                }
                setLoadingVisible(false);
            }

            @Override
            public void failure(RetrofitError error) {
                setLoadingVisible(false);
                APIErrorHandler
                        .handleError(getActivity(), new DefaultApiError(), error, false);
            }
        });

        // The whole text view gets a click listener. The spans added next route specific anchors
        // inside the same text.
        tvTermsAndPrivacy.setOnClickListener(new PendingTermsClickListener(this));
        HtmlAnchorUtil.addClickableSpan(tvTermsAndPrivacy, strTcAcceptTcTextLink, new HtmlAnchorUtil.IHtmlAnchor() {
            @Override

            public void onHyperLinkClicked(final String strLink) {

                // Anchor targets are matched exactly. "terms", "privacy" and "license" map to the
                // three legal types, and any other target does nothing.
                if (TextUtils.equals("terms", strLink)) {
                    mCallback.onLinkClicked(LegalInformationData.LegalType.TERMS_CONDITIONS);
                } else if (TextUtils.equals("privacy", strLink)) {
                    mCallback.onLinkClicked(LegalInformationData.LegalType.PRIVACY_POLICY);
                } else if (TextUtils.equals("license", strLink)) {
                    mCallback.onLinkClicked(LegalInformationData.LegalType.DISCLOSURES);
                }
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Keeps the host as the callback used by every link and accept path. A host that does
            // not implement the interface fails at attach time with a message naming the
            // interface.
            mCallback = (AcceptTcEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement" + AcceptTcEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void acceptClicked() {
        // Analytics are pushed before any validation, so taps with the box unchecked are recorded
        // too, with the value "false".
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS.getName(),
                Boolean.toString(cbAccept.isChecked()));
        TagManagerHelper.pushButtonTapEvent(TagManagerHelper.createButtonTapEvent(GTM.Button.CONTINUE, true,
                ScreenName.TERMS_AND_CONDITIONS.getGaScreenName()));
        VmcpAppData appData = VmcpAppData.getInstance();
        // Uses the inherited userSessionData field. The partner-flow flag below is read from the
        // VmcpAppData singleton's session data instead.
        boolean acceptanceListNotEmpty =
                ((userSessionData.getoAuthDetails() != null) && Utility
                        .isListValid(userSessionData.getoAuthDetails().getTermsAndConditionsAcceptanceList()));
        // Checked and in the partner create flow leads to enrollment even if no acceptance list
        // exists. Checked with a non-empty acceptance list leads to the identity call. Unchecked
        // always shows the acceptance message, whatever the session holds.
        if (cbAccept.isChecked() && (acceptanceListNotEmpty || appData.getUserSessionData().isPartnerUserCreateFlow())) {
            if (appData.getUserSessionData().isPartnerUserCreateFlow()) {
                // The loading indicator is started with a second argument of true. Every callback
                // branch below clears it with false.
                handleLoadingIndicator(true, true);
                PartnerLoginManager.enrollPartnerCall(termsGuidsList, new PartnerLoginManager.PartnerLoginCallback() {
                    @Override
                    public void onSuccess(Bundle response) {
                        // The token is read from the result bundle under this key. If it is
                        // absent, the host is not notified and only the indicator is cleared.
                        OAuthDetails accessToken = response
                                .getParcelable("PARCELABLE_OAUTH_DETAILS");
                        if (accessToken != null) {
                            mCallback.onTCAcceptForPostLoginFlow(accessToken);
                        }
                        handleLoadingIndicator(true, false);
                    }

                    @Override
                    public void onError(Bundle response) {
                        handleLoadingIndicator(true, false);
                        RetrofitError retrofitError = (RetrofitError) response
                                .getSerializable("KEY_ERROR");
                        if (retrofitError != null) {
                            Log.d(TAG, "retrofitError kind: " + retrofitError.getKind());
                            if (retrofitError.getResponse() != null) {
                                Log.d(TAG, "Partner Enrollment Failure - response code: " + retrofitError
                                        .getResponse().getStatus() + " reason: " + retrofitError.getResponse()
                                        .getReason());
                                // The error description is searched for the VMCP_1003 reason code.
                                // A missing wrapper becomes an empty string, so the lock check is
                                // skipped and generic handling runs.
                                ErrorDetailWrapper errorDetailWrapper = ErrorDetailWrapper
                                        .getErrorDetails(retrofitError);
                                String errorDesc =
                                        (errorDetailWrapper == null) ? "" : errorDetailWrapper.getErrorDescription();
                                Log.d(TAG, "errorDesc: " + String.valueOf(errorDesc));

                                if (!TextUtils.isEmpty(errorDesc) && errorDesc.contains(ReasonCode.VMCP_1003.value())) {
                                    // A description containing that reason code routes to the
                                    // host's account-locked handling instead of an error dialog.
                                    mCallback.onAccountLocked();
                                } else {
                                    retrofitError = (retrofitError == null) ?
                                            RetrofitError.unexpectedError("", new Exception()) :
                                            retrofitError;
                                    APIErrorHandler.handleError(getActivity(), new PartnerEnrollApiError(),
                                            retrofitError, true);
                                }
                            } else {
                                retrofitError =
                                        (retrofitError == null) ?
                                                RetrofitError.unexpectedError("", new Exception()) :
                                                retrofitError;
                                APIErrorHandler
                                        .handleError(getActivity(), new PartnerEnrollApiError(), retrofitError, true);
                            }
                        } else {
                            // With no error in the bundle, an unexpected error is created so that
                            // handleError always receives a non-null RetrofitError.
                            retrofitError =
                                    (retrofitError == null) ?
                                            RetrofitError.unexpectedError("", new Exception()) :
                                            retrofitError;
                            APIErrorHandler
                                    .handleError(getActivity(), new PartnerEnrollApiError(), retrofitError, true);
                        }
                    }
                });
            } else if (userSessionData.getoAuthDetails() != null &&
                    Utility.isListValid(userSessionData.getoAuthDetails().getTermsAndConditionsAcceptanceList())) {
                handleLoadingIndicator(true, true);
                // Sends the session's acceptance list; the response is expected to carry refreshed
                // OAuth details.
                API.identityService.acceptTermsAndConditions(
                        new AcceptTermsConditions(userSessionData.getoAuthDetails().getTermsAndConditionsAcceptanceList()),
                        new Callback<OAuthDetails>() {
                            @Override
                            public void success(OAuthDetails oauthDetails, Response response) {

                                // A 200 counts as success with or without a body, but a 201 counts
                                // only with a body holding a valid access token. For example, a
                                // 201 with a null body ends in the technical error modal.
                                if ((response.getStatus() == ErrorCode.CODE_200.value())
                                        || ((response.getStatus() == ErrorCode.CODE_201.value())
                                        && (oauthDetails != null)
                                        && oauthDetails.isAccessTokenValid())) {
                                    // When a body is present, the session token is updated before
                                    // the host is told, so the next screen sees the new token.
                                    if (oauthDetails != null) {
                                        userSessionData.setAccessToken(oauthDetails.getAccess_token());
                                    }
                                    // On a 200 with no body, the host receives null.
                                    mCallback.onTCAcceptForPostLoginFlow(oauthDetails);
                                } else {
                                    // The fatal modal gets no target activity class here, unlike
                                    // the 204 case in the fetch.
                                    Util.handleFatalModal(getActivity(), null, strTechnicalErrorMessage);
                                }
                                handleLoadingIndicator(true, false);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                handleLoadingIndicator(true, false);
                                Util.handleFatalModal(getActivity(), null, strTechnicalErrorMessage);
                            }
                        });
            }
        } else {
            // Shown when the box is unchecked, or when it is checked but neither the partner flow
            // nor an acceptance list applies.
            MessageDisplayUtil.showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL,
                    false);
        }
    }

    // Shows the loader and hides the content, or the other way round.
    private void setLoadingVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so the hidden part takes no layout space.
        pbTermsAndConditionLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentViewGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Static entry point that opens the terms document through the host callback. It relies on
     * onAttach having set mCallback on the given fragment.
     */
    public static void openTermsConditions(PendingTermsAndConditionsFragment pendingTermsAndConditionsFragment) {
        pendingTermsAndConditionsFragment.mCallback.onLinkClicked(LegalInformationData.LegalType.TERMS_CONDITIONS);
    }

}
