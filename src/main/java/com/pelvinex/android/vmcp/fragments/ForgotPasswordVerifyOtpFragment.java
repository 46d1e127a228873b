/*
 * Drives the password-reset step where the user enters a one-time code, letting them either
 * request a new code or submit the typed one for verification. The host activity must implement
 * ForgotPasswordVerifyOtpEventListener. It receives onContinueClicked with a server token read
 * from a response header, or onFailure. The xServerData field carries the server token between
 * calls: it arrives through newInstance, is refreshed from headers after a resend or a failed
 * verify, and goes out with each verify request. Static nested callbacks and runnables hold the
 * fragment and call back into its package-private handlers. For users flagged as invalid no verify
 * request is sent; a delay of 2 to 2.5 seconds shows a generic code error until an attempt limit
 * ends the flow.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.common.base.Function;
import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.CredentialType;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequest;
import com.pelvinex.android.common.rest.model.forgotcredentials.ForgotPasswordRequestDetail;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.digitalissuance.network.VmcpError;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.ReasonCode;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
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

    /**
     * Reason keys turned into messages by RemoteErrorHandler.getErrorString when
     * DelayedErrorRunnable runs. OTP_EXPIRED is used when a 400 reply's message equals "OTP
     * EXPIRED" ignoring case. The other key covers all other 400 replies and every invalid-user
     * attempt.
     */
    private static final String OTP_EXPIRED = "OTP_EXPIRED";
    private static final String OTP_ERROR_REASON = "OTP_VALIDATION_FAILED";
    /**
     * Limit on Continue taps for users with isValidUser false, counted in
     * invalidVerifyOTVCAttempts. Taps one to three each show the delayed code error and raise the
     * count to 1, 2 and 3. The fourth tap finds 3 >= 3 and ends the flow through
     * DelayedFailureRunnable. Valid users never raise the count.
     */
    private final int MAX_VERIFY_OTVC_COUNT_INVALID_USER = 3;
    private int invalidVerifyOTVCAttempts;
    /**
     * Read from the arguments. It stays false when no arguments were set, which sends every
     * Continue tap down the invalid-user path.
     */
    private boolean isValidUser;
    /**
     * Sent in both resend and verify requests; a resend does not change it.
     */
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

    /**
     * Set in onAttach; every outcome of this step is reported to the host through it.
     */
    ForgotPasswordVerifyOtpEventListener mCallback;

    /**
     * The three values are stored under keys that onCreate reads back, so they are restored when
     * the system re-creates the fragment.
     */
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
        // Without arguments the fields keep their defaults: null strings and isValidUser false.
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
        // The code-sent banner is shown each time the view is created, since the code was sent
        // before this screen opened.
        MessageDisplayUtil.showMessage(getActivity(), strForgotPasswordOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener, because later success and failure
        // paths all dereference mCallback.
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
        // A first argument of false marks the resend path and true marks the continue path. The
        // second argument is true when a request starts and false when its callback ends it.
        handleLoadingIndicator(false, true);
        final Callback<HashMap> sendNewIdCodeClbk = new SendNewIdCodeCallback(this);
        final ForgotPasswordRequestDetail requestDetail = new ForgotPasswordRequestDetail(name, CredentialType.PASSWORD);
        final RequestContext requestContext = new RequestContext();
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(requestDetail, requestContext);
        // The client IP address goes with the request body as a separate argument.
        final String ipAddress = Utility.getIpAddress();
        API.appService.forgotCredentials(ipAddress, forgotPasswordRequest, sendNewIdCodeClbk);
    }

    void onNewIdCodeSent(final HashMap hashModal, final Response response) {
        // Both body and response must be present. The header value then replaces xServerData, and
        // an empty header or empty userGuid ends the flow through onFailure. The userGuid is held
        // in a local and is only checked here.
        if (response != null && hashModal != null) {
            final String username = hashModal.get("userGuid").toString();
            xServerData = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptString("").intern());
            if (TextUtils.isEmpty(xServerData) || TextUtils.isEmpty(username)) {
                mCallback.onFailure();
                return;
            }
            MessageDisplayUtil.showMessage(getActivity(), strForgotPasswordOtpCodeSent, MessageDisplayUtil.MessageType.SUCCESS, false);
            // Called only after a resend that passed the checks above.
            TokenLifecycleHandler.getInstance().startStaticSessionTimer(getActivity());
            etIdCode.clearFocus();
            setAccessibilityFocus(etIdCode);
        } else {
            mCallback.onFailure();
        }
    }

    /**
     * A failure without an HTTP response counts as 500 and clears xServerData. With a response,
     * xServerData takes that response's header value even when it is empty.
     */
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
        // When the error body carries a reason, the status code is read again from the response.
        if (errorDetail != null && errorDetail.getReason() != null) {
            apiSpecificDetail = errorDetail.getReason();
            errorCode = error.getResponse().getStatus();
        }

        // A 400 whose reason contains ICM_1006 is treated like a successful resend. The code-sent
        // banner is shown and focus returns to the code field, but only while the fragment is
        // still attached to an activity.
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
        // A 409 whose reason contains ICM_1004 is a permanent lock. The message is built by
        // putting the customer-support text into the locked-account string, an abandonment event
        // is logged, and the modal gets a function that logs the user out. Other 409 replies fall
        // through to the shared handler.
        if (ErrorCode.CODE_409.value() == errorCode) {
            if (apiSpecificDetail.contains(ReasonCode.ICM_1004.value())) {
                final String hostLogout = String.format(strErrorUserLockedPermanent, strCustomerSupport);
                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT_PERM.getValue(), getScreenName());
                Util.showErrorModal(getActivity(), hostLogout, new ResendCodeLockoutLogout(this));
                return;
            }
        }
        // All remaining failures go to the shared handler with the resend-specific error mapping.
        APIErrorHandler.handleError(getActivity(), new ForgotPasswordApiError(), error, false);
    }


    @OnClick(R.id.btn_verify_continue)
    public void continueClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
        // This check runs before validation, so once the limit is reached even an empty field ends
        // the flow.
        if (invalidVerifyOTVCAttempts >= MAX_VERIFY_OTVC_COUNT_INVALID_USER) {
            handleLoadingIndicator(true, true);
            // (int)(Math.random() * 500.0 + 1.0) lies in 1..500, because Math.random() is below 1.
            // The delay is therefore 2001 to 2500 ms.
            new Handler().postDelayed(new DelayedFailureRunnable(this), (int) (Math.random() * 500.0 + 1.0) + 2000);
            return;
        }
        // An invalid entry stops here without changing the attempt count or sending anything.
        if (!etIdCode.validate()) {
            etIdCode.clearFocus();
            setAccessibilityFocus(etIdCode);
            return;
        }
        LayoutUtils.showOrHideSoftKeyboard(etIdCode, false);
        // No server call is made for invalid users. The count rises and the generic code error
        // appears after the same random delay that a server rejection gets.
        if (!isValidUser) {
            invalidVerifyOTVCAttempts++;
            showDelayedError(OTP_ERROR_REASON);
            return;
        }
        final String otp = etIdCode.getText().toString();
        final String xServerData = this.xServerData;


        /** Service API Call definition and execution **/
        final Callback clbk = new VerifyOtvcCallback(this);

        handleLoadingIndicator(true, true);
        final ForgotPasswordRequestDetail requestDetail = new ForgotPasswordRequestDetail(otp, username, LocaleUtils.getAppDefaultLocale().toString());
        final RequestContext requestContext = new RequestContext();
        final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(requestDetail, requestContext);
        // Sends the typed code, the username and the app's default locale. The server token passed
        // with them is the one from newInstance or the latest header update.
        API.appService.verifyOtvc(xServerData, forgotPasswordRequest, clbk);
    }

    /**
     * Unlike the resend path, xServerData is replaced only when the failed response carries a
     * non-empty header value, so the previous token is kept for the next attempt.
     */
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
        if (errorDetail != null && errorDetail.getReason() != null) {
            apiSpecificDetail = errorDetail.getReason();
        }

        if (ErrorCode.CODE_409.value() == errorCode) {
            if (apiSpecificDetail.contains(ReasonCode.ICM_1004.value())) {
                final String hostLogout = String.format(strErrorUserLockedPermanent, strCustomerSupport);
                TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT_PERM.getValue(), getScreenName());
                Util.showErrorModal(getActivity(), hostLogout, new VerifyOtpLockoutLogout(this));
                return;
            }
        }

        // Any 400 counts as a wrong or expired code and is shown after the random delay. Every
        // other status, apart from the lockout above, goes to the shared handler.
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
        // Focus is cleared and requested again, so the code field holds focus each time the
        // fragment resumes.
        etIdCode.clearFocus();
        etIdCode.requestFocus();
    }

    /**
     * Returns an empty string when the parsed body is null or has no errorResponse. The caller
     * then treats the failure as a wrong code rather than an expired one.
     */
    public String getVmcpErrorMessage(RetrofitError error) {
        VmcpError vmcpError = (VmcpError) error.getBodyAs(VmcpError.class);
        String vmcpErrorMessage = "";
        if (vmcpError != null && vmcpError.getErrorResponse() != null) {
            vmcpErrorMessage = vmcpError.getErrorResponse().getMessage();
        }
        return vmcpErrorMessage;
    }

    /**
     * Starts the continue-path loading state and posts DelayedErrorRunnable on the current
     * thread's Looper. The loading state ends when the runnable runs.
     */
    private void showDelayedError(String errorReason) {
        handleLoadingIndicator(true, true);
        new Handler().postDelayed(new DelayedErrorRunnable(this, errorReason), (int) (Math.random() * 500.0 + 1.0) + 2000);
    }


    /**
     * Key shared by CharCipher.transformChars and the per-index mixing in decryptString.
     */
    private static long decryptKey = 4237850304305972718L;

    /**
     * Header names pass through here before each lookup, and input shorter than four characters
     * yields an empty string. Each character from index 4 is XORed with the character at i % 4 and
     * with (i - 4) * decryptKey, and the compound ^= keeps only the low 16 bits. For i = 6 that
     * means the character at index 2 and 2 * decryptKey.
     */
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

    /**
     * Implemented by the host activity. onContinueClicked gets the server token from a successful
     * verify, and onFailure ends the flow after resend, verify or attempt-limit failures.
     */
    public interface ForgotPasswordVerifyOtpEventListener {
        void onContinueClicked(final String xServerData);

        void onFailure();
    }

    /**
     * Raw Callback for verifyOtvc. The static counters are shared by all instances and advanced
     * modulo 128 on each call. They affect the result only through the parity test that picks
     * which decode parameters name the response header.
     */
    static class VerifyOtvcCallback implements Callback {

    	private static int sequenceIndex = 0;
    	private static int sequenceStep = 1;
    	private static int charKey = 149;

    	final ForgotPasswordVerifyOtpFragment fragment;

    	VerifyOtvcCallback(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {

    		fragment = forgotpasswordverifyotpfragment;

    	}

    	@Override
    	public void success(Object o, Response response) {
    		// Casts the body to JsonElement and delegates to the typed overload; a body of another
    		// type throws ClassCastException.
    		int step = sequenceIndex + 5;
    		sequenceStep = step % 128;
    		success((JsonElement) o, response);
    		step = sequenceIndex + 121;
    		sequenceStep = step % 128;
    	}

    	public void success(JsonElement jsonelement, Response response) {

    		fragment.handleLoadingIndicator(true, false);
    		// A null body or null response falls through to onFailure.
    		if (jsonelement != null && response != null) {
    			int step = sequenceStep + 39;
    			sequenceIndex = step % 128;
    			// The header name is decoded with one of two parameter sets, chosen by the counter
    			String s;
    			if (step % 2 != 0) {
    				s = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptStringWithOffsets(2, 35, 24163, false, "").intern());
    			} else {
    				s = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptStringWithOffsets(5, 13, 220, true, "").intern());
    			}
    			// verificationStatus must equal SUCCESS ignoring case. The header is read before
    			// this check but used only after it passes. A verified reply whose header value is
    			// empty still ends in onFailure.
    			if (!jsonelement.getAsJsonObject().get("verificationStatus").getAsString().equalsIgnoreCase("SUCCESS")) {
    				fragment.mCallback.onFailure();
    				return;
    			}
    			if (!TextUtils.isEmpty(s)) {
    				fragment.mCallback.onContinueClicked(s);
    				step = sequenceIndex + 89;
    				sequenceStep = step % 128;
    				return;
    			}
    		}
    		fragment.mCallback.onFailure();

    	}

    	@Override
    	public void failure(RetrofitError retrofiterror) {

    		// The continue loading state ends first. A non-null error goes to onVerifyOtvcFailure,
    		// and a null one goes straight to the shared handler.
    		int step = sequenceIndex + 99;
    		sequenceStep = step % 128;
    		fragment.handleLoadingIndicator(true, false);
    		if (retrofiterror == null) {
    			APIErrorHandler.handleError(fragment.getActivity(), new ForgotPasswordVerifyOtpApiError(), retrofiterror, false);
    			step = sequenceIndex + 19;
    			sequenceStep = step % 128;
    			if (step % 2 == 0) {
    				// Throws a NullPointerException on even counter values
    				((VerifyOtvcCallback) null).superHashCode();
    			}
    		} else {
    			fragment.onVerifyOtvcFailure(retrofiterror);
    		}

    	}

    	/**
    	 * Decodes a string
    	 * @param move The number of positions the characters are rotated to the left
    	 * @param length The number of characters to decode
    	 * @param shift The amount added to each character before the key is subtracted
    	 * @param reverse Set to true to reverse the order of the characters
    	 * @param string The string to be decoded
    	 * @return String The decoded string
    	 */
    	private static String decryptStringWithOffsets(int move, int length, int shift, boolean reverse, String string) {

    		int step = sequenceIndex + 85;
    		sequenceStep = step % 128;
    		step = sequenceIndex + 85;
    		sequenceStep = step % 128;
    		// Reads the first length characters of the input, so the input must hold at least that
    		// many.
    		final char[] localCharArray = string.toCharArray();

    		char[] arrayOfChar = new char[length];
    		for (int i = 0; i < length; i++) {
    			// Char arithmetic wraps modulo 65536, so adding shift and subtracting charKey
    			// never fails, whatever the values.
    			arrayOfChar[i] = (char) (localCharArray[i] + shift);
    			arrayOfChar[i] -= charKey;
    		}
    		// Rotates left by move. With length 5 and move 2, the copy [a,b,c,d,e] places a,b at
    		// indexes 3 and 4 and c,d,e at 0 to 2, giving [c,d,e,a,b].
    		if (move > 0) {
    			step = sequenceStep + 35;
    			sequenceIndex = step % 128;
    			char[] arrayOfChar2 = new char[length];
    			System.arraycopy(arrayOfChar, 0, arrayOfChar2, 0, length);
    			System.arraycopy(arrayOfChar2, 0, arrayOfChar, length - move, move);
    			System.arraycopy(arrayOfChar2, move, arrayOfChar, 0, length - move);
    		}
    		char[] arrayOfChar3;
    		// Reversal runs after rotation, so [c,d,e,a,b] becomes [b,a,e,d,c].
    		if (reverse) {
    			step = sequenceStep + 95;
    			sequenceIndex = step % 128;
    			arrayOfChar3 = new char[length];
    			for (int j = 0; j < length; j++) {
    				arrayOfChar3[j] = arrayOfChar[length - j - 1];
    			}
    		} else {
    			arrayOfChar3 = arrayOfChar;
    		}
    		return new String(arrayOfChar3);
    	}

    	/**
    	 * Returns Object's identity hash code through super.
    	 */
    	private int superHashCode() {
    		return super.hashCode();
    	}

    }

    /**
     * Ends the resend loading state before either outcome, then hands the body and response, or
     * the error, to the fragment.
     */
    static class SendNewIdCodeCallback implements Callback<HashMap> {
	
    	final ForgotPasswordVerifyOtpFragment fragment;
	
    	SendNewIdCodeCallback(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
    		fragment = forgotpasswordverifyotpfragment;
	
    	}
	
    	@Override
    	public void success(HashMap hashmap, Response response) {

    		fragment.handleLoadingIndicator(false, false);
    		fragment.onNewIdCodeSent(hashmap, response);
	
    	}
	
    	@Override
    	public void failure(RetrofitError retrofiterror) {

    		fragment.handleLoadingIndicator(false, false);
    		fragment.onNewIdCodeFailure(retrofiterror);
	
    	}
    }

    /**
     * Function passed to the error modal after a lockout on resend. Applying it logs the user out
     * with the forgot-password flow type and returns true.
     */
    static class ResendCodeLockoutLogout implements Function<Void, Boolean> {
	
    	final ForgotPasswordVerifyOtpFragment fragment;
	
    	ResendCodeLockoutLogout(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
    		fragment = forgotpasswordverifyotpfragment;
	
    	}
	
    	@Override
    	public Boolean apply(Void void1) {

    		Util.logoutUser(fragment.getActivity(), SignInLandingEventType.FORGOT_PASSWORD_FLOW.value());
    		return Boolean.valueOf(true);
	
    	}
    }

    /**
     * Same logout function as ResendCodeLockoutLogout, used for a lockout reported by the verify
     * call.
     */
    static class VerifyOtpLockoutLogout implements Function<Void, Boolean> {
	
    	final ForgotPasswordVerifyOtpFragment fragment;
	
    	VerifyOtpLockoutLogout(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
    		fragment = forgotpasswordverifyotpfragment;
	
    	}
	
    	@Override
    	public Boolean apply(Void void1) {

    		Util.logoutUser(fragment.getActivity(), SignInLandingEventType.FORGOT_PASSWORD_FLOW.value());
    		return Boolean.valueOf(true);
	
    	}
    }

    /**
     * Runs after the random delay and does nothing if the fragment has lost its activity by then.
     * Otherwise it shows the critical message for the stored reason key, ends the loading state
     * and returns focus to the code field.
     */
    static class DelayedErrorRunnable implements Runnable {
	
    	final ForgotPasswordVerifyOtpFragment fragment;
    	final String errorReason;
	
    	DelayedErrorRunnable(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment, String s) {
	
    		fragment = forgotpasswordverifyotpfragment;
    		errorReason = s;
	
    	}
	
    	@Override
    	public void run() {

    		if (fragment.getActivity() != null) {
    			FragmentActivity fragmentactivity = fragment.getActivity();
    			VmcpApplication.getRemoteErrorHandler();
    			MessageDisplayUtil.showMessage(fragmentactivity, RemoteErrorHandler.getErrorString(errorReason), MessageDisplayUtil.MessageType.CRITICAL, false);
    			fragment.handleLoadingIndicator(true, false);
    			fragment.etIdCode.clearFocus();
    			fragment.setAccessibilityFocus(fragment.etIdCode);
    		}
	
    	}
    }

    /**
     * Posted once the invalid-user attempt limit is reached. isContinueAction is always true,
     * which matches the continue-path loading state started before the delay. The host is then
     * told the flow failed.
     */
    static class DelayedFailureRunnable implements Runnable {
	
    	final ForgotPasswordVerifyOtpFragment fragment;
    	final boolean isContinueAction;
	
    	DelayedFailureRunnable(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
    		fragment = forgotpasswordverifyotpfragment;
    		isContinueAction = true;
	
    	}
	
    	@Override
    	public void run() {

    		fragment.handleLoadingIndicator(isContinueAction, false);
    		fragment.mCallback.onFailure();
	
    	}
    }
}
