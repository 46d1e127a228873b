/*
 * Feeds the main-menu pager one MainMenuPageFragment for each entry in the given data-manager
 * list, in list order. A first-after-login flag starts true. It is switched off for good the first
 * time a page at any position other than 0 is built. Only fragments created before that point
 * carry the flag.
 */
package com.pelvinex.android.vmcp.mainmenu.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvinex.android.vmcp.mainmenu.manager.MainMenuDataManager;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuPageFragment;

import java.util.List;

/**
 * @brief Adapter to show each card in Main Menu
 */

public class MainMenuFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private MainMenuActivity mainMenuActivity;
    /**
     * Once false, it is never set back to true on this adapter.
     */
    private boolean isFirstTimeAfterLogin;
    private final List<MainMenuDataManager> mainMenuDataManagerList;

    public MainMenuFragmentStatePagerAdapter(MainMenuActivity mainMenuActivity, final FragmentManager fm, List<MainMenuDataManager> mainMenuDataManagerList) {
        super(fm);
        this.mainMenuActivity = mainMenuActivity;
        this.mainMenuDataManagerList = mainMenuDataManagerList;
        isFirstTimeAfterLogin=true;
    }

    @Override
    public Fragment getItem(int position) {
        if (position != 0) {
            isFirstTimeAfterLogin=false;
        }
        // Building positions 0, 1, then 0 again gives the flags true, false and false. The
        // position stays below getCount, the list's current size.
        return MainMenuPageFragment.newInstance(mainMenuActivity, mainMenuDataManagerList.get(position),isFirstTimeAfterLogin);
    }

    @Override
    public int getCount() {
        return mainMenuDataManagerList.size();
    }
}
