/*
 * Binds SelectDefaultCardFragment's card RecyclerView and how-to-pay TextView from the inflated
 * layout. It also loads the how-to-pay template and the app name, which onCreateView combines with
 * String.format.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SelectDefaultCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectDefaultCardFragment target;

  public SelectDefaultCardFragment_ViewBinding(SelectDefaultCardFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with a message naming the field if the layout lacks the id or the view
    // has another type.
    target.rvProvisionedCardsList = Utils.findRequiredViewAsType(source, R.id.rvProvisionedCardsList, "field 'rvProvisionedCardsList'", RecyclerView.class);
    target.tvHowToPay = Utils.findRequiredViewAsType(source, R.id.tvHowToPay, "field 'tvHowToPay'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strHowToPay = res.getString(R.string.cbp_how_to_pay);
    target.strAppName = res.getString(R.string.app_name);
  }
}
