/*
 * Screen that shows the enrollment fragment in a generic container layout with a titled toolbar
 * and no back button, reports its analytics screen name, and ignores the back key.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

/**
 * Screen that hosts the digital issuance enrollment form.
 */

public class EnrollUserActivity extends VdcaActivity
{
    public static Intent createIntent(final Context context)
    {
        return new Intent(context, EnrollUserActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        configureToolbarWithTitleAndNoBackButton(getString(R.string.di_enroll_page_title));
        // The fragment is placed in R.id.fragment_container from the layout set just above, so
        // setContentView must come first.
        loadFragment(EnrollUserFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName()
    {
        return ScreenName.DI_ENROLLMENT.getGaScreenName();
    }

    /**
     * Overrides without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed()
    {
        //do nothing
    }
}
