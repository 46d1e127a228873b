package com.pelvinex.android.vmcp.mainmenu.listener;

import com.pelvinex.android.vmcp.fragments.FingerprintAuthSetupDialogFragment;
import com.pelvinex.android.vmcp.fragments.NavigationDrawerFragment;
import com.pelvinex.android.vmcp.fragments.PartnerAuthInfoDialogFragment;
import com.pelvinex.android.vmcp.fragments.SetUpPayInStorePopUpFragment;

/**
 * For fragment -> activity interactions.
 */
public interface MainMenuActivityInterfaceWrapper extends
        FingerprintAuthSetupDialogFragment.FingerprintAuthEventsListener,
        NavigationDrawerFragment.NavDrawerItemClickListener,
        PartnerAuthInfoDialogFragment.PartnerAuthInfoListener,
        SetUpPayInStorePopUpFragment.SetUpPayInStorePopUpFragmentListener
{
}
