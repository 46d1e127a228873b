/*
 * Fills TransactionControlActivity's title string from resources. It binds no views, so unbind has
 * nothing to release.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class TransactionControlActivity_ViewBinding implements Unbinder {

  @Deprecated
  public TransactionControlActivity_ViewBinding(TransactionControlActivity target, View source) {
    // Delegates using only the view's Context; the view itself is not kept.
    this(target, source.getContext());
  }

  public TransactionControlActivity_ViewBinding(TransactionControlActivity target, Context context) {
    Resources res = context.getResources();
    target.strTxnControlsTitle = res.getString(R.string.ctc_card_controls_title);
  }

  @Override
  public void unbind() {

  }
}
