/*
 * Hosts the offline settings fragment, using the same layout and toolbar as the offline config
 * screen. Each onStart puts a fresh fragment in the container without a back stack entry, so Back
 * leaves the activity directly.
 */
package com.pelvinex.android.vmcp.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.pelvinex.android.vmcp.network.R;

/**
 * OfflineSettingsActivity starts the OfflineSettingsActivityFragment
 */
public class OfflineSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_config);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new fragment replaces the old one on every start; because the fragment saves the delay
        // in onStop and reads it back when its view is created, the value shown survives the swap.
        OfflineSettingsActivityFragment fragment = new OfflineSettingsActivityFragment();
        loadFragment(fragment, false, R.id.fragment_container);
    }

    public void loadFragment(Fragment fragment, boolean addToStack, int staticContainer) {
        // Once the activity is finishing, no transaction is started.
        if (!this.isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(staticContainer, fragment);
            if (addToStack)
                ft.addToBackStack(fragment.getClass().getSimpleName()).commit();
            else
                ft.disallowAddToBackStack().commit();
        }
    }
}
