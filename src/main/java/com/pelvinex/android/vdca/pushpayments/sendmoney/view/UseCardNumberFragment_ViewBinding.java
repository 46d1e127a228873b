/*
 * Binds UseCardNumberFragment's card-number field and wires the primary button to
 * onContinueClicked, after the base-class bindings have been made through super.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class UseCardNumberFragment_ViewBinding extends BaseFragment_ViewBinding {

  private UseCardNumberFragment target;

  private View btPrimaryActionView;

  public UseCardNumberFragment_ViewBinding(final UseCardNumberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id, so the fragment's layout must contain
    // etCardNumber and btPrimaryAction.
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", ValidatableEditText.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onContinueClicked'");
    btPrimaryActionView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from easily starting two recipient lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }
}
