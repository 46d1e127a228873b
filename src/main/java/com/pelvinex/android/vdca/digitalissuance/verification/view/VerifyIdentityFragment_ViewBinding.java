/*
 * Binds VerifyIdentityFragment's views and string resources from the inflated layout, after the
 * base class binding has run. Continue button clicks are routed to pressedContinueButton. unbind
 * clears the fields and the button listener, then hands over to the base class, and may run only
 * once.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class VerifyIdentityFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VerifyIdentityFragment target;

  private View btPrimaryActionView;

  @UiThread
  public VerifyIdentityFragment_ViewBinding(final VerifyIdentityFragment target, View source) {
    // The base binding runs first, so base class fields are set before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or if the view has a different type.
    target.rvQuestionsHolder = Utils.findRequiredViewAsType(source, R.id.rvQuestionsHolder, "field 'rvQuestionsHolder'", RecyclerView.class);
    target.llErrorLayout = Utils.findRequiredViewAsType(source, R.id.llErrorLayout, "field 'llErrorLayout'", LinearLayout.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'pressedContinueButton'");
    btPrimaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressedContinueButton();
      }
    });
    // The strings are read from the source view's resources during binding, so the fragment's
    // @BindString fields are set before onCreateView formats them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strContactUs = res.getString(R.string.error_contact_us);
    target.strCustomerSupportNumber = res.getString(R.string.customer_support);
  }

  @Override
  public void unbind() {
    VerifyIdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQuestionsHolder = null;
    target.llErrorLayout = null;
    target.tvContactUs = null;

    btPrimaryActionView.setOnClickListener(null);
    btPrimaryActionView = null;

    // The base unbind runs last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
