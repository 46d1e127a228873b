/*
 * Builds a non-fatal exception hit rather than an event hit, so it gets none of BaseEventBuilder's
 * defaults. Only the correlation id and the current flow name are attached, and both require
 * session data to exist.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvinex.android.common.analytics.models.CustomDimensions;
import com.pelvinex.android.common.datastore.VmcpAppData;

public class CrashesAndExceptionsEventBuilder extends HitBuilders.ExceptionBuilder {

    public CrashesAndExceptionsEventBuilder(String description) {
        // Every hit from this builder is marked non-fatal, regardless of its description.
        setFatal(false);
        setDescription(description);

        String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();
        setCustomDimension(CustomDimensions.CORRELATION_ID.getIndex(), correlationId);

        String flowName = VmcpAppData.getInstance().getUserSessionData().getCurrentFlowName().getGaFlowName();
        setCustomDimension(CustomDimensions.FLOW_NAME.getIndex(), flowName);
    }
}
