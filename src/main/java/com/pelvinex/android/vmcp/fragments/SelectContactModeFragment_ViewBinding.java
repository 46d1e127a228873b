/*
 * Wires SelectContactModeFragment to its inflated layout. It assigns the contact ListView, loads
 * the dialog body string from resources, and sends taps on the primary action button to
 * nextClicked.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SelectContactModeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectContactModeFragment target;

  private View btPrimaryActionView;

  public SelectContactModeFragment_ViewBinding(final SelectContactModeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with a message naming the field if the layout lacks this id or the view is not a
    // ListView.
    target.lvContactsList = Utils.findRequiredViewAsType(source, R.id.lvContactsList, "field 'lvContactsList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'nextClicked'");
    btPrimaryActionView = view;
    // DebouncingOnClickListener ignores taps that come before it re-enables itself on the next
    // main-thread pass, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSelectContactModeDialogBody = res.getString(R.string.select_contact_mode_dialog_body);
  }
}
