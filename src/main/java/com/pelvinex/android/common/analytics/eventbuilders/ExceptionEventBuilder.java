package com.pelvinex.android.common.analytics.eventbuilders;

/**
 * This class deals with both Crashes and Exceptions
 */
public class ExceptionEventBuilder extends BaseEventBuilder {

    public ExceptionEventBuilder(String srcScreenName, String actionName, String errorDesc) {

        // The error description becomes the label under "UncaughtExceptions".
        super(Categories.CRASHES_EXCEPTIONS.getValue(), actionName, errorDesc, srcScreenName);
    }
}
