/*
 * Drives a one-time-code screen: verifyCode checks the entered code locally, sends it through
 * CodeVerificationRepository, and turns the reply into a VerifyCodeDestination, a card to tokenize
 * for NFC, or an error. sendOTP requests a new code the same way. Network replies arrive as
 * LiveData sources added to destinationMutableLiveData, so they are processed only while something
 * observes observeDestination. Call init before verifyCode, because the reply handler reads
 * isCalledFromAddCardFlow and the flag otherwise stays false. The repository field is assigned by
 * injection after the constructor runs.
 */
package com.pelvinex.android.vdca.codeVerification.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.util.ValidatorUtils;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository;
import com.pelvinex.android.vdca.codeVerification.VerifyCodeDestination;
import com.pelvinex.android.vdca.codeVerification.model.OTPObject;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import javax.inject.Inject;

public class VerifyCodeViewModel extends BaseViewModel {

    /**
     * This field is public and non-final so the members injector can assign it after construction,
     * which means it is still null inside the constructor.
     */
    @Inject
    public CodeVerificationRepository codeVerificationRepository;

    /**
     * Carries navigation results and also hosts every repository LiveData added in verifyCode and
     * sendOTP, so its observers are what keep those requests handled.
     */
    private MediatorLiveData<VerifyCodeDestination> destinationMutableLiveData = new MediatorLiveData<>();
    /**
     * Holds the failed validation result, or null once the code passes, so the view can clear an
     * earlier error.
     */
    private MutableLiveData<Validator> uiErrorLiveData = new MutableLiveData<>();
    /**
     * Set instead of a success destination when the verified card qualifies for NFC.
     */
    private MutableLiveData<PaymentInstrument> tokenizeNFC = new MutableLiveData<>();
    private ResourceProvider stringResourceProvider;
    /**
     * Stays false until init is called; when true, the verified-card success message is
     * suppressed.
     */
    private boolean isCalledFromAddCardFlow;

    public MediatorLiveData<VerifyCodeDestination> observeDestination() {
        return destinationMutableLiveData;
    }

    @Inject
    public VerifyCodeViewModel(ResourceProvider resourceProvider) {
        stringResourceProvider = resourceProvider;
    }

    public void init(boolean isCalledFromAddCardFlow) {
        this.isCalledFromAddCardFlow = isCalledFromAddCardFlow;
    }

    /**
     * Method to handle OTP Verification for Add Card and Verify to Activate
     *
     * @param otpOijectPayload otp Object which has payload
     */

    public void verifyCode(OTPObject otpOijectPayload) {
        // validateField returns null when the entry meets the validation list and constraints; any
        // non-null Validator stops the request from being sent.
        Validator validator = ValidatorUtils.validateField(otpOijectPayload.getVerificationCodeEntered(), otpOijectPayload.getValidationList(), otpOijectPayload.getConstraints());
        boolean shouldProceed;
        if (validator != null) {
            uiErrorLiveData.setValue(validator);
            shouldProceed = false;
        } else {
            uiErrorLiveData.setValue(null);
            shouldProceed = true;
        }

        if (shouldProceed) {
            // Shows loading on the primary button; the first reply emitted by the repository
            // LiveData clears it, whatever the reply's status.
            primaryButtonLoadingState.setValue(true);
            OtvcRequest otvcPayload = OtvcRequest.getOtvcPayloadForCardOwnerVerification(otpOijectPayload.getVerificationCodeEntered(), otpOijectPayload.getPhoneGuid());

            destinationMutableLiveData.addSource(codeVerificationRepository.verifyOtp(otvcPayload), result -> {
                        String panGuid = otpOijectPayload.getPanGuid();
                        boolean isVerificationNeededForMobileLinkedWithCard = otpOijectPayload.isVerificationNeededForMobileLinkedWithCard();
                        primaryButtonLoadingState.setValue(false);
                        // Only a SUCCESS with no body counts as verified; a SUCCESS carrying data,
                        // or any other non-ERROR status, only clears loading.
                        if (result.status == Resource.Status.SUCCESS && result.data == null) {
                            if (isVerificationNeededForMobileLinkedWithCard) {
                                // This runs only when the code was verifying the phone linked to
                                // this card.
                                codeVerificationRepository.updateCardVerificationStatus(panGuid, true);
                                // The success message is shown only outside the add-card flow.
                                if (isCalledFromAddCardFlow == false) {
                                    MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(stringResourceProvider.getString(R.string.verify_card_verified_success), MessageDisplayUtil.MessageType.SUCCESS, true));
                                }
                            }

                            PaymentInstrument card = codeVerificationRepository.getPaymentInstrument(panGuid);
                            // All four conditions must hold: the card is found, the device is not
                            // pre-KitKat, the app is eligible for NFC payments, and the card
                            // supports NFC. For example, a null card skips the remaining checks
                            // and leads to VERIFY_OTVC_SUCCESS.
                            boolean shouldPushCardForNFC = card != null && Utility.isVersionPreKitKat() == false && FeaturesUtil.isAppEligibleForFeature(AppFeatures.NFC_PAYMENTS) && card.isCardFeatureSupported(AppFeatures.NFC_PAYMENTS);
                            if (shouldPushCardForNFC) {
                                // In this branch no destination is emitted; the tokenizeForNFC
                                // observer receives the card instead.
                                tokenizeNFC.setValue(card);
                            } else {
                                destinationMutableLiveData.setValue(VerifyCodeDestination.VERIFY_OTVC_SUCCESS);
                            }
                        } else if (result.status == Resource.Status.ERROR) {
                            // ERROR replies go to the inherited handler with their exception; the
                            // button loading state was already reset above.
                            handleErrorInResponse(result.exception);
                        }
                    }

            );
        }

    }

    /**
     * Method to resend OTPs
     *
     * @param shouldSendOTP true if OTP to be send
     * @param phoneGuid     ID of the phone to send the OTP
     * @param publishEvent  true if a confirmation message has to be shown
     */
    public void sendOTP(boolean shouldSendOTP, String phoneGuid, boolean publishEvent) {
        // When false, nothing happens and no loading state changes.
        if (shouldSendOTP) {
            secondaryButtonLoadingState.setValue(true);
            OtvcRequest sendOtvcPayload = OtvcRequest.getOtvcPayloadForSendOTP(phoneGuid);
            // This follows the same pattern as verifyCode: the resend reply is handled only while
            // the destination LiveData is observed.
            destinationMutableLiveData.addSource(codeVerificationRepository.resendOtp(sendOtvcPayload), result -> {
                secondaryButtonLoadingState.setValue(false);
                if (result.status == Resource.Status.SUCCESS && result.data == null) {
                    destinationMutableLiveData.setValue(VerifyCodeDestination.SEND_OTVC_SUCCESS);
                    if (publishEvent) {
                        // SEND_OTVC_SUCCESS is emitted either way; publishEvent only adds the
                        // code-sent message.
                        gsmSuccess.setValue(stringResourceProvider.getString(R.string.otp_code_sent));
                    }
                } else if (result.status == Resource.Status.ERROR) {
                    handleErrorInResponse(result.exception);
                }
            });
        }
    }

    /**
     * Back from the main activity leads to a logout prompt; from anywhere else it returns to the
     * main screen.
     */
    public void onBackPressed(boolean isFromMainActivity) {
        if (isFromMainActivity) {
            destinationMutableLiveData.setValue(VerifyCodeDestination.PROMPT_LOGOUT);
        } else {
            destinationMutableLiveData.setValue(VerifyCodeDestination.GO_BACK_TO_MAIN_SCREEN);
        }
    }

    public LiveData<PaymentInstrument> tokenizeForNFC() {
        return tokenizeNFC;
    }

    public LiveData<Validator> observeForUIError() {
        return uiErrorLiveData;
    }
}
