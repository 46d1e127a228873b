/*
 * Fills MlcSettingsFragment's view and string fields from a root view, after the superclass
 * constructor has bound the base fields. Six views are looked up by id as required; two of them
 * are cast to TextView and one to RecyclerView. Seven strings are read from the resources of the
 * root view's context. If a required view is missing, the field name in quotes appears in the
 * resulting error.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class MlcSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment whose fields were filled; the shown code only assigns it.
   */
  private MlcSettingsFragment target;

  public MlcSettingsFragment_ViewBinding(MlcSettingsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.llMlcEligibleCardsView = Utils.findRequiredView(source, R.id.llMlcEligibleCardsView, "field 'llMlcEligibleCardsView'");
    target.tvMlcFewCardsNotEligible = Utils.findRequiredViewAsType(source, R.id.tvMlcFewCardsNotEligible, "field 'tvMlcFewCardsNotEligible'", TextView.class);
    target.rvMlcCardsList = Utils.findRequiredViewAsType(source, R.id.rvMlcCardsList, "field 'rvMlcCardsList'", RecyclerView.class);
    target.rlMlcNoCardsEligibleView = Utils.findRequiredView(source, R.id.rlMlcNoCardsEligibleView, "field 'rlMlcNoCardsEligibleView'");
    target.tvMlcNoCardsEligible = Utils.findRequiredViewAsType(source, R.id.tvMlcNoCardsEligible, "field 'tvMlcNoCardsEligible'", TextView.class);
    target.rlProgressBar = Utils.findRequiredView(source, R.id.rlProgressBar, "field 'rlProgressBar'");

    // The strings come from the root view's context, so they follow that context's locale and
    // configuration at bind time.
    Resources res = source.getContext().getResources();
    target.strMlcNoCardsAdded = res.getString(R.string.mlc_no_cards_added);
    target.strMlcNoCardsEligible = res.getString(R.string.mlc_no_cards_eligible);
    target.strMlcGsmLocationSharingStopped = res.getString(R.string.mlc_gsm_location_sharing_stopped);
    target.strMlcGsmReachedMaxEnroll = res.getString(R.string.mlc_gsm_reached_max_enroll);
    target.strMlcGsmApiFailure = res.getString(R.string.mlc_gsm_api_failure);
    target.strLocationServicesTurnon = res.getString(R.string.location_services_turnon);
    target.strMlcGsmLocationSharingStarted = res.getString(R.string.mlc_gsm_location_sharing_started);
  }
}
