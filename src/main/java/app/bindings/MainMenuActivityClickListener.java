/*
 * Routes every click to the static MainMenuDrawerToggle.closeDrawer for the toggle held since
 * construction; the clicked View itself is never passed on.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuDrawerToggle;

/**
 * Callback reference to an anonymous class of {@code MainMenuActivity}.
 */
public final class MainMenuActivityClickListener implements View.OnClickListener {
  private final MainMenuDrawerToggle drawer;

  public MainMenuActivityClickListener(MainMenuDrawerToggle drawer) {
    this.drawer = drawer;
  }

  @Override
  public final void onClick(View view) {
    MainMenuDrawerToggle.closeDrawer(this.drawer);
  }
}
