/*
 * Copies the activity's five bound string fields from the resources of the given context. The
 * View-based constructor only takes the view's context and delegates, and unbind has nothing to
 * release because no views or listeners are held.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ManageProfileActivity_ViewBinding implements Unbinder {

  public ManageProfileActivity_ViewBinding(ManageProfileActivity target, Context context) {
    Resources res = context.getResources();
    target.strMupManageMobileNumber = res.getString(R.string.mup_manage_mobile_number);
    target.strMupChangePassword = res.getString(R.string.mup_change_password);
    target.strMupManageEmail = res.getString(R.string.mup_manage_email);
    target.strMupTitleAddEmail = res.getString(R.string.mup_title_add_email);
    target.strMupTitleAddMobile = res.getString(R.string.mup_title_add_mobile);
  }

  /**
   * Same result as the Context constructor; it only takes the context from the view.
   */
  @Deprecated
  public ManageProfileActivity_ViewBinding(ManageProfileActivity target, View view) {
    this(target, view.getContext());
  }

  /**
   * Nothing to clear, since only strings were assigned.
   */
  @Override public void unbind() {
    // Do nothing
  }
}
