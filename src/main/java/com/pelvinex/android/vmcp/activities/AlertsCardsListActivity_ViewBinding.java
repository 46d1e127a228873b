/*
 * Fills AlertsCardsListActivity's title string from resources; no views are bound.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class AlertsCardsListActivity_ViewBinding implements Unbinder {

   /** @deprecated Use the {@link Context} constructor; this one remains for {@code ButterKnife.bind()}. */
   @Deprecated
   @UiThread
   public AlertsCardsListActivity_ViewBinding(AlertsCardsListActivity target, View source) {
      // Uses the view's context, so both constructors resolve the string the same way.
      this(target, source.getContext());
   }

   @UiThread
   public AlertsCardsListActivity_ViewBinding(AlertsCardsListActivity target, Context context) {

      target.strAlertsCardsListTitle = context.getResources().getString(R.string.alerts_cards_list_title);
   }

   /**
    * Nothing to release: only a string was set and no target reference is kept.
    */
   @Override public void unbind() {

   }
}
