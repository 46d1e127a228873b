/*
 * Hosts ReviewPaymentFragment in the general layout under a toolbar with a back button, and acts
 * as the fragment's PushPaymentsTransactionListener. On a payment outcome it opens the success or
 * failure screen, returns RESULT_OK to its caller in either case, and finishes itself.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment.UnsuccessfulPaymentActivity;
import com.pelvinex.android.vmcp.R;

public class ReviewPaymentActivity extends VdcaActivity
        implements ReviewPaymentFragment.PushPaymentsTransactionListener {
  public static final String TAG = ReviewPaymentActivity.class.getSimpleName();
  @BindString(R.string.scan_to_pay_review_payment_title)
  String strReviewPaymentTitle;

  /**
   * Explicit intent with no extras, since the fragment is created without arguments.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, ReviewPaymentActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_general);
    // This bind fills strReviewPaymentTitle, so it must run before configureToolbarWithBackButton,
    // or the toolbar would get a null title.
    ButterKnife.bind(this);

    ReviewPaymentFragment fragment = ReviewPaymentFragment.newInstance();

    configureToolbarWithBackButton(strReviewPaymentTitle);
    loadFragment(fragment, true, R.id.fragment_container);
  }

  @Override
  public String getScreenName() {
    return null;
  }

  @Override
  public void onPaymentSuccess() {
    startActivity(SuccessfulPaymentActivity.createIntent(this));
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onPaymentFailure(String errorMessage) {
    startActivity(UnsuccessfulPaymentActivity.createIntent(this, errorMessage));
    setResult(RESULT_OK);
    finish();
  }
}
