/*
 * Shows the confirmation screen after a push payment succeeds. onCreate inflates the layout, binds
 * the views with ButterKnife, injects a ReviewPaymentViewModel, registers four observers on that
 * view model and then asks it to initialize the view. The static show methods fill in the amount,
 * recipient name and card nickname, and switch which recipient avatar view is visible. Each of
 * them dereferences the bound view fields, so they work only after ButterKnife.bind has run. The
 * primary button leaves the flow through launchHomeActivity.
 */
package com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.model.PaymentSuccessUiInfo;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

import javax.inject.Inject;

import app.bindings.SuccessfulPaymentCodeObserver;
import app.bindings.SuccessfulPaymentUiObserver;
import app.bindings.SuccessfulPaymentMessageObserver;
import app.bindings.SuccessfulPaymentUriObserver;

public class SuccessfulPaymentActivity extends VdcaActivity {

    @BindView(R.id.tvPaymentAmount)
    TextView tvPaymentAmount;

    @BindView(R.id.tvNickName)
    TextView tvNickName;

    @BindView(R.id.tvRecipientName)
    TextView tvRecipientName;

    @BindView(R.id.imgRecipientProfile)
    VDCACircularImageView imgRecipientProfile;

    @BindView(R.id.imgDefaultRecipient)
    AppCompatImageView imgDefaultRecipient;

    /**
     * Package-private so the Dagger members injector in the same package can assign it; it stays
     * null until getActivityComponent().inject runs in onCreate.
     */
    @Inject
    ReviewPaymentViewModel viewModel;

    @BindView(R.id.tvRecipientNameInitials)
    AppCompatTextView tvRecipientNameInitials;

    /**
     * Builds an explicit intent with no extras; everything this screen shows comes from the view
     * model, not from the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SuccessfulPaymentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushpayments_successful_payment);
        // Binding comes before injection and observer registration because the show methods write
        // to these view fields, which stay null until bind assigns them.
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        // Each observer is registered with this activity as its lifecycle owner and is also given
        // the activity itself.
        viewModel.initializeUiForPaymentSuccess().observe(this, new SuccessfulPaymentUiObserver(this));
        viewModel.observeOnRecipientDefaultIcon().observe(this, new SuccessfulPaymentCodeObserver(this));
        viewModel.observeOnRecipientContactImageUri().observe(this, new SuccessfulPaymentUriObserver(this));
        viewModel.observeOnRecipientNameInitials().observe(this, new SuccessfulPaymentMessageObserver(this));

        // Called only after all four observers are registered, so they are in place when the view
        // model starts producing values.
        viewModel.initViewForPaymentSuccess();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    public static void showPaymentInfo(SuccessfulPaymentActivity activity, PaymentSuccessUiInfo paymentSuccessUiInfo) {
        activity.tvPaymentAmount.setText(paymentSuccessUiInfo.getTransactionAmount());
        activity.tvRecipientName.setText(paymentSuccessUiInfo.getRecipientName());
        activity.tvNickName.setText(paymentSuccessUiInfo.getCardNickName());
    }

    /**
     * Leaves the default icon visible and the initials hidden; the profile image view is not
     * touched.
     */
    public static void showDefaultRecipientIcon(SuccessfulPaymentActivity activity, int resourceId) {
        activity.imgDefaultRecipient.setImageResource(resourceId);
        activity.imgDefaultRecipient.setVisibility(View.VISIBLE);
        activity.tvRecipientNameInitials.setVisibility(View.GONE);
    }

    /**
     * Hides both the default icon and the initials so only the profile image remains; the profile
     * image's own visibility is not changed here.
     */
    public static void showRecipientContactImage(SuccessfulPaymentActivity activity, Uri uri) {
        activity.imgRecipientProfile.setImageURI(uri);
        activity.imgDefaultRecipient.setVisibility(View.GONE);
        activity.tvRecipientNameInitials.setVisibility(View.GONE);
    }

    /**
     * The opposite pairing to showDefaultRecipientIcon: the initials become visible and the
     * default icon is hidden, while the profile image view is left as it is.
     */
    public static void showRecipientNameInitials(SuccessfulPaymentActivity activity, String initials) {
        activity.tvRecipientNameInitials.setText(initials);
        activity.tvRecipientNameInitials.setVisibility(View.VISIBLE);
        activity.imgDefaultRecipient.setVisibility(View.GONE);
    }

    /**
     * Wired to btPrimaryAction by the view binding, which routes clicks through a debouncing
     * listener.
     */
    @OnClick(R.id.btPrimaryAction)
    public void paymentSuccessfullyDone() {
        launchHomeActivity();
    }
}
