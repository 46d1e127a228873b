package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity$2;

/**
 * Callback reference to an anonymous class of {@code MainMenuActivity}.
 */
public final class MainMenuActivityClickListener implements View.OnClickListener {
  private final MainMenuActivity$2 drawer;

  public MainMenuActivityClickListener(MainMenuActivity$2 drawer) {
    this.drawer = drawer;
  }

  @Override
  public final void onClick(View view) {
    // Any click closes the drawer. The clicked view itself is not used.
    MainMenuActivity$2.closeDrawer(this.drawer);
  }
}
