/*
 * Every click calls the static PendingTermsAndConditionsFragment.openTermsConditions for the
 * fragment held since construction; the clicked View is not used.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.fragments.PendingTermsAndConditionsFragment;

/**
 * Callback reference to the {@link PendingTermsAndConditionsFragment}.
 */
public final class PendingTermsClickListener implements View.OnClickListener {
  private final PendingTermsAndConditionsFragment fragment;

  public PendingTermsClickListener(PendingTermsAndConditionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    PendingTermsAndConditionsFragment.openTermsConditions(this.fragment);
  }
}
