/*
 * An item-click listener that passes the SelectCardRowUiInfo of each clicked row to
 * SelectCardActivity.updateCardRow for the captured activity; the row info is handed over as
 * received.
 */
package app.bindings;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vdca.receivemoney.view.OnItemClickListener;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardItemClickListener implements OnItemClickListener {
    private final SelectCardActivity activity;

    public SelectCardItemClickListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(SelectCardRowUiInfo info) {
        SelectCardActivity.updateCardRow(activity, info);
    }
}
