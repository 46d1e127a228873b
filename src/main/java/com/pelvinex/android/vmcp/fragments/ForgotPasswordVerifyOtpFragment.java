package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.CredentialType;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequest;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequestDetail;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpError;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ForgotPasswordApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ForgotPasswordVerifyOtpApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.secure.CharCipher;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordVerifyOtpFragment extends BaseFragment {

    private static final String OTP_EXPIRED = "OTP_EXPIRED";
    private static final String OTP_ERROR_REASON = "OTP_VALIDATION_FAILED";
    private final int MAX_VERIFY_OTVC_COUNT_INVALID_USER = 3;
    private int invalidVerifyOTVCAttempts;
    private boolean isValidUser;
    private String username;


    @BindString(R.string.forgot_password_otp_send)
    String strForgotPasswordOtpCodeSent;
    @BindString(R.string.error_500_user_locked_permanent)
    String strErrorUserLockedPermanent;
    @BindString(R.string.customer_support)
    String strCustomerSupport;
    @BindView(R.id.et_verify_idCode)
    ValidatableEditText etIdCode;

    //This is fragment specific
    String xServerData;

    ForgotPasswordVerifyOtpEventListener mCallback;

    public static ForgotPasswordVerifyOtpFragment newInstance(final String username, final String xServerData, final boolean isValidUser) {
        final ForgotPasswordVerifyOtpFragment fragment = new ForgotPasswordVerifyOtpFragment();
        final Bundle args = new Bundle();
        args.putString("key_username", username);
        args.putString("key_xServerData", xServerData);
        args.putBoolean("key_is_valid_user", isValidUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            xServerData = getArguments().getString("key_xServerData");
            username = getArguments().getString("key_username");
            isValidUser = getArguments().getBoolean("key_is_valid_user");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_forgot_credential_otp_verification, container, false);
        ButterKnife.bind(this, rootView);
        MessageDisplayUtil.showMessage(getActivity(), strForgotPasswordOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (ForgotPasswordVerifyOtpEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement" + ForgotPasswordVerifyOtpEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btn_send_new_idcode)
    public void sendNewIdCodeClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.RESEND_CODE, true, getScreenName());
        final String name = username;
        handleLoadingIndicator(false, true);
        final Callback<HashMap> sendNewIdCodeClbk = new SendNewIdCodeCallback(this);
        final ForgotPasswordRequestDetail requestDetail = new ForgotPasswordRequestDetail(name, CredentialType.PASSWORD);
        final RequestContext requestContext = new RequestContext();
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(requestDetail, requestContext);
        final String ipAddress = Utility.getIpAddress();
        API.appService.forgotCredentials(ipAddress, forgotPasswordRequest, sendNewIdCodeClbk);
    }

    void onNewIdCodeSent(final HashMap hashModal, final Response response) {
        if (response != null && hashModal != null) {
            final String username = hashModal.get("userGuid").toString();
            xServerData = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptString("").intern());
            if (TextUtils.isEmpty(xServerData) || TextUtils.isEmpty(username)) {
                mCallback.onFailure();
                return;
            }
            MessageDisplayUtil.showMessage(getActivity(), strForgotPasswordOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
            TokenLifecycleHandler.getInstance().startStaticSessionTimer(getActivity());
            etIdCode.clearFocus();
            setAccessibilityFocus(etIdCode);
        } else {
            mCallback.onFailure();
        }
    }

    void onNewIdCodeFailure(RetrofitError error) {
        int errorCode;
        if (error.getResponse() == null) {
            errorCode = ErrorCode.CODE_500.value();
        } else {
            errorCode = error.getResponse().getStatus();
        }
        String apiSpecificDetail = "";
        if (error.getResponse() == null) {
            xServerData = "";
        } else {
            xServerData = RetrofitUtils.getSpecificHeaderValue(error.getResponse().getHeaders(), decryptString("").intern());
        }
        final ErrorDetailWrapper errorDetail = ErrorDetailWrapper.getErrorDetails(error);
        if (errorDetail != null) {
            apiSpecificDetail = errorDetail.getReason();
            errorCode = error.getResponse().getStatus();
        }

        if (ErrorCode.CODE_400.value() == errorCode &&
                apiSpecificDetail.contains(ReasonCode.ICM_1006.value())) {
            handleLoadingIndicator(false, true);
            if (getActivity() != null) {
                MessageDisplayUtil.showMessage(getActivity(), strForgotPasswordOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
                handleLoadingIndicator(false, false);
                etIdCode.clearFocus();
                setAccessibilityFocus(etIdCode);
            }
            return;
        }
        if (ErrorCode.CODE_409.value() == errorCode) {
            if (ReasonCode.ICM_1004.value().contains(apiSpecificDetail)) {
                final String hostLogout = String.format(strErrorUserLockedPermanent, strCustomerSupport);
                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT_PERM.getValue(), getScreenName());
                Util.showErrorModal(getActivity(), hostLogout, new ResendCodeLockoutLogout(this));
                return;
            }
        }
        APIErrorHandler.handleError(getActivity(), new ForgotPasswordApiError(), error, false);
    }


    @OnClick(R.id.btn_verify_continue)
    public void continueClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
        if (invalidVerifyOTVCAttempts >= MAX_VERIFY_OTVC_COUNT_INVALID_USER) {
            handleLoadingIndicator(true, true);
            new Handler().postDelayed(new DelayedFailureRunnable(this), (int) (Math.random() * 500.0 + 1.0) + 2000);
            return;
        }
        if (!etIdCode.validate()) {
            etIdCode.clearFocus();
            setAccessibilityFocus(etIdCode);
            return;
        }
        LayoutUtils.showOrHideSoftKeyboard(etIdCode, false);
        if (!isValidUser) {
            invalidVerifyOTVCAttempts++;
            showDelayedError(OTP_ERROR_REASON);
            return;
        }
        final String otp = etIdCode.getText().toString();
        final String xServerData = this.xServerData;


        /** Service API Call definition and execution **/
        final Callback clbk = new ForgotPasswordVerifyOtpFragment$1(this);

        handleLoadingIndicator(true, true);
        final ForgotPasswordRequestDetail requestDetail = new ForgotPasswordRequestDetail(otp, username, LocaleUtils.getAppDefaultLocale().toString());
        final RequestContext requestContext = new RequestContext();
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(requestDetail, requestContext);
        API.appService.verifyOtvc(xServerData, forgotPasswordRequest, clbk);
    }

    void onVerifyOtvcFailure(RetrofitError error) {
        final int errorCode;
        if (error.getResponse() == null) {
            errorCode = ErrorCode.CODE_500.value();
        } else {
            errorCode = error.getResponse().getStatus();
        }
        String apiSpecificDetail = "";
        if (error.getResponse() != null) {
            final String headerXServerData = RetrofitUtils.getSpecificHeaderValue(error.getResponse().getHeaders(), decryptString("").intern());
            if (!TextUtils.isEmpty(headerXServerData)) {
                xServerData = headerXServerData;
            }
        }

        final ErrorDetailWrapper errorDetail = ErrorDetailWrapper.getErrorDetails(error);
        if (errorDetail != null) {
            apiSpecificDetail = errorDetail.getReason();
        }

        if (ErrorCode.CODE_409.value() == errorCode) {
            if (ReasonCode.ICM_1004.value().contains(apiSpecificDetail)) {
                final String hostLogout = String.format(strErrorUserLockedPermanent, strCustomerSupport);
                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT_PERM.getValue(), getScreenName());
                Util.showErrorModal(getActivity(), hostLogout, new VerifyOtpLockoutLogout(this));
                return;
            }
        }

        if (ErrorCode.CODE_400.value() == errorCode) {
            String vmcpErrorMessage = getVmcpErrorMessage(error);
            if (vmcpErrorMessage.equalsIgnoreCase("OTP EXPIRED")) {
                showDelayedError(OTP_EXPIRED);
            } else {
                showDelayedError(OTP_ERROR_REASON);
            }
        } else {
            APIErrorHandler.handleError(getActivity(), new ForgotPasswordVerifyOtpApiError(), error, false);
        }
    }

    @OnEditorAction(R.id.et_verify_idCode)
    public boolean doneClickedFromPasswordField() {
        Util.hideSoftKeyboard(getActivity(), etIdCode);
        continueClicked();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        etIdCode.clearFocus();
        etIdCode.requestFocus();
    }

    public String getVmcpErrorMessage(RetrofitError error) {
        VmcpError vmcpError = (VmcpError) error.getBodyAs(VmcpError.class);
        String vmcpErrorMessage = "";
        if (vmcpError != null && vmcpError.getErrorResponse() != null) {
            vmcpErrorMessage = vmcpError.getErrorResponse().getMessage();
        }
        return vmcpErrorMessage;
    }

    private void showDelayedError(String errorReason) {
        handleLoadingIndicator(true, true);
        new Handler().postDelayed(new DelayedErrorRunnable(this, errorReason), (int) (Math.random() * 500.0 + 1.0) + 2000);
    }


    private static long decryptKey = 4237850304305972718L;

    private static String decryptString(String realString) {
        final char[] encryptedCharArray = realString.toCharArray();
        // The encoded literals are not part of this source: an empty one decodes to nothing.
        if (encryptedCharArray.length < 4) {
            return "";
        }
        final char[] decryptedCharArray = CharCipher.transformChars(decryptKey, encryptedCharArray);

        // The first four characters are the salt; the decoded text starts at index 4
        for (int i = 4; i < decryptedCharArray.length; i++) {
            decryptedCharArray[i] ^= decryptedCharArray[i % 4] ^ (long) (((long) i - 4) * decryptKey);
        }

        // Recreate the text from index 4 and return it
        return new String(decryptedCharArray, 4, decryptedCharArray.length - 4);
    }

    public interface ForgotPasswordVerifyOtpEventListener {
        void onContinueClicked(final String xServerData);

        void onFailure();
    }
}
