/*
 * Called by ButterKnife.bind on PartnerSignInActivity: it fills in the progress bar view and the
 * technical error string, and unbind clears the view reference.
 */
package com.pelvinex.android.vmcp.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PartnerSignInActivity_ViewBinding implements Unbinder {
  private PartnerSignInActivity target;

  public PartnerSignInActivity_ViewBinding(PartnerSignInActivity target, View source) {
    this.target = target;

    // Throws if the layout has no pbLoadingIndicator, because this view is required.
    target.pbLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.pbLoadingIndicator, "field 'pbLoadingIndicator'", ProgressBar.class);
    target.strTechnicalErrorMessage = source.getContext().getResources().getString(R.string.technical_error_message_partner);
  }

  @Override
  public void unbind() {
    PartnerSignInActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoadingIndicator = null;
  }
}
