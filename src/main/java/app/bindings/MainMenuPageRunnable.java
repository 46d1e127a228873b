/*
 * Runnable that, each time it runs, calls MainMenuPageFragment.hideCardSuspendOverlay for the
 * fragment captured at construction; it carries no other state.
 */
package app.bindings;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment;

public final class MainMenuPageRunnable implements Runnable {
  private final com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment fragment;

  public MainMenuPageRunnable(
      com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    MainMenuPageFragment.hideCardSuspendOverlay(fragment);
  }
}
