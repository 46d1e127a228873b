/*
 * Serves as the shared parent of most event builders. The constructor sets category, action and
 * label, records the source screen, the current flow name and four required dimensions, then sets
 * three optional dimensions to "NA". Subclasses call the protected setters after super() to
 * overwrite them. Missing strings become "NA" through nullToEmpty.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvinex.android.common.analytics.models.CustomDimensions;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BaseEventBuilder extends HitBuilders.EventBuilder {

    /**
     * A raw hit parameter key, passed to set() directly instead of through a typed setter.
     */
    private static final String CODE_SCREEN_NAME = "&cd";
    private static SimpleDateFormat timeStampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    static {
        // The static block runs once per class load, so every timestamp from this shared formatter
        // is in UTC, with millisecond precision.
        timeStampFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public BaseEventBuilder(String category, String action, String label, String srcScreenName) {
        setCategory(category);
        setAction(action);
        setLabel(nullToEmpty(label));

        // Save the screen name for which the event is fired.
        set(CODE_SCREEN_NAME, nullToEmpty(srcScreenName));

        // set the flowName
        String flowName = VmcpAppData.getInstance().getUserSessionData().getCurrentFlowName().getGaFlowName();
        // getUserSessionData() and getCurrentFlowName() are dereferenced without checks, so the
        // session data must exist before any subclass is built.
        setCustomDimension(CustomDimensions.FLOW_NAME.getIndex(), flowName);

        // set required values by default
        setCorrelationId();
        setTimestamp();
        setDeviceId();
        setUserGuid();

        // By default initialize the optional cube values with "NA"
        setApiUrl(null);
        // Presetting these means a subclass that never sets them still sends "NA" rather than
        // leaving the dimension out.
        setStatusCode(null);
        setReasonCode(null);
    }

    // OPTIONAL
    protected void setApiUrl(String apiUrl) {
        setCustomDimension(CustomDimensions.API_URL.getIndex(), nullToEmpty(apiUrl));
    }

    // OPTIONAL
    protected void setStatusCode(String status) {
        setCustomDimension(CustomDimensions.CODE_STATUS.getIndex(), nullToEmpty(status));
    }

    // OPTIONAL
    protected void setReasonCode(String reason) {
        setCustomDimension(CustomDimensions.CODE_REASON.getIndex(), nullToEmpty(reason));
    }

    // REQUIRED
    protected void setUserGuid() {
        String userGuid = null;
        // Any exception while reading the user GUID is swallowed, and nullToEmpty below then turns
        // the null into "NA".
        try {
            userGuid = VmcpAppData.getInstance().getUserOwnedData().getUserGuid();
        } catch (Exception e) {
            // ignored; the user guid falls back to "NA"
        }
        setCustomDimension(CustomDimensions.USER_GUID.getIndex(), nullToEmpty(userGuid));
    }

    // REQUIRED
    protected void setDeviceId() {
        String deviceId = null;
        try {
            deviceId = RememberedData.getDdtDeviceId();
        } catch (Exception e) {
            // ignored; the device id falls back to "NA"
        }
        setCustomDimension(CustomDimensions.DEVICE_ID.getIndex(), nullToEmpty(deviceId));
    }

    // REQUIRED
    protected void setTimestamp() {
        String timeStamp = timeStampFormatter.format(new Date());
        setCustomDimension(CustomDimensions.TIMESTAMP.getIndex(), timeStamp);
    }

    // REQUIRED
    protected void setCorrelationId() {
        String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();
        // Unlike the other dimensions, the correlation id is not passed through nullToEmpty, so a
        // null or empty id is sent as it is.
        setCustomDimension(CustomDimensions.CORRELATION_ID.getIndex(), correlationId);
    }

    /**
     * Returns "NA" for both null and empty input and otherwise returns the input unchanged.
     */
    protected String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "NA" : str;
    }
}
