/*
 * Builds screen load events with category and action "Screen Load". Each screen call also records
 * the screen in the shared Tag Manager data layer, which FailureEventBuilder reads for its
 * category and ErrorEventBuilder reads to label errors. The three screen variants differ in how
 * they form the event name and label. All of them push the screen-name dimension and, for the
 * sign-in screen, whether a username is remembered.
 */
package com.pelvinex.android.common.gtm.builders;

import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

/**
 * For Screen Load we need the below information:
 * <p>
 * Event Category : Screen Load
 * Event Action : Screen Load
 * Event : {Screen Name} Screen Load
 * Event Label : {Screen Name}
 * <p>
 * SampleUsage
 * ScreenLoadBuilder.create().screen(Screen).build()
 */
public class ScreenLoadBuilder extends BaseEventBuilder {
    private static final String SCREEN_LOAD_TEXT = "Screen Load";
    private static final String SCREEN_LOAD_TEXT_WITH_SPACE = " Screen Load";
    private long startTime;

    public static ScreenLoadBuilder create() {
        ScreenLoadBuilder eventBuilder = new ScreenLoadBuilder();
        eventBuilder.category(SCREEN_LOAD_TEXT);
        eventBuilder.action(SCREEN_LOAD_TEXT);
        return eventBuilder;
    }

    public ScreenLoadBuilder started() {
        startTime = System.currentTimeMillis();
        gtmEvent.pushVariable(GTM.EventInfo.START_TIME, getFormattedTimestamp(startTime));
        return this;
    }

    public ScreenLoadBuilder screen(String screen) {
        event(screen + SCREEN_LOAD_TEXT_WITH_SPACE);
        pushEventLabel(screen);
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        pushScreenLoadData(screen);
        addRememberMeOnLoad(screen);
        return this;
    }

    /**
     * Uses the event string verbatim and the screen as the label directly, skipping the
     * confirmation-screen label mapping.
     */
    public ScreenLoadBuilder screen(String screen, String event) {
        event(event);
        label(screen);
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        pushScreenLoadData(screen);
        addRememberMeOnLoad(screen);
        return this;
    }

    /**
     * The event and label come from label, but the screen-name dimension and data-layer entries
     * come from screen; pushEventLabel tests label, not screen, for the confirmation mapping.
     */
    public ScreenLoadBuilder screenWithLabel(String screen, String label) {
        event(label + SCREEN_LOAD_TEXT_WITH_SPACE);
        pushEventLabel(label);
        gtmEvent.pushVariable(GTM.CustomDimensions.SCREEN_NAME, screen);
        pushScreenLoadData(screen);
        addRememberMeOnLoad(screen);
        return this;
    }

    private void addRememberMeOnLoad(String screen) {
        // Only the sign-in screen, matched ignoring case, gets this dimension; it is "true" when a
        // remembered username is non-empty.
        if (ScreenName.SIGN_IN.getGaScreenName().equalsIgnoreCase(screen)) {
            boolean rememberMe = !TextUtils.isEmpty(RememberedData.getRememberedUsername());
            gtmEvent.pushVariable(GTM.CustomDimensions.REMEMBER_ME_ON_LOAD, String.valueOf(rememberMe));
        }
    }

    private void pushEventLabel(String screen) {
        // Exact-case match. The two confirmation screens get fixed labels instead of their screen
        // names, and the label goes both to this event and to the shared data layer.
        if (ScreenName.CONFIRMATION_MESSAGE.getGaScreenName().equals(screen)) {
            TagManagerHelper.pushToDataLayer(GTM.EventInfo.EVENT_LABEL.getVariableName(), EventLabel.PAY_IN_STORE_CONFIRMATION.getLabel());
            label(EventLabel.PAY_IN_STORE_CONFIRMATION.getLabel());
        } else if (ScreenName.ACCOUNT_CONFIRMATION.getGaScreenName().equals(screen)) {
            TagManagerHelper.pushToDataLayer(GTM.EventInfo.EVENT_LABEL.getVariableName(), EventLabel.ENROLL_SUCCESS.getLabel());
            label(EventLabel.ENROLL_SUCCESS.getLabel());
        } else {
            TagManagerHelper.pushToDataLayer(GTM.EventInfo.EVENT_LABEL.getVariableName(), screen);
            label(screen);
        }
    }

    private static void pushScreenLoadData(String screenName) {
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.SCREEN_NAME.getName(), screenName);
        // These are the values ErrorEventBuilder.category reads to label a following error as a
        // "Screen Load" with "<screen> Screen Load".
        TagManagerHelper.pushToDataLayer(ErrorEventBuilder.ERROR_EVENT_SCREEN_LOAD, (screenName + SCREEN_LOAD_TEXT_WITH_SPACE));
        TagManagerHelper.pushToDataLayer(ErrorEventBuilder.ERROR_EVENT_CATEGORY, SCREEN_LOAD_TEXT);
    }
}
