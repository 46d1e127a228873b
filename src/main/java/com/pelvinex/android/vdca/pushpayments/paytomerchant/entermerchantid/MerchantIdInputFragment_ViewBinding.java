/*
 * ButterKnife binding for MerchantIdInputFragment, built on BaseFragment_ViewBinding. The
 * superclass binds its own views first, then this class binds etMerchantId and the primary
 * button's click handler. unbind clears this class's bindings before handing off to the base.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class MerchantIdInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MerchantIdInputFragment target;

  private View primaryActionView;

  public MerchantIdInputFragment_ViewBinding(final MerchantIdInputFragment target, View source) {
    // Java requires the base constructor to run first, so the base fields are bound before this
    // class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.etMerchantId = Utils.findRequiredViewAsType(source, R.id.etMerchantId, "field 'etMerchantId'", ValidatableEditText.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onMerchantIdEntered'");
    primaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMerchantIdEntered();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantIdInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMerchantId = null;

    primaryActionView.setOnClickListener(null);
    primaryActionView = null;

    // The base bindings are cleared last, after this class's field and listener.
    super.unbind();
  }
}
