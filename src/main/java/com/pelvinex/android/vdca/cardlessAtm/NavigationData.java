/*
 * Holds a navigation target and an optional GTM flow name. The fields are set only in the
 * constructors and have no setters. The one-argument constructor leaves the flow name null, and
 * the navigator passes that null on unchanged for SHOW_ACCESS_CODE.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import com.pelvinex.android.common.gtm.GTMFlowName;

public class NavigationData {

    private CardlessAtmDestination destination;
    private GTMFlowName gtmFlowName;

    NavigationData(CardlessAtmDestination destination) {
        this.destination = destination;
    }

    NavigationData(CardlessAtmDestination destination, GTMFlowName flowName) {
        this.destination = destination;
        this.gtmFlowName = flowName;
    }

    public CardlessAtmDestination getDestination() {
        return destination;
    }

    public GTMFlowName getGtmFlowName() {
        return gtmFlowName;
    }
}
