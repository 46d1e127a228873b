/*
 * Builds the analytics event for an API call from an ApiDetails object. The base constructor sets
 * the "API" category, the action and a placeholder label. This constructor then replaces the
 * optional API dimensions, fills the error dimensions and adds the grant type when session data
 * exists.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.pelvinex.android.common.analytics.models.ApiDetails;
import com.pelvinex.android.common.analytics.models.CustomDimensions;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Utility;

public class ApiEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_API = "API";

    public ApiEventBuilder(String srcScreenName, ApiDetails apiDetails) {
        super(VALUE_ACTION_API, apiDetails.getAction(), apiDetails.getMsgToUser(), srcScreenName);

        setStatusCode(apiDetails.getStatusCode());
        setReasonCode(apiDetails.getReasonCode());
        // GUIDs in the URL are swapped for placeholders, so calls that differ only by identifier
        // report the same URL.
        setApiUrl(Utility.replaceGuidsWithPlaceHolders(apiDetails.getUrl()));

        // Replaces the label the base constructor set from getMsgToUser(), so every API event is
        // labelled "NA".
        setLabel("NA");
        // These calls repeat the base constructor's required values, so the timestamp ends up as
        // the time this line runs.
        setCorrelationId();
        setTimestamp();
        setDeviceId();
        setUserGuid();

        // Set the custom dimensions of the Error cube
        String errorMessage = apiDetails.getErrorDescription();
        setCustomDimension(CustomDimensions.ERROR_MESSAGE.getIndex(), nullToEmpty(errorMessage));
        String errorDetails = apiDetails.getErrorDetail();
        setCustomDimension(CustomDimensions.ERROR_DETAILS.getIndex(), nullToEmpty(errorDetails));
        String errorReason = apiDetails.getErrorReason();
        setCustomDimension(CustomDimensions.ERROR_REASON.getIndex(), nullToEmpty(errorReason));

        // Both getInstance() and the session data are checked, so a missing session omits the
        // grant-type dimension instead of throwing.
        if (VmcpAppData.getInstance() != null && VmcpAppData.getInstance().getUserSessionData() != null) {
            String grantType = VmcpAppData.getInstance().getUserSessionData().getGrantType();
            setCustomDimension(CustomDimensions.GRANT_TYPE.getIndex(), nullToEmpty(grantType));
        }
    }

}
