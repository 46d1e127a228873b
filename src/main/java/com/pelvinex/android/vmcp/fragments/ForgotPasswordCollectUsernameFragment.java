/*
 * Collects a username for a password reset, sends it to forgotCredentials and reports the outcome
 * to the hosting activity, which must implement ForgotPasswordCollectUsernameListener or onAttach
 * throws. An optional username given to newInstance goes through the fragment arguments into
 * mUsername and pre-fills the input field in onCreateView. A tap on the primary button validates
 * the field, shows the loading indicator and sends the request. On success the username and
 * userGuid are stored in userOwnedData and forwarded with a response header whose name comes from
 * decryptString. On failure the callback branches on the server reason code, and both callbacks
 * hide the indicator first.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Function;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.CredentialType;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequest;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequestDetail;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ForgotPasswordApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.secure.StringCipher;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment that collects the username used to request a password reset.
 */
public class ForgotPasswordCollectUsernameFragment extends BaseFragment {
    /**
     * decryptString clones this array on every call, so StringCipher only ever receives a copy of
     * it.
     */
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Holds the username from the arguments for pre-filling; on a successful response it is
     * replaced with the submitted text before being stored and forwarded.
     */
    private String mUsername;
    /**
     * Hosting activity cast in onAttach; every outcome of the request is reported through it.
     */
    private ForgotPasswordCollectUsernameListener mCallback;

    @BindView(R.id.etEnterUsername) ValidatableEditText etEnterUsername;

    @BindString(R.string.error_user_locked_permanent) String strErrorUserLockedPermanent;
    @BindString(R.string.customer_support) String strCustomerSupport;

    /**
     * Arguments are set only for a non-empty username, so for null or "" getArguments stays null
     * and mUsername stays null.
     */
    public static ForgotPasswordCollectUsernameFragment newInstance(String username) {
        ForgotPasswordCollectUsernameFragment fragment = new ForgotPasswordCollectUsernameFragment();

        if (!TextUtils.isEmpty(username)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_username", username);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUsername = getArguments().getString("key_username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_collect_username, container, false);
        ButterKnife.bind(this, view);
        // mUsername is null here when no username was passed to newInstance.
        etEnterUsername.setPrePopulatedText(true, mUsername);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time, not later when a
        // callback fires.
        try {
            mCallback = (ForgotPasswordCollectUsernameListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement" + ForgotPasswordCollectUsernameListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void sendInstructionsClicked() {
        // The tap is tracked before validation, so taps with invalid input are counted too.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());

        // With invalid input no request is sent; accessibility focus moves back to the field
        // instead.
        if (!etEnterUsername.validate()) {
            setAccessibilityFocus(etEnterUsername);
            return;
        }

        LayoutUtils.showOrHideSoftKeyboard(etEnterUsername, false);
        // Captured once so both callbacks use the text as it was at tap time, even if the field is
        // edited while the request runs.
        final String username = etEnterUsername.getText().toString();
        Callback callback = new Callback<HashMap>() {
            @Override
            public void success(HashMap hashMap, Response response) {
                mUsername = username;
                // Hiding the indicator before any branch means every return path below leaves it
                // hidden.
                handleLoadingIndicator(true, false);
                // A null response with a map fails here, and a null response without a map fails
                // at the next check, so response.getHeaders() below is reached only with a
                // non-null response.
                if (response == null) {
                    if (hashMap != null) {
                        mCallback.onFailure();
                        return;
                    }
                }
                if (hashMap == null || hashMap.get("userGuid") == null) {
                    mCallback.onFailure();
                    return;
                }
                String userGuid = hashMap.get("userGuid").toString();
                // The header name is decoded by decryptString on each call and interned before the
                // lookup.
                String headerValue = RetrofitUtils.getSpecificHeaderValue(
                        response.getHeaders(),
                        decryptString(new int[]{-655209977, 366342587, 982551974, 1095257374, 1545781068,
                                984217297, 471340480, -1895369584}).intern());

                // Both values must be non-empty; only then is session data written, the listener
                // told with showSuccess true, and the static session timer started.
                if (!TextUtils.isEmpty(headerValue) && !TextUtils.isEmpty(userGuid)) {
                    userOwnedData.setUserName(mUsername);
                    String userNameForOtpScreen = mUsername;
                    userOwnedData.setUserGuid(userGuid);
                    mCallback.onSendInstructionsClicked(userNameForOtpScreen, headerValue, true);
                    TokenLifecycleHandler.getInstance().startStaticSessionTimer(getActivity());
                    return;
                }

                mCallback.onFailure();
            }

            @Override
            public void failure(RetrofitError error) {
                handleLoadingIndicator(true, false);
                // When no error details can be read, the reason falls back to ReasonCode.EMPTY.
                ErrorDetailWrapper errorDetails = ErrorDetailWrapper.getErrorDetails(error);
                // Stays "" when the error carries no response, so the ICM_1006 branch can forward
                // an empty header value.
                String headerValue = "";
                if (error.getResponse() != null) {
                    headerValue = RetrofitUtils.getSpecificHeaderValue(
                            error.getResponse().getHeaders(),
                            decryptString(new int[]{-655209977, 366342587, 982551974, 1095257374, 1545781068,
                                    984217297, 471340480, -1895369584}).intern());
                }
                String reason = errorDetails == null
                        ? ReasonCode.EMPTY.value()
                        : errorDetails.getReason();

                // Matching checks whether the code's value contains the reason, so the isEmpty
                // guard is what keeps an empty reason, which every string contains, from matching.
                // For ICM_1006 the listener gets showSuccess false and nothing is written to
                // userOwnedData.
                if (!TextUtils.isEmpty(reason) && ReasonCode.ICM_1006.value().contains(reason)) {
                    // Reason code is ICM_1006
                    mCallback.onSendInstructionsClicked(username, headerValue, false);

                } else if (!TextUtils.isEmpty(reason) && ReasonCode.ICM_1004.value().contains(reason)) {
                    // Reason code is ICM_1004 - user account locked permanently
                    String message = String.format(strErrorUserLockedPermanent, strCustomerSupport);
                    // The abandonment event is pushed before the modal is shown.
                    TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL,
                            GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT_PERM.getValue(), getScreenName());
                    // The user is logged out only when the modal's callback runs, with the
                    // forgot-password flow as the landing event type.
                    Util.showErrorModal(getActivity(), message, new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(Void input) {
                            Util.logoutUser(getActivity(), SignInLandingEventType.FORGOT_PASSWORD_FLOW.value());
                            return true;
                        }
                    });

                } else {
                    // Any other reason goes to the shared handler with the forgot-password error
                    // mapping.
                    APIErrorHandler.handleError(getActivity(), new ForgotPasswordApiError(), error, false);
                }
            }
        };

        // The request asks for a PASSWORD credential with a fresh RequestContext and is sent with
        // the device's IP address.
        ForgotPasswordRequestDetail requestDetails = new ForgotPasswordRequestDetail(username, CredentialType.PASSWORD);
        RequestContext requestContext = new RequestContext();
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(requestDetails, requestContext);
        // Shown right before the call; each callback hides it again.
        handleLoadingIndicator(true, true);
        API.appService.forgotCredentials(Utility.getIpAddress(), forgotPasswordRequest, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the username field on every resume.
        setAccessibilityFocus(etEnterUsername);
    }

    // Decodes a string stored as pairs of chars packed into ints, two ints per block.
    private static String decryptString(int[] encrypted) {
        char[] block = new char[4];
        char[] result = new char[16];
        // A fresh copy per call keeps each decode independent of earlier ones.
        int[] key = cipherKey.clone();
        // Expects at least eight ints; i takes 0, 2, 4 and 6, so each pass consumes two ints as
        // one four-char block, with each int giving its high 16 bits and then its low 16 bits as
        // chars.
        for (int i = 0; i < 8; i += 2) {
            block[0] = (char) (encrypted[i] >> 16);
            block[1] = (char) encrypted[i];
            block[2] = (char) (encrypted[i + 1] >> 16);
            block[3] = (char) encrypted[i + 1];
            // The result is read back from block, so decrypt replaces its contents.
            StringCipher.decrypt(block, key, false);
            // i << 1 turns the int index into a char index: i = 2 fills chars 4 to 7 and i = 6
            // fills chars 12 to 15.
            result[i << 1] = block[0];
            result[(i << 1) + 1] = block[1];
            result[(i << 1) + 2] = block[2];
            result[(i << 1) + 3] = block[3];
        }
        // Only the first 13 of the 16 decoded chars make up the string; the last three are
        // dropped.
        return new String(result, 0, 13);
    }

    /**
     * Implemented by the hosting activity; onAttach enforces this.
     */
    public interface ForgotPasswordCollectUsernameListener {

        /**
         * Called with the username and the response header value once the password reset request was handled.
         * {@code showSuccess} is false when the server answered with reason code ICM_1006.
         */
        void onSendInstructionsClicked(String username, String headerValue, boolean showSuccess);

        /**
         * Called when a success response lacks a map, a userGuid or the header value.
         */
        void onFailure();
    }
}
