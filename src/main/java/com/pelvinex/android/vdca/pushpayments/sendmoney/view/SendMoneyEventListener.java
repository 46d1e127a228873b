package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

/**
 * The host activity must implement this. Both page fragments cast their context to it in onAttach.
 */
public interface SendMoneyEventListener {
    //Card Number has been validated
    void onCardNumberVerificationSuccess();

    //Phone Number has been validated
    void onMobileNumberVerificationSuccess();

    //To Display Contact picker
    void onContactClicked();

    //To open "Use Card Number" screen.
    void openUseCardNumberScreen();
}
