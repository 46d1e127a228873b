/*
 * Shows the message-language chooser: the activity inflates the shared general layout, binds its
 * title string, adds a back-button toolbar with that title and places a LanguageChooserFragment in
 * the fragment container.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.LanguageChooserFragment;

public class LanguageChooserActivity extends BaseActivity {
    @BindString(R.string.set_language)
    String strSetLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must follow setContentView and come before the toolbar call, because
        // strSetLanguage is only filled by the bind.
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strSetLanguage);
        loadFragment(LanguageChooserFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.SET_MESSAGE_LANGUAGE.getGaScreenName();
    }
}
