package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.EditCardFragment;

public final class EditCardIntentAndValueObserver implements Observer {
  private final EditCardFragment fragment;

  public EditCardIntentAndValueObserver(final EditCardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each emitted IntentAndValue, null included, is passed to passCallbackToActivity. Other types
   * throw ClassCastException here.
   */
  @Override
  public final void onChanged(final Object value) {
    EditCardFragment.passCallbackToActivity(fragment, (IntentAndValue) value);
  }
}
