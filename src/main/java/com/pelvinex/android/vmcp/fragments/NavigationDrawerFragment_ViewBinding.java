/*
 * Binds the drawer fragment's views and two text resources onto its fields. The base binding runs
 * first. Each required view is then looked up in source by id and cast to its widget type, and the
 * show-less and show-more strings are read from the resources of source's context.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class NavigationDrawerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so the layout must contain all five ids.
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", TextView.class);
    target.llNavMenuItems = Utils.findRequiredViewAsType(source, R.id.llNavMenuItems, "field 'llNavMenuItems'", LinearLayout.class);
    target.llAppLinksContainer = Utils.findRequiredViewAsType(source, R.id.llAppLinksContainer, "field 'llAppLinksContainer'", LinearLayout.class);
    target.llOtherIssuerApps = Utils.findRequiredViewAsType(source, R.id.llOtherIssuerApps, "field 'llOtherIssuerApps'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAtaShowLess = res.getString(R.string.ata_show_less);
    target.strAtaShowMore = res.getString(R.string.ata_show_more);
  }
}
