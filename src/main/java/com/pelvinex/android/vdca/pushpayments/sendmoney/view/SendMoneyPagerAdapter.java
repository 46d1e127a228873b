/*
 * Supplies the send-money ViewPager with two pre-built pages: the mobile-number fragment at
 * position 0 and the card-number fragment at position 1. Tab titles come from pageTitleList. The
 * page count is also taken from that list, so it must hold exactly the entries that getItem maps;
 * with a third title, position 2 would get a null fragment.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvinex.android.vmcp.fragments.BaseFragment;

import java.util.List;

/**
 * Adapter for the viewpager to display Send Money Use Mobile Number and
 * Use Card Number Fragments
 */
public class SendMoneyPagerAdapter extends FragmentPagerAdapter {

    private List<String> pageTitleList;
    private UseMobileNumberFragment useMobileNumberFragment;
    private UseCardNumberFragment useCardNumberFragment;

    public SendMoneyPagerAdapter(FragmentManager fm, List<String> pageTitleList, UseMobileNumberFragment useMobileNumberFragment,
                                 UseCardNumberFragment useCardNumberFragment) {
        super(fm);
        this.pageTitleList = pageTitleList;
        this.useMobileNumberFragment = useMobileNumberFragment;
        this.useCardNumberFragment = useCardNumberFragment;
    }

    @Override
    public int getCount() {
        return pageTitleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The adapter returns the instances passed to its constructor rather than creating
        // fragments, so each position always yields the same object.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = useMobileNumberFragment;
                break;
            case 1:
                fragment = useCardNumberFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by index, so the list order must match the page order, with index 0
        // titling the mobile page.
        return pageTitleList.get(position);
    }
}
