/*
 * Holds one GTMEvent per builder and gives subclasses shared setters for the event name, category,
 * action, label and screen dimension, each returning this for chaining. Construction stamps the
 * event with the current UTC time, so the timestamp marks when the builder was created, not when
 * build is called. build turns the collected variables into the data-layer array.
 */
package com.pelvinex.android.common.gtm.builders;

import android.text.TextUtils;

import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.events.GTMEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/*
This is the base class which all the builders extend. Every event gets a UTC timestamp when
the builder is created.
 */
public class BaseEventBuilder {
    /**
     * One formatter is shared by all builders and both getFormattedTimestamp overloads. The static
     * block fixes its zone to UTC, so the output never depends on the device zone.
     */
    protected static SimpleDateFormat timeStampFormatter;

    static {
        timeStampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        timeStampFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    protected GTMEvent gtmEvent = new GTMEvent();

    public BaseEventBuilder() {
        gtmEvent.pushVariable(GTM.CustomDimensions.UTC_TIMESTAMP, getFormattedTimestamp());
    }

    public BaseEventBuilder event(String event) {
        // TextUtils.isEmpty is true for null as well as "", so a missing event name fails fast
        // here. The other setters push whatever they get.
        if (TextUtils.isEmpty(event)) {
            throw new IllegalArgumentException("Tag Manager data layer value cannot be blank for " + GTM.EventInfo.EVENT.getVariableName());
        }
        gtmEvent.pushVariable(GTM.EventInfo.EVENT, event, false);
        return this;
    }

    public BaseEventBuilder category(EventCategory category) {
        return category(category.getCategory());
    }

    public BaseEventBuilder category(String category) {
        gtmEvent.pushVariable(GTM.EventInfo.EVENT_CATEGORY, category, false);
        return this;
    }

    public BaseEventBuilder action(EventAction action) {
        return action(action.getAction());
    }

    public BaseEventBuilder action(String action) {
        gtmEvent.pushVariable(GTM.EventInfo.EVENT_ACTION, action, false);
        return this;
    }

    public BaseEventBuilder label(EventLabel label) {
        return label(label.getLabel());
    }

    public BaseEventBuilder label(String label) {
        gtmEvent.pushVariable(GTM.EventInfo.EVENT_LABEL, label, false);
        return this;
    }

    public BaseEventBuilder screenName(String screenName) {
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screenName);
        return this;
    }

    /**
     * Public entry for callers outside the subclasses; unlike the fixed setters above, it passes
     * true as the third argument.
     */
    public void pushVariable(GTM.EventInfo eventInfo, String variable) {
        gtmEvent.pushVariable(eventInfo, variable, true);
    }

    public static String getFormattedTimestamp() {
        // Only the current instant matters here; the formatter's own UTC zone sets the output.
        final Calendar myCalender = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return timeStampFormatter.format(myCalender.getTime());
    }

    public static String getFormattedTimestamp(long timestamp) {
        final Date myCalender = new Date(timestamp);
        return timeStampFormatter.format(myCalender);
    }

    public Object[] build() {
        return gtmEvent.transformToDataLayerMap();
    }

}
