/*
 * Runs the screen where the user types a payment amount on a custom keypad and then goes on to the
 * next payment step. onCreate binds the views, injects the view model, registers one observer per
 * view-model stream and then calls initView. Key presses, deletes, the continue button and results
 * from the next screen are all forwarded to the view model, which owns the amount and decides what
 * to show. The public static helpers take the activity as an argument and change its views, so
 * code outside this class can drive the screen.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel.PaymentAmountConversionViewModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.CustomKeypadView;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

import javax.inject.Inject;

import app.bindings.PaymentAmountEntryDestinationObserver;
import app.bindings.PaymentAmountEntryIntObserver;
import app.bindings.PaymentAmountEntryObserver;
import app.bindings.PaymentAmountEntryStateObserver;
import app.bindings.PaymentAmountEntryStringObserver;
import app.bindings.PaymentAmountEntryTextObserver;
import app.bindings.PaymentAmountStringObserver;
import app.bindings.PaymentAmountUriObserver;

public class PaymentAmountEntryActivity extends VdcaActivity implements CustomKeypadView.OnKeyPadActionListener {

    @BindView(R.id.tvRecipientName)
    TextView tvRecipientName;

    @BindView(R.id.etAmount)
    EditText etAmount;

    @BindView(R.id.customKeypadView)
    CustomKeypadView customKeypadView;

    @BindView(R.id.imgRecipientProfile)
    VDCACircularImageView imgRecipientProfile;

    @BindView(R.id.imgDefaultRecipient)
    AppCompatImageView imgDefaultRecipient;

    @BindView(R.id.tvRecipientNameInitials)
    AppCompatTextView tvRecipientNameInitials;

    @BindString(R.string.scan_to_pay_amount_entry_screen_title)
    String paymentAmountEntryTitle;

    /**
     * Set by field injection during onCreate, before the observers below are registered, so it is
     * non-null from that point on.
     */
    @Inject
    PaymentAmountConversionViewModel viewModel;

    /**
     * The intent carries no extras: the recipient and amount come from the injected view model,
     * not from the intent.
     */
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, PaymentAmountEntryActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_pushpayments_payment_amount_entry);
        // Binding has to follow setContentView because it looks the views up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        configureToolbarWithBackButton(paymentAmountEntryTitle);

        viewModel.observerOnUpdateValue().observe(this, new PaymentAmountEntryObserver(this));
        viewModel.observeForInitialView().observe(this, new PaymentAmountEntryTextObserver(this));
        viewModel.observeForAmountValue().observe(this, new PaymentAmountEntryStringObserver(this));
        viewModel.observeForDestination().observe(this, new PaymentAmountEntryDestinationObserver(this));
        viewModel.observeForErrorOnAmountField().observe(this, new PaymentAmountEntryStateObserver(this));
        viewModel.observeOnRecipientDefaultIcon().observe(this, new PaymentAmountEntryIntObserver(this));
        viewModel.observeOnRecipientContactImageUri().observe(this, new PaymentAmountUriObserver(this));
        viewModel.observeOnRecipientNameInitials().observe(this, new PaymentAmountStringObserver(this));
        viewModel.initView();
    }


    @Override
    public String getScreenName() {
        return null;
    }

    @OnClick(R.id.btContinue)
    public void btContinueClick(){
        viewModel.continueClicked();
    }

    @Override
    public void onKey(String input) {
        viewModel.stringEntered(input);
    }

    @Override
    public void onInputDeleteClick() {
        viewModel.inputDelete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are passed on; the result Intent is not given to the
        // view model.
        viewModel.onActivityResult(requestCode, resultCode);
    }

    public static void closeWithResult(PaymentAmountEntryActivity activity){
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void configureScreen(PaymentAmountEntryActivity activity, String recipientName) {
        // TYPE_NULL keeps the system keyboard from opening, so amount input arrives only through
        // the custom keypad callbacks.
        activity.etAmount.setInputType(InputType.TYPE_NULL);
        activity.tvRecipientName.setText(recipientName);
        // Resets the amount to zero and publishes its formatted text, which keypad input needs
        // before it has any effect.
        activity.viewModel.setInitialAmount();
        // Registers the activity so that onKey and onInputDeleteClick receive the keypad presses.
        activity.customKeypadView.setKeyPadActionListener(activity);
        activity.customKeypadView.setTextColor(ContextCompat.getColor(activity, R.color.black));
    }

    public static void setAmountText(PaymentAmountEntryActivity activity, String amountText) {
            activity.etAmount.setText(amountText);
    }

    public static void navigateToDestination(PaymentAmountEntryActivity activity, Destination destination) {
        // Both targets use the same request code, so onActivityResult forwards the same code
        // whichever screen returns. Any other value does nothing.
        switch (destination) {
            case REVIEW_AMOUNT:
                activity.startActivityForResult(ReviewPaymentActivity.createIntent(activity), 9026);
                break;
            case ADDITIONAL_INFO:
                activity.startActivityForResult(new Intent(activity, AdditionalInfoActivity.class), 9026);
                break;
        }
    }

    /**
     * Plays the zoom_in animation on the amount field as a visual cue; the field text is
     * unchanged.
     */
    public static void playAmountZoomIn(PaymentAmountEntryActivity activity) {
        Animation animation = AnimationUtils.loadAnimation(activity.context, R.anim.zoom_in);
        activity.etAmount.startAnimation(animation);
    }

    /**
     * The three avatar helpers each show one of the default icon or the initials and hide the
     * other; none of them changes imgRecipientProfile's visibility.
     */
    public static void showDefaultRecipientIcon(PaymentAmountEntryActivity activity, int recipientImage) {
        activity.imgDefaultRecipient.setImageResource(recipientImage);
        activity.imgDefaultRecipient.setVisibility(View.VISIBLE);
        activity.tvRecipientNameInitials.setVisibility(View.GONE);
    }

    /**
     * Sets the contact photo and hides both the default icon and the initials.
     */
    public static void showRecipientImage(PaymentAmountEntryActivity activity, Uri uri) {
        activity.imgRecipientProfile.setImageURI(uri);
        activity.imgDefaultRecipient.setVisibility(View.GONE);
        activity.tvRecipientNameInitials.setVisibility(View.GONE);
    }

    /**
     * Shows the initials and hides the default icon; the profile image is not touched.
     */
    public static void showRecipientInitials(PaymentAmountEntryActivity activity, String nameInitials) {
        activity.tvRecipientNameInitials.setText(nameInitials);
        activity.tvRecipientNameInitials.setVisibility(View.VISIBLE);
        activity.imgDefaultRecipient.setVisibility(View.GONE);
    }
}
