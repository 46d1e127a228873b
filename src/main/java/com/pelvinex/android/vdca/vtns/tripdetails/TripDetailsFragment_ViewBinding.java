/*
 * Looks up the fragment's recycler view and travel-period text view in the inflated layout and
 * assigns them to its @BindView fields, after the base class binding has run.
 */
package com.pelvinex.android.vdca.vtns.tripdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class TripDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TripDetailsFragment target;

  public TripDetailsFragment_ViewBinding(TripDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rvTripDestinationsList = Utils.findRequiredViewAsType(source, R.id.rvTripDestinationsList, "field 'rvTripDestinationsList'", RecyclerView.class);
    target.tv_trip_details_travel_period = Utils.findRequiredViewAsType(source, R.id.tv_trip_details_travel_period, "field 'tv_trip_details_travel_period'", TextView.class);
  }
}
