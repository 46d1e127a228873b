/*
 * Each LiveData change becomes a call to the static AddCardFragment.passCallbackToActivity, with
 * the fragment fixed at construction as the first argument.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;

/**
 * Observer forwarding {@link android.arch.lifecycle.LiveData} changes to {@link AddCardFragment}.
 */
public final class AddCardCallbackObserver implements Observer {
  private final AddCardFragment fragment;

  public AddCardCallbackObserver(AddCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object input) {
    // Any value that is not an IntentAndValue throws ClassCastException here; null passes the
    // cast.
    AddCardFragment.passCallbackToActivity(this.fragment, (IntentAndValue) input);
  }
}
