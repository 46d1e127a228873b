/*
 * Builds the hit sent at app launch. It extends the library EventBuilder directly, so it skips
 * BaseEventBuilder's defaults and sets its own fixed dimensions. It forces a new analytics session
 * and ties that session to the current correlation id.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvinex.android.common.analytics.models.CustomDimensions;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.BuildConstants;

public class SessionEventBuilder extends HitBuilders.EventBuilder {

    private static final String VALUE_APP_LAUNCH = "AppLaunch";

    public SessionEventBuilder() {
        // Marks this hit as the start of a new session.
        setNewSession();

        String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();
        setCategory(Categories.SESSION.getValue());
        setAction(VALUE_APP_LAUNCH);
        // The correlation id is used both as the label and as a dimension. This needs the session
        // data to exist when the builder is created.
        setLabel(correlationId);

        setCustomDimension(CustomDimensions.CORRELATION_ID.getIndex(), correlationId);
        // These two dimensions are fixed literals, not values read at runtime.
        setCustomDimension(CustomDimensions.SHELL_VERSION.getIndex(), "3386030a519782da71c56b280cbd0dfd2777a2fb");
        setCustomDimension(CustomDimensions.INTERNAL_APP_VERSION.getIndex(), "19.06.00");
        setCustomDimension(CustomDimensions.DAS_APP_ID.getIndex(), BuildConstants.VAPPID);
        setCustomDimension(CustomDimensions.EXTERNAL_APP_ID.getIndex(), BuildConstants.EXTERNAL_APP_ID);
        // The flow name is always "AppLaunch" here, not the session's current flow.
        setCustomDimension(CustomDimensions.FLOW_NAME.getIndex(), VALUE_APP_LAUNCH);
    }
}
