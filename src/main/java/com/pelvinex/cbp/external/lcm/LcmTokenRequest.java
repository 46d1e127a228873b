package com.pelvinex.cbp.external.lcm;

import com.pelvinex.cbp.external.common.UpdateReason;

/**
 * A token life-cycle change and its reason.
 */
public class LcmTokenRequest {
    private UpdateReason updateReason;

    public UpdateReason getUpdateReason() {
        return updateReason;
    }

    public void setUpdateReason(UpdateReason value) {
        updateReason = value;
    }
}
