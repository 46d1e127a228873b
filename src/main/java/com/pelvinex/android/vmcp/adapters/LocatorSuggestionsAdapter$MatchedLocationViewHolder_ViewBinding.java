/*
 * Connects a matched-location row holder to its layout: the constructor finds the street and
 * city/state/ZIP text views in the row view by id and stores them in the holder's fields, and
 * unbind nulls those fields so the holder stops referencing the views.
 */
package com.pelvinex.android.vmcp.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class LocatorSuggestionsAdapter$MatchedLocationViewHolder_ViewBinding implements Unbinder {
  private LocatorSuggestionsAdapter.MatchedLocationViewHolder target;

  public LocatorSuggestionsAdapter$MatchedLocationViewHolder_ViewBinding(
      LocatorSuggestionsAdapter.MatchedLocationViewHolder target, View source) {
    this.target = target;

    target.street = Utils.findRequiredViewAsType(source, R.id.street, "field 'street'", TextView.class);
    target.cityStateZip = Utils.findRequiredViewAsType(source, R.id.cityStateZip, "field 'cityStateZip'", TextView.class);
  }

  @Override
  public void unbind() {
    LocatorSuggestionsAdapter.MatchedLocationViewHolder target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.street = null;
    target.cityStateZip = null;
  }
}
