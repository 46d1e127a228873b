/*
 * Supplies a three-tab help pager: a tutorial list, a web page at the helpUrl passed in, and a
 * contact screen. getCount and getPageTitle both read tabTitles, so its length sets the tab count.
 * Its order must match the TAB_POSITION constants that getItem switches on. FragmentPagerAdapter
 * calls getItem only when a page's fragment is first needed.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ContactUsFragment;
import com.pelvinex.android.vmcp.fragments.TutorialListFragment;
import com.pelvinex.android.vmcp.fragments.WebViewFragment;

public class HelpFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final int TAB_POSITION_TUTORIAL = 0;
    private static final int TAB_POSITION_USING_APP = 1;
    private static final int TAB_POSITION_CONTACT_US = 2;

    private Context mContext;
    private String helpUrl;
    private int[] tabTitles = new int[]{R.string.tutorials, R.string.help_tab_using_app,
        R.string.contact_us};

    public HelpFragmentPagerAdapter(FragmentManager fm, Context mContext, String helpUrl) {
        super(fm);
        this.mContext = mContext;
        this.helpUrl = helpUrl;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_POSITION_TUTORIAL:
                return TutorialListFragment.newInstance();
            case TAB_POSITION_USING_APP:
                return WebViewFragment.newInstance(helpUrl);
            case TAB_POSITION_CONTACT_US:
                return ContactUsFragment.newInstance(true);
            // Not reached through the pager while getCount returns 3. For any other position it
            // loads the help_url string resource.
            default:
                return WebViewFragment.newInstance(mContext.getString(R.string.help_url));
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(tabTitles[position]);
    }
}
