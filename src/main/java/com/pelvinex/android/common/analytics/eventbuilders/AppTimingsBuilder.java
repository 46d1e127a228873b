package com.pelvinex.android.common.analytics.eventbuilders;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvinex.android.common.analytics.models.CustomDimensions;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Extends the timing builder directly, not BaseEventBuilder, so it fills its own dimensions and
 * substitutes "NA" itself.
 */
public class AppTimingsBuilder extends HitBuilders.TimingBuilder {

    /**
     * Shared by every instance and written in UTC, so timestamps line up across device time zones.
     */
    private static SimpleDateFormat timeStampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    static {
        timeStampFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public enum TimingType {
        APP_LAUNCH("App Launch"),
        PAYMENT("Payment"),
        API("API Response");

        private String value;

        TimingType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * @param timingType        Sets the Timing Category name
     * @param timingVariable    Sets the Timing Variable value
     * @param timeTakenInMillis Sets the time taken for by the event, an example value
     *                          would be the duration between the time at which the user tapped on Button and the time when the required response was recieved
     * @param correlationTime   Sets the timestamp to be included as custom dimension when the correlationId is reused in the app. Passing null will replace the timestamp with the current timestamp
     */
    public AppTimingsBuilder(TimingType timingType, String timingVariable, long timeTakenInMillis, Date correlationTime) {
        // Category is the TimingType string, e.g. "API Response"; the timing value is in
        // milliseconds.
        super(timingType.getValue(), timingVariable, timeTakenInMillis);

        // Session data and its current flow must be non-null or this constructor throws. The
        // correlation id is sent as is, without "NA" substitution.
        String correlationId = VmcpAppData.getInstance().getUserSessionData().getCorrelationId();
        setCustomDimension(CustomDimensions.CORRELATION_ID.getIndex(), correlationId);

        String name = VmcpAppData.getInstance().getUserSessionData().getCurrentFlowName().getGaFlowName();
        setCustomDimension(CustomDimensions.FLOW_NAME.getIndex(), name);

        // Any failure reading the device id, or an empty id, records "NA".
        String deviceId = null;
        try {
            deviceId = RememberedData.getDdtDeviceId();
        } catch (Exception e) {
            // ignored; the device id falls back to "NA"
        }
        setCustomDimension(CustomDimensions.DEVICE_ID.getIndex(), TextUtils.isEmpty(deviceId) ? "NA" : deviceId);

        String userGuid = VmcpAppData.getInstance().getUserOwnedData().getUserGuid();
        setCustomDimension(CustomDimensions.USER_GUID.getIndex(), TextUtils.isEmpty(userGuid) ? "NA" : userGuid);

        // Passing the time the correlation id was first used keeps its timestamp; null means now.
        if (correlationTime == null) {
            correlationTime = new Date(); // assign current time if correlation time is not passed
        }
        String timeStamp = timeStampFormatter.format(correlationTime);
        setCustomDimension(CustomDimensions.TIMESTAMP.getIndex(), timeStamp);

        if (VmcpAppData.getInstance().getUserSessionData() != null) {
            String grantType = VmcpAppData.getInstance().getUserSessionData().getGrantType();
            setCustomDimension(CustomDimensions.GRANT_TYPE.getIndex(), TextUtils.isEmpty(grantType) ? "NA" : grantType);
        }
    }
}
