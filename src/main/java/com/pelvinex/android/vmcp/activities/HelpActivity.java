package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.HelpFragmentPagerAdapter;
import com.pelvinex.android.vmcp.fragments.ContactUsFragment;
import com.pelvinex.android.vmcp.fragments.TutorialListFragment;

/**
 * Help in three tabs: the tutorials, the help page on using the app (at the caller's anchor) and
 * contact us. The "specificTab" extra picks the tab shown first.
 */
public class HelpActivity extends BaseActivity implements TutorialListFragment.TutorialListClickListener,
        ContactUsFragment.OnContactUsFragmentInteractionListener {

    public enum HelpTabs {
        TUTORIALS, USING_APP, CONTACT_US
    }

    private static final String KEY_HELP_ANCHOR = "helpAnchor";
    private static final String KEY_SPECIFIC_TAB = "specificTab";

    public static Intent createIntent(Context context, String helpAnchor) {
        return createIntent(context, helpAnchor, null);
    }

    public static Intent createIntent(Context context, String helpAnchor, Bundle data) {
        Intent intent = new Intent(context, HelpActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        intent.putExtra(KEY_HELP_ANCHOR, helpAnchor);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_layout);
        configureToolbarWithBackButton(getString(R.string.nav_help));

        String helpUrl = getString(R.string.help_url);
        String anchor = getIntent().getStringExtra(KEY_HELP_ANCHOR);
        if (!TextUtils.isEmpty(anchor)) {
            helpUrl = helpUrl + anchor;
        }
        HelpTabs tab = (HelpTabs) getIntent().getSerializableExtra(KEY_SPECIFIC_TAB);

        findViewById(R.id.pbTabLoader).setVisibility(View.GONE);
        findViewById(R.id.llTabsContainer).setVisibility(View.VISIBLE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vpTabsFragment);
        HelpFragmentPagerAdapter adapter = new HelpFragmentPagerAdapter(getSupportFragmentManager(), this, helpUrl);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(tab == null ? HelpTabs.TUTORIALS.ordinal() : tab.ordinal());
        ((TabLayout) findViewById(R.id.tlTabs)).setupWithViewPager(viewPager);
    }

    @Override
    public String getScreenName() {
        return ScreenName.HELP.getGaScreenName();
    }

    /**
     * A tutorial title opens that feature's tutorial.
     */
    @Override
    public void onTutorialFragmentSelected(Bundle bundle) {
        String title = bundle.getString("tutorialTitle");
        AppFeatures feature = null;
        if (getString(R.string.pay_in_store).equals(title)) {
            feature = AppFeatures.NFC_PAYMENTS;
        } else if (getString(R.string.location_match).equals(title)) {
            feature = AppFeatures.LOCATION_MATCH;
        } else if (getString(R.string.quick_access).equals(title)) {
            feature = AppFeatures.QUICK_BALANCE;
        } else if (getString(R.string.alert_header).equals(title)) {
            feature = AppFeatures.ALERT_NOTIFICATIONS;
        }
        if (feature != null) {
            startActivity(TutorialsActivity.createIntent(this, feature.getFeatureCode(), null));
        }
    }

    @Override
    public void onContactInfoClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from_help", true);
        intent.putExtra("web_view_url_to_load", getString(R.string.contact_us_url));
        intent.putExtra("web_view_title", getString(R.string.contact_us));
        startActivity(intent);
    }
}
