/*
 * Entry screen for a deep link: it stores the link's last path segment as the pending feature
 * through DeepLinkUtils, pushes deep-link flow dimensions to the tag manager, then opens the main
 * menu, the add-card screen or the splash screen. It always closes itself when done, so it never
 * stays on the back stack.
 */
package com.pelvinex.android.vdca.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.deeplink.util.DeepLinkUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;

public class DeepLinkActivity extends BaseActivity {

  public static final String TAG = DeepLinkActivity.class.getCanonicalName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deep_link);

    // Set only on the valid-session path, where it picks between the main menu and the add-card
    // screen.
    Class activityClazz;
    try {
      Uri uri = getIntent().getData();
      // A launch with no data URI is routed into the catch below, so no feature state is recorded
      // for it.
      if(uri == null) {
        throw new IllegalArgumentException("Uri cannot be null");
      }

      // Other intent actions fall through and record nothing; finish() below still closes the
      // activity.
      if (Intent.ACTION_VIEW.equalsIgnoreCase(getIntent().getAction())) {
        // This must run before the pushes below, because the URL dimension reads the feature name
        // this call stores.
        DeepLinkUtils.setInfoFromDeepLinkFeature(uri.getLastPathSegment());
        TagManagerHelper
          .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_FLOW.getName(), String.valueOf(true));
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_URL.getName(),
          DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI());

        if (VmcpAppData.getInstance().getUserSessionData().isValidSession()) {
          // A non-null getPI() result opens the main menu; a null result opens the add-card
          // screen.
          activityClazz = VmcpAppData.getInstance().getUserOwnedData().getPI() != null ?
            MainMenuActivity.class : AddCardActivity.class;
          Intent intent = new Intent(context, activityClazz);
          // CLEAR_TOP removes any instance of the target already on the back stack, and NEW_TASK
          // is set because the launch goes through context.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          context.startActivity(intent);
        } else {
          // Without a valid session, the stored feature is left in DeepLinkStateHandler for the
          // flow that starts at the splash screen.
          Intent intent = new Intent(context, SplashActivity.class);
          context.startActivity(intent);
        }
      }
    } catch (IllegalArgumentException e) {
      Log.d(TAG, "Uri is null");
    } finally {
      // Runs on every path, including the null-URI case.
      finish();
    }
  }

  @Override
  public String getScreenName() {
    return ScreenName.DEEP_LINK.getGaScreenName();
  }

}
