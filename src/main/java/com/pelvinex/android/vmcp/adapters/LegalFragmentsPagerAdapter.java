/*
 * Supplies a three-tab legal pager: privacy policy and terms pages loaded from the links passed
 * in, and an agreement screen. As a FragmentStatePagerAdapter, it can destroy off-screen fragments
 * and rebuild them later. It therefore records each live fragment by position in
 * registeredFragments when the fragment is instantiated, and removes it when the fragment is
 * destroyed. getRegisteredFragment lets callers reach the fragment now at a position, and returns
 * null when none is live there.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AgreementFragment;
import com.pelvinex.android.vmcp.fragments.WebViewFragment;

public class LegalFragmentsPagerAdapter extends FragmentStatePagerAdapter {

    private static final int TAB_PRIVACY_POLICY = 0;
    private static final int TAB_TERMS_CONDITIONS = 1;
    private static final int TAB_DISCLOSURES = 2;
    private Context mContext;
    private String mTermsLink;
    private String mPrivacyLink;

    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private int[] tabTitles = new int[]{R.string.legal_privacy, R.string.legal_terms,
        R.string.legal_disclosures};

    /**
     * Constructor of the class
     */
    public LegalFragmentsPagerAdapter(FragmentManager fm, Context context, String termsLink, String privacyLink) {
        super(fm);
        this.mContext = context;
        // The links arrive terms first and privacy second, while the tabs run privacy, terms, then
        // disclosures.
        this.mTermsLink = termsLink;
        this.mPrivacyLink = privacyLink;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_PRIVACY_POLICY:
                return WebViewFragment.newInstance(mPrivacyLink);
            case TAB_TERMS_CONDITIONS:
                return WebViewFragment.newInstance(mTermsLink);
            case TAB_DISCLOSURES:
                return AgreementFragment.newInstance();
            default:
                return AgreementFragment.newInstance();
        }
    }

    /**
     * Number of tabs
     */
    @Override
    public int getCount() {
        return tabTitles.length;
    }

    /**
     * Page title for the given position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(tabTitles[position]);
    }

    // Registers the fragment when the item is instantiated
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either restores a saved fragment or calls getItem, so the map holds the
        // fragment that is actually attached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Unregisters the fragment when the item is destroyed
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After this, getRegisteredFragment returns null for this position until the page is
        // instantiated again.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
