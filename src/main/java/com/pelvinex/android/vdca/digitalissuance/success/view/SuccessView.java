/*
 * Calls a success screen view accepts: greeting text and accessibility description, a progress
 * toggle, starting the card animation, and navigation either to the main screen or to PIN creation
 * with a barcode string and PIN details.
 */
package com.pelvinex.android.vdca.digitalissuance.success.view;

import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;

public interface SuccessView {

    void setGreetingMsg(String message);

    void setContentDescription(String contentDescription);

    void showProgressBar(boolean show);

    void startAnimation();

    void navigateToMainScreen();

    void navigateToPinCreateScreen(String onePdBarcode, PinDetailsResponse resp);

}
