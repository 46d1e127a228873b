/*
 * Drives the success screen at the end of digital issuance. Setters supply the view, the session
 * stores, the OAuth details, and a DIUser or a DIAuthCardDetails before createView and onContinue
 * run. createView chooses a welcome or a congratulations greeting. onContinue stores the OAuth
 * token and user GUID, then either asks the interactor for PIN settings with a PinSettingsListener
 * or goes to the main screen, depending on which of diUser and diCard is set. getPaymentDetails is
 * the consumer path's last step before home.
 */
package com.pelvinex.android.vdca.digitalissuance.success.presenter;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.success.interactor.SuccessInteractor;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessView;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.DIAuthCardDetails;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DIUser;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.GetPaymentInstrumentsManager;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SuccessPresenter  {

    private static final String TAG = SuccessPresenter.class.getSimpleName();

    /**
     * This field is package-private so PinSettingsListener, in the same package, can call the view
     * directly.
     */
    SuccessView mSuccessView;

    protected UserSessionData userSessionData;

    protected UserOwnedData userOwnedData;

    protected DIUser diUser;

    protected DIAuthCardDetails diCard;

    protected OAuthDetails oAuthDetails;

    protected String keyPanGuid;

    private ResourceProvider mResourceProvider;

    private Navigator mNavigator;

    protected SuccessInteractor interactor;

    /**
     * The interactor is set separately from construction. It must be set before onContinue reaches
     * either PIN-settings branch.
     */
    public void setInteractor(SuccessInteractor interactor) {
        this.interactor = interactor;
    }

    @Inject
    public SuccessPresenter(ResourceProvider resourceProvider, Navigator navigator) {
        this.mResourceProvider = resourceProvider;
        this.mNavigator = navigator;
    }

    public void create() {

    }

    public void createView() {

        mSuccessView.startAnimation();
        // The greeting stays null if neither diUser nor a user in userOwnedData is present, and
        // null is then passed to both view calls.
        String greetingMsg = null;
        if (diUser != null) {
            String firstName = diUser.getFirstName();
            greetingMsg = String.format(mResourceProvider.getString(R.string.di_welcome), firstName);
        }
        // When both sources are present, this block runs second and its greeting replaces the one
        // built from diUser.
        if (userOwnedData != null && userOwnedData.getUser() != null) {
            String firstName = userOwnedData.getUser().getFirstName();
            // Consumers always get the congratulations text. Other users get it only when they
            // have more than one card, so 2 cards gives di_congratulations and 1 card gives
            // di_welcome.
            if(RememberedData.isConsumer()){
                greetingMsg = String.format(mResourceProvider.getString(R.string.di_congratulations), firstName);
            }else{
                if(userOwnedData.getCards().size() > 1){
                    greetingMsg = String.format(mResourceProvider.getString(R.string.di_congratulations), firstName);
                }else{
                    greetingMsg = String.format(mResourceProvider.getString(R.string.di_welcome), firstName);
                }
            }
        }
        mSuccessView.setGreetingMsg(greetingMsg);
        mSuccessView.setContentDescription(greetingMsg);

    }

    public void resume() {

    }

    public void pause() {

    }

    public void onContinue() {
        mSuccessView.showProgressBar(true);
        // The token, OAuth details and user GUID are stored before any branch runs, so they are
        // saved whichever path follows.
        userSessionData.setoAuthDetails(oAuthDetails);
        userSessionData.setAccessToken(oAuthDetails.getAccess_token());

        userOwnedData.setUserGuid(oAuthDetails.getUserGuid());
        RememberedData.setLastLoggedOnUserGuid(oAuthDetails.getUserGuid());

        // Exactly one of diUser and diCard is expected. With a user only, PIN settings are fetched
        // for keyPanGuid in non-consumer mode. With a card only, the consumer check below decides.
        // If both or neither are set, no branch runs after the tokens are stored.
        if(diUser != null && diCard == null){
            interactor.getPinSettings(keyPanGuid, new PinSettingsListener(this, false));
        }else if(diCard != null && diUser == null){
            // A consumer looks up PIN settings for the card's own panGuid with the consumer flag,
            // so a skipped setup leads to getPaymentDetails. A non-consumer goes straight to the
            // main screen.
            if(RememberedData.isConsumer()){
                interactor.getPinSettings(diCard.getPanGuid(), new PinSettingsListener(this, true));
            }else{
                mSuccessView.navigateToMainScreen();
            }
        }
    }

    public void setUserOwnedData(UserOwnedData userOwnedData) {
        this.userOwnedData = userOwnedData;
    }

    public void setUserSessionData(UserSessionData userSessionData) {
        this.userSessionData = userSessionData;
    }

    public void setDiCard(DIAuthCardDetails diCard) {
        this.diCard = diCard;
    }

    public void setDiUser(DIUser diUser) {
        this.diUser = diUser;
    }

    public void setOAuthDetails(OAuthDetails oAuthDetails) {
        this.oAuthDetails = oAuthDetails;
    }

    public void setKeyPanGUID(String keyPanGUID){
        this.keyPanGuid = keyPanGUID;
    }

    public void setView(SuccessView mSuccessView) {
        this.mSuccessView = mSuccessView;
    }

    /**
     * Loads payment instruments. Only onSuccess and onFailure hide the progress bar and navigate home.
     */
    public void getPaymentDetails() {
        // A new manager is created on every call.
        GetPaymentInstrumentsManager getPaymentInstrumentsManager = new GetPaymentInstrumentsManager();
        getPaymentInstrumentsManager.getPaymentInstruments(new GetPaymentInstrumentsManager.PaymentInstrumentsCallbackListener() {
            @Override
            public void onSuccess(PaymentInstrument... paymentInstrument) {
                mSuccessView.showProgressBar(false);
                // The returned instruments are not read. Success and failure both end at home, so
                // the fetch only decides when the navigation happens.
                mNavigator.navigateToHome();
            }

            @Override
            public void onSuccessForPartnerConsumer(PaymentInstrument... instruments) {

            }

            @Override
            public void onFailureForPartnerConsumer(PaymentInstrument... instruments) {

            }

            @Override
            public void onNoPaymentInstruments(Response response) {

            }

            @Override
            public void onFailure(RetrofitError error) {
                mSuccessView.showProgressBar(false);
                mNavigator.navigateToHome();
            }
        });
    }

}
