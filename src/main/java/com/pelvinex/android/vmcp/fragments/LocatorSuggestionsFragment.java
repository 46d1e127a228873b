/*
 * Shows matched locations in a RecyclerView, and shows a "no location" message in its place when
 * there are none. The first list comes from the "locations" argument set by newInstance, and
 * loadNewResults swaps in later results. Tapping a row passes that row's location to the hosting
 * Activity, which onAttach requires to implement LocatorSuggestionsFragmentListener, and then
 * sends an analytics modal event. loadNewResults and showEmptyView use views and the adapter, so
 * they work only after onCreateView.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.rest.model.locator.MatchedLocation;
import com.pelvinex.android.common.rest.model.locator.MatchedLocations;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.LocatorSuggestionsAdapter;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocatorSuggestionsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach to the hosting context. It receives the selected location.
     */
    private LocatorSuggestionsFragmentListener mCallback;

    /**
     * Replaced in onCreateView by the argument list, which can leave it null if the argument held
     * null.
     */
    private List<MatchedLocations> matchedLocations = new ArrayList<MatchedLocations>();
    @BindView(R.id.rvLocatorList)
    RecyclerView locatorList;
    @BindView(R.id.tvNoLocationMsg)
    TextView emptyView;

    private LocatorSuggestionsAdapter mAdapter;

    /**
     * Interface which reflects the fragment's callback methods which must be implemented by its hosting Activity
     */
    public interface LocatorSuggestionsFragmentListener {
        public void onSuggestionItemClicked(MatchedLocation location);
    }

    /**
     * Makes the list visible again, undoing any earlier showEmptyView. It then notifies the
     * adapter so the rows are redrawn. It does not check whether queries is empty.
     */
    public void loadNewResults(List<MatchedLocations> queries) {
        this.matchedLocations = queries;
        mAdapter.setMatchedLocationsList(queries);
        locatorList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    public void showEmptyView() {
        locatorList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The list must be Serializable, or the cast throws ClassCastException. An ArrayList, for
     * example, passes.
     */
    public static LocatorSuggestionsFragment newInstance(List<MatchedLocations> list) {
        LocatorSuggestionsFragment fragment = new LocatorSuggestionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("locations", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locator_list, container, false);
        ButterKnife.bind(this, view);

        // Requires arguments that carry the "locations" key, as newInstance sets them up.
        // getArguments() is called without a null check.
        matchedLocations = (ArrayList<MatchedLocations>) getArguments().getSerializable("locations");

        locatorList.setHasFixedSize(true);
        locatorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LocatorSuggestionsAdapter(getActivity(), matchedLocations);
        locatorList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        locatorList.addItemDecoration(new DividerItemDecoration(getActivity(), null, true, true));

        // Covers both a missing list and zero matches. For example, an empty ArrayList hides the
        // RecyclerView and shows tvNoLocationMsg.
        if(matchedLocations == null || matchedLocations.size() == 0)
        {
            showEmptyView();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time if the host does not implement the listener, so clicks
            // can rely on mCallback.
            mCallback = (LocatorSuggestionsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + LocatorListFragment.class.getSimpleName());
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reads the adapter currently set on the RecyclerView and looks up the row by position.
        // The other click arguments are ignored.
        LocatorSuggestionsAdapter adapter = (LocatorSuggestionsAdapter) locatorList.getAdapter();
        if (adapter != null) {
            MatchedLocations matchedLocationsItem = adapter.getItem(position);
            // Rows with no location, or clicks made while no callback is set, are ignored, and no
            // analytics event is sent for them.
            if (matchedLocationsItem != null && matchedLocationsItem.getLocation() != null && mCallback != null) {
                mCallback.onSuggestionItemClicked(matchedLocationsItem.getLocation());
                AnalyticsEventsManager.sendModalLoadEvent(ModalName.MATCHED_LOCATION_SELECTED.getValue());
            }
        }
    }
}
