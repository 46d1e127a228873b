package com.pelvinex.android.vmcp.interfaces;

import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public interface CardProvisionListener {
    void onProvisionComplete(String status);

    /**
     * A step-up request carries the offered options plus the transaction ID to continue with.
     */
    void onProvisionStepUp(ArrayList<StepUpRequest> stepUpRequestlist, String transactionID);

    void onProvisionFailed();

}
