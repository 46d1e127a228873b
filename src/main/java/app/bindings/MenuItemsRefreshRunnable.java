/*
 * Runnable bound to one MenuItemsRecyclerViewAdapter; each run calls the static
 * MenuItemsRecyclerViewAdapter.dispatchItemClick with that adapter.
 */
package app.bindings;

import com.pelvinex.android.vmcp.mainmenu.adapters.MenuItemsRecyclerViewAdapter;

public final class MenuItemsRefreshRunnable implements Runnable {
  private final com.pelvinex.android.vmcp.mainmenu.adapters.MenuItemsRecyclerViewAdapter adapter;

  public MenuItemsRefreshRunnable(
      com.pelvinex.android.vmcp.mainmenu.adapters.MenuItemsRecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    MenuItemsRecyclerViewAdapter.dispatchItemClick(adapter);
  }
}
