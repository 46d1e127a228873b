/*
 * View click listener that dismisses its captured alert dialog through
 * AppUpdatePromptHelper.dismissDialog.
 */
package app.bindings;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.vmcp.utils.AppUpdatePromptHelper;

public final class AppUpdateOkClickListener implements View.OnClickListener {
  private final AlertDialog dialog;

  public AppUpdateOkClickListener(final AlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View view) {
    // The clicked view is not used.
    AppUpdatePromptHelper.dismissDialog(dialog);
  }
}
