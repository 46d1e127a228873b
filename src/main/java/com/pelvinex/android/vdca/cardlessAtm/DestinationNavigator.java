package com.pelvinex.android.vdca.cardlessAtm;

import com.pelvinex.android.common.gtm.GTMFlowName;

/**
 * Interface wrapping navigation in the ATM Cardless feature.
 */
public interface DestinationNavigator {

    /**
     * Used when no specific analytics flow applies, in which case the activity uses CARDLESS_ATM.
     */
    void onDestinationChanged(CardlessAtmDestination destination);

    void onDestinationChanged(CardlessAtmDestination destination, GTMFlowName gtmFlowName);

}
