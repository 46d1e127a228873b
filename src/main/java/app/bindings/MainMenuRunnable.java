/*
 * Each run calls the static MainMenuActivity.checkFingerprintSetup with the activity captured at
 * construction and does nothing else.
 */
package app.bindings;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

/**
 * Runnable forwarding to the {@link MainMenuActivity}.
 */
public final class MainMenuRunnable implements Runnable {
  private final MainMenuActivity activity;

  public MainMenuRunnable(MainMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    MainMenuActivity.checkFingerprintSetup(this.activity);
  }
}
