/*
 * Connects ProfileFragment to its inflated layout through required lookups. It fills the progress
 * bar, container, name, username, change-password and manage-mobile fields. It also attaches
 * debounced click listeners for change password, manage mobile numbers and manage email, each
 * calling the matching fragment handler. A missing required id makes its lookup fail with the
 * given description string.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileFragment target;

  /**
   * Holds the clicked views so their listeners can be reached after construction.
   */
  private View tvChangePasswordView;
  private View tvManageMobileNumbersView;
  private View tvManageEmailView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pbUserDetails = Utils.findRequiredViewAsType(source, R.id.pbUserDetails, "field 'pbUserDetails'", ProgressBar.class);
    target.llProfileContainer = Utils.findRequiredViewAsType(source, R.id.llProfileContainer, "field 'llProfileContainer'", LinearLayout.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tvFullname, "field 'tvFullname'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // One lookup provides both the tvChangePassword field and its click handler.
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'changePassword'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.changePassword();
      }
    });
    target.llManageMobile = Utils.findRequiredViewAsType(source, R.id.llManageMobile, "field 'llManageMobile'", LinearLayout.class);
    // tvManageMobileNumbers and tvManageEmail are click targets only; the fragment has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.tvManageMobileNumbers, "method 'managePhoneNumber'");
    tvManageMobileNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.managePhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvManageEmail, "method 'manageEmail'");
    tvManageEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.manageEmail();
      }
    });
  }
}
