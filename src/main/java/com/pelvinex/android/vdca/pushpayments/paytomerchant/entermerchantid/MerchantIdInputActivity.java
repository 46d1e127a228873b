/*
 * Hosts MerchantIdInputFragment in a generic container layout and moves on to payment amount entry
 * once the fragment reports that the merchant id was verified. The result codes of that next
 * screen are passed to RecipientDetailsViewModel. An observer on the view model's update value is
 * given this activity, and the static closeActivity finishes it.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

import app.bindings.MerchantIdInputCompleteObserver;

public class MerchantIdInputActivity extends VdcaActivity implements MerchantIdInputFragment.MerchantIdInputEventListener {

    /**
     * Request code for the payment amount screen; onActivityResult forwards it unchanged to the
     * view model so the view model can tell which screen answered.
     */
    private static final int REQUEST_PAYMENT_AMOUNT = 9026;

    @BindString(R.string.scan_to_pay_merchant_id_input_title)
    String strMerchantInputTitle;

    @Inject
    RecipientDetailsViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, MerchantIdInputActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

        // Uses strMerchantInputTitle, which ButterKnife.bind resolved from resources two lines
        // above.
        configureToolbarWithCloseButton(strMerchantInputTitle);
        viewModel.observerOnUpdateValue().observe(this, new MerchantIdInputCompleteObserver(this));

        loadFragment(MerchantIdInputFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onMerchantIdInputSuccess() {
        Intent intent;
        intent = PaymentAmountEntryActivity.createIntent(this);
        startActivityForResult(intent, REQUEST_PAYMENT_AMOUNT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the result intent data is dropped.
        viewModel.onActivityResult(requestCode, resultCode);
    }

    /**
     * Static and taking the activity as a parameter, so it can be called with nothing but an
     * activity reference.
     */
    public static void closeActivity(MerchantIdInputActivity activity) {
        activity.finish();
    }
}
