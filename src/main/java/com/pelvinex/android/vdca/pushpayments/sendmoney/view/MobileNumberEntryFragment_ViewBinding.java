/*
 * Wires MobileNumberEntryFragment's views from an inflated layout. It assigns etMobileNumber and
 * txtCountryCode and attaches click listeners that call onContactClicked and onContinueClicked.
 * The required-view lookups fail when an ID is missing or the view has the wrong type, and the
 * quoted text names the field or method involved.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class MobileNumberEntryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MobileNumberEntryFragment target;

  private View imgContactView;

  private View btPrimaryActionView;

  public MobileNumberEntryFragment_ViewBinding(final MobileNumberEntryFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", ValidatableEditText.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgContact, "method 'onContactClicked'");
    imgContactView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onContinueClicked'");
    btPrimaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClicked();
      }
    });
  }
}
