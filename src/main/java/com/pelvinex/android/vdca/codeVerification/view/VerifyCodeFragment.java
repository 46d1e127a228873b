/*
 * Lets the user enter and submit a one-time code for the phone linked to a card. When its view is
 * created it reads its arguments, initialises the view model, subscribes to the destination,
 * loading, tokenize, error and message streams, and may request a code straight away. The primary
 * button builds an OTPObject for the view model to verify, and the resend link asks for a new
 * code. The static handlers each take the fragment as their first argument; they update the code
 * field, relay messages, or provision the card and report to the host through
 * VerifyCodeFragmentEventListener.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.codeVerification.VerifyCodeDestination;
import com.pelvinex.android.vdca.codeVerification.model.OTPObject;
import com.pelvinex.android.vdca.codeVerification.model.VerifyScenario;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

import javax.inject.Inject;

import app.bindings.PaymentInstrumentObserver;
import app.bindings.VerifyCodeBooleanObserver;
import app.bindings.VerifyCodeDestinationFragmentObserver;
import app.bindings.VerifyCodeMessageObserver;
import app.bindings.VerifyCodeObserver;
import app.bindings.VerifyCodeStringObserver;
import app.bindings.VerifyCodeGsmErrorObserver;
import app.bindings.VerifyCodeValidatorObserver;

/**
 * This Fragment is used to verify the mobile number used to receive verification code.
 */
public class VerifyCodeFragment extends BaseFragment {

    /**
     * Log tag for the provisioning callbacks below.
     */
    public static final String TAG = VerifyCodeActivity.class.getSimpleName();

    @BindView(R.id.etVerificationCode)
    ValidatableEditText etVerificationCode;
    @BindView(R.id.tvEnterVerificationCodeMessage)
    TextView tvEnterVerificationCodeMessage;
    @BindView(R.id.verificationCodeInputLayout)
    FloatLabelLayout verificationCodeInputLayout;
    /**
     * Set in onAttach to the hosting context; every success path in this fragment reports through
     * it.
     */
    VerifyCodeFragmentEventListener mCallback;
    private String mPhoneNumber;
    private boolean isSendOtp;
    private String mCardOwnerVerificationPhoneGuid;
    private String mPanGuid;
    private VerifyScenario verifyScenario;
    @Inject
    VerifyCodeViewModel viewModel;
    private boolean isCalledFromAddCardFlow;

    public static VerifyCodeFragment newInstance(Bundle bundle) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The failed cast is rethrown as a ClassCastException naming the required interface, so a
        // host that does not implement it fails at attach time.
        try {
            mCallback = (VerifyCodeFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + VerifyCodeFragmentEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Injecting the necessary dependencies for the Fragment via the injector defined..
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        //Layout Event Binding
        ButterKnife.bind(this, view);

        //Getting the argument data for the phone number and other relevant info
        if (getArguments() != null) {
            // Missing strings default to empty, except panGuid, which stays null when absent.
            mPhoneNumber = getArguments().getString("phone_number", "");
            mCardOwnerVerificationPhoneGuid = getArguments().getString("phone_guid", "");
            isSendOtp = getArguments().getBoolean("send_otp", false);
            getArguments().putBoolean("send_otp", false);
            mPanGuid = getArguments().getString("panGuid");
            // Bundle.get returns the Serializable that VerifyCodeActivity.createIntent stored
            // under this key.
            verifyScenario = (VerifyScenario) getArguments().get("mobile_linked_with_verification");
            isCalledFromAddCardFlow = getArguments().getBoolean("isCalledFromAddCardFlow", false);
        }

        // init receives the add-card flag before any stream is observed or sendOTP is called.
        viewModel.init(isCalledFromAddCardFlow);
        //Data bindings
        viewModel.observeDestination().observe(this, new VerifyCodeDestinationFragmentObserver(this));
        viewModel.observePrimaryButtonLoadingState().observe(this, new VerifyCodeObserver(this));
        viewModel.observeSecondaryButtonLoadingState().observe(this, new VerifyCodeBooleanObserver(this));
        viewModel.tokenizeForNFC().observe(this, new PaymentInstrumentObserver(this));
        viewModel.observeForUIError().observe(this, new VerifyCodeValidatorObserver(this));
        viewModel.observeGsmError().observe(this, new VerifyCodeGsmErrorObserver(this));
        viewModel.observeGsmSuccess().observe(this, new VerifyCodeMessageObserver(this));
        viewModel.observeDialogError().observe(this, new VerifyCodeStringObserver(this));

        boolean sendOtp = isSendOtp;
        // Runs on every view creation, using the send flag from the extras, which is cleared once
        // read so later view creations do not request a code. The resend link passes true for both flags instead.
        viewModel.sendOTP(sendOtp, mCardOwnerVerificationPhoneGuid, false);
        // The phone number is wrapped in bold tags and placed in the description's first format
        // slot, then Html.fromHtml renders it. For example, the number 5550100 appears as bold
        // 5550100 inside the message.
        String verifyDescription = String.format(getString(R.string.verify_card_description), "<b>" + mPhoneNumber + "</b>");
        tvEnterVerificationCodeMessage.setText(Html.fromHtml(verifyDescription));

        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    public void verifyCode() {
        LayoutUtils.showOrHideSoftKeyboard(etVerificationCode, false);
        // otpObject stays null for any scenario not listed in the switch and is then passed to
        // verifyCode as null.
        OTPObject otpObject = null;
        switch (verifyScenario) {
            case CARD_LINKED_WITH_MOBILE_VERIFICATION:
                otpObject = new OTPObject();
                // The code is sent as typed; the field's validation rules and constraints are not
                // checked here but travel with it to verifyCode.
                otpObject.setVerificationCodeEntered(etVerificationCode.getText().toString());
                otpObject.setValidationList(etVerificationCode.getValidations());
                otpObject.setConstraints(etVerificationCode.getConstraints());
                otpObject.setPanGuid(mPanGuid);
                otpObject.setPhoneGuid(mCardOwnerVerificationPhoneGuid);
                otpObject.setVerificationNeededForMobileLinkedWithCard(true);
                break;
        }

        viewModel.verifyCode(otpObject);
    }

    @OnClick(R.id.tvSendAnotherOtp)
    public void sendAnotherOtpRequest() {
        // Uses the phone GUID read from the arguments; the code field is reset only when a
        // SEND_OTVC_SUCCESS destination arrives (see handleDestination).
        viewModel.sendOTP(true, mCardOwnerVerificationPhoneGuid, true);
    }

    /**
     * Reacts to the destination emitted by the view model.
     */
    public static void handleDestination(VerifyCodeFragment fragment, VerifyCodeDestination destination) {
        // Only the two success destinations are handled; TOKENIZATION_COMPLETE, PROMPT_LOGOUT and
        // GO_BACK_TO_MAIN_SCREEN have no effect here.
        switch (destination) {
            case VERIFY_OTVC_SUCCESS:
                // A plain verify success reports no token id and no step-up options, the same as a
                // failed provisioning.
                fragment.mCallback.onOTPVerified(true, null, null);
                break;
            case SEND_OTVC_SUCCESS:
                // Clearing the error, emptying the text and refocusing make the field ready for
                // the newly sent code.
                fragment.etVerificationCode.clearError();
                fragment.etVerificationCode.setText("");
                fragment.etVerificationCode.requestFocus();
                break;
        }
    }

    /**
     * Passes the loading state to handleLoadingIndicator with the first flag set.
     */
    public static void showLoadingIndicator(VerifyCodeFragment fragment, Boolean isLoading) {
        fragment.handleLoadingIndicator(true, isLoading);
    }

    /**
     * Passes the loading state to handleLoadingIndicator with the first flag cleared.
     */
    public static void hideLoadingIndicator(VerifyCodeFragment fragment, Boolean isLoading) {
        fragment.handleLoadingIndicator(false, isLoading);
    }

    /**
     * Provisions the given card and reports the result to the owner activity.
     */
    public static void provisionCard(VerifyCodeFragment fragment, PaymentInstrument paymentInstrument) {
        // The controller gets the fragment's activity, the card GUID and the CVV; the listener
        // below turns each outcome into one onOTPVerified call.
        String panGuid = paymentInstrument.getPanGuid();
        VtsInvokeController.getInstance().invokeCardProvisioning(fragment.activity, panGuid, paymentInstrument.getCvv(),
                new CardProvisionListener() {
                    // All three outcomes pass true for isCodeVerified and differ only in what they
                    // return: a token alone here, neither on failure, and both a token and a
                    // step-up list for step-up.
                    @Override
                    public void onProvisionComplete(String provisionTokenId) {
                        Log.e(TAG, "Card provisioned successfully without yellow path");
                        fragment.mCallback.onOTPVerified(true, provisionTokenId, null);
                    }

                    @Override
                    public void onProvisionFailed() {
                        Log.e(TAG, "card provision check failed");
                        // Failure still reports a verified code, so the host finishes with
                        // RESULT_OK but no token.
                        fragment.mCallback.onOTPVerified(true, null, null);
                    }

                    @Override
                    public void onProvisionStepUp(ArrayList<StepUpRequest> stepUpOptionsList, String provisionTokenId) {
                        Log.e(TAG, "Card provisioned but require yellow path");
                        // Passes the step-up list through unchanged, so the host activity can
                        // return it as KEY_STEP_UP_OPTIONS.
                        fragment.mCallback.onOTPVerified(true, provisionTokenId, stepUpOptionsList);
                    }
                });
    }

    /**
     * Shows the validation result from the {@link com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel}
     * on the verification code field; a null result clears the error.
     */
    public static void showValidationResult(VerifyCodeFragment fragment, Validator utilsValidation) {
        if (utilsValidation == null) {
            fragment.etVerificationCode.clearError();
        } else {
            fragment.etVerificationCode.setErrorOnTextField(utilsValidation);
            // Accessibility focus moves to the field only when there is an error to announce.
            fragment.setAccessibilityFocus(fragment.etVerificationCode);
        }
    }

    /**
     * Relays Gsm Success messages to the Fragment layer.
     */
    public static void relayGsmSuccess(VerifyCodeFragment fragment, String message) {
        fragment.showGsmSuccess(message);
    }

    /**
     * Relays Gsm Error messages to the Fragment layer.
     */
    public static void relayGsmError(VerifyCodeFragment fragment, String message) {
        fragment.showGsmError(message);
    }

    /**
     * Shows the message through the base fragment's dialog error display, unlike the two Gsm
     * relays above.
     */
    public static void relayDialogError(VerifyCodeFragment fragment, String message) {
        fragment.showDialogError(message);
    }

    /**
     * Callback to the parent activities when the verify event has been either success or failed.
     */
    public interface VerifyCodeFragmentEventListener {
        /**
         * Implemented by VerifyCodeActivity, which returns the token id and step-up options as its
         * result; either may be null.
         */
        void onOTPVerified(boolean isCodeVerified, String provisionTokenId, ArrayList<StepUpRequest> stepUpOptions);
    }
}
