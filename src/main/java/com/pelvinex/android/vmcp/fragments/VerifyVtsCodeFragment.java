/*
 * Asks the server to send a verification code for a provisioned token, then validates the code the
 * user types. Creating the view requests step-up options, using the SMS-specific call when the
 * step-up method is OTPSMS. The response fills the verification attempt count and the code expiry
 * time, and these drive the messages shown after each rejected code and the resend confirmation. A
 * 400 from validation uses up one attempt. A 409 ends all attempts, which disables Continue until
 * a new code is requested. The host activity must implement VerifyVtsCodeEventListener, which is
 * checked in onAttach and told when the code is accepted.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.cbp.stepup.StepUpRequestType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.WordUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.interfaces.OtpValidationListener;
import com.pelvinex.android.vmcp.interfaces.RequestStepUpOptionListener;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.OTPRequest;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.Date;

import retrofit.RetrofitError;

public class VerifyVtsCodeFragment extends BaseFragment {

    private static final String TAG = VerifyVtsCodeFragment.class.getSimpleName();
    /**
     * Used to turn the expiry minutes from the server into milliseconds.
     */
    private static final long ONE_MINUTE_IN_MILLISECONDS = 60000;
    /**
     * Set in onAttach to the host context; used to report a successful verification.
     */
    private VerifyVtsCodeEventListener mCallback;

    /**
     * These strings and the views below are only filled in once ButterKnife.bind runs in
     * onCreateView.
     */
    @BindString(R.string.cbp_verify_code_desc)
    String strCbpVerifyCodeDesc;
    @BindString(R.string.cbp_enter_code_error)
    String strCbpEnterCodeError;
    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;
    @BindString(R.string.cbp_error_invalid_code_one_attempt)
    String strCbpErrorInvalidCodeOneAttempt;
    @BindString(R.string.cbp_error_invalid_code_more_attempts)
    String strCbpErrorInvalidCodeMoreAttempts;
    @BindString(R.string.cbp_error_invalid_code_no_attempt)
    String strCbpErrorInvalidCodeNoAttempt;
    @BindString(R.string.cbp_verify_code_sent)
    String strCbpVerifyCodeSent;
    @BindString(R.string.cbp_verify_code_resend_msg)
    String strCbpVerifyCodeResendMsg;
    @BindString(R.string.cbp_havent_received_code_msg)
    String strPlsCallMsg;
    @BindString(R.string.cbp_verify_code_expiring_at)
    String strCbpVerifyCodeExpiringAt;

    @BindView(R.id.etIdCode)
    ValidatableEditText etIdCode;
    @BindView(R.id.tvVerifyCodeText)
    TextView tvVerifyCodeText;
    @BindView(R.id.tvHaventRcvdCodeMsg)
    TextView tvHaventRcvdCodeMsg;
    @BindView(R.id.tvHaventRcvdCodeLabel)
    TextView tvHaventRcvdCodeLabel;

    private String mPanGuid;
    private String mVProvisionTokenId;

    private String mTermsAndConditionsId;
    private int mMinutesRemain;
    /**
     * Starts from the server's maximum verification count and goes down by one for each 400
     * response. A value of 0 means one attempt is left, and -1 means none are left.
     */
    private int mNumAttemptsRemain;
    /**
     * Parsed from the server's maximum OTP request count.
     */
    private int mOtpAttemptsRemain;
    /**
     * Expiry time as a display string. It is empty when the expiry could not be parsed or after
     * attempts ran out, and sendNewCodeClicked uses that emptiness to skip its confirmation
     * dialog.
     */
    private String mDateExpiresTimestamp;
    private String mContactValue;
    /**
     * Expiry as epoch milliseconds; it is set to -1 once attempts run out.
     */
    private long mTimestampCodeExpiresAt;
    private String csrNumber;
    private StepUpRequest mStepUpRequest;

    /**
     * Shared by every step-up request. Each field is parsed in its own try block, so a malformed
     * value leaves just that field at its previous value (0 before the first response) while the
     * others are still updated. A null response only hides the loading indicator.
     */
    private RequestStepUpOptionListener requestStepUpOptionListener = new RequestStepUpOptionListener() {
        @Override
        public void onSuccessStepUpOptionsMethod(IDVResponse idvResponse) {
            handleLoadingIndicator(false, false);
            if (idvResponse != null) {

                // verification attempts
                try {
                    mNumAttemptsRemain = Integer.parseInt(idvResponse.getMaxOTPVerificationAllowed());
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }

                // otp attempts
                try {
                    mOtpAttemptsRemain = Integer.parseInt(idvResponse.getMaxOTPRequestsAllowed());
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }

                // expiration
                mDateExpiresTimestamp = "";
                try {
                    mMinutesRemain = Integer.parseInt(idvResponse.getCodeExpiration());
                    // For example, an expiration of "5" gives now plus 5 × 60000 = 300000 ms; the
                    // product is computed as a long.
                    mTimestampCodeExpiresAt = System.currentTimeMillis() + ((long) mMinutesRemain * ONE_MINUTE_IN_MILLISECONDS);
                    mDateExpiresTimestamp = WordUtils.getDateInHourFormat(new Date(mTimestampCodeExpiresAt));
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }

                Log.d(TAG, "Code expires timestamp - " + mDateExpiresTimestamp);

                MessageDisplayUtil.showMessage(getActivity(), strCbpVerifyCodeSent, MessageDisplayUtil.MessageType.SUCCESS,
                        false);

                // re-enable the continue button once a new code was sent
                if (btPrimaryAction != null) {
                    btPrimaryAction.setEnabled(true);
                }
            }
        }

        @Override
        public void onFailure(RetrofitError retrofitError) {
            handleLoadingIndicator(false, false);
            // Any step-up request failure ends in the fatal technical-error modal; no retry is
            // attempted here.
            APIErrorHandler.showFatalModal(getActivity(), strTechnicalErrorMessage, false);
        }

    };

    /**
     * Every value is stored under the key that onCreate reads back; the StepUpRequest travels as a
     * Parcelable.
     */
    public static VerifyVtsCodeFragment newInstance(String panGuid, String vProvisionTokenId,
                                                    StepUpRequest mStepUpRequest, String cbpTermsAndConditionsIdString, String csrNumberString) {
        VerifyVtsCodeFragment fragment = new VerifyVtsCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        bundle.putString("KEY_V_PROVISION_TOKEN_ID", vProvisionTokenId);
        bundle.putParcelable("KEY_STEP_UP_OPTIONS", mStepUpRequest);
        bundle.putString("key_terms_conditions_id", cbpTermsAndConditionsIdString);
        bundle.putString("key_cbp_csr_number", csrNumberString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStepUpRequest = getArguments().getParcelable("KEY_STEP_UP_OPTIONS");
            mPanGuid = getArguments().getString("KEY_PAN_GUID");
            mVProvisionTokenId = getArguments().getString("KEY_V_PROVISION_TOKEN_ID");
            mTermsAndConditionsId = getArguments().getString("key_terms_conditions_id");
            csrNumber = getArguments().getString("key_cbp_csr_number");
            // The contact value is only taken when a step-up request was passed. Otherwise the
            // description keeps its text from the layout.
            if (null != mStepUpRequest) {
                mContactValue = mStepUpRequest.getValue();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_verify_vts_code, container, false);
        // Binding has to happen before the bound strings and views below are used.
        ButterKnife.bind(this, viewGroup);

        if (!TextUtils.isEmpty(mContactValue)) {
            tvVerifyCodeText.setText(String.format(strCbpVerifyCodeDesc, mContactValue));
        }

        // The help label and message appear only when a CSR number was supplied; otherwise their
        // visibility comes from the layout.
        if (!TextUtils.isEmpty(csrNumber)) {
            tvHaventRcvdCodeLabel.setVisibility(View.VISIBLE);
            tvHaventRcvdCodeMsg.setVisibility(View.VISIBLE);
            tvHaventRcvdCodeMsg.setText(String.format(strPlsCallMsg, csrNumber));
        }

        // This runs each time the view is created, so every rebuild of the view sends a fresh
        // step-up request.
        fetchStepUpOptions();

        return viewGroup;
    }

    /**
     * Shows the loading indicator; requestStepUpOptionListener hides it again with the same first
     * argument. A null step-up request, or any method other than OTPSMS (matched ignoring case),
     * uses the generic call, which does not send the terms and conditions id.
     */
    final void fetchStepUpOptions() {
        handleLoadingIndicator(false, true);
        if (mStepUpRequest != null && mStepUpRequest.getMethod().equalsIgnoreCase(StepUpRequestType.OTPSMS.name())) {
            new CbpRestManager().requestStepUpOptionsForSms(mTermsAndConditionsId, mVProvisionTokenId, mStepUpRequest,
                    requestStepUpOptionListener);
        } else {
            new CbpRestManager().requestStepUpOptions(mVProvisionTokenId, mStepUpRequest, requestStepUpOptionListener);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here at attach time, with a message
        // naming the interface, instead of later when a code is accepted.
        try {
            mCallback = (VerifyVtsCodeEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement"
                    + VerifyVtsCodeEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {

        // The button tap is tracked even when the typed code fails validation.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.CBP_VERIFY_CODE.getGaScreenName());
        // If the entered code does not pass the field's own validation, no request is sent.
        if (etIdCode.validate()) {
            String typedCode = etIdCode.getText().toString();

            OTPRequest otpRequest = new OTPRequest();
            // The request carries the current epoch time, the typed code and the provisioned token
            // id.
            otpRequest.setDate(VtsSdkMethodHelper.getEpochTime());
            otpRequest.setOtpValue(typedCode);
            otpRequest.setvProvisionedTokenID(mVProvisionTokenId);

            handleLoadingIndicator(true, true);
            new CbpRestManager().validateOtp(mVProvisionTokenId, otpRequest, new OtpValidationListener() {
                @Override
                public void onSuccess() {
                    handleLoadingIndicator(true, false);
                    mCallback.onCodeVerificationSuccess();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    handleLoadingIndicator(true, false);

                    int errStatus;

                    // A failure without an HTTP response makes getResponse() unusable, so the
                    // status falls back to -1. That matches neither 400 nor 409, so only the
                    // loading indicator is hidden.
                    try {
                        errStatus = error.getResponse().getStatus();
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                        errStatus = -1;
                    }

                    Log.e(TAG, "Error validating otp - "
                            + error.getMessage()
                            + " code - "
                            + errStatus);

                    // Example: starting from 2, a first 400 leaves 1 and shows the "more attempts"
                    // message. The next leaves 0 and shows the one-attempt message. The one after
                    // leaves -1 and shows the no-attempt message.
                    if (errStatus == 400) {
                        --mNumAttemptsRemain;

                        String errToDisplay = "";

                        switch (mNumAttemptsRemain) {
                            case -1:
                                // no attempts left
                                errToDisplay = strCbpErrorInvalidCodeNoAttempt;

                                // but make sure we do not allow another attempt until it is called again
                                mTimestampCodeExpiresAt = -1;
                                // Clearing the expiry string makes the next resend call the API
                                // straight away, with no confirmation dialog.
                                mDateExpiresTimestamp = "";

                                if (btPrimaryAction != null) {
                                    // The button stays disabled until a new code arrives and
                                    // onSuccessStepUpOptionsMethod enables it again.
                                    btPrimaryAction.setEnabled(false);
                                }

                                break;
                            case 0:
                                errToDisplay = strCbpErrorInvalidCodeOneAttempt;
                                break;
                            default:
                                errToDisplay = strCbpErrorInvalidCodeMoreAttempts;
                                break;
                        }

                        etIdCode.setError(strCbpEnterCodeError);
                        MessageDisplayUtil.showMessage(getActivity(), errToDisplay,
                                MessageDisplayUtil.MessageType.CRITICAL,
                                false);
                    } else if (errStatus == 409) {
                        // A 409 sets the count straight to -1, so the switch below takes the
                        // no-attempt branch.
                        mNumAttemptsRemain = -1;

                        String errToDisplay = "";

                        switch (mNumAttemptsRemain) {
                            case -1:
                                // no attempts left
                                errToDisplay = strCbpErrorInvalidCodeNoAttempt;

                                // but make sure we do not allow another attempt until it is called again
                                mTimestampCodeExpiresAt = -1;
                                mDateExpiresTimestamp = "";

                                if (btPrimaryAction != null) {
                                    btPrimaryAction.setEnabled(false);
                                }

                                break;
                            case 0:
                                errToDisplay = strCbpErrorInvalidCodeOneAttempt;
                                break;
                            default:
                                errToDisplay = strCbpErrorInvalidCodeMoreAttempts;
                                break;
                        }

                        etIdCode.setError(strCbpEnterCodeError);
                        MessageDisplayUtil.showMessage(getActivity(), errToDisplay,
                                MessageDisplayUtil.MessageType.CRITICAL,
                                false);
                    }
                }
            });
        }
    }

    @OnClick(R.id.btSecondaryAction)
    public void sendNewCodeClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.RESEND_CODE, true, ScreenName.CBP_VERIFY_CODE.getGaScreenName());
        // When an expiry time is known, the user must first confirm a resend in a dialog that
        // shows when the current code expires.
        if (TextUtils.isEmpty(mDateExpiresTimestamp)) {
            // if the expiry timestamp is empty, then just call the API
            fetchStepUpOptions();
        } else {
            final AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog
                    (GenericAlertDialogBuilder.AlertDialogUsecase.CBP_PROMPT_RESEND_CODE, getActivity());
            genericAlertDialog.setMessage(String.format(strCbpVerifyCodeResendMsg, mDateExpiresTimestamp));
            // The positive button only exists once the dialog is shown, so its click handler is
            // replaced here. The new handler dismisses the dialog itself and then requests a new
            // code.
            genericAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    View btButton = genericAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (btButton != null) {
                        btButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                genericAlertDialog.dismiss();
                                fetchStepUpOptions();
                            }
                        });
                    }
                }
            });
            genericAlertDialog.show();
        }
    }

    /**
     * The host activity implements this; onCodeVerificationSuccess is called only after the server
     * accepts the typed code.
     */
    public interface VerifyVtsCodeEventListener {
        void onCodeVerificationSuccess();
    }
}
