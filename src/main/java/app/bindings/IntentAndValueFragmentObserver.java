package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class IntentAndValueFragmentObserver implements Observer {
  private final BaseAddEditCardFragment fragment;

  public IntentAndValueFragmentObserver(final BaseAddEditCardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Values must be IntentAndValue instances. Each emission, null included, is handed to
   * updateViewFromIntent with the captured fragment.
   */
  @Override
  public final void onChanged(final Object value) {
    BaseAddEditCardFragment.updateViewFromIntent(fragment, (IntentAndValue) value);
  }
}
