package com.pelvinex.android.common.gtm.builders;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;

/**
 * GTM Event Builder
 */

public class SuccessEventBuilder extends BaseEventBuilder {
    /**
     * The leading space matters: the constant is appended straight to the action value, so
     * "getCarInfo" becomes "getCarInfo Successful".
     */
    private static final String SUCCESS_EVENT = " Successful";
    private static final String SUCCESS_ACTION_SUFFIX = " Successfully";
    private static final String API_SUCCESS = "API success";

    /**
     * Creates and returns successEvent which is useful for a successful action in which EventLabel is as follow
     * eventLabel example: getCarInfo Successful (appended Successful after success Event)
     * The category is the current screen name from the data layer.
     *
     * @param success success
     * @return SuccessEventBuilder
     */
    public static SuccessEventBuilder create(GTM.SuccessAction success) {
        SuccessEventBuilder successEventBuilder = new SuccessEventBuilder();
        // Event and label get " Successful" but action gets " Successfully". For "getCarInfo" that
        // gives event and label "getCarInfo Successful" and action "getCarInfo Successfully".
        successEventBuilder.event(success.getValue() + SUCCESS_EVENT);
        successEventBuilder.action(success.getValue() + SUCCESS_ACTION_SUFFIX);
        successEventBuilder.label(success.getValue() + SUCCESS_EVENT);
        // The screen name is read from the data layer when this runs, so it must be pushed before
        // the builder is created.
        successEventBuilder.category(TagManagerHelper.getFromDataLayer(GTM.CustomDimensions.SCREEN_NAME.getName()));
        return successEventBuilder;
    }

    /**
     * Creates and returns successEventBuilder which is useful for successful api response in which EventLabel is as follow
     * eventLabel example: getCarInfo
     * ecommProdCatHier : API success
     *
     * @param api real name of api which is passed to server
     * @return SuccessEventBuilder
     */
    public static SuccessEventBuilder create(GTM.API api) {
        SuccessEventBuilder successEventBuilder = new SuccessEventBuilder();
        // Event, category and action are the same fixed text for every API; only the label tells
        // one API from another.
        successEventBuilder.event(API_SUCCESS);
        successEventBuilder.category(API_SUCCESS);
        successEventBuilder.action(API_SUCCESS);
        successEventBuilder.label(api.getValue());
        return successEventBuilder;
    }

}
