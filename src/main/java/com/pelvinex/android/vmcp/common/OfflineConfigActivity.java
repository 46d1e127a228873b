package com.pelvinex.android.vmcp.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvinex.android.vmcp.network.R;

/**
 * Browses the offline asset folders; receives the selected folder path from {@link OfflineConfigActivityFragment}
 * and opens it in a new fragment.
 */
public class OfflineConfigActivity extends AppCompatActivity implements SelectListener {

    /**
     * Root asset folder shown first; subfolders are reached by appending "/name".
     */
    private static final String BASE_PATH = "offline";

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
        // Runs on every start, so returning from settings shows the base folder again.
        OfflineConfigActivityFragment fragment = OfflineConfigActivityFragment.newInstance(BASE_PATH);
        fragment.setSelectListener(this);
        // The root listing is not put on the back stack, so Back from it leaves the activity.
        loadFragment(fragment, false, R.id.fragment_container);
    }


    /**
     * Creates an option menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_offline_options, menu);
        return true;
    }

    /**
     * Opens {@link OfflineSettingsActivity} when the settings action is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_open_offline_settings) {
            Intent openSettingsIntent = new Intent(this, OfflineSettingsActivity.class);
            startActivity(openSettingsIntent);
        }

        // Calls the parent even after handling the settings action, so its result is what is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when a folder is selected; opens its content in a new fragment.
     */
    @Override
    public void onListItemSelected(String absoluteFilename) {
        OfflineConfigActivityFragment fragment = OfflineConfigActivityFragment.newInstance(absoluteFilename);
        fragment.setSelectListener(this);
        // Each subfolder goes on the back stack, so Back returns to the parent folder.
        loadFragment(fragment, true, R.id.fragment_container);

    }

    /**
     * Replaces the container content with the given fragment
     */
    public void loadFragment(Fragment fragment, boolean addToStack, int staticContainer) {
        // A transaction on a finishing activity is skipped rather than committed.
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
