/*
 * Every scroll-change notification from the ViewTreeObserver this listener is registered with
 * calls the static MainMenuActivity.updateDropShadow for the activity held since construction.
 */
package app.bindings;

import android.view.ViewTreeObserver;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

/**
 * Scroll callback reference to the {@link MainMenuActivity}.
 */
public final class MainMenuScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  private final MainMenuActivity activity;

  public MainMenuScrollListener(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrollChanged() {
    MainMenuActivity.updateDropShadow(this.activity);
  }
}
