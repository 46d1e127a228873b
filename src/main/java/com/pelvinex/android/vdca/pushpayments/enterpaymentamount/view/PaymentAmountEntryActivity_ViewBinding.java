/*
 * Connects PaymentAmountEntryActivity's annotated fields to views in its inflated layout, connects
 * the continue button to btContinueClick, and loads the screen title string. The constructor runs
 * when the activity calls ButterKnife.bind, so the layout must already be set. Every lookup is
 * required, so a missing id or a view of the wrong type throws instead of leaving a field null.
 * unbind reverses the view bindings and can run only once.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.CustomKeypadView;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

public class PaymentAmountEntryActivity_ViewBinding implements Unbinder {
  private PaymentAmountEntryActivity target;

  /**
   * Keeps the continue button so unbind can remove its click listener.
   */
  private View view2131493164;

  public PaymentAmountEntryActivity_ViewBinding(final PaymentAmountEntryActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvRecipientName = Utils.findRequiredViewAsType(source, R.id.tvRecipientName, "field 'tvRecipientName'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.customKeypadView = Utils.findRequiredViewAsType(source, R.id.customKeypadView, "field 'customKeypadView'", CustomKeypadView.class);
    target.imgRecipientProfile = Utils.findRequiredViewAsType(source, R.id.imgRecipientProfile, "field 'imgRecipientProfile'", VDCACircularImageView.class);
    target.imgDefaultRecipient = Utils.findRequiredViewAsType(source, R.id.imgDefaultRecipient, "field 'imgDefaultRecipient'", AppCompatImageView.class);
    target.tvRecipientNameInitials = Utils.findRequiredViewAsType(source, R.id.tvRecipientNameInitials, "field 'tvRecipientNameInitials'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'btContinueClick'");
    view2131493164 = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled, so a
    // fast double tap calls btContinueClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btContinueClick();
      }
    });
    // Read once at bind time from the source view's context resources; later resource changes do
    // not update it.
    target.paymentAmountEntryTitle = source.getContext().getResources().getString(R.string.scan_to_pay_amount_entry_screen_title);
  }

  @Override
  public void unbind() {
    PaymentAmountEntryActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; paymentAmountEntryTitle keeps its string.
    target.tvRecipientName = null;
    target.etAmount = null;
    target.customKeypadView = null;
    target.imgRecipientProfile = null;
    target.imgDefaultRecipient = null;
    target.tvRecipientNameInitials = null;

    view2131493164.setOnClickListener(null);
    view2131493164 = null;
  }
}
