/*
 * View click listener that passes its captured context and alert dialog to
 * AppUpdatePromptHelper.takeToPlayStoreAndDismiss.
 */
package app.bindings;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pelvinex.android.vmcp.utils.AppUpdatePromptHelper;

public final class AppUpdateDialogClickListener implements View.OnClickListener {
  private final Context context;

  private final AlertDialog dialog;

  public AppUpdateDialogClickListener(final Context context, final AlertDialog dialog) {
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View view) {
    // The clicked view is ignored; both arguments are the ones captured at construction.
    AppUpdatePromptHelper.takeToPlayStoreAndDismiss(context, dialog);
  }
}
