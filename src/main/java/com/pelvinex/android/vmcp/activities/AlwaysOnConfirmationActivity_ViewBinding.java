/*
 * Wires AlwaysOnConfirmationActivity's card-art and success-icon views from a root view and clears
 * them again on unbind.
 */
package com.pelvinex.android.vmcp.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

public class AlwaysOnConfirmationActivity_ViewBinding implements Unbinder {

   private AlwaysOnConfirmationActivity target;

   @UiThread
   public AlwaysOnConfirmationActivity_ViewBinding(AlwaysOnConfirmationActivity target, View source) {
      this.target = target;

      // Throws if the layout lacks this id or the view is not a RoundedCardArtView; the same rule
      // holds for the success icon below.
      target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", RoundedCardArtView.class);
      target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
   }

   @Override public void unbind() {

      AlwaysOnConfirmationActivity target = this.target;
      // A second unbind fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Both view fields are cleared, so the activity must not touch them after unbind.
      target.ivCardArt = null;
      target.ivSuccess = null;
   }
}
