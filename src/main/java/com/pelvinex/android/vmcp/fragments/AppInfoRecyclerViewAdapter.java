/*
 * Shows a list of label/value pairs, one list_item_appinfo row per item. The constructor keeps the
 * passed list itself, and the adapter reads its size and entries each time the RecyclerView asks.
 * Each holder finds its two text views once, and binding writes the item's label and value into
 * them.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.AppInfoContent;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a App information list
 */
public class AppInfoRecyclerViewAdapter extends RecyclerView.Adapter<AppInfoRecyclerViewAdapter.ViewHolder> {

    private final List<AppInfoContent.AppInfoItem> mValues;

    public AppInfoRecyclerViewAdapter(List<AppInfoContent.AppInfoItem> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_appinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the item it shows; each text is also set as the content description, so
        // accessibility services read the same words.
        holder.item = mValues.get(position);
        holder.keyView.setText(mValues.get(position).label);
        holder.keyView.setContentDescription(mValues.get(position).label);
        holder.valueView.setText(mValues.get(position).value);
        holder.valueView.setContentDescription(mValues.get(position).value);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView keyView;
        public final TextView valueView;
        public AppInfoContent.AppInfoItem item;

        public ViewHolder(View view) {
            super(view);
            root = view;
            // Looked up once per holder, so each bind reuses these references instead of searching
            // the row again.
            keyView = (TextView) view.findViewById(R.id.appInfoKey);
            valueView = (TextView) view.findViewById(R.id.appInfoValue);
        }
    }
}
