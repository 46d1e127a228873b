/*
 * Hooks the primary action button of a GetStartedFragment to btPrimaryActionClick after the base
 * class binds its own views.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class GetStartedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GetStartedFragment target;

  private View view2131493172;

  public GetStartedFragment_ViewBinding(final GetStartedFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'btPrimaryActionClick'");
    view2131493172 = view;
    // Debouncing drops clicks that arrive before the main thread has handled the current one, so a
    // double tap triggers one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btPrimaryActionClick();
      }
    });
  }
}
