/*
 * Contract for views that log API success and failure events.
 */
package com.pelvinex.android.vdca.base;

import com.pelvinex.android.common.gtm.GTM;

public interface IView {
    void logAPISuccess(GTM.API api);

    void logAPIFailure(GTM.API api, int errorCode, String message);
}
