/*
 * Binds the fragment's primary action button so that a click calls saveClicked, after the
 * BaseFragment binding has run. The button is required, so a layout without btPrimaryAction throws
 * at bind time. DebouncingOnClickListener suppresses rapid repeat clicks.
 */
package com.pelvinex.android.vdca.additionalcard.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class AddAdditionalCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddAdditionalCardFragment target;

  private View viewPrimaryAction;

  public AddAdditionalCardFragment_ViewBinding(final AddAdditionalCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'saveClicked'");
    viewPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClicked();
      }
    });
  }
}
