package com.pelvinex.android.vmcp.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvinex.android.vmcp.network.R;

/**
 * OfflineSettingsActivityFragment reads the delay value that is displayed and written to shared preferences
 */
public class OfflineSettingsActivityFragment extends Fragment {

    private EditText delayEt;
    /**
     * Shares the "offlineSelection" file with the folder selections, under its own key.
     */
    SharedPreferences prefs;

    /**
     * Loads the SHARED PREFS file for offline custom processing
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get shared preferences
        prefs = getContext().getSharedPreferences("offlineSelection", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offline_settings, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        delayEt = (EditText) view.findViewById(R.id.etDelay);

        //Get already previous saved value
        Number delay = prefs.getInt("OFFLINE_SETTINGS_DELAY", 0);
        // A stored 0 leaves the field empty, matching the empty-means-0 rule used when saving.
        if (0 != delay.intValue()) {
            delayEt.setText(delay.toString());
        }
    }

    /**
     * Sets the shared preferences OFFLINE_SETTINGS_DELAY value
     */
    @Override
    public void onStop() {

        //Update the delay in shared preferences; an empty field stands for 0
        String delayText = delayEt.getText().toString();
        // Example: "250" stores 250, an empty field stores 0.
        int delay = delayText.isEmpty() ? 0 : Integer.parseInt(delayText);
        // Saved when the fragment stops, so leaving the screen keeps the value without a separate
        // save action.
        prefs.edit().putInt("OFFLINE_SETTINGS_DELAY", delay).apply();

        super.onStop();
    }

}
