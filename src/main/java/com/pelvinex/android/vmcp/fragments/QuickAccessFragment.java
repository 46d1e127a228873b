/*
 * Loads the user's quick-access cards and shows them in a list, with a progress bar while loading
 * and an error panel on failure. startLogin gets an access token in one of two ways: through
 * LoginManager with the saved refresh token for consumers, or through a partner trust, authorize
 * and id-token exchange chain otherwise. It then fetches the cards. If payments are supported,
 * some card GUIDs are key store keys, the device is ready and the user is not locked out, it
 * fetches the passcode and checks token status to mark which cards can pay. A row's pay-in-store
 * tap stores that card in fields and runs checkForPaymentSettings.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.TrustResponse;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.quickaccess.QuickAccessPaymentInstrument;
import com.pelvinex.android.common.rest.model.quickaccess.QuickAccessResponse;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.rest.model.sso.AuthorizeResponse;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.QuickAccessListAdapter;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ProvisionedTokenStatusCheckCallback;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.PartnerSignInApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.signin.SignInApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;

import java.util.LinkedList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Uses activity, appData, userSessionData and btPrimaryAction, which are inherited from
 * BaseFragment. Every network callback below writes to the bound views, so ButterKnife binding has
 * to happen before startLogin sends its first request.
 */
public class QuickAccessFragment extends BaseFragment {
    /**
     * Tag for every log line written here; it is the simple class name, QuickAccessFragment.
     */
    static final String TAG = QuickAccessFragment.class.getSimpleName();

    /**
     * Card list. It is made VISIBLE whenever cards are shown and GONE by showError, so it takes no
     * space while the error panel is up.
     */
    @BindView(R.id.rvBalanceList)
    RecyclerView rvBalanceList;
    /**
     * Spinner turned on at the start of startLogin. The list and error outcomes set it INVISIBLE,
     * which hides it but keeps its layout space.
     */
    @BindView(R.id.pbQuickAccess)
    ProgressBar pbQuickAccess;
    /**
     * Error panel. It is hidden while loading or showing cards and is made VISIBLE only by
     * showError.
     */
    @BindView(R.id.llErrorContainer)
    LinearLayout llErrorContainer;
    /**
     * Holds whatever message was last passed to showError.
     */
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    /**
     * Shown when the card fetch fails, or when an access-token step fails without an invalid-grant
     * mark.
     */
    @BindString(R.string.cards_info_not_available)
    String strCardsInfoNotAvailable;
    /**
     * Shown when the fetch succeeds but gives a null or empty card list.
     */
    @BindString(R.string.quick_access_card_not_added)
    String strQuickAccessCardNotAdded;
    /**
     * Shown after a consumer login fails with ReasonCode.ERROR_9631, right after the saved refresh
     * token is removed.
     */
    @BindString(R.string.fpa_error_account_info_changed)
    String strLoginWithUserNameAndPwd;

    /**
     * Last fetched cards; null until a fetch returns a non-null response. A null response body
     * keeps the earlier value. updateViewIfNeeded reloads only while this list fails
     * Utility.isListValid.
     */
    List<QuickAccessPaymentInstrument> quickAccessPaymentInstruments;
    /**
     * Built anew each time the list is shown and null before that, which is why onResume checks it
     * before notifying.
     */
    QuickAccessListAdapter mAdapter;
    /**
     * GUID of the card whose pay-in-store action was tapped last. checkForPaymentSettings takes no
     * arguments and reads the card from here.
     */
    String mPanGuid;
    /**
     * Card art URL stored together with mPanGuid and passed with it to the passcode screen.
     */
    String mCardArtUrl;

    //List of GUIDs of the provisioned payments.
    LinkedList<String> mProvisionedPaymentInstruments = new LinkedList<>();

    /**
     * Collects list of provisioned payment instruments.
     */
    private boolean collectProvisionedInstruments() {
        // Called only after FeaturesUtil.isPaymentsSupported() returned true, because it sits
        // second in a short-circuit && chain in startLogin. Its callers have already checked
        // quickAccessPaymentInstruments with Utility.isListValid, so the loop has a list to walk.
        for (QuickAccessPaymentInstrument instrument : quickAccessPaymentInstruments) {
            String panGuid = instrument.getPanGuid();
            // A card counts as provisioned when its panGuid is a key in the key store helper.
            if (CommonModuleManager.getKeyStoreHelper().containsKey(panGuid)) {
                Log.d(TAG, "Adding previously provisioned payment GUID: " + panGuid);
                // addFirst reverses the order. For cards X, Y, Z where only X and Z are in the key
                // store, the list becomes [Z, X]. The whole list is later handed to
                // getTokenStatusCheck.
                mProvisionedPaymentInstruments.addFirst(panGuid);
            }
        }
        // True when the provisioned list passes Utility.isListValid. False ends the && chain, so
        // the cards are shown with the adapter flag false and no passcode or token work.
        return Utility.isListValid(mProvisionedPaymentInstruments);
    }

    /**
     * Establishes trust for enrollment and launches the partner login in a browser.
     */
    private void launchPartnerLogin() {
        // Puts the primary button into its loading state. Both callbacks below turn it off again.
        btPrimaryAction.setLoadingState(true);
        String rememberedUsername = RememberedData.getRememberedUsername();
        // An empty remembered username is passed on as null rather than as an empty string.
        String username = TextUtils.isEmpty(rememberedUsername) ? null : rememberedUsername;
        // The issuer config's API key is used unless it is empty; then the remembered issuer API
        // key is used.
        PartnerLoginManager.executeEstablishTrustForEnroll(TextUtils.isEmpty(appData.getIssuerConfig().getApiKey())
                ? RememberedData.getIssuerApiKey() : appData.getIssuerConfig().getApiKey(), username,
                new PartnerLoginManager.PartnerLoginCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        btPrimaryAction.setLoadingState(false);
                        // Opens the trust result from the bundle in a browser tab and returns
                        // whether that worked.
                        boolean launchChromeCustomTabs = PartnerLoginManager.launchChromeCustomTabs(getActivity(), bundle);
                        Log.v(TAG, "Chrome tabs launch status : " + launchChromeCustomTabs);
                        // The partner step-up flag is set only when the tab really opened.
                        // onResume clears it again when the fragment comes back to the foreground.
                        if (launchChromeCustomTabs) {
                            VmcpAppData.getInstance().getUserSessionData().setStepupInitiatedByPartnerConsumer(true);
                        }
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        // Clears the step-up flag, so a failed attempt leaves no partner step-up
                        // marked as in progress.
                        VmcpAppData.getInstance().getUserSessionData().setStepupInitiatedByPartnerConsumer(false);
                        btPrimaryAction.setLoadingState(false);
                        // The failure arrives under KEY_ERROR. When absent, an unexpected
                        // RetrofitError with an empty message is built, so
                        // APIErrorHandler.handleError always gets a non-null error.
                        RetrofitError serializable = (RetrofitError) bundle.getSerializable("KEY_ERROR");
                        RetrofitError error = serializable == null
                                ? RetrofitError.unexpectedError("", new Exception()) : serializable;
                        // The error is routed through the sign-in error mapping (SignInApiError)
                        // with the trailing argument set to true.
                        APIErrorHandler.handleError(getActivity(), new SignInApiError(), error, true);
                    }
                });
    }

    /**
     * Should be used for getting a handle of an instance of the fragment.
     */
    public static QuickAccessFragment newInstance() {
        // Creates the fragment with no arguments; its cards are loaded later, when onCreateView
        // calls startLogin.
        return new QuickAccessFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the session's user GUID to the last logged-on user before the view exists, ahead of
        // the login that onCreateView starts.
        appData.getUserOwnedData().setUserGuid(
                RememberedData.getLastLoggedOnUser()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quick_access, container, false);
        // Binding must come before startLogin, which at once sets visibility on pbQuickAccess and
        // llErrorContainer. Unbound, those fields would still be null.
        ButterKnife.bind(this, view);
        // Loading starts each time the view is created, so a recreated view fetches the cards
        // again.
        startLogin();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current card objects when the fragment resumes. It is skipped
        // until a list has been shown once.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Reset the partner step-up flag
        VmcpAppData.getInstance().getUserSessionData().setStepupInitiatedByPartnerConsumer(false);
    }

    /**
     * Every result ends in one of three states: the card list, the error panel, or a hand-off to
     * RetrofitUtils.handleOAuthFailed. Results arrive in callbacks, so the method returns right
     * after sending its first request. The list states differ only in the flag given to
     * QuickAccessListAdapter. That flag is the computed token availability after a non-empty
     * status map, and false in every other list branch.
     */
    private void startLogin() {
        // Loading state: spinner on, error panel off. The list keeps its previous visibility until
        // a result arrives.
        pbQuickAccess.setVisibility(View.VISIBLE);
        llErrorContainer.setVisibility(View.GONE);

        // Consumers sign in through LoginManager. Everyone else goes through the partner token
        // chain in the else branch, which ends in the same card fetch and display logic.
        if (RememberedData.isConsumer()) {
            LoginManager lm = new LoginManager();
            // Refresh token saved for the last logged-on user. It is the only credential loginUser
            // receives here.
            String refreshToken = RememberedData.getLastLoggedOnUserRefreshToken();
            // The false argument is passed as is. The listener gets either OAuth details, or a
            // RetrofitError with an optional error detail and an invalid-grant flag.
            lm.loginUser(activity, refreshToken, false, new LoginManager.LoginEventsListener() {
                @Override
                public void onSuccess(OAuthDetails OAuthDetails) {
                    // Only non-null details store the access token in session data and go on to
                    // request the cards.
                    if (OAuthDetails != null) {
                        VmcpAppData.getInstance().getUserSessionData().setAccessToken(OAuthDetails.getAccess_token());

                        // getting quick payment instruments if available
                        API.appService.getQuickPaymentInstruments(new Callback<QuickAccessResponse>() {
                            @Override
                            public void success(QuickAccessResponse quickAccessResponse,
                                                Response response) {
                                // A null response body leaves quickAccessPaymentInstruments as it
                                // was, which may be an earlier list or null.
                                if (quickAccessResponse != null) {
                                    quickAccessPaymentInstruments = quickAccessResponse.getPaymentInstruments();
                                }
                                // A null or empty list skips all payment checks and shows the
                                // card-not-added message instead.
                                if (Utility.isListValid(quickAccessPaymentInstruments)) {
                                    // All four checks must pass, in this order.
                                    // collectProvisionedInstruments runs only when payments are
                                    // supported, and the lockout check uses the last logged-on
                                    // user. Any failed check drops to the plain list in the else
                                    // branch.
                                    if (FeaturesUtil.isPaymentsSupported()
                                            && collectProvisionedInstruments()
                                            && VtsInvokeController.getInstance().isReadyForPayInStore(activity)
                                            && !RememberedData.isUserLockedOutOnPasscodeAttempts(
                                            RememberedData.getLastLoggedOnUser())) {

                                        // The passcode is fetched first; token status is checked
                                        // only after this fetch succeeds.
                                        VtsInvokeController.getInstance().initiateGetUserPasscode(new Callback<Void>() {
                                            @Override
                                            public void success(Void aVoid, Response response) {
                                                // Records that this user has a passcode; the failure
                                                // path records false for the same user.
                                                RememberedData.setPasscodeEnabledForUser(
                                                        RememberedData.getLastLoggedOnUser(),
                                                        true
                                                );
                                                // Checks the tokens of the GUIDs gathered by
                                                // collectProvisionedInstruments. The callback gives
                                                // a map from GUID to availability, or a failure
                                                // message.
                                                VtsInvokeController.getInstance().getTokenStatusCheck(mProvisionedPaymentInstruments, new ProvisionedTokenStatusCheckCallback() {
                                                    @Override
                                                    public void onTokenStatusCheckSuccess(SimpleArrayMap<String, Boolean> tokenStatus) {
                                                        Log.d(TAG, "getTokenStatusCheck success");
                                                        // A null or empty map carries no availability. The
                                                        // list is shown with the adapter flag false, and no
                                                        // card's availability is changed.
                                                        if (!Utility.isMapValid(tokenStatus)) {
                                                            Log.i(TAG, "active PAN token map was null or empty");

                                                            // Shows the list: spinner INVISIBLE, error panel
                                                            // GONE, list VISIBLE. Every list branch below starts
                                                            // with the same three calls.
                                                            pbQuickAccess.setVisibility(View.INVISIBLE);
                                                            llErrorContainer.setVisibility(View.GONE);
                                                            rvBalanceList.setVisibility(View.VISIBLE);
                                                            // A new vertical LinearLayoutManager is made each
                                                            // time the list is shown.
                                                            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                            // Auto-measure lets the RecyclerView size itself
                                                            // from its rows, for example when its height wraps
                                                            // its content.
                                                            layoutManager.setAutoMeasureEnabled(true);

                                                            rvBalanceList.setLayoutManager(layoutManager);
                                                            // The third argument is false here, so the adapter
                                                            // gets no sign that any provisioned token is
                                                            // available.
                                                            mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                @Override
                                                                public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                    // Logs the pay-in-store tap under the quick-access
                                                                    // screen name before any setup step runs.
                                                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                    // The tapped card is kept in fields because
                                                                    // checkForPaymentSettings reads it from there, not
                                                                    // from arguments.
                                                                    mPanGuid = panGuid;
                                                                    mCardArtUrl = cardArtUrl;

                                                                    // Runs the first setup step that is not yet done for
                                                                    // the tapped card.
                                                                    checkForPaymentSettings();
                                                                }
                                                            });
                                                            rvBalanceList.setAdapter(mAdapter);
                                                            // Notifies after setAdapter; the rows come from
                                                            // quickAccessPaymentInstruments as it is at this
                                                            // moment.
                                                            mAdapter.notifyDataSetChanged();
                                                        } else {
                                                            // Turns true once any card in the map is reported
                                                            // available, and then stays true.
                                                            boolean atLeastOneTokenAvailable = false;
                                                            for (QuickAccessPaymentInstrument paymentInstrument : quickAccessPaymentInstruments) {
                                                                String panGuid = paymentInstrument.getPanGuid();
                                                                // Cards whose GUID is not in the map keep whatever
                                                                // availability they already had.
                                                                if (tokenStatus.containsKey(panGuid)) {
                                                                    boolean available = tokenStatus.get(panGuid);
                                                                    Log.d(TAG, "Setting token status for PAN GUID [" + panGuid + "] as " + available);
                                                                    // Writes the reported status onto the card object
                                                                    // itself, the same object in the list the adapter is
                                                                    // given.
                                                                    paymentInstrument.setAvailableForPayments(available);
                                                                    // The guard keeps an earlier true. For cards A, B, C
                                                                    // and a map {A: true, C: false}, the flag turns true
                                                                    // at A and C does not reset it. B is not in the map
                                                                    // and is skipped.
                                                                    if (!atLeastOneTokenAvailable) {
                                                                        atLeastOneTokenAvailable = available;
                                                                    }
                                                                }
                                                                // Logged inside the loop, so it prints the running
                                                                // value after each card, not only the final one.
                                                                Log.d(TAG, "Any available provisioned token: " + atLeastOneTokenAvailable);
                                                            }
                                                            pbQuickAccess.setVisibility(View.INVISIBLE);
                                                            llErrorContainer.setVisibility(View.GONE);
                                                            rvBalanceList.setVisibility(View.VISIBLE);
                                                            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                            layoutManager.setAutoMeasureEnabled(true);

                                                            rvBalanceList.setLayoutManager(layoutManager);
                                                            // Unlike every other list branch, the adapter flag
                                                            // here is the computed atLeastOneTokenAvailable.
                                                            mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, atLeastOneTokenAvailable, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                @Override
                                                                public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                    TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                    mPanGuid = panGuid;
                                                                    mCardArtUrl = cardArtUrl;

                                                                    checkForPaymentSettings();
                                                                }
                                                            });
                                                            rvBalanceList.setAdapter(mAdapter);
                                                            mAdapter.notifyDataSetChanged();
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        // A failed status check still shows the cards, with
                                                        // the adapter flag false and no availability
                                                        // changed.
                                                        Log.e(TAG, "getTokenStatusCheck failure: " + message);

                                                        pbQuickAccess.setVisibility(View.INVISIBLE);
                                                        llErrorContainer.setVisibility(View.GONE);
                                                        rvBalanceList.setVisibility(View.VISIBLE);
                                                        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                        layoutManager.setAutoMeasureEnabled(true);

                                                        rvBalanceList.setLayoutManager(layoutManager);
                                                        mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                            @Override
                                                            public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                mPanGuid = panGuid;
                                                                mCardArtUrl = cardArtUrl;

                                                                checkForPaymentSettings();
                                                            }
                                                        });
                                                        rvBalanceList.setAdapter(mAdapter);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                // Uses 0 as the status when the error carries no
                                                // HTTP response, so the log line also works for
                                                // network failures.
                                                int errorCode = error.getResponse() != null ? error.getResponse().getStatus() : 0;
                                                Log.d(TAG, "Get passcode failed with - " + errorCode);

                                                // Records that no passcode is available for this
                                                // user, then shows the list with the flag false.
                                                RememberedData.setPasscodeEnabledForUser(
                                                        RememberedData.getLastLoggedOnUser(),
                                                        false
                                                );

                                                // Displaying quick access view regardless of whether or not passcode successfully retrieved.
                                                pbQuickAccess.setVisibility(View.INVISIBLE);
                                                llErrorContainer.setVisibility(View.GONE);
                                                rvBalanceList.setVisibility(View.VISIBLE);
                                                final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                layoutManager.setAutoMeasureEnabled(true);

                                                rvBalanceList.setLayoutManager(layoutManager);
                                                mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                    @Override
                                                    public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                        TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                        mPanGuid = panGuid;
                                                        mCardArtUrl = cardArtUrl;

                                                        checkForPaymentSettings();
                                                    }
                                                });
                                                rvBalanceList.setAdapter(mAdapter);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        // Reached when any of the four checks fails. The cards are
                                        // shown with the flag false, and no passcode or token
                                        // calls are made.
                                        Log.d(TAG, "Pay In Store not available currently");
                                        pbQuickAccess.setVisibility(View.INVISIBLE);
                                        llErrorContainer.setVisibility(View.GONE);
                                        rvBalanceList.setVisibility(View.VISIBLE);
                                        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                        layoutManager.setAutoMeasureEnabled(true);

                                        rvBalanceList.setLayoutManager(layoutManager);
                                        // Same plain list as the other flag-false branches; taps
                                        // still run checkForPaymentSettings.
                                        mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                            @Override
                                            public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                mPanGuid = panGuid;
                                                mCardArtUrl = cardArtUrl;

                                                checkForPaymentSettings();
                                            }
                                        });
                                        rvBalanceList.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // No cards to show, so the error panel takes the list's place
                                    // with strQuickAccessCardNotAdded.
                                    showError(strQuickAccessCardNotAdded);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The card request itself failed; strCardsInfoNotAvailable is
                                // shown, and the access token stored just before is kept.
                                showError(strCardsInfoNotAvailable);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(RetrofitError retrofitError,
                                      ErrorDetailWrapper errorDetailWrapper, boolean isInvalidGrant) {
                    // When the error detail's code equals ReasonCode.ERROR_9631, the saved refresh
                    // token is removed and strLoginWithUserNameAndPwd is shown. Other failures
                    // fall to the invalid-grant split below.
                    if (errorDetailWrapper != null && errorDetailWrapper.getError().equals(ReasonCode.ERROR_9631.value())) {
                        RememberedData.removeLastLoggedOnUserRefreshToken();
                        showError(strLoginWithUserNameAndPwd);
                    } else {
                        // Other failures are packed into a Bundle under the same keys the partner
                        // callbacks read. Both paths then make one decision: invalid grant or not.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_ERROR", retrofitError);
                        // INVALID_GRANT is added only when true, so its presence alone marks an
                        // invalid grant.
                        if (isInvalidGrant) {
                            bundle.putBoolean("INVALID_GRANT", isInvalidGrant);
                        }
                        if (bundle != null) {
                            if (bundle.containsKey("INVALID_GRANT")) {
                                // An invalid grant is handed to RetrofitUtils.handleOAuthFailed
                                // with the quick-access event type, and no error is shown here.
                                RetrofitUtils.handleOAuthFailed(activity, SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED);
                            } else {
                                // Any other failure clears the session access token to an empty
                                // string and shows strCardsInfoNotAvailable.
                                VmcpAppData.getInstance().getUserSessionData().setAccessToken("");
                                showError(strCardsInfoNotAvailable);
                            }
                        }
                    }
                }
            });
        } else {
            // The partner path starts from the same saved refresh token as the consumer path.
            String RefreshToken = RememberedData.getLastLoggedOnUserRefreshToken();
            // Unlike launchPartnerLogin, this call has no fallback to the remembered issuer API
            // key; the issuer config's key is used as is.
            PartnerLoginManager.executeEstablishTrustUsingToken(appData.getIssuerConfig().getApiKey(), RefreshToken, new PartnerLoginManager.PartnerLoginCallback() {
                @Override
                public void onSuccess(Bundle bundle) {

                    // The trust result is read from the bundle and handed straight to
                    // authorizeCall.
                    TrustResponse trustResponse = (TrustResponse) bundle.getParcelable("PARCELABLE_TRUST_RESPONSE");

                    PartnerLoginManager.authorizeCall(trustResponse, new PartnerLoginManager.PartnerLoginCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // Authorization gives the id token and user info that the exchange
                            // step needs.
                            AuthorizeResponse authorizeResponse = (AuthorizeResponse) bundle.getParcelable("PARCELABLE_AUTHORIZE_RESPONSE");

                            if (authorizeResponse != null) {
                                // Both the id token and the user info must be non-empty to go on
                                // to the exchange.
                                if (!TextUtils.isEmpty(authorizeResponse.getIdToken()) && !TextUtils.isEmpty(authorizeResponse.getUserInfo())) {
                                    PartnerLoginManager.doExchangeIdTokenCall(authorizeResponse.getIdToken(), authorizeResponse.getUserInfo(), new PartnerLoginManager.PartnerLoginCallback() {
                                        @Override
                                        public void onSuccess(Bundle bundle) {
                                            // The exchange result carries the OAuth details under
                                            // PARCELABLE_OAUTH_DETAILS.
                                            OAuthDetails oAuthDetails = (OAuthDetails) bundle.getParcelable("PARCELABLE_OAUTH_DETAILS");

                                            if (oAuthDetails != null) {
                                                // From here the steps match the consumer branch:
                                                // store the token, fetch the cards, run the four
                                                // checks, then the passcode and token status.
                                                VmcpAppData.getInstance().getUserSessionData().setAccessToken(oAuthDetails.getAccess_token());
                                                API.appService.getQuickPaymentInstruments(new Callback<QuickAccessResponse>() {
                                                    @Override
                                                    public void success(QuickAccessResponse quickAccessResponse,
                                                                        Response response) {
                                                        if (quickAccessResponse != null) {
                                                            quickAccessPaymentInstruments = quickAccessResponse.getPaymentInstruments();
                                                        }
                                                        if (Utility.isListValid(quickAccessPaymentInstruments)) {
                                                            // The same four checks in the same order as the
                                                            // consumer branch. collectProvisionedInstruments
                                                            // again runs only when payments are supported.
                                                            if (FeaturesUtil.isPaymentsSupported()
                                                                    && collectProvisionedInstruments()
                                                                    && VtsInvokeController.getInstance().isReadyForPayInStore(activity)
                                                                    && !RememberedData.isUserLockedOutOnPasscodeAttempts(
                                                                    RememberedData.getLastLoggedOnUser())) {

                                                                // Token status is checked only after the passcode
                                                                // fetch succeeds.
                                                                VtsInvokeController.getInstance().initiateGetUserPasscode(new Callback<Void>() {
                                                                    @Override
                                                                    public void success(Void aVoid, Response response) {
                                                                        RememberedData.setPasscodeEnabledForUser(
                                                                                RememberedData.getLastLoggedOnUser(),
                                                                                true
                                                                        );
                                                                        // Checks the provisioned GUIDs gathered by
                                                                        // collectProvisionedInstruments during this load.
                                                                        VtsInvokeController.getInstance().getTokenStatusCheck(mProvisionedPaymentInstruments, new ProvisionedTokenStatusCheckCallback() {
                                                                            @Override
                                                                            public void onTokenStatusCheckSuccess(SimpleArrayMap<String, Boolean> tokenStatus) {
                                                                                Log.d(TAG, "getTokenStatusCheck success");
                                                                                // A null or empty status map: the cards are shown
                                                                                // with the flag false.
                                                                                if (!Utility.isMapValid(tokenStatus)) {
                                                                                    Log.i(TAG, "active PAN token map was null or empty");

                                                                                    pbQuickAccess.setVisibility(View.INVISIBLE);
                                                                                    llErrorContainer.setVisibility(View.GONE);
                                                                                    rvBalanceList.setVisibility(View.VISIBLE);
                                                                                    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                                                    layoutManager.setAutoMeasureEnabled(true);

                                                                                    rvBalanceList.setLayoutManager(layoutManager);
                                                                                    mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                                        @Override
                                                                                        public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                                            TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                                            mPanGuid = panGuid;
                                                                                            mCardArtUrl = cardArtUrl;

                                                                                            checkForPaymentSettings();
                                                                                        }
                                                                                    });
                                                                                    rvBalanceList.setAdapter(mAdapter);
                                                                                    mAdapter.notifyDataSetChanged();
                                                                                } else {
                                                                                    // Same rule as the consumer branch: any card
                                                                                    // reported available makes the adapter flag true,
                                                                                    // and a later false does not undo it.
                                                                                    boolean atLeastOneTokenAvailable = false;
                                                                                    for (QuickAccessPaymentInstrument paymentInstrument : quickAccessPaymentInstruments) {
                                                                                        String panGuid = paymentInstrument.getPanGuid();
                                                                                        // Cards absent from the map keep their earlier
                                                                                        // availability.
                                                                                        if (tokenStatus.containsKey(panGuid)) {
                                                                                            boolean available = tokenStatus.get(panGuid);
                                                                                            Log.d(TAG, "Setting token status for PAN GUID [" + panGuid + "] as " + available);
                                                                                            paymentInstrument.setAvailableForPayments(available);
                                                                                            if (!atLeastOneTokenAvailable) {
                                                                                                atLeastOneTokenAvailable = available;
                                                                                            }
                                                                                        }
                                                                                        // Prints the running flag after each card in turn.
                                                                                        Log.d(TAG, "Any available provisioned token: " + atLeastOneTokenAvailable);
                                                                                    }
                                                                                    pbQuickAccess.setVisibility(View.INVISIBLE);
                                                                                    llErrorContainer.setVisibility(View.GONE);
                                                                                    rvBalanceList.setVisibility(View.VISIBLE);
                                                                                    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                                                    layoutManager.setAutoMeasureEnabled(true);

                                                                                    rvBalanceList.setLayoutManager(layoutManager);
                                                                                    // Only this branch passes the computed flag to the
                                                                                    // adapter.
                                                                                    mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, atLeastOneTokenAvailable, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                                        @Override
                                                                                        public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                                            TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                                            mPanGuid = panGuid;
                                                                                            mCardArtUrl = cardArtUrl;

                                                                                            checkForPaymentSettings();
                                                                                        }
                                                                                    });
                                                                                    rvBalanceList.setAdapter(mAdapter);
                                                                                    mAdapter.notifyDataSetChanged();
                                                                                }

                                                                            }

                                                                            @Override
                                                                            public void onFailure(String message) {
                                                                                Log.e(TAG, "getTokenStatusCheck failure: " + message);

                                                                                // A failed status check still shows every card, with
                                                                                // the flag false.
                                                                                pbQuickAccess.setVisibility(View.INVISIBLE);
                                                                                llErrorContainer.setVisibility(View.GONE);
                                                                                rvBalanceList.setVisibility(View.VISIBLE);
                                                                                final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                                                layoutManager.setAutoMeasureEnabled(true);

                                                                                rvBalanceList.setLayoutManager(layoutManager);
                                                                                mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                                    @Override
                                                                                    public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                                        TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                                        mPanGuid = panGuid;
                                                                                        mCardArtUrl = cardArtUrl;

                                                                                        checkForPaymentSettings();
                                                                                    }
                                                                                });
                                                                                rvBalanceList.setAdapter(mAdapter);
                                                                                mAdapter.notifyDataSetChanged();
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void failure(RetrofitError error) {
                                                                        // As in the consumer branch, 0 is logged when the
                                                                        // error has no HTTP response.
                                                                        int errorCode = error.getResponse() != null ? error.getResponse().getStatus() : 0;
                                                                        Log.d(TAG, "Get passcode failed with - " + errorCode);

                                                                        // The passcode fetch failed, so this user is
                                                                        // recorded as having no passcode.
                                                                        RememberedData.setPasscodeEnabledForUser(
                                                                                RememberedData.getLastLoggedOnUser(),
                                                                                false
                                                                        );

                                                                        // Displaying quick access view regardless of whether or not passcode successfully retrieved.
                                                                        pbQuickAccess.setVisibility(View.INVISIBLE);
                                                                        llErrorContainer.setVisibility(View.GONE);
                                                                        rvBalanceList.setVisibility(View.VISIBLE);
                                                                        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                                        layoutManager.setAutoMeasureEnabled(true);

                                                                        rvBalanceList.setLayoutManager(layoutManager);
                                                                        mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                            @Override
                                                                            public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                                TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                                mPanGuid = panGuid;
                                                                                mCardArtUrl = cardArtUrl;

                                                                                checkForPaymentSettings();
                                                                            }
                                                                        });
                                                                        rvBalanceList.setAdapter(mAdapter);
                                                                        mAdapter.notifyDataSetChanged();
                                                                    }
                                                                });
                                                            } else {
                                                                // One of the four checks failed: plain card list, no
                                                                // passcode or token work.
                                                                Log.d(TAG, "Pay In Store not available currently");
                                                                pbQuickAccess.setVisibility(View.INVISIBLE);
                                                                llErrorContainer.setVisibility(View.GONE);
                                                                rvBalanceList.setVisibility(View.VISIBLE);
                                                                final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                                                layoutManager.setAutoMeasureEnabled(true);

                                                                rvBalanceList.setLayoutManager(layoutManager);
                                                                mAdapter = new QuickAccessListAdapter(getActivity(), quickAccessPaymentInstruments, false, new QuickAccessListAdapter.PayInStoreClickListener() {
                                                                    @Override
                                                                    public void onPayInStoreClicked(String panGuid, String cardArtUrl) {
                                                                        TagManagerHelper.pushLinkTapEvent(GTM.Link.PAY_IN_STORE, ScreenName.QUICK_ACCESS.getGaScreenName());
                                                                        mPanGuid = panGuid;
                                                                        mCardArtUrl = cardArtUrl;

                                                                        checkForPaymentSettings();
                                                                    }
                                                                });
                                                                rvBalanceList.setAdapter(mAdapter);
                                                                mAdapter.notifyDataSetChanged();
                                                            }
                                                        } else {
                                                            // Both a null and an empty list show
                                                            // strQuickAccessCardNotAdded.
                                                            showError(quickAccessPaymentInstruments == null ? strQuickAccessCardNotAdded : strQuickAccessCardNotAdded);
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        // The card request failed after a successful partner
                                                        // sign-in.
                                                        showError(strCardsInfoNotAvailable);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onError(Bundle bundle) {
                                            if (bundle != null) {
                                                // An INVALID_GRANT key goes to handleOAuthFailed.
                                                // Anything else clears the access token and shows
                                                // strCardsInfoNotAvailable.
                                                if (bundle.containsKey("INVALID_GRANT")) {
                                                    RetrofitUtils.handleOAuthFailed(activity, SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED);
                                                } else {
                                                    // Clearing the token to an empty string leaves no
                                                    // access token in session data after a failed
                                                    // exchange.
                                                    VmcpAppData.getInstance().getUserSessionData().setAccessToken("");
                                                    showError(strCardsInfoNotAvailable);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // When either value is empty, only the authorize response's
                                    // error text is logged.
                                    Log.v(TAG, "Failed to get id Token from Partner::" + authorizeResponse.getError());
                                }

                            } else {
                                // A null authorize response shows strCardsInfoNotAvailable.
                                Log.v(TAG, "Failed to authorize the request, no authorize response received");
                                showError(strCardsInfoNotAvailable);
                            }
                        }

                        @Override
                        public void onError(Bundle bundle) {
                            if (bundle != null) {
                                // Authorization failed; the same invalid-grant split as the
                                // exchange step applies.
                                if (bundle.containsKey("INVALID_GRANT")) {
                                    RetrofitUtils.handleOAuthFailed(activity, SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED);
                                } else {
                                    VmcpAppData.getInstance().getUserSessionData().setAccessToken("");
                                    showError(strCardsInfoNotAvailable);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Bundle bundle) {
                    // Trust could not be established; the same invalid-grant split applies.
                    if (bundle != null) {
                        if (bundle.containsKey("INVALID_GRANT")) {
                            RetrofitUtils.handleOAuthFailed(activity, SignInLandingEventType.QUICK_ACCESS_OAUTH_FAILED);
                        } else {
                            VmcpAppData.getInstance().getUserSessionData().setAccessToken("");
                            showError(strCardsInfoNotAvailable);
                        }
                    }
                }
            });
        }
    }

    /**
     * On each call, records the quick-access screen in analytics and in the session's screen path.
     * Loading restarts only when no valid card list is held, so a screen already showing cards is
     * not fetched again.
     */
    public void updateViewIfNeeded() {
        AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.QUICK_ACCESS.getGaScreenName());
        userSessionData.addScreenToPath(ScreenName.QUICK_ACCESS.getGaScreenName());
        if (!Utility.isListValid(quickAccessPaymentInstruments)) {
            startLogin();
        }
    }

    public void checkForPaymentSettings() {
        // Each call does only the first unmet step: turn on NFC, then make this app the default
        // payment service, then open passcode verification. With NFC off, the user is prompted and
        // nothing else happens.
        if (!VtsInvokeController.getInstance().checkIfNfcEnabled(activity)) {
            VtsInvokeController.getInstance().promptToEnableNfc(activity);
        } else if (!VtsInvokeController.getInstance().isCurrentServiceSetAsDefaultPaymentService(
                getActivity())) {
            Log.d(TAG, "Requested Android OS to make current app as the default payment app");
            // The request code lets the activity match the result of this default-app request.
            VtsInvokeController.getInstance().invokeRequestToMakeAppAsDefault(getActivity(),
                    Constants.REQUEST_CODE_MAKE_DEFAULT_PAYMENT_APP);
        } else {
            Log.d(TAG, "Current app is the default NFC payment app, proceed to passcode settings");
            // Both checks passed, so passcode verification opens for the card stored by the last
            // tap.
            VtsInvokeController.getInstance().invokeVerifyPasscodeActivity(getActivity(),
                    mPanGuid, mCardArtUrl);
        }

    }

    /**
     * Show error in the current fragment view
     *
     * @param error error string to show
     */
    private void showError(String error) {
        // The spinner is INVISIBLE and keeps its space while the list is GONE, so the error panel
        // takes the list's place.
        pbQuickAccess.setVisibility(View.INVISIBLE);
        rvBalanceList.setVisibility(View.GONE);
        llErrorContainer.setVisibility(View.VISIBLE);
        // Callers pass one of the three bound messages.
        tvErrorMsg.setText(error);
    }

}
