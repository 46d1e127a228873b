/*
 * Fills AlertsCardsListFragment's bound fields from an inflated layout. The constructor first lets
 * the BaseFragment binding handle inherited fields. It then looks up the list and the two text
 * views by id and reads the three notice strings from the layout's resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AlertsCardsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsCardsListFragment target;

  @UiThread
  public AlertsCardsListFragment_ViewBinding(AlertsCardsListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted field name appears in that error.
    target.rvCardsList = Utils.findRequiredViewAsType(source, R.id.rvManageAlertsCardsList, "field 'rvCardsList'", RecyclerView.class);
    target.tvManageAlertsNotAllCardsSupported = Utils.findRequiredViewAsType(source, R.id.tvManageAlertsNotAllCardsSupported, "field 'tvManageAlertsNotAllCardsSupported'", TextView.class);
    target.tvManageAlertsTitle = Utils.findRequiredViewAsType(source, R.id.tvManageAlertsTitle, "field 'tvManageAlertsTitle'", TextView.class);
    // Strings come from the source view's context, so they follow that context's configuration,
    // such as its locale.
    Resources res = source.getContext().getResources();
    target.strAlertsNoCardsAdded = res.getString(R.string.alerts_no_cards_added);
    target.strAlertsNotAvailableForAllCards = res.getString(R.string.alerts_not_available_for_all_cards);
    target.strAlertsNotAvailableForSomeCards = res.getString(R.string.alerts_not_available_for_some_cards);
  }
}
