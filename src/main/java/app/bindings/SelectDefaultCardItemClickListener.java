/*
 * Each item click calls the static SelectDefaultCardFragment.selectDefaultCard with the fragment,
 * the card list fixed at construction and the clicked position.
 */
package app.bindings;

import android.view.View;
import android.widget.AdapterView;

import com.pelvinex.android.vmcp.fragments.SelectDefaultCardFragment;

import java.util.List;

/**
 * Callback reference to the {@link SelectDefaultCardFragment}.
 */
public final class SelectDefaultCardItemClickListener implements AdapterView.OnItemClickListener {
  private final SelectDefaultCardFragment fragment;

  /**
   * Captured argument for the method reference to this callback
   */
  private final List cards;

  public SelectDefaultCardItemClickListener(SelectDefaultCardFragment fragment, List cards) {
    this.fragment = fragment;
    this.cards = cards;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // Parent, view and id are dropped; the list is held by reference, so changes made to it after
    // construction are what the callee sees.
    SelectDefaultCardFragment.selectDefaultCard(this.fragment, this.cards, position);
  }
}
