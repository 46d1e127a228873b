/*
 * Runs the screen where the user links a card to their phone number to receive money. onCreate
 * reads a GetAliasResponse from the intent, subscribes one observer per view-model LiveData
 * stream, then starts the view model with that response. The observers are given this activity,
 * and the static methods below take the activity as their first argument to update its views,
 * result and navigation. Clicks go to the view model, except the secondary button, which cancels,
 * and the info icon, which opens a bottom sheet.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.receivemoney.model.AliasInfoWrapperWithResponse;
import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfo;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import javax.inject.Inject;

import app.bindings.ReceiveMoneyAliasObserver;
import app.bindings.ReceiveMoneyIntObserver;
import app.bindings.ReceiveMoneyErrorObserver;
import app.bindings.ReceiveMoneyFlagObserver;
import app.bindings.ReceiveMoneyCriticalMessageObserver;
import app.bindings.ReceiveMoneyStringObserver;
import app.bindings.ReceiveMoneyPaymentInstrumentObserver;
import app.bindings.ReceiveMoneySelectCardObserver;
import app.bindings.ReceiveMoneyUnknownCardIconObserver;

public class ReceiveMoneyActivity extends VdcaActivity {


    /**
     * createIntent stores the alias response under this key and onCreate reads it back, so both
     * sides must use this same key.
     */
    public static final String EXTRA_ALIAS_RESPONSE = "extra_alias_response";
    /**
     * Request code for the card picker started by startSelectCard. onActivityResult does not check
     * it before forwarding.
     */
    private static final int REQUEST_CODE_SELECT_CARD = 111;
    /**
     * Set by bindAliasInfo and passed to linkCardToMobile. It stays null until an AliasUiInfo has
     * been bound.
     */
    String cardPanGuid;
    @Inject
    ReceiveMoneyViewModel viewModel;
    @BindView(R.id.receiveMoneyMainLayout)
    ConstraintLayout receiveMoneyMainLayout;
    @BindView(R.id.tvNameInitials)
    AppCompatTextView tvNameInitials;
    @BindView(R.id.tvContactName)
    AppCompatTextView tvContactName;
    @BindView(R.id.tvMobileNumber)
    AppCompatTextView tvMobileNumber;
    @BindView(R.id.tvCardName)
    AppCompatTextView tvCardName;
    @BindView(R.id.tvCardHint)
    AppCompatTextView tvCardHint;
    @BindView(R.id.tvCardFooter)
    AppCompatTextView tvCardFooter;
    @BindView(R.id.imgCardIcon)
    RoundedCardArtView imgCardIcon;
    @BindView(R.id.imgCardIconUnknown)
    AppCompatImageView imgCardIconUnknown;
    @BindView(R.id.btPrimaryAction)
    ProgressButton linkCardButton;
    @BindString(R.string.receive_money_screen_title)
    String strReceiveMoneyTitle;
    /**
     * Created on the first tap of the info icon and reused for later taps.
     */
    private MobileNumberLinkedInfoFragment mobileNumberLinkedInfoFragment;

    /**
     * onCreate reads the response back with getSerializableExtra under the same key.
     */
    public static Intent createIntent(Context context, GetAliasResponse getAliasResponse) {
        final Intent intent = new Intent(context, ReceiveMoneyActivity.class);
        intent.putExtra(EXTRA_ALIAS_RESPONSE, getAliasResponse);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the required views are not found.
        // Injection must come before the observe calls, because they use viewModel.
        setContentView(R.layout.activity_receive_money);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        configureToolbarWithBackButton(strReceiveMoneyTitle);

        final Intent intent = getIntent();
        // Null if the extra is missing; it is passed to initViewModel as is.
        GetAliasResponse getAliasResponse = (GetAliasResponse) intent.getSerializableExtra(EXTRA_ALIAS_RESPONSE);
        viewModel.observeOnReceiveMoneyUI().observe(this,
                new ReceiveMoneyAliasObserver(this));
        viewModel.observeOnCardIconDefaultLiveData().observe(this,
                new ReceiveMoneyIntObserver(this));
        viewModel.observeOnCardIconUnknownLiveData().observe(this,
                new ReceiveMoneyUnknownCardIconObserver(this));
        viewModel.observeOnCardIconUrlLiveData().observe(this,
                new ReceiveMoneyPaymentInstrumentObserver(this));
        viewModel.observePrimaryButtonLoadingState().observe(this,
                new ReceiveMoneyFlagObserver(this));
        viewModel.observeOnFlowNavigationLiveData().observe(this,
                new ReceiveMoneyStringObserver(this));
        viewModel.observeGsmError().observe(this,
                new ReceiveMoneyCriticalMessageObserver(this));
        viewModel.observeDialogError().observe(this,
                new ReceiveMoneyErrorObserver(this));
        viewModel.observeOnSelectCardClickUpdateLiveData().observe(this,
                new ReceiveMoneySelectCardObserver(this));

        // Called only after every observer is attached, so the view model starts with all of its
        // outputs watched.
        viewModel.initViewModel(getAliasResponse);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @OnClick(R.id.imgSelectCard)
    public void onSelectCardClicked() {
        viewModel.onSelectCardClicked();
    }

    /**
     * Forwards resultCode and data to the view model for any request code, including the card
     * picker's.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        viewModel.onActivityResult(resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.imgMobileNumberInfo)
    public void onMobileNumberInfoClicked() {
        if (mobileNumberLinkedInfoFragment == null) {
            mobileNumberLinkedInfoFragment = MobileNumberLinkedInfoFragment.getInstance();
        }
        mobileNumberLinkedInfoFragment.show(getSupportFragmentManager(), mobileNumberLinkedInfoFragment.getTag());
    }

    @OnClick(R.id.btSecondaryAction)
    public void onMaybeLaterClicked() {
        // Returns RESULT_CANCELED with no data to the caller, unlike finishWithSuccess, which
        // returns RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btPrimaryAction)
    public void onLinkCardToMobileClicked() {
        // Sends whatever cardPanGuid the last bindAliasInfo stored; the view model decides what to
        // do with it.
        viewModel.linkCardToMobile(cardPanGuid);
    }

    public void showDialogError(final String message) {
        APIErrorHandler.showFatalModal(this, message, false);
    }

    /**
     * Copies every AliasUiInfo string into its text view and keeps cardPanGuid for the primary
     * button. A null string simply clears that view's text.
     */
    public static void bindAliasInfo(ReceiveMoneyActivity receiveMoneyActivity, AliasUiInfo aliasUiInfo) {
        receiveMoneyActivity.tvNameInitials.setText(aliasUiInfo.getCardUserNameInitials());
        receiveMoneyActivity.tvContactName.setText(aliasUiInfo.getCardUserName());
        receiveMoneyActivity.tvMobileNumber.setText(aliasUiInfo.getPhoneNumberText());
        receiveMoneyActivity.tvCardName.setText(aliasUiInfo.getCardName());
        receiveMoneyActivity.tvCardHint.setText(aliasUiInfo.getCardHint());
        receiveMoneyActivity.tvCardFooter.setText(aliasUiInfo.getReceiveMoneyDesciption());
        receiveMoneyActivity.cardPanGuid = aliasUiInfo.getCardPanGuid();
    }

    /**
     * Shows a bundled drawable. The unknown icon becomes GONE and the card icon view becomes
     * visible, so after this call only the card icon view shows.
     */
    public static void showCardIconResource(ReceiveMoneyActivity receiveMoneyActivity, int resId) {
        receiveMoneyActivity.imgCardIconUnknown.setVisibility(View.GONE);
        receiveMoneyActivity.imgCardIcon.setVisibility(View.VISIBLE);
        receiveMoneyActivity.imgCardIcon.setImageResource(resId);
    }

    /**
     * The card icon view is set INVISIBLE rather than GONE, so it keeps its space in the layout
     * while the unknown icon shows resId.
     */
    public static void showUnknownCardIcon(ReceiveMoneyActivity receiveMoneyActivity, int resId) {
        receiveMoneyActivity.imgCardIconUnknown.setVisibility(View.VISIBLE);
        receiveMoneyActivity.imgCardIcon.setVisibility(View.INVISIBLE);
        receiveMoneyActivity.imgCardIconUnknown.setImageResource(resId);
    }

    /**
     * Loads card art from a URL built with a suffix that Util picks for this context. If loading
     * fails, the image loader falls back to the default card art drawable.
     */
    public static void showCardArt(ReceiveMoneyActivity receiveMoneyActivity, PaymentInstrument paymentInstrument) {
        receiveMoneyActivity.imgCardIconUnknown.setVisibility(View.GONE);
        receiveMoneyActivity.imgCardIcon.setVisibility(View.VISIBLE);
        final String cardArtUrl = paymentInstrument.getCardArtUrl(Util.getCardArtUrlSuffix(receiveMoneyActivity));
        VmcpApplication.getPicassoClient().load(cardArtUrl).error(R.drawable.img_default_card_art).into(receiveMoneyActivity.imgCardIcon);
    }

    /**
     * Drives the primary button's progress state: true shows it as loading and false restores it.
     */
    public static void setLinkCardLoading(ReceiveMoneyActivity receiveMoneyActivity, boolean isLoading) {
        receiveMoneyActivity.linkCardButton.setLoadingState(isLoading);
    }

    /**
     * The success message goes to MessageDisplayUtil through addMessage rather than being shown
     * here. The caller then receives RESULT_OK as the screen finishes.
     */
    public static void finishWithSuccess(ReceiveMoneyActivity receiveMoneyActivity, String message) {
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(
                message, MessageDisplayUtil.MessageType.SUCCESS, true));

        receiveMoneyActivity.setResult(RESULT_OK);
        receiveMoneyActivity.finish();
    }

    /**
     * Shows the message on this screen as CRITICAL without finishing, unlike finishWithSuccess.
     */
    public static void showCriticalMessage(ReceiveMoneyActivity receiveMoneyActivity, String message) {
        MessageDisplayUtil.showMessage(receiveMoneyActivity, message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    /**
     * Unpacks the wrapper into the alias response and UI type for the card picker, then waits for
     * its result, which comes back through onActivityResult.
     */
    public static void startSelectCard(ReceiveMoneyActivity receiveMoneyActivity, AliasInfoWrapperWithResponse aliasInfoWrapperWithResponse) {
        final Intent intent = SelectCardActivity.createIntent(receiveMoneyActivity, aliasInfoWrapperWithResponse.getGetAliasResponse(), aliasInfoWrapperWithResponse.getAliasUiInfoType());
        receiveMoneyActivity.startActivityForResult(intent, REQUEST_CODE_SELECT_CARD);
    }
}
