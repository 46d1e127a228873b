/*
 * Connects EnvironmentChooserActivity's annotated view fields and the restart button's click to
 * their views, and undoes that on unbind. The constructor looks up each required view by id in
 * source, assigns it to the target field, and attaches a click listener that calls restartApp.
 * unbind nulls those fields, removes the listener and clears target, so it can run only once.
 */
package com.pelvinex.android.vmcp.environment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.common.R;

public class EnvironmentChooserActivity_ViewBinding implements Unbinder {
   private EnvironmentChooserActivity target;

   /**
    * Kept so unbind can detach the click listener from the button.
    */
   private View restartAppView;

   public EnvironmentChooserActivity_ViewBinding(final EnvironmentChooserActivity target,
         View source) {
      this.target = target;

      View view;
      target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spEnvChooser, "field 'mSpinner'", Spinner.class);
      target.mVappId = Utils.findRequiredViewAsType(source, R.id.tvVAppId, "field 'mVappId'", TextView.class);
      target.mBaseUrl = Utils.findRequiredViewAsType(source, R.id.tvBaseUrl, "field 'mBaseUrl'", TextView.class);
      target.mVcoUrl = Utils.findRequiredViewAsType(source, R.id.tvVcoBaseUrl, "field 'mVcoUrl'", TextView.class);
      target.mExtAppID = Utils.findRequiredViewAsType(source, R.id.tvExtAppId, "field 'mExtAppID'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btRestartApp, "method 'restartApp'");
      restartAppView = view;
      // The debouncing listener ignores further clicks until it re-enables, so a rapid double tap
      // calls restartApp once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.restartApp();
         }
      });
   }

   @Override
   public void unbind() {
      EnvironmentChooserActivity target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mSpinner = null;
      target.mVappId = null;
      target.mBaseUrl = null;
      target.mVcoUrl = null;
      target.mExtAppID = null;

      restartAppView.setOnClickListener(null);
      restartAppView = null;
   }
}
