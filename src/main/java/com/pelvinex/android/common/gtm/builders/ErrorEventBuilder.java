/*
 * Builds error events whose category and label come from what ButtonTapBuilder or
 * ScreenLoadBuilder last wrote to the shared Tag Manager data layer, tying an error to the last
 * button tap or screen load. create fixes the event and action to "Error" and runs this lookup at
 * once. message, type, code and detail fill the error dimensions.
 */
package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

public class ErrorEventBuilder extends BaseEventBuilder {
    private static final String ERROR_TEXT = "Error";
    private static final String SCREEN_LOAD = "Screen Load";
    private static final String BUTTON = "Button";

    public static ErrorEventBuilder create() {
        ErrorEventBuilder eventBuilder = new ErrorEventBuilder();
        eventBuilder.event(ERROR_TEXT);
        eventBuilder.action(ERROR_TEXT);
        eventBuilder.category();
        return eventBuilder;
    }

    public ErrorEventBuilder category() {
        // If the stored category is neither "Button" nor "Screen Load" in any casing, no category
        // or label is set on this event.
        String errorCategory = TagManagerHelper.getFromDataLayer(ERROR_EVENT_CATEGORY);

        //if error category = Button, then fetch button tap name
        if (BUTTON.equalsIgnoreCase(errorCategory)) {
            String errorLabel = TagManagerHelper.getFromDataLayer(ERROR_EVENT_BUTTON_TAP);
            label(errorLabel);
            category(BUTTON);
        } else if (SCREEN_LOAD.equalsIgnoreCase(errorCategory)) {
            // Holds "<screen> Screen Load", as written by ScreenLoadBuilder.pushScreenLoadData.
            String errorLabel = TagManagerHelper.getFromDataLayer(ERROR_EVENT_SCREEN_LOAD);
            label(errorLabel);
            category(SCREEN_LOAD);
        }
        return this;
    }

    public ErrorEventBuilder message(String message) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_MESSAGE, message);
        return this;
    }

    public ErrorEventBuilder type(GTM.ErrorType errorType) {
        // Sends the enum constant's name, not a display label.
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_TYPE, errorType.name());
        return this;
    }

    public ErrorEventBuilder code(String code) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_CODE, code);
        return this;
    }

    public ErrorEventBuilder detail(String details) {
        gtmEvent.pushVariable(GTM.CustomDimensions.ERROR_DETAILS, details);
        return this;
    }

    public final static String ERROR_EVENT_BUTTON_TAP = "error_event_button_tap";
    public final static String ERROR_EVENT_CATEGORY = "error_event_category";
    public final static String ERROR_EVENT_SCREEN_LOAD = "error_event_screen_load";
}
