/*
 * Hands each emitted card list to SelectCardActivity.showCardList, together with the activity
 * stored at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

import java.util.List;

/**
 * {@link Observer} that renders the user's card list.
 */
public final class SelectCardListObserver implements Observer<List> {

    /**
     * The activity that shows every list update; set once.
     */
    private final SelectCardActivity activity;

    public SelectCardListObserver(final SelectCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final List cardList) {
        // A raw List, possibly null, is forwarded unchanged.
        SelectCardActivity.showCardList(this.activity, cardList);
    }
}
