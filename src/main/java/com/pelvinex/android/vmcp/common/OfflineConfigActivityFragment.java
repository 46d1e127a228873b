package com.pelvinex.android.vmcp.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.vmcp.network.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads and displays the folders and files of an asset folder in a recycle view.
 * Clicking a json file stores its position in shared preferences and finishes the activity;
 * clicking a folder notifies the SelectListener with the folder path.
 */
public class OfflineConfigActivityFragment extends Fragment {

    /**
     * Argument key for the asset folder to list; set only through newInstance.
     */
    private static final String KEY_PATH = "path";
    private RecyclerView recyclerView;
    private SelectListener selectListener = null;
    private String path = null;
    /**
     * Index of the stored selection for this folder; only a json entry at this index gets the
     * arrow.
     */
    private int selectedPos = 0;

    /**
     * Static method to create Fragment instance with path to OFFLINE data files
     */
    public static OfflineConfigActivityFragment newInstance(String path) {
        OfflineConfigActivityFragment fragment = new OfflineConfigActivityFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor is needed so the system can recreate the fragment; the path then comes
     * back from the arguments.
     */
    public OfflineConfigActivityFragment() {
    }

    /**
     * Loads arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments are set only by newInstance; creating the fragment another way leaves them
        // null.
        path = args.getString(KEY_PATH);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Init recycle viewer; loads the available content for the given folder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offline_config, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.contentList);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadFragmentData(getActivity().getAssets(), path);
        return rootView;
    }

    /**
     * Load content for a given folder.
     * Sets the adapter for the recycle viewer, and loads default selection from shared preferences.
     */
    public void loadFragmentData(AssetManager assets, String folder) {
        List<String> items = listAssets(assets, folder);

        SharedPreferences prefs  = getContext().getSharedPreferences("offlineSelection", Context.MODE_PRIVATE);
        // The folder path is the preference key, so each folder remembers its own selection.
        selectedPos = prefs.getInt(folder, 0);

        // A stored index past the end, e.g. 5 in a folder now holding 3 entries, falls back to 0.
        if (selectedPos >= items.size()) {
            selectedPos = 0;
        }

        RecyclerView.Adapter<OfflineRecycleAdapter.OfflineListViewHolder> adapter = new OfflineRecycleAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Private helper to list content for a given folder; an unreadable folder gives an empty list.
     */
    private static List<String> listAssets(AssetManager assets, String folder) {
        List<String> fileNames = new ArrayList<>();

        String[] list;
        try {
            // Names come back exactly as the asset manager gives them, files and subfolders alike,
            // with no sorting.
            list = assets.list(folder);
            if (list != null) {
                fileNames.addAll(Arrays.asList(list));
            }
        } catch (IOException e) {

        }
        return fileNames;
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * A fragment recreated by the system has no listener set; the host then serves as the
     * listener if it implements SelectListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (selectListener == null && context instanceof SelectListener) {
            selectListener = (SelectListener) context;
        }
    }

    /**
     * Class implementing the working of the recycle viewer
     */
    class OfflineRecycleAdapter extends RecyclerView.Adapter<OfflineRecycleAdapter.OfflineListViewHolder> {

        Context context;
        List<String> items;

        public OfflineRecycleAdapter(Context context, List<String> itemsData) {
            this.items = itemsData;
            this.context = context;
        }


        @Override
        public OfflineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.offline_listitem, parent, false);

            return new OfflineListViewHolder(view);
        }


        /**
         * On binding a listener to the holder, to handle click events
         */
        @Override
        public void onBindViewHolder(final OfflineListViewHolder holder, int i) {
            // Reads the holder's current adapter position rather than the bound index; the click
            // handler keeps this value.
            final int position = holder.getAdapterPosition();
            final String item = items.get(position);
            holder.nameView.setText(item);

            // Only json files can carry the selection arrow; folders and other files never show
            // it.
            if (item.endsWith(".json")) {
                if (position == selectedPos) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                    //Holder is active
                }
                else {
                    holder.arrowView.setVisibility(View.GONE);
                }
            }
            else holder.arrowView.setVisibility(View.GONE);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String content = items.get(position);

                    if (content.endsWith(".json")) {
                        //Selected resource
                        SharedPreferences prefs  = context.getSharedPreferences("offlineSelection", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = prefs.edit();
                        // Stores the index under this folder's path, the same key loadFragmentData
                        // reads back.
                        ed.putInt(path, position);
                        ed.apply();

                        // Picking a file closes the whole browser instead of returning to the
                        // parent folder.
                        getActivity().finish();
                    }
                    else {
                        // An empty path means the asset root, so no leading slash is added.
                        if (path.isEmpty())
                            selectListener.onListItemSelected(content);
                        else {
                            // Example: path "offline" and entry "sub" give "offline/sub".
                            selectListener.onListItemSelected(path + "/" + content);
                        }
                    }

                }
            });


        }

        /**
         * Returns the size of data object user for this list
         */
        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Holder for each item
         */
        public class OfflineListViewHolder extends RecyclerView.ViewHolder {
            
            public TextView nameView;
            public ImageView arrowView;


            public OfflineListViewHolder(View itemView) {
                super(itemView);

                TextView name = (TextView) itemView.findViewById(R.id.fileName);
                ImageView next = (ImageView) itemView.findViewById(R.id.nextIcon);
                nameView = name;
                arrowView = next;
            }

        }
    }
}
