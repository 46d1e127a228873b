/*
 * Binds ContactUsFragment to its layout after the BaseFragment binding. The app info row is stored
 * in the fragment's field and routed to onAppInfoItemClick, while the contact row is only wired to
 * onContactInfoClick and is not stored in the fragment.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ContactUsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContactUsFragment target;

  private View tvAppInfoView;

  private View tvContactInfoView;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One required lookup serves both the field and the click binding, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvAppInfo, "field 'tvAppInfo' and method 'onAppInfoItemClick'");
    target.tvAppInfo = Utils.castView(view, R.id.tvAppInfo, "field 'tvAppInfo'", TextView.class);
    tvAppInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAppInfoItemClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.tvContactInfo, "method 'onContactInfoClick'");
    tvContactInfoView = view;
    // Both listeners are debounced, so a rapid second tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactInfoClick();
      }
    });
  }
}
