/*
 * Shows a list of locations in a vertical RecyclerView and passes taps to the hosting activity.
 * newInstance stores the list under "locations", and onCreateView reads it back to build the
 * adapter, which forwards item clicks to onItemClick. loadNewLocations swaps in a new list later.
 * onAttach requires the host to implement LocatorListFragmentListener, which receives the tapped
 * DTO.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.LocatorListAdapter;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocatorListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private LocatorListAdapter mAdapter;

    @BindView(R.id.rvLocatorList)
    RecyclerView locatorList;

    private LocatorListFragmentListener mCallback;

    private List<LocationInfoDTO> locationInfoDTOs = new ArrayList<>();

    public static LocatorListFragment newInstance(List<LocationInfoDTO> dtos) {
        LocatorListFragment fragment = new LocatorListFragment();
        Bundle bundle = new Bundle();
        // The cast only succeeds for list types that are Serializable, such as ArrayList; others
        // throw ClassCastException here.
        bundle.putSerializable("locations", (Serializable) dtos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses mAdapter, which onCreateView creates, so this may only be called after the view exists;
     * notifyDataSetChanged redraws every row.
     */
    public void loadNewLocations(List<LocationInfoDTO> dtos) {
        this.locationInfoDTOs = dtos;
        mAdapter.setLocationInfoDTOs(dtos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locator_list, container, false);
        ButterKnife.bind(this, rootView);
        // Assumes the fragment was built with newInstance, since getArguments is dereferenced
        // without a null check.
        locationInfoDTOs = (List<LocationInfoDTO>) getArguments()
                .getSerializable("locations");
        locatorList.setHasFixedSize(true);
        locatorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LocatorListAdapter(getActivity(), locationInfoDTOs);
        mAdapter.setOnItemClickListener(this);
        // The adapter set here is the one onItemClick later reads back through getAdapter.
        locatorList.setAdapter(mAdapter);
        locatorList.addItemDecoration(
                new DividerItemDecoration(getActivity(), null, true, true));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is checked once at attach time, so a wrong host fails immediately instead
            // of on the first tap.
            mCallback = (LocatorListFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + LocatorListFragment.class.getSimpleName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which loadNewLocations may have
        // replaced.
        LocationInfoDTO dto = ((LocatorListAdapter) locatorList.getAdapter()).getItem(position);
        mCallback.onListItemClicked(dto);
    }

    public interface LocatorListFragmentListener {
        void onListItemClicked(LocationInfoDTO dto);
    }
}
