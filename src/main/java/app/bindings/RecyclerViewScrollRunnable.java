/*
 * Deferred task that, when run, calls MainMenuPageFragment.adjustRecyclerViewHeight with the
 * fragment, RecyclerView and item count captured at construction.
 */
package app.bindings;

import android.support.v7.widget.RecyclerView;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment;

/**
 * {@link Runnable} that adjusts a {@link RecyclerView} within the {@link MainMenuPageFragment}.
 */
public final class RecyclerViewScrollRunnable implements Runnable {

    private final RecyclerView view;
    /**
     * The count is fixed when the runnable is created, so a later change to the list's size is not
     * seen when run executes.
     */
    private final int itemCount;
    private final MainMenuPageFragment fragment;

    public RecyclerViewScrollRunnable(final MainMenuPageFragment fragment,
                                      final RecyclerView view,
                                      final int itemCount) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        // All three arguments come from fields; run takes no input of its own.
        MainMenuPageFragment.adjustRecyclerViewHeight(this.fragment, this.view, this.itemCount);
    }
}
