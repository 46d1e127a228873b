/*
 * Reads the review-payment title from the context's resources into
 * ReviewPaymentActivity.strReviewPaymentTitle. The View-based constructor only supplies that
 * view's context, and unbind has nothing to release because no view is held.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ReviewPaymentActivity_ViewBinding implements Unbinder {

  @Deprecated
  public ReviewPaymentActivity_ViewBinding(ReviewPaymentActivity target, View source) {
    this(target, source.getContext());
  }

  public ReviewPaymentActivity_ViewBinding(ReviewPaymentActivity target, Context context) {
    target.strReviewPaymentTitle =
            context.getResources().getString(R.string.scan_to_pay_review_payment_title);
  }

  @Override
  public void unbind() {
  }

}
