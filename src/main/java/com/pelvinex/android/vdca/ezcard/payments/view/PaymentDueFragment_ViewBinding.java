/*
 * Binds the views of a payment-due fragment's layout into that fragment's fields and wires its
 * primary button. The constructor lets the base binding run first, then looks up each view by id
 * in source and casts it to the field's type. It also attaches a debounced click listener that
 * calls the fragment's click handler. Every lookup is required, so the layout must contain all
 * these ids.
 */
package com.pelvinex.android.vdca.ezcard.payments.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class PaymentDueFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields are filled in; it is kept so the binding still refers to it after
   * construction.
   */
  private PaymentDueFragment target;

  /**
   * Holds the button view that received the click listener, separate from the typed field on the
   * target.
   */
  private View btPrimaryActionView;

  public PaymentDueFragment_ViewBinding(final PaymentDueFragment target, View source) {
    // The base binding handles its own fields before the ones below are looked up.
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception quoting this description if the id is absent. The button is fetched
    // as a plain View first so that one instance can be cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'btPrimaryActionClick'");
    target.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    btPrimaryActionView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls btPrimaryActionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btPrimaryActionClick();
      }
    });
    // Each remaining field is required and cast to its declared widget type; a view of another
    // type raises an exception naming the field.
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
    target.tvTotalDueVal = Utils.findRequiredViewAsType(source, R.id.tvTotalDueVal, "field 'tvTotalDueVal'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tvDueDate, "field 'tvDueDate'", TextView.class);
    target.layPastDue = Utils.findRequiredViewAsType(source, R.id.layPastDue, "field 'layPastDue'", LinearLayout.class);
    target.tvPastDue = Utils.findRequiredViewAsType(source, R.id.tvPastDue, "field 'tvPastDue'", TextView.class);
    target.llMinPayment = Utils.findRequiredViewAsType(source, R.id.llMinPayment, "field 'llMinPayment'", LinearLayout.class);
    target.tvMinDueBy = Utils.findRequiredViewAsType(source, R.id.tvMinDueBy, "field 'tvMinDueBy'", TextView.class);
    target.tvMinDueVal = Utils.findRequiredViewAsType(source, R.id.tvMinDueVal, "field 'tvMinDueVal'", TextView.class);
    target.tvDueByVal = Utils.findRequiredViewAsType(source, R.id.tvDueByVal, "field 'tvDueByVal'", TextView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tvLastDate, "field 'tvLastDate'", TextView.class);
    target.tvLastPayment = Utils.findRequiredViewAsType(source, R.id.tvLastPayment, "field 'tvLastPayment'", TextView.class);
    target.tvLastDateVal = Utils.findRequiredViewAsType(source, R.id.tvLastDateVal, "field 'tvLastDateVal'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The separators are bound as plain Views, so any widget type with these ids is accepted.
    target.separator2 = Utils.findRequiredView(source, R.id.separator2, "field 'separator2'");
    target.separator3 = Utils.findRequiredView(source, R.id.separator3, "field 'separator3'");
    target.llLastPayment = Utils.findRequiredViewAsType(source, R.id.llLastPayment, "field 'llLastPayment'", LinearLayout.class);
    target.layDueDetails = Utils.findRequiredViewAsType(source, R.id.layDueDetails, "field 'layDueDetails'", LinearLayout.class);
    target.layDueBy = Utils.findRequiredViewAsType(source, R.id.layDueBy, "field 'layDueBy'", LinearLayout.class);
    target.layTotalDue = Utils.findRequiredViewAsType(source, R.id.layTotalDue, "field 'layTotalDue'", LinearLayout.class);
    target.layLastPaymentDetails = Utils.findRequiredViewAsType(source, R.id.layLastPaymentDetails, "field 'layLastPaymentDetails'", LinearLayout.class);
    target.layMinPaymentDetails = Utils.findRequiredViewAsType(source, R.id.layMinPaymentDetails, "field 'layMinPaymentDetails'", LinearLayout.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }
}
