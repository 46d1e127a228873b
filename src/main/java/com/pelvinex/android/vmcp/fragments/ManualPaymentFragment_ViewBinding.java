/*
 * Binds the views of ManualPaymentFragment's layout into that fragment's fields, after the
 * superclass constructor has bound the base fields. Each lookup is by resource id and is required.
 * The typed lookups also cast the view to the field's declared class. The quoted field name is
 * what Butter Knife puts in the error it raises when a view is missing or has the wrong type.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

/**
 * The superclass binding runs first, so base fields are set before any field of this fragment.
 */
public class ManualPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment whose fields were filled; the shown code only assigns it.
   */
  private ManualPaymentFragment target;

  public ManualPaymentFragment_ViewBinding(ManualPaymentFragment target, View source) {
    super(target, source);
    this.target = target;

    // The rlRoot id is bound into rlLayoutView, so here the id and the field name differ; every
    // other lookup below uses the same name for both.
    target.rlLayoutView = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlLayoutView'");
    target.rlSkittleReplica = Utils.findRequiredView(source, R.id.rlSkittleReplica, "field 'rlSkittleReplica'");
    target.ivCardArtSmall = Utils.findRequiredViewAsType(source, R.id.ivCardArtSmall, "field 'ivCardArtSmall'", RoundedCardArtView.class);
    target.fabSkittleMenu = Utils.findRequiredViewAsType(source, R.id.fabSkittleMenu, "field 'fabSkittleMenu'", FloatingActionButton.class);
    target.rlCbpPaymentView = Utils.findRequiredView(source, R.id.rlCbpPaymentView, "field 'rlCbpPaymentView'");
    target.ivNfcSymbol = Utils.findRequiredViewAsType(source, R.id.ivNfcSymbol, "field 'ivNfcSymbol'", ImageView.class);
    target.tvNfcHelperText = Utils.findRequiredViewAsType(source, R.id.tvNfcHelperText, "field 'tvNfcHelperText'", TextView.class);
    target.cvCardArtView = Utils.findRequiredView(source, R.id.cvCardArtView, "field 'cvCardArtView'");
    target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", ImageView.class);
    target.rlChevron = Utils.findRequiredView(source, R.id.rlChevron, "field 'rlChevron'");
    target.ivChevron = Utils.findRequiredViewAsType(source, R.id.ivChevron, "field 'ivChevron'", ImageView.class);
    target.vwSuccessReveal = Utils.findRequiredView(source, R.id.vwSuccessReveal, "field 'vwSuccessReveal'");
    target.rlSuccess = Utils.findRequiredView(source, R.id.rlSuccess, "field 'rlSuccess'");
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
  }
}
