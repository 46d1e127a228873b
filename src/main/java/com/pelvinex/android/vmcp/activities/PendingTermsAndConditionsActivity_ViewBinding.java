/*
 * Called by ButterKnife.bind to set the terms and privacy title string on
 * PendingTermsAndConditionsActivity. No views are bound, so unbind has nothing to clear.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class PendingTermsAndConditionsActivity_ViewBinding implements Unbinder {

  @Deprecated
  public PendingTermsAndConditionsActivity_ViewBinding(PendingTermsAndConditionsActivity target, View source) {
    // Takes the context from the view and hands it to the context constructor, which resolves the
    // title string.
    this(target, source.getContext());
  }

  public PendingTermsAndConditionsActivity_ViewBinding(PendingTermsAndConditionsActivity target, Context context) {
    target.strTcTitleTermsPrivacy = context.getResources().getString(R.string.tc_title_terms_privacy);
  }

  @Override
  public void unbind() {}
}
