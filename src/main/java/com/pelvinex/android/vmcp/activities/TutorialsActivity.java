/*
 * Shows a tutorial for a single feature chosen by the "code" extra, and leaves through
 * consumeFlashMessage. When no feature tutorial was shown, that method carries the "gsm_message"
 * extra on to the home screen. The tutorial fragment calls back through launchActivity and
 * launchHelpActivity to open the screen the tutorial points at; launchActivity then closes this
 * activity. With an empty code nothing is displayed: the activity logs an error and leaves
 * straight for home.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.MlcController;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.fragments.TutorialAlertsFragment;
import com.pelvinex.android.vmcp.fragments.TutorialBaseFragment;
import com.pelvinex.android.vmcp.fragments.TutorialQuickAccessFragment;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

public class TutorialsActivity extends BaseActivity implements TutorialBaseFragment.OnTutorialFragmentInteractionListener {

    private final static String TAG = TutorialsActivity.class.getSimpleName();

    @BindView(R.id.tvHead)
    TextView tvHead;

    @BindString(R.string.first_time_tutorial)
    String strFirstTimeTutorial;
    @BindString(R.string.done_text)
    String strDoneText;
    @BindString(R.string.next_text)
    String strNextText;
    @BindString(R.string.skittle_title)
    String strSkittleTitle;
    @BindString(R.string.skittle_description)
    String strSkittleDescription;
    @BindString(R.string.cbp_title)
    String strCbpTitle;
    @BindString(R.string.cbp_description)
    String strCbpDescription;
    @BindString(R.string.alert_title)
    String strAlertTitle;
    @BindString(R.string.alert_description)
    String strAlertDescription;
    @BindString(R.string.title_quick_access)
    String strTitleQuickAccess;
    @BindString(R.string.quick_access_description)
    String strQuickAccessDescription;
    @BindString(R.string.mlc_title)
    String strMlcTitle;
    @BindString(R.string.mlc_description)
    String strMlcDescription;
    @BindString(R.string.help_title)
    String strHelpTitle;
    @BindString(R.string.help_description)
    String strHelpDescription;

    /**
     * Set to true only when onCreate finds a non-empty code. consumeFlashMessage reads it to
     * decide whether to launch home.
     */
    private boolean mIsSingleFeatureTutorial;

    public static Intent createIntent(Context context, String code, String gsmMessage) {
        Intent intent = new Intent(context, TutorialsActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT means a result set here goes back to whoever started the
        // launching activity, not to the launching activity itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("code", code);
        intent.putExtra("gsm_message", gsmMessage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            mIsSingleFeatureTutorial = true;
            setContentView(R.layout.activity_tutorial_single_feature);
            // Stays null when the code matches none of the four feature codes checked below.
            Fragment tutorialFragment = null;

            // The NFC and location tutorials come from their controllers' singletons, while the
            // alerts and quick-access fragments are created directly. Each factory receives true.
            if (code.equals(AppFeatures.NFC_PAYMENTS.getFeatureCode())) {
                tutorialFragment = VtsInvokeController.getInstance().getTutorialCbpFragment(true);
            } else if (code.equals(AppFeatures.LOCATION_MATCH.getFeatureCode())) {
                tutorialFragment = MlcController.getInstance().getMlcTutorialFragment(true);
            } else if (code.equals(AppFeatures.ALERT_NOTIFICATIONS.getFeatureCode())) {
                tutorialFragment = TutorialAlertsFragment.newInstance(true);
            } else if (code.equals(AppFeatures.QUICK_BALANCE.getFeatureCode())) {
                tutorialFragment = TutorialQuickAccessFragment.newInstance(true);
            }

            loadFragment(tutorialFragment, true, R.id.fragment_container);
            // The issuer's background image goes on the single-feature root layout, and the status
            // bar colour is then set from that background.
            LayoutUtils.updateIssuerBackgroundImage((RelativeLayout) findViewById(R.id.rlCommonScreenSingleFeature), IssuerConfig.getIssuerBackgroundDrawableResource(context));
            LayoutUtils.setStatusBarColorBasedOnBackground(this);

        } else {
            Log.e(TAG, "Feature Code should NOT be EMPTY. Default Card Action Tutorials are removed.");
            // Passes false, so no cancel analytics event is sent. Because mIsSingleFeatureTutorial
            // is still false here, this launches home with the flash message and then finishes.
            consumeFlashMessage(false);
        }

    }

    @Override
    public String getScreenName() {
        // The screen name is the localized first_time_tutorial string rather than a ScreenName
        // constant. It also labels the cancel analytics event.
        return strFirstTimeTutorial;
    }


    @Override
    public void onBackPressed() {
        // super is not called. consumeFlashMessage with true sends the cancel event and finishes
        // the activity itself.
        consumeFlashMessage(true);
    }

    @Override
    public void launchActivity(int launchActivityKey) {
        // Following the case comments, keys 1 to 5 open home, alerts, settings, help and quick
        // access; the alerts and quick-access intents carry "fromTutorial" = true. Any other key
        // opens nothing, and every key falls through to finish.
        switch (launchActivityKey) {
            case 3: //settings
                launchSettingsActivity();
                break;
            case 2: //alerts
                Intent alertIntent = new Intent(TutorialsActivity.this, AlertsCardsListActivity.class);
                alertIntent.putExtra("fromTutorial", true);
                startActivity(alertIntent);
                break;
            case 4: //help and support
                launchHelpActivity();
                break;
            case 1: //skittles
                launchHomeActivity();
                break;
            case 5: // quick access
                Intent quickAccessIntent = new Intent(TutorialsActivity.this, QuickAccessSettingsActivity.class);
                quickAccessIntent.putExtra("fromTutorial", true);
                startActivity(quickAccessIntent);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void launchHelpActivity() {
        // Help opens on the USING_APP tab with "fromTutorial" set, using this screen's help
        // anchor.
        Bundle data = new Bundle();
        data.putSerializable("specificTab", HelpActivity.HelpTabs.USING_APP);
        data.putBoolean("fromTutorial", true);
        startActivity(HelpActivity.createIntent(this, getSmsHelpAnchor(), data));
    }

    @Override
    public void configureToolbar(String title) {

        // Either toolbar variant is then made transparent by the colour call that follows.
        if (IssuerConfig.shouldUseBackgroundImage(this)) {
            configureToolbarWithBackButtonWithImageBackground(title);
        } else {
            configureToolbarWithBackButton(title);
        }
        configureToolbarColor(android.R.color.transparent);
    }

    private void consumeFlashMessage(boolean cancelEvent) {
        String gsmMessage = null;
        if (getIntent() != null) {
            gsmMessage = getIntent().getStringExtra("gsm_message");
        }
        // Home is launched only when no feature tutorial was shown, so closing a single-feature
        // tutorial just finishes this screen.
        if (!mIsSingleFeatureTutorial) {
            launchHomeActivity(gsmMessage, true);
        }

        this.finish();
        // Exit fades out with no enter animation, the same transition SuccessActivity uses.
        overridePendingTransition(0, android.R.anim.fade_out);
        if (cancelEvent) {
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_cancel_tutorial, getScreenName());
        }
    }
}
