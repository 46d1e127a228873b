/*
 * ButterKnife binding for MerchantIdInputActivity. It binds only a string resource and no views,
 * so unbind has nothing to release.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class MerchantIdInputActivity_ViewBinding implements Unbinder {
  @Deprecated
  public MerchantIdInputActivity_ViewBinding(MerchantIdInputActivity target, View source) {
    // Takes the context from the view and delegates to the context constructor.
    this(target, source.getContext());
  }

  public MerchantIdInputActivity_ViewBinding(MerchantIdInputActivity target, Context context) {
    target.strMerchantInputTitle = context.getResources().getString(R.string.scan_to_pay_merchant_id_input_title);
  }

  @Override
  public void unbind() {
  }
}
