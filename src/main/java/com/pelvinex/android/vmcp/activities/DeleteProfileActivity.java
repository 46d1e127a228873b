/*
 * Shows DeleteProfileFragment under a toolbar with a back button, titled from a bound string. A
 * help menu is added only when a help URL can be found for this screen's help anchor.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.DeleteProfileFragment;
import com.pelvinex.android.vmcp.utils.Util;

public class DeleteProfileActivity extends BaseActivity {
    @BindString(R.string.settings_delete_profile)
    String strSettingsDeleteProfile;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strSettingsDeleteProfile);
        loadFragment(DeleteProfileFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.DELETE_PROFILE.getGaScreenName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The URL is looked up with the anchor "DeleteProfile". TextUtils.isEmpty treats both null
        // and "" as empty, so in either case no help item is inflated.
        if (!TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        // The method returns true whether or not a menu was inflated, so the menu may be shown
        // empty.
        return true;
    }

    @Override
    public String getSmsHelpAnchor() {
        // This anchor is the key the help URL lookup above uses for this screen.
        return "DeleteProfile";
    }

}
