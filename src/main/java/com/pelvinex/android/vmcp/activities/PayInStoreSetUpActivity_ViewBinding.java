/*
 * Called by ButterKnife.bind to set the pay-in-store title string on PayInStoreSetUpActivity. No
 * views are bound, so unbind has nothing to release.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class PayInStoreSetUpActivity_ViewBinding implements Unbinder {

  @Deprecated
  public PayInStoreSetUpActivity_ViewBinding(PayInStoreSetUpActivity target, View source) {
    // Takes the context from the view and hands it to the context constructor.
    this(target, source.getContext());
  }

  public PayInStoreSetUpActivity_ViewBinding(PayInStoreSetUpActivity target, Context context) {
    target.strPayInStoreTitle = context.getResources().getString(R.string.set_up_pay_in_store);
  }

  @Override
  public void unbind() {}
}
