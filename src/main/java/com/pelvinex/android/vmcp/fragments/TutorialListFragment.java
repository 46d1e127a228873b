/*
 * Shows a list of the tutorials available in this build and forwards taps on them to the hosting
 * activity. onAttach requires that activity to implement TutorialListClickListener. onCreate
 * builds the title list from feature checks, and onViewCreated binds the RecyclerView and hands
 * the list to a TutorialListAdapter. The adapter reports taps back through onTutorialTitleClick,
 * which passes the adapter's Bundle on to the host. onCreate must run before onViewCreated,
 * because the adapter is given mTutorialList as built there.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.TutorialListAdapter;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;

import java.util.ArrayList;

/**
 * Fragment class to show list of tutorials to be shown for the app
 */

public class TutorialListFragment extends BaseFragment implements TutorialListAdapter.TutorialTitleClickListener {

    @BindView(R.id.rvTutorialList)
    RecyclerView rvTutorialList;

    private ArrayList<String> mTutorialList;
    private TutorialListClickListener mListener;

    public static TutorialListFragment newInstance() {
        return new TutorialListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement TutorialListClickListener. A failed cast is rethrown
            // with a message naming the context and the required interface.
            mListener = (TutorialListClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + TutorialListClickListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getActivity().getResources();
        mTutorialList = new ArrayList<>();
        // The order of the checks sets the row order: pay in store, location match, quick access,
        // then alerts. Each row is added only when its check passes, so if none pass the list is
        // empty and the RecyclerView shows no rows.
        if (FeaturesUtil.isPaymentsSupported()) {
            mTutorialList.add(res.getString(R.string.pay_in_store));
        }
        // Location match needs both app eligibility and feature support. The other rows depend on
        // a single check.
        if (FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH) &&
                FeaturesUtil.isFeatureSupported(AppFeatures.LOCATION_MATCH)) {
            mTutorialList.add(res.getString(R.string.location_match));
        }
        if (FeaturesUtil.isFeatureSupported(AppFeatures.QUICK_BALANCE)) {
            mTutorialList.add(res.getString(R.string.quick_access));
        }
        if (FeaturesUtil.isFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS)) {
            mTutorialList.add(res.getString(R.string.alert_header));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding fills in rvTutorialList, which must happen before it is configured below.
        ButterKnife.bind(this, view);
        rvTutorialList.setHasFixedSize(true);
        rvTutorialList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTutorialList.addItemDecoration(new DividerItemDecoration(getContext(), null, true, true));
        TutorialListAdapter adapter = new TutorialListAdapter(getActivity(), mTutorialList, this);
        rvTutorialList.setAdapter(adapter);
    }

    @Override
    public void onTutorialTitleClick(Bundle bundle) {
        // mListener is the host context captured in onAttach, so this requires the fragment to be
        // attached.
        mListener.onTutorialFragmentSelected(bundle);
    }

    /**
     * Callback that the hosting activity implements to receive the Bundle for the selected
     * tutorial.
     */
    public interface TutorialListClickListener {
        void onTutorialFragmentSelected(Bundle bundle);
    }
}
