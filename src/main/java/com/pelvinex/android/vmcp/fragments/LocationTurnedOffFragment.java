package com.pelvinex.android.vmcp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vmcp.R;

/**
 * A {@link BaseFragment} subclass telling the user that location services are off, with a link to
 * the system location settings.
 */
public class LocationTurnedOffFragment extends BaseFragment {

    @BindView(R.id.goToSettings)
    TextView goToSettings;

    public static LocationTurnedOffFragment newInstance() {
        return new LocationTurnedOffFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_location_turned_off, container, false);
        ButterKnife.bind(this, view);
        goToSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        return view;
    }
}
