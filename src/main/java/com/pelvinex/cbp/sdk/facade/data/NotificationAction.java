package com.pelvinex.cbp.sdk.facade.data;

/**
 * What a com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION intent reports.
 */
public enum NotificationAction {
    ACTION_REPLENISH_SUCCESS(1),
    ACTION_REPLENISH_FAIL(2),
    ACTION_DELETED_ALL_TOKENS(3),
    ACTION_SELECTED_CARD_DELETED(4),
    ACTION_TOKEN_DELETED(5);

    private final int code;

    NotificationAction(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
