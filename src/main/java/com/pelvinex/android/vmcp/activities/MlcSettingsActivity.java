/*
 * Hosts the location-match settings fragment and answers the platform callbacks on its behalf. The
 * fragment asks for permissions through requestForPermissions; a granted result makes it rebuild
 * its UI, while a denied one shows a rationale dialog whose positive button asks again and whose
 * negative button closes the screen. Returning from a request with code 0 re-reads whether
 * location is on and passes that to the fragment. The fragment reference set in onCreate is shared
 * by all of these callbacks.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.MlcSettingsFragment;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public class MlcSettingsActivity extends BaseActivity implements MlcSettingsFragment.MlcSettingsFragmentListener {

    public static final String logTag = MlcSettingsActivity.class.getSimpleName();
    /**
     * Kept so result callbacks can reach the fragment; null until onCreate runs, hence the null
     * checks.
     */
    private MlcSettingsFragment mlcSettingsFragment = null;
    private boolean mShouldLaunchSettingOnBackPress;

    @BindString(R.string.settings_location_match)
    String strSettingsLocationMatch;

    public static Intent createIntent(Context context) {
        return new Intent(context, MlcSettingsActivity.class);
    }

    /**
     * The bundle is stored under "fromTutorial", and onCreate reads a boolean of the same name
     * from inside it, defaulting to false.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent i = new Intent(context, MlcSettingsActivity.class);
        i.putExtra("fromTutorial", bundle);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read only when the intent carries the bundle; the plain createIntent leaves
        // it false.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("fromTutorial");
            if (bundle != null)
                mShouldLaunchSettingOnBackPress = bundle.getBoolean("fromTutorial", false);
        }
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strSettingsLocationMatch);
        mlcSettingsFragment = MlcSettingsFragment.newInstance();
        loadFragment(mlcSettingsFragment, false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.LOCATION_MATCH.getGaScreenName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help item is shown only when a help URL exists for the "LocationMatch" anchor,
        // otherwise the menu stays empty.
        if (!TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
            // Inflate menu only if help items are not empty
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public String getSmsHelpAnchor() {
        return "LocationMatch";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; location state is queried directly, so the fragment learns
        // the real state however the user left the settings screen.
        if (0 == requestCode) {
            // On location result, check if the Location is turned ON and turn on MLC as well
            boolean isLocationEnabled = LocatorUtil.isLocationEnabled(context);
            if (null != mlcSettingsFragment) {
                mlcSettingsFragment.onLocationTurnedOn(isLocationEnabled);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only array lengths are logged, not permission names or grant values.
        Log.d(logTag, "onRequestPermissionsResult() called with: requestCode = [" + requestCode +
                "], permissions length = [" + permissions.length + "], grantResults length = [" + grantResults.length + "]");

        switch (requestCode) {
            case 104:

                // An empty grantResults array means the request was interrupted, and the helper
                // re-checks every permission the settings need rather than trusting this single
                // result.
                if (grantResults.length > 0
                        && RuntimePermissionHelper.areNecessaryPermissionsGranted(this, RuntimePermissionHelper.RuntimePermissionType.MLC_SETTINGS)) {
                    if (null != mlcSettingsFragment) {
                        mlcSettingsFragment.initUi();
                    }
                } else {
                    // permission is missing or denied, request again
                    Log.d(logTag, "Missing or denied permission, request again");
                    // Dialog buttons are handled by callbackDialog: positive asks again, negative
                    // finishes this activity.
                    RuntimePermissionHelper.checkAndShowRationaleDialog(this, RuntimePermissionHelper.RuntimePermissionType.MLC_SETTINGS, callbackDialog());
                }
                break;
            default:
                // Other request codes go to the base activity unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void requestForPermissions() {
        // Called by the fragment through its listener interface.
        RuntimePermissionHelper.requestAndroidForPermission(this, RuntimePermissionHelper.RuntimePermissionType.MLC_SETTINGS);
    }

    /**
     * Call back interface for dialog responses
     */
    public GenericAlertDialogBuilder.AlertDialogCallbackInterface callbackDialog() {
        // A new callback object is built on each call and refers back to this activity.
        return new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
            @Override
            public void onPositiveButtonClicked() {
                // User accepted the request
                RuntimePermissionHelper.requestAndroidForPermission(MlcSettingsActivity.this, RuntimePermissionHelper.RuntimePermissionType.MLC_SETTINGS);
            }

            @Override
            public void onNegativeButtonClicked() {
                // User declined the request
                finish();
            }
        };
    }
}
