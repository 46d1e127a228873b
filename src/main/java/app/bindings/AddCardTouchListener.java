/*
 * Stateless touch listener shared through the single INSTANCE; each touch goes to
 * AddCardFragment.requestFocusOnTouch, whose boolean tells Android whether the event was consumed.
 */
package app.bindings;

import android.view.MotionEvent;
import android.view.View;

import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;

public final class AddCardTouchListener implements View.OnTouchListener {
  public final static AddCardTouchListener INSTANCE = new AddCardTouchListener();

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return AddCardFragment.requestFocusOnTouch(view);
  }
}
