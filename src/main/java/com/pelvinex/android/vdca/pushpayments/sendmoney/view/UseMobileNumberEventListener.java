package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

/**
 * UseMobileNumberFragment implements this. It forwards verification, contact and card-screen calls
 * to its host and handles showErrorState itself.
 */
public interface UseMobileNumberEventListener {
    //Mobile Number Verified Successfully
    void onMobileNumberVerificationSuccess();

    //Contact Clicked to display Contact Picker
    void onContactClicked();

    //Display Error state if something went wrong
    void showErrorState(boolean showError);

    //Open Use Card Number screen
    void openUseCardNumberScreen();
}
