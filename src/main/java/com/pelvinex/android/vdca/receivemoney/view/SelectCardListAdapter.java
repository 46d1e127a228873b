/*
 * Turns each SelectCardRowUiInfo into a row showing a card label, card art and a selection tick,
 * and makes each row report clicks through a SelectCardClickListener built from the adapter's
 * OnItemClickListener. The items list is package-private and is replaced wholesale by
 * SelectCardActivity.showCardList.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.List;

import app.bindings.SelectCardClickListener;

public class SelectCardListAdapter extends RecyclerView.Adapter {

  /**
   * Starts empty, so getItemCount is 0 until showCardList supplies a list.
   */
  List<SelectCardRowUiInfo> items = new ArrayList<>();
  private final OnItemClickListener listener;

  SelectCardListAdapter(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_list_row, parent, false);
    return new SelectCardViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates SelectCardViewHolder instances.
    SelectCardViewHolder selectCardViewHolder = (SelectCardViewHolder) holder;
    SelectCardRowUiInfo uiInfo = items.get(position);

    // The label is "Visa", then the nickname with a decoded prefix when a nickname exists, then "
    // ..." and the last four digits. For example, with no nickname and last four 1234, the label
    // is "Visa ...1234".
    selectCardViewHolder.tvCardNumber.setText(String
        .format("%s%s%s%s", "Visa",
            uiInfo.getPaymentInstrument().cardNickname != null ? SelectCardViewHolder.decode(new int[]{0, 1, 83, 1}).intern() + uiInfo.getPaymentInstrument().cardNickname : "",
            " ...",
            uiInfo.getPaymentInstrument().accountNumberLastFourDigits));

    // The art URL is chosen using a suffix that Util derives from the row's context.
    String cardArtUrl = uiInfo.getPaymentInstrument()
        .getCardArtUrl(Util.getCardArtUrlSuffix(
            selectCardViewHolder.itemView.getContext()));

    // A null or empty URL shows the default art directly; otherwise Picasso loads the URL and uses
    // the same default as both placeholder and error image.
    if (TextUtils.isEmpty(cardArtUrl)) {
      selectCardViewHolder.ivCardIcon.setImageResource(R.drawable.img_default_card_art);
      // Updates the counters shared with SelectCardViewHolder; nothing else in this method reads
      // them.
      SelectCardViewHolder.opaqueState = (SelectCardViewHolder.opaqueCounter + 37) % 128;
    } else {
      SelectCardViewHolder.opaqueCounter = (SelectCardViewHolder.opaqueState + 35) % 128;
      VmcpApplication.getPicassoClient().load(cardArtUrl)
          .error(R.drawable.img_default_card_art)
          .placeholder(R.drawable.img_default_card_art)
          .into(selectCardViewHolder.ivCardIcon);
    }

    int visibility;
    if (uiInfo.isSelected()) {
      SelectCardViewHolder.opaqueCounter = (SelectCardViewHolder.opaqueState + 85) % 128;
      visibility = View.VISIBLE;
    } else {
      // GONE, rather than INVISIBLE, also frees the tick's space in unselected rows.
      visibility = View.GONE;
    }
    selectCardViewHolder.ivCardSelectedIcon.setVisibility(visibility);

    // A new listener on every bind makes a recycled row report the item it currently shows.
    selectCardViewHolder.itemView.setOnClickListener(new SelectCardClickListener(listener, uiInfo));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
