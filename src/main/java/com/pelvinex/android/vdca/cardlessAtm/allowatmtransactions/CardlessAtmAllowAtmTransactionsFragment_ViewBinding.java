/*
 * Binds the primary action button, found by id in the inflated view, to
 * onAllowAtmTransactionsClicked when ButterKnife.bind runs in onCreateView.
 */
package com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class CardlessAtmAllowAtmTransactionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CardlessAtmAllowAtmTransactionsFragment target;

  private View view2131493172;

  public CardlessAtmAllowAtmTransactionsFragment_ViewBinding(final CardlessAtmAllowAtmTransactionsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btPrimaryAction view. The string names the
    // bound method for that error message.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onAllowAtmTransactionsClicked'");
    view2131493172 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowAtmTransactionsClicked();
      }
    });
  }
}
