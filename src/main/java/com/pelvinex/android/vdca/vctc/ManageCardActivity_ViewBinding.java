/*
 * Fills the two string fields of ManageCardActivity from resources, which ButterKnife.bind in the
 * activity relies on. The View constructor only forwards the view's context.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class ManageCardActivity_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@linkplain #ManageCardActivity_ViewBinding(ManageCardActivity, Context)} for direct creation.
   */
  @Deprecated
  public ManageCardActivity_ViewBinding(ManageCardActivity target, View source) {
    this(target, source.getContext());
  }

  public ManageCardActivity_ViewBinding(ManageCardActivity target, Context context) {
    Resources res = context.getResources();
    target.strTitleCardControls = res.getString(R.string.ctc_card_controls_title);
    target.strMessageCardDeleted = res.getString(R.string.message_card_deleted);
  }

  /**
   * Nothing needs releasing, since only strings are copied and no views or listeners are held.
   */
  @Override
  public void unbind() {
  }
}
