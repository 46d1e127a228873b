/*
 * Fills the activity's title string field from resources. There are no views to bind and nothing
 * to release, so unbind is empty, and the View-based constructor only delegates using the view's
 * context.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class PrepaidCardContactInfoActivity_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@link #PrepaidCardContactInfoActivity_ViewBinding(PrepaidCardContactInfoActivity, Context)} for a context-aware instance.
   */
  @Deprecated
  @UiThread
  public PrepaidCardContactInfoActivity_ViewBinding(PrepaidCardContactInfoActivity target,
      View source) {
    this(target, source.getContext());
  }

  @UiThread
  public PrepaidCardContactInfoActivity_ViewBinding(PrepaidCardContactInfoActivity target,
      Context context) {
    target.strPrepaidCardsContactInfoTitle = context.getResources().getString(R.string.prepaid_cards_contact_info_title);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
