/*
 * Lists tutorial titles as tappable rows and passes the tapped title to a
 * TutorialTitleClickListener inside a Bundle. Each bind sets the title text and attaches a click
 * handler that puts the title under the "tutorialTitle" key. It also gives the row view an id
 * chosen by matching the title against four string resources.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;

public class TutorialListAdapter extends RecyclerView.Adapter<TutorialListAdapter.ViewHolder> {

    private Context mContext;
    private TutorialTitleClickListener mOnTitleClickListener;
    /**
     * Backing list of titles; its size sets the row count.
     */
    private ArrayList<String> mTutorialList;

    public TutorialListAdapter(Context context, ArrayList<String> tutorialList, TutorialTitleClickListener onTitleClickListener) {
        mContext = context;
        mTutorialList = tutorialList;
        mOnTitleClickListener = onTitleClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_tutorial, parent, false);
        ButterKnife.bind(this, itemView);
        return new ViewHolder(itemView, mOnTitleClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map one-to-one onto mTutorialList; there is no header row.
        holder.bindPaymentInstrumentData(mTutorialList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTutorialList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTutorialName)
        TextView tvTutorialName;

        private TutorialTitleClickListener onTitleClickListener;

        ViewHolder(View itemView, TutorialTitleClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            onTitleClickListener = listener;
        }

        /**
         * Runs on every bind, so a recycled row gets a fresh click handler that captures the new
         * title and replaces the one from its previous title.
         */
        public void bindPaymentInstrumentData(final String title) {
            tvTutorialName.setText(title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putString("tutorialTitle", title);
                    onTitleClickListener.onTutorialTitleClick(data);
                }
            });

            int id = 0;
            Context context = itemView.getContext();

            // Titles are compared case-insensitively with the localized resource strings. A null
            // title, or one matching none of the four, leaves id at 0, so a recycled row does not
            // keep the id of an earlier title.
            if(title != null) {
                if (title.equalsIgnoreCase(context.getResources().getString(R.string.pay_in_store))){
                    id = R.id.tutorial_pay_in_store;
                }
                else if (title.equalsIgnoreCase(context.getResources().getString(R.string.location_match))){
                    id = R.id.tutorial_location_match;
                }
                else if (title.equalsIgnoreCase(context.getResources().getString(R.string.quick_access))){
                    id = R.id.tutorial_quick_access;
                }
                else if (title.equalsIgnoreCase(context.getResources().getString(R.string.alert_header))){
                    id = R.id.tutorial_alerts;
                }
            }

            itemView.setId(id);
        }
    }

    /**
     * Receives a Bundle holding the tapped title under the "tutorialTitle" key.
     */
    public interface TutorialTitleClickListener {
        void onTutorialTitleClick(Bundle data);
    }
}
