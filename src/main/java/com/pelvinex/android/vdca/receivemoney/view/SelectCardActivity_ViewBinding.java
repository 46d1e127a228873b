/*
 * Connects the card-selection layout to its activity. It fills the RecyclerView and unlink-layout
 * fields, routes unlink-layout clicks to onUnlinkCardClicked and btPrimaryAction clicks to
 * onSaveBtnClicked through debouncing listeners, and loads the two string fields from resources.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SelectCardActivity_ViewBinding implements Unbinder {
  private SelectCardActivity target;

  private View viewUnlinkCard;

  private View viewPrimaryAction;

  public SelectCardActivity_ViewBinding(final SelectCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and throws if the view is absent or of
    // another type.
    target.selectCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvCardList, "field 'selectCardRecyclerView'", RecyclerView.class);
    // The same view serves as both the bound field and the click target, so one lookup covers
    // both.
    view = Utils.findRequiredView(source, R.id.layoutUnlinkCard, "field 'layoutUnlinkCard' and method 'onUnlinkCardClicked'");
    target.layoutUnlinkCard = Utils.castView(view, R.id.layoutUnlinkCard, "field 'layoutUnlinkCard'", ConstraintLayout.class);
    viewUnlinkCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlinkCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onSaveBtnClicked'");
    viewPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClicked();
      }
    });
    // The strings come from the resources of the source view's context, so they are set before the
    // activity's onCreate continues past binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSelectCardTitle = res.getString(R.string.select_card_title);
    target.strUnlinkCardProgress = res.getString(R.string.receive_money_unlink_card_progress);
  }

  /**
   * Nothing is cleared, so the bindings and listeners stay in place.
   */
  @Override
  public void unbind() {
  }
}
