package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.AppInfoContent;

/**
 * A {@link BaseFragment} subclass listing the app's version, device and build details.
 */
public class AppInfoFragment extends BaseFragment {

    @BindView(R.id.rvAppInfoItemList)
    RecyclerView rvAppInfoItemList;

    public static AppInfoFragment newInstance() {
        return new AppInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_appinfo, container, false);
        ButterKnife.bind(this, view);
        rvAppInfoItemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAppInfoItemList.setAdapter(new AppInfoRecyclerViewAdapter(AppInfoContent.getAppInfoItemList()));
        return view;
    }
}
