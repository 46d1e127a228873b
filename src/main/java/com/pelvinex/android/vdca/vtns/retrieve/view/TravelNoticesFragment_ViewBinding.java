package com.pelvinex.android.vdca.vtns.retrieve.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

/**
 * Binds TravelNoticesFragment's RecyclerView after the base fragment's bindings, and releases it
 * before them on unbind. The id lookup is required, so the fragment layout must contain
 * rvItinerary. unbind may be called only once.
 */
public class TravelNoticesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TravelNoticesFragment target;

  public TravelNoticesFragment_ViewBinding(TravelNoticesFragment target, View source) {
    // Base bindings are made first, so the base fragment's fields are set before this fragment's.
    super(target, source);

    this.target = target;

    target.rvItinerary = Utils.findRequiredViewAsType(source, R.id.rvItinerary, "field 'rvItinerary'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelNoticesFragment target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItinerary = null;

    // The base bindings are released last, in reverse order of binding.
    super.unbind();
  }
}
