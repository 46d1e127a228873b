/*
 * Click listener bound to one card row that, on any click, passes the stored OnItemClickListener
 * and that row's SelectCardRowUiInfo to SelectCardViewHolder.dispatchItemClick.
 */
package app.bindings;

import android.view.View;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vdca.receivemoney.view.OnItemClickListener;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardViewHolder;

public final class SelectCardClickListener implements View.OnClickListener {
    private final OnItemClickListener listener;
    /**
     * Captured at construction, so a click reports this info rather than anything read from the
     * clicked View.
     */
    private final SelectCardRowUiInfo info;

    public SelectCardClickListener(OnItemClickListener listener, SelectCardRowUiInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The clicked View is not consulted.
        SelectCardViewHolder.dispatchItemClick(listener, info);
    }
}
