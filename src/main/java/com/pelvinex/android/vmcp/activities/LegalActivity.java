/*
 * Hosts the terms and privacy pages as swipeable tabs. onCreate reads the starting tab and the two
 * URLs from the Intent and sets up the toolbar. The first onResume builds the pager adapter, hides
 * the progress bar and wires the tab strip, and onResumeCalled makes later resumes skip that work.
 * An AgreementFragment can switch tabs through loadParticularTab, and tab changes push a tap event
 * and hide the web view of the page being left.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.adapters.LegalFragmentsPagerAdapter;
import com.pelvinex.android.vmcp.fragments.AgreementFragment;

public class LegalActivity extends BaseActivity implements AgreementFragment.AgreementFragmentEventListener{

    /**
     * Index of the tab to show: 0 when the Intent has no KEY_TAB_TO_LOAD extra, and overwritten by
     * loadParticularTab.
     */
    private int mTabPositionToLoad;
    private String tNcUrl, privacyUrl;
    @BindView(R.id.vpTabsFragment)
    ViewPager viewPager;

    @BindView(R.id.pbTabLoader)
    ProgressBar mProgressBar;

    @BindView(R.id.llTabsContainer)
    LinearLayout llTabsContainer;

    @BindString(R.string.legal_screen_title)
    String strLegalScreenTitle;

    private boolean onResumeCalled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read here so they are ready for the adapter built in onResume; missing URL
        // extras leave the fields null.
        if (getIntent() != null) {
            mTabPositionToLoad = getIntent().getIntExtra("KEY_TAB_TO_LOAD", 0);
            tNcUrl = getIntent().getStringExtra("KEY_TNC_URL");
            privacyUrl = getIntent().getStringExtra("KEY_PRIVACY_URL");
        }
        setContentView(R.layout.activity_tabs_layout);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strLegalScreenTitle);
    }

    @Override
    public String getScreenName() {
        return ScreenName.TERMS_PRIVACY.getGaScreenName();
    }


    @Override
    public void loadParticularTab(int tabPosition) {
        // Stored as well as applied, so if this runs before the first onResume, the setup there
        // still opens this tab.
        this.mTabPositionToLoad = tabPosition;
        viewPager.setCurrentItem(mTabPositionToLoad, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensures the adapter and tab listener are created only once; returning from another
        // screen keeps the existing pages and selection.
        if(!onResumeCalled) {
            onResumeCalled = true;
            mProgressBar.setVisibility(View.GONE);
            llTabsContainer.setVisibility(View.VISIBLE);
            final LegalFragmentsPagerAdapter adapter = new LegalFragmentsPagerAdapter(getSupportFragmentManager(), context, tNcUrl, privacyUrl);
            viewPager.setAdapter(adapter);
            // The limit equals the page count, so every page stays alive off screen and
            // getRegisteredFragment can still return it when its tab is left.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setCurrentItem(mTabPositionToLoad, true);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tlTabs);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Logs each tab selection as a button tap named after the page title at that
                    // position.
                    TagManagerHelper.pushEvent(ButtonTapBuilder
                            .create()
                            .screen(ScreenName.TERMS_PRIVACY.getGaScreenName())
                            .button(adapter.getPageTitle(tab.getPosition()).toString())
                            .enabled(true)
                            .build());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Hides the web view of the page being left, but only when that page's
                    // fragment is registered and its layout contains one.
                    final Fragment registeredFragment = adapter.getRegisteredFragment(tab.getPosition());
                    if (registeredFragment != null){
                        final View webview = registeredFragment.getView().findViewById(R.id.webview);
                        if (webview != null){
                            webview.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Runs after the pager already has its adapter, so the tabs take their titles from the
            // adapter's pages.
            tabLayout.setupWithViewPager(viewPager);
            setAccessibilityFocusOnNavigationUp(true);
        }
    }
}
