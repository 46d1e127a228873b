/*
 * Wires LocationDetailFragment's annotated fields to views found under the given root and attaches
 * debounced click listeners. These send taps on tvGoToSettings to onGotoSettingsClicked and taps
 * on tvDirections to getDirectionsClicked. It also resolves the yes and no strings from the source
 * view's resources. Base-class bindings are applied first through super. Each required lookup
 * fails with the quoted field description if the layout lacks that id or the view has the wrong
 * type.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocationDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationDetailFragment target;

  private View tvGoToSettingsView;
  private View tvDirectionsView;

  public LocationDetailFragment_ViewBinding(final LocationDetailFragment target, View source) {
    // Lets the base binding fill inherited fields before this class sets its own.
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitle'", TextView.class);
    target.mAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tvAddressLine1, "field 'mAddressLine1'", TextView.class);
    target.mAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tvAddressLine2, "field 'mAddressLine2'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.tvDistanceValue, "field 'mDistance'", TextView.class);
    target.mLocationDisabled = Utils.findRequiredViewAsType(source, R.id.tvLocationDisabled, "field 'mLocationDisabled'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any failure message.
    View view = Utils.findRequiredView(source, R.id.tvGoToSettings, "field 'mSettings' and method 'onGotoSettingsClicked'");
    target.mSettings = Utils.castView(view, R.id.tvGoToSettings, "field 'mSettings'", TextView.class);
    tvGoToSettingsView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, which keeps
    // double taps from opening settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoSettingsClicked();
      }
    });
    // The local view variable is reused; the directions view gets its own listener that calls
    // getDirectionsClicked.
    view = Utils.findRequiredView(source, R.id.tvDirections, "field 'mDirections' and method 'getDirectionsClicked'");
    target.mDirections = Utils.castView(view, R.id.tvDirections, "field 'mDirections'", TextView.class);
    tvDirectionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDirectionsClicked();
      }
    });
    target.mTypeValue = Utils.findRequiredViewAsType(source, R.id.tvTypeValue, "field 'mTypeValue'", TextView.class);
    target.mllWheelChair = Utils.findRequiredViewAsType(source, R.id.llWheelChair, "field 'mllWheelChair'", LinearLayout.class);
    target.mWheelChairAccessValue = Utils.findRequiredViewAsType(source, R.id.tvWheelChairAccessValue, "field 'mWheelChairAccessValue'", TextView.class);
    target.llWorkTimings = Utils.findRequiredViewAsType(source, R.id.llWorkTimings, "field 'llWorkTimings'", LinearLayout.class);
    target.workTimingsContainer = Utils.findRequiredViewAsType(source, R.id.llWorkTimingsContainer, "field 'workTimingsContainer'", LinearLayout.class);

    // Strings come from the root view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strCommonBtYes = res.getString(R.string.common_bt_yes);
    target.strCommonBtNo = res.getString(R.string.common_bt_no);
  }
}
