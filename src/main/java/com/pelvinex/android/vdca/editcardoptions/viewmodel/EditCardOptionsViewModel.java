/*
 * Defines the card options screen's contract. It has setters for the screen name and card
 * identifier, handlers for the delete dialog and PIN option, and a feature check. Navigation and
 * initialization run asynchronously and answer through callback interfaces.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

import android.app.Activity;

import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;

public interface EditCardOptionsViewModel {
    void setScreenName(String screenName);

    String getPanGuid();
    void setPanGuid(String panGuid);
    PinDetailsResponse getPinDetails();

    void onDeleteCardModalShown();
    void onDeleteCardConfirmClick(Activity activity, UserOwnedData userOwnedData, Navigator navigator, UserSessionData userSessionData, DeleteCardCallback callback);
    void onDeleteCardCancelClick();
    void onManagePinClicked(Activity activity);

    boolean isReceiveMoneyFeatureEnabled();

    void determineNavigationDestination(Activity activity, UserOwnedData userOwnedData, NavigationProviderCallback callback);

    /**
     * Fetches PIN settings and reports through the callback whether the PIN option should be
     * shown.
     */
    void initialize(InitializationCallback callback);
}
