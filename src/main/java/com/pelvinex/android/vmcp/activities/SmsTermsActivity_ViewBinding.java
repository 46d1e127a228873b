/*
 * Loads SmsTermsActivity's toolbar title string from resources. No views are bound, so unbind has
 * nothing to clear. The deprecated View constructor only delegates to the Context one.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class SmsTermsActivity_ViewBinding implements Unbinder {

  @Deprecated
  public SmsTermsActivity_ViewBinding(SmsTermsActivity target, View source) {
    this(target, source.getContext());
  }

  public SmsTermsActivity_ViewBinding(SmsTermsActivity target, Context context) {
    target.strTermsAndConditions = context.getResources().getString(R.string.cbp_verify_sms_terms_title);
  }

  @Override
  public void unbind() {
    // no view
  }
}
