package com.pelvinex.android.vdca.cardlessAtm.showcode;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;

/**
 * Binds the show-code screen's views, the cancel-code link and the find-ATM button.
 */
public class CardlessAtmShowCodeFragment_ViewBinding extends BaseFragment_ViewBinding {

  public CardlessAtmShowCodeFragment_ViewBinding(final CardlessAtmShowCodeFragment target, View source) {
    super(target, source);
    target.showCodeViewContainer = Utils.findRequiredViewAsType(source, R.id.showCodeViewContainer, "field 'showCodeViewContainer'", ConstraintLayout.class);
    target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", TextView.class);
    target.btPrimaryAction = Utils.findRequiredViewAsType(source, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", Group.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", Group.class);
    target.codeAccessibilityOverlay = Utils.findRequiredView(source, R.id.codeAccessibilityOverlay, "field 'codeAccessibilityOverlay'");
    View view = Utils.findRequiredView(source, R.id.tvCancelCode, "field 'tvCancelCode' and method 'onCancelCodeClicked'");
    target.tvCancelCode = Utils.castView(view, R.id.tvCancelCode, "field 'tvCancelCode'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCodeClicked();
      }
    });
    target.btPrimaryAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindNearbyATMClicked();
      }
    });
  }
}
