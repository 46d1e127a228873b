/*
 * Wires AlertsCardsListFragment's @BindView and @BindString fields when ButterKnife.bind runs in
 * onCreateView, after the base class binding in super.
 */
package com.pelvinex.android.vdca.alerts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class AlertsCardsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlertsCardsListFragment target;

  public AlertsCardsListFragment_ViewBinding(AlertsCardsListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another type, and the quoted field name goes into that message.
    target.rvCardsList = Utils.findRequiredViewAsType(source, R.id.rvManageAlertsCardsList, "field 'rvCardsList'", RecyclerView.class);
    target.tvManageAlertsNotAllCardsSupported = Utils.findRequiredViewAsType(source, R.id.tvManageAlertsNotAllCardsSupported, "field 'tvManageAlertsNotAllCardsSupported'", TextView.class);
    target.tvManageAlertsTitle = Utils.findRequiredViewAsType(source, R.id.tvManageAlertsTitle, "field 'tvManageAlertsTitle'", TextView.class);
    // The strings come from the resources of the inflated view's Context, so they follow that
    // context's configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAlertsNoCardsAdded = res.getString(R.string.alerts_no_cards_added);
    target.strAlertsNotAvailableForAllCards = res.getString(R.string.alerts_not_available_for_all_cards);
    target.strAlertsNotAvailableForSomeCards = res.getString(R.string.alerts_not_available_for_some_cards);
  }
}
