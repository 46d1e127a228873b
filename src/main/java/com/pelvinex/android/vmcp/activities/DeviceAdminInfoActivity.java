/*
 * Shows DeviceAdminInfoFragment under a titled toolbar with a back button. When the fragment
 * reports that the device-admin request was clicked, it returns RESULT_OK to the caller and
 * closes, leaving the launching activity to act on that result.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.DeviceAdminInfoFragment;

public class DeviceAdminInfoActivity extends BaseActivity implements DeviceAdminInfoFragment.SecureDeviceListener {
    @BindString(R.string.device_admin_info_page_title)
    String strDeviceAdminInfoPageTitle;

    public static Intent createIntent(Context context) {
        return new Intent(context, DeviceAdminInfoActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strDeviceAdminInfoPageTitle);
        loadFragment(DeviceAdminInfoFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void requestDeviceAdminClicked() {
        // Only this path sets RESULT_OK. Leaving by back keeps the Android default result,
        // RESULT_CANCELED, so the caller can tell the two cases apart.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getScreenName() {
        return ScreenName.DEVICE_ADMIN_INFO.getGaScreenName();
    }
}
