/*
 * ButterKnife binding for SuccessfulPaymentActivity. The constructor looks up each annotated view
 * in the source view, assigns it to the activity's field and attaches a click listener to the
 * primary button, and unbind reverses all of this. The target and the button are kept in fields so
 * unbind can clear them.
 */
package com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

public class SuccessfulPaymentActivity_ViewBinding implements Unbinder {
  private SuccessfulPaymentActivity target;

  private View primaryActionView;

  public SuccessfulPaymentActivity_ViewBinding(final SuccessfulPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvPaymentAmount, "field 'tvPaymentAmount'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvRecipientName = Utils.findRequiredViewAsType(source, R.id.tvRecipientName, "field 'tvRecipientName'", TextView.class);
    target.imgRecipientProfile = Utils.findRequiredViewAsType(source, R.id.imgRecipientProfile, "field 'imgRecipientProfile'", VDCACircularImageView.class);
    target.imgDefaultRecipient = Utils.findRequiredViewAsType(source, R.id.imgDefaultRecipient, "field 'imgDefaultRecipient'", AppCompatImageView.class);
    target.tvRecipientNameInitials = Utils.findRequiredViewAsType(source, R.id.tvRecipientNameInitials, "field 'tvRecipientNameInitials'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'paymentSuccessfullyDone'");
    primaryActionView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches paymentSuccessfullyDone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.paymentSuccessfullyDone();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessfulPaymentActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentAmount = null;
    target.tvNickName = null;
    target.tvRecipientName = null;
    target.imgRecipientProfile = null;
    target.imgDefaultRecipient = null;
    target.tvRecipientNameInitials = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    primaryActionView.setOnClickListener(null);
    primaryActionView = null;
  }
}
