/*
 * Observer that passes each emitted value, cast to String, to
 * CustomFeatureFragment.loadUrlInWebView together with the fragment captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;

public final class CustomFeatureObserver implements Observer {
   private final CustomFeatureFragment fragment;

   public CustomFeatureObserver(CustomFeatureFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      // A value that is not a String throws ClassCastException here.
      CustomFeatureFragment.loadUrlInWebView(this.fragment, (String)value);
   }
}
