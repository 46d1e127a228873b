/*
 * Callback a card list uses to report which row was tapped.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;

public interface OnItemClickListener {
    void onItemClick(SelectCardRowUiInfo selectCardRowUiInfo);
}
