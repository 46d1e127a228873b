/*
 * Builds failure events in two forms. One is a failed user action, categorized under the screen
 * name stored in the shared data layer. The other is an API failure with fixed event, category and
 * action and the API as the label. Error code, message and type are added through chained setters.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

public class FailureEventBuilder extends BaseEventBuilder {
    private static final String FAILURE_EVENT = " UnSuccessful";
    private static final String FAILURE_ACTION_SUFFIX = " Unsuccessfully";
    private static final String API_FAILURE = "API failure";

    public static FailureEventBuilder create(GTM.FailureAction action) {
        FailureEventBuilder eventBuilder = new FailureEventBuilder();
        // For an action value "Login", this gives event and label "Login UnSuccessful" and action
        // "Login Unsuccessfully".
        eventBuilder.event(action.getValue() + FAILURE_EVENT);
        eventBuilder.action(action.getValue() + FAILURE_ACTION_SUFFIX);
        eventBuilder.label(action.getValue() + FAILURE_EVENT);
        // Reads the value stored under the SCREEN_NAME key, which ScreenLoadBuilder writes on each
        // screen load.
        eventBuilder.category(TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.SCREEN_NAME.getName()));
        return eventBuilder;
    }

    public static FailureEventBuilder create(GTM.API api) {
        FailureEventBuilder eventBuilder = new FailureEventBuilder();
        eventBuilder.event(API_FAILURE);
        eventBuilder.category(API_FAILURE);
        eventBuilder.action(API_FAILURE);
        eventBuilder.label(api.getValue());
        return eventBuilder;
    }

    public FailureEventBuilder code(String errorCode) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_CODE, errorCode);
        return this;
    }

    public FailureEventBuilder message(String errorMessage) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_MESSAGE, errorMessage);
        return this;
    }

    public FailureEventBuilder type(GTM.ErrorType type) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_TYPE, type.name());
        return this;
    }
}
