/*
 * Builds the first screen a user sees: issuer background, an optional button that opens an
 * add-card web page, and routes into enrollment or sign-in. onCreate marks the flow as app launch
 * and builds the web URL from a string resource plus the remembered language. It also saves the
 * optional-update flag from the intent extras. onResume re-installs the click listeners each time
 * it runs, choosing them from the deep-link state. openSignIn forwards the flag saved in onCreate.
 * In the Offline build flavor, a long press on the continue button toggles digital issuance
 * support.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.IssuerConfig;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.environment.Environment;
import com.pelvinex.android.common.environment.EnvironmentSelector;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsActivity;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.ProgressButton;

import app.bindings.WelcomeActivityClickListener;

/**
 * This is the welcome activity for vmcp app
 */
public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Copied from the launch extras in onCreate and forwarded to SignInActivity by openSignIn. It
     * stays false when the extra is absent.
     */
    private boolean intentShowAppOptionalUpdate = false;
    @BindView(R.id.txAlreadyEnrolled)
    TextView txAlreadyEnrolled;
    @BindView(R.id.buttonContinue)
    ProgressButton buttonContinue;
    @BindView(R.id.clWelcomeActivity)
    ConstraintLayout welcomeActivity;
    @BindView(R.id.buttonContinue_to_web)
    Button buttonContinue_to_web;
    @BindView(R.id.tvCommonAppName)
    TextView tvCommonAppName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        userSessionData.setCurrentFlowName(FlowName.APP_LAUNCH);
        LayoutUtils.updateIssuerBackgroundImage(welcomeActivity, IssuerConfig.getIssuerBackgroundDrawableResource(context));

        // In test mode, show the selected environment's name
        if (Utility.isTestMode()) {
            // A null environment leaves the default app name text unchanged.
            Environment environment = EnvironmentSelector.getInstance().getSelectedEnvironment();
            if (environment != null) {
                tvCommonAppName.setText(environment.getName());
            }
        }
        String urlToLaunch = getResources().getString(R.string.add_card_launch_url);
        // An empty value or the literal "NA" hides the web button entirely, and the continue label
        // is then left as it is.
        if (!StringUtils.isEmpty(urlToLaunch) && !urlToLaunch.contentEquals("NA")) {
            String defaultSelectedLanguage = RememberedData.getDefaultAppLanguage();
            // The remembered default language is the key into the supported-locale map. A missing
            // key gives null, so no query is added.
            String langId = LocaleUtils.getSupportedLocaleList().get(defaultSelectedLanguage);
            StringBuilder urlStringBuilder = new StringBuilder(urlToLaunch);
            // For example, a langId of "fr" turns the resource value into that value followed by
            // "?lang=fr".
            if (!StringUtils.isEmpty(langId)) {
                urlStringBuilder.append("?lang=").append(langId);
            }
            String finalUrl = urlStringBuilder.toString();
            Log.d(TAG, "URL to launch ".concat(String.valueOf(finalUrl)));
            buttonContinue.setText(getResources().getString(R.string.wls_i_have_a_card));
            buttonContinue_to_web.setVisibility(View.VISIBLE);
            buttonContinue_to_web.setOnClickListener(new WelcomeActivityClickListener(this, finalUrl));
        } else {
            buttonContinue_to_web.setVisibility(View.GONE);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // containsKey keeps the false default when the extra was not sent.
            if (bundle.containsKey("extra_show_optional_app_update_prompt")) {
                intentShowAppOptionalUpdate = bundle.getBoolean("extra_show_optional_app_update_prompt");
            }
        }
    }

    @OnClick(R.id.ivIssuerLogo)
    void launchEnvChange() {
        // Outside test mode a logo tap does nothing.
        if (Utility.isTestMode()) {
            EnvironmentSelector.getInstance().start(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the Offline flavor gets this listener, and the name comparison ignores case.
        if (BuildConstants.FLAVOR_ENVIRONMENT.equalsIgnoreCase("Offline")) {
            buttonContinue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String text;
                    // Each long press flips digital issuance support, and the toast reports the
                    // new state. Returning true consumes the press, so no click follows it.
                    if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
                        FeaturesUtil.removeSupportedFeature(AppFeatures.DIGITAL_ISSUANCE);
                        text = "Deactivated Digital Issuance";
                    } else {
                        FeaturesUtil.setSupportedFeature(AppFeatures.DIGITAL_ISSUANCE);
                        text = "Activated Digital Issuance";
                    }
                    Toast.makeText(WelcomeActivity.this, text, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        // This default listener opens sign-in and finishes the welcome screen, without analytics
        // or the update flag. The non-deep-link branch below replaces it, so only returning
        // deep-link users keep it.
        txAlreadyEnrolled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SignInActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // A deep-link user who is not new is sent straight to sign-in on every resume, and this
        // branch sets no continue listener.
        if (DeepLinkStateHandler.getInstance().isFromAppLink()
                && !DeepLinkStateHandler.getInstance().isNewUser()) {
            openSignIn();
        } else {
            buttonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is reported before routing, so it is logged whichever screen opens.
                    TagManagerHelper.pushButtonTapEvent(GTM.Button.GET_STARTED, true, getScreenName());
                    // When digital issuance is supported, enrollment options open; otherwise card
                    // details open. The welcome screen stays underneath in both cases.
                    if (FeaturesUtil.isFeatureSupported(AppFeatures.DIGITAL_ISSUANCE)) {
                        startActivity(EnrollmentOptionsActivity.createIntent(WelcomeActivity.this));
                    } else {
                        startActivity(CardDetailsActivity.createIntent(WelcomeActivity.this));
                    }
                }
            });
            txAlreadyEnrolled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSignIn();
                }
            });
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.WELCOME_SCREEN.getGaScreenName();
    }

    /**
     * Opens sign in activity for user to login
     */
    private void openSignIn() {
        // Unlike the default enrolled-link listener, this path logs the tap and does not finish
        // the welcome screen.
        TagManagerHelper.pushLinkTapEvent(GTM.Link.ALREADY_ENROLLED, getScreenName());
        Intent intent = new Intent();
        intent.putExtra("extra_show_optional_app_update_prompt", intentShowAppOptionalUpdate);
        intent.setClass(getApplicationContext(), SignInActivity.class);
        startActivity(intent);
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it.
     */
    public static void openUrl(WelcomeActivity activity, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }
}
