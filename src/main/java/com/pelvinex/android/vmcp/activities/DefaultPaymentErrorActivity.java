/*
 * Shows an error screen with a single button. The button either opens pay-in-store setup or
 * restarts the app from the splash screen. The choice depends on two things: whether the launching
 * intent marked the app as in the foreground, and whether the user session is still valid. While
 * the session is valid, each resume of this screen counts as user interaction for token lifetime
 * tracking.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

public class DefaultPaymentErrorActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate. If the extra is absent it stays false, which always sends
     * the button to the splash route.
     */
    private boolean mAppInForeground = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_payment_error);
        ButterKnife.bind(this);

        mAppInForeground = getIntent().getBooleanExtra("KEY_IS_APP_IN_FOREGROUND", false);
        LayoutUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.default_status_bar_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            // Only a valid session has its last-interaction time refreshed; with an invalid
            // session, resuming changes nothing here.
            VmcpAppData.getInstance().getTokenLifecycleHandler().setTimeLastUserInteraction(System.currentTimeMillis());
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_DEFAULT_PAYMENT_ERROR.getGaScreenName();
    }

    @OnClick(R.id.btSetUpPayInStore)
    public void setupPayInStore() {
        // Both conditions must hold. For example, if the app was in the foreground but the session
        // has expired, the else branch restarts at splash.
        if (mAppInForeground && VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
            startActivity(PayInStoreSetUpActivity.createIntent(context, false, null, null, null));
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // These flags start SplashActivity in a new task and clear the old one, so back from
            // splash finds none of the earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
