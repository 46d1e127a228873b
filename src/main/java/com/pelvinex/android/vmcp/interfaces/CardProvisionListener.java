package com.pelvinex.android.vmcp.interfaces;

import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public interface CardProvisionListener {
    void onProvisionComplete(String vProvisionedTokenId);

    /**
     * A step-up request carries the offered options plus the provisioned token ID to continue with.
     */
    void onProvisionStepUp(ArrayList<StepUpRequest> stepUpRequestlist, String vProvisionedTokenId);

    void onProvisionFailed();

}
