package app.bindings;

import android.view.View;

import com.pelvinex.android.vmcp.mainmenu.adapters.MenuItemsRecyclerViewAdapter;
import com.pelvinex.android.vmcp.mainmenu.model.DashBoardMenuItem;

/**
 * Callback reference to the {@link MenuItemsRecyclerViewAdapter}.
 */
public final class MenuItemClickListener implements View.OnClickListener {
  private final MenuItemsRecyclerViewAdapter adapter;

  /**
   * Captured argument for the method reference to this callback
   */
  private final int position;

  /**
   * Captured argument for the method reference to this callback
   */
  private final DashBoardMenuItem item;

  public MenuItemClickListener(MenuItemsRecyclerViewAdapter adapter, int position,
                               DashBoardMenuItem item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    // Position and item are captured when the listener is created. If the row is later rebound to
    // other data, this listener still reports the old ones.
    MenuItemsRecyclerViewAdapter.selectItem(this.adapter, this.position, this.item,
        view);
  }
}
