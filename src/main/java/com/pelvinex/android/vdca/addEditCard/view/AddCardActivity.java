/*
 * Runs the add-card screen and the navigation that follows it. onCreate marks the window secure,
 * injects the view model, subscribes AddCardIntentObserver to its updateViews stream, reads the
 * create-account flag and an optional partner payment instrument from the launching intent, hands
 * both to the view model and loads AddCardFragment with the same instrument. The fragment reports
 * back through AddCardFragmentEventListener. The pan guid, provisioned token id and step-up list
 * it reports are kept in fields, because the later launch, success and result methods read them
 * from there.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.util.ResolveIntent;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.codeVerification.model.VerifyScenario;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessActivity;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.DIAuthCardDetails;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.SetupQuickAlertsActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.bindings.AddCardIntentObserver;

public class AddCardActivity extends VdcaActivity implements AddCardFragment.AddCardFragmentEventListener {
    public static final String TAG = AddCardActivity.class.getSimpleName();
    /**
     * Filled from resources by ButterKnife.bind in onCreate and null before that, so
     * configureToolBar and configureToolBarWithTitle must not run earlier.
     */
    @BindString(R.string.mpi_title_add_card)
    String strMpiTitleAddCard;
    @BindString(R.string.message_account_created)
    String strMessageAccountCreated;
    @Inject
    AddEditCardViewModel addEditCardViewModel;
    /**
     * Set by onCardAddedSuccessfully, launchReceiveMoney and returnBackToHomeAfterVerification,
     * and read by the navigation methods and onActivityResult; it is null until one of those
     * setters runs.
     */
    private String mAddedCardPanGuid;
    private String mVProvisionedTokenId;
    /**
     * Always an ArrayList or null here, since both setters receive ArrayList values, which keeps
     * the cast in launchMainMenuActivity valid.
     */
    private List<StepUpRequest> mStepUpOptionsList;
    private boolean isCreateAccountFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        Util.setFlagSecure(this);
        // Must come before the next line: addEditCardViewModel is null until injection fills it,
        // and calling updateViews on it earlier would throw a NullPointerException.
        getActivityComponent().inject(this);
        addEditCardViewModel.updateViews().observe(this, new AddCardIntentObserver(this));
        isCreateAccountFlow = getIntent().getBooleanExtra("KEY_IS_CREATE_ACCNT_FLOW", false);
        PaymentInstrument instrument = null;
        // Without this extra, instrument stays null, and both the view model and the fragment
        // receive null.
        if (getIntent().hasExtra("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT")) {
            instrument = getIntent().getParcelableExtra("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT");
        }
        addEditCardViewModel.init(isCreateAccountFlow, instrument);
        addEditCardViewModel.configureToolBar();
        loadFragment(AddCardFragment.newInstance(instrument),true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        addEditCardViewModel.updateFlowName(false);
    }

    /**
     * Stores the three values first because returnBackToHome reads the pan guid and token id from
     * the fields, not from its arguments.
     */
    @Override
    public void onCardAddedSuccessfully(String panGuid,
                                        String provisionedTokenId, ArrayList<StepUpRequest> stepUpOptions) {
        mAddedCardPanGuid = panGuid;
        mVProvisionedTokenId = provisionedTokenId;
        mStepUpOptionsList = stepUpOptions;
        returnBackToHome();
    }

    /**
     * To open main menu activity with pan guid
     *
     * @param mAddedCardPanGuid {@link String}
     */
    @Override
    public void launchMainMenu(String mAddedCardPanGuid) {
        Intent mainMenu = new Intent(getApplicationContext(), MainMenuActivity.class);
        mainMenu.putExtra("KEY_PAN_GUID", mAddedCardPanGuid);
        startActivity(mainMenu);
    }

    /**
     * The verification screen reports back through onActivityResult under
     * REQUEST_CODE_CARD_VERIFICATION_SUCCESS, where the view model receives the result along with
     * the stored pan guid.
     */
    @Override
    public void cardVerificationNeeded(String cardOwnerVerificationPhoneNumber, String mCardOwnerVerificationPhoneGuid, String mPanGuid) {
        startActivityForResult(VerifyCodeActivity.createIntent(context, mPanGuid, cardOwnerVerificationPhoneNumber, mCardOwnerVerificationPhoneGuid , false,true, VerifyScenario.CARD_LINKED_WITH_MOBILE_VERIFICATION), Constants.REQUEST_CODE_CARD_VERIFICATION_SUCCESS);
    }

    /**
     * launches Receive Money Screen
     */
    @Override
    public void launchReceiveMoney(String panGuid) {
        mAddedCardPanGuid = panGuid;

        startActivityForResult(ReceiveMoneyTutorialActivity.createIntent(this, panGuid), Constants.REQUEST_CODE_RECEIVE_MONEY_FLOW);
    }

    public void returnBackToHome() {
        addEditCardViewModel.returnToHome(mAddedCardPanGuid,mVProvisionedTokenId);
    }

    /**
     * Needs a result intent that carries extras, since getExtras() is dereferenced directly; the
     * three values overwrite whatever was stored before the view model is asked to return home.
     */
    public void returnBackToHomeAfterVerification(Intent data) {
        mAddedCardPanGuid = data.getExtras().getString("KEY_PAN_GUID");
        mVProvisionedTokenId = data.getExtras().getString("KEY_V_PROVISION_TOKEN_ID");
        mStepUpOptionsList = data.getParcelableArrayListExtra("KEY_STEP_UP_OPTIONS");
        returnBackToHome();
    }

    /**
     * Launch alerts setup screen
     */
    public void launchSetQuickAlertsActivity() {
        startActivityForResult(SetupQuickAlertsActivity.createIntent(context, mAddedCardPanGuid), Constants.REQUEST_CODE_SET_QUICK_ALERT_SUCCESS);
    }

    /**
     * Launch main menu screen
     */
    public void launchMainMenuActivity() {
        //Launch home page
        Intent homeIntent = new Intent(context, MainMenuActivity.class);
        // CLEAR_TOP removes activities above an existing main menu instance, and finish() also
        // removes this screen, so back does not return to add-card.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.putExtra("KEY_PAN_GUID",mAddedCardPanGuid);
        homeIntent.putExtra("KEY_V_PROVISION_TOKEN_ID",mVProvisionedTokenId);
        // The cast holds because mStepUpOptionsList is only assigned ArrayList values; a null list
        // is passed through as a null extra.
        homeIntent.putParcelableArrayListExtra("KEY_STEP_UP_OPTIONS",(ArrayList<? extends Parcelable>) mStepUpOptionsList);
        context.startActivity(homeIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        Util.clearFlagSecure(this);
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return ScreenName.ADD_CARD.getGaScreenName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model gets the result intent, the request and result codes, and the pan guid
        // stored when the card was added or receive money was launched.
        addEditCardViewModel.onActivityResult(data, requestCode, resultCode, mAddedCardPanGuid);
    }

    @Override
    public void onBackPressed() {
        addEditCardViewModel.onBackPressed();
    }

    public void backPressed() {
        super.onBackPressed();
    }

    public void configureToolBar() {
        configureToolbarWithTitle(strMpiTitleAddCard);
    }

    public void configureToolBarWithTitle() {
        configureToolbarWithBackButton(strMpiTitleAddCard);
    }

    /**
     * Requires the view model to know a card for mAddedCardPanGuid, since getCardArtUrl is called
     * on the returned card directly. The details go into the shared DISessionData instance before
     * SuccessActivity starts, and this activity is not finished.
     */
    public void successScreenWithDI() {
        DIAuthCardDetails diAuthCardDetails = new DIAuthCardDetails();
        diAuthCardDetails.setCardArtImage(addEditCardViewModel.getCard(mAddedCardPanGuid).getCardArtUrl(Util.getCardArtUrlSuffix(context)));
        diAuthCardDetails.setPanGuid(mAddedCardPanGuid);
        DISessionData.getInstance().setDiAuthCardDetails(diAuthCardDetails);

        Intent diSuccessIntent = new Intent(context, SuccessActivity.class);
        context.startActivity(diSuccessIntent);
    }

    /**
     * Uses the SuccessActivity from the vmcp activities package, not the digital-issuance one
     * imported above; its result comes back under REQUEST_CODE_CREATE_ACCNT_SUCCESS.
     */
    public void successScreen() {
        startActivityForResult(com.pelvinex.android.vmcp.activities.SuccessActivity.createIntent(context, strMessageAccountCreated), Constants.REQUEST_CODE_CREATE_ACCNT_SUCCESS);
    }

    public void promptLogout() {
        promptForUserLogout();
    }

    public static void handleIntentAndValue(AddCardActivity activity, IntentAndValue intentAndValue) {
        ResolveIntent.updateViewForActivity(activity, intentAndValue);
    }
}
