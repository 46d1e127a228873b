/*
 * Fills a TravelNoticeViewHolder's fields from its row view. It finds the day, month and country
 * TextViews by id, and it reads the "more" label and the wide-character text from string
 * resources. Each lookup is required, so the constructor fails if the row layout lacks one of
 * these ids. unbind may run only once. It clears the three view references but leaves the two
 * strings set.
 */
package com.pelvinex.android.vdca.vtns.retrieve.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TravelNoticesAdapter$TravelNoticeViewHolder_ViewBinding implements Unbinder {
  private TravelNoticesAdapter.TravelNoticeViewHolder target;

  public TravelNoticesAdapter$TravelNoticeViewHolder_ViewBinding(TravelNoticesAdapter.TravelNoticeViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    // Strings come from the row view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.moreCountry = res.getString(R.string.vtns_country_more);
    target.wideChar = res.getString(R.string.vtns_country_wide_char);
  }

  @Override
  public void unbind() {
    TravelNoticesAdapter.TravelNoticeViewHolder target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; moreCountry and wideChar keep their values.
    target.tvDay = null;
    target.tvMonth = null;
    target.tvCountry = null;
  }
}
