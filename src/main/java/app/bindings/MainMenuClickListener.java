/*
 * Click listener that ignores the clicked view and calls MainMenuPageFragment.reactivateCard on
 * the fragment captured at construction, on every click.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment;

public final class MainMenuClickListener implements View.OnClickListener {
  private final com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment fragment;

  public MainMenuClickListener(com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    MainMenuPageFragment.reactivateCard(fragment);
  }
}
