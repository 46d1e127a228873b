/*
 * Binds the activity's card list title string from resources. No views are bound, so unbind has
 * nothing to clear.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AlertsCardsListActivity_ViewBinding implements Unbinder {
  /** @deprecated */
  @Deprecated
  public AlertsCardsListActivity_ViewBinding(AlertsCardsListActivity target, View source) {
    // The view-based constructor only takes the view's context and delegates to the context
    // constructor.
    this(target, source.getContext());
  }

  public AlertsCardsListActivity_ViewBinding(AlertsCardsListActivity target, Context context) {
    Resources res = context.getResources();
    target.strAlertsCardsListTitle = res.getString(R.string.alerts_cards_list_title);
  }

  @Override
  public void unbind() {
  }
}
