/*
 * Shows the quick access settings fragment under a toolbar with a back button, and adds a help
 * menu only when a help link exists for this screen's anchor. A fromTutorial extra is read into a
 * flag at creation.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.QuickAccessSettingsFragment;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * Quick Access Settings Activity
 */
public class QuickAccessSettingsActivity extends BaseActivity {
    @BindString(R.string.settings_quick_access)
    String strSettingsQuickAccess;
    private boolean mShouldLaunchSettingOnBackPress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            // Defaults to false when the intent lacks the extra.
            mShouldLaunchSettingOnBackPress = this.getIntent().getBooleanExtra("fromTutorial", false);
        }
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strSettingsQuickAccess);
        loadFragment(QuickAccessSettingsFragment.newInstance(), false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.QUICK_ACCESS_PROFILE.getGaScreenName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The link is built from this screen's SMS help anchor; an empty result decides that no
        // help item appears.
        String faqLink = Util.getHelpUrl(this, getSmsHelpAnchor());
        // With no link the menu stays empty, yet true is still returned so the options menu is
        // displayed.
        if (!TextUtils.isEmpty(faqLink)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
