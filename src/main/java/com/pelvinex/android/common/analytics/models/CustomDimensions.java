/*
 * Maps each analytics custom dimension to a fixed numeric index, which getIndex returns.
 */
package com.pelvinex.android.common.analytics.models;

public enum CustomDimensions {
    CORRELATION_ID(1),
    DAS_APP_ID(2),
    EXTERNAL_APP_ID(3),
    INTERNAL_APP_VERSION(4),
    SHELL_VERSION(5),
    BASE_URL(6),
    BUILD_FEATURES(7),
    FLOW_NAME(8), API_URL(9),
    CODE_STATUS(10),
    CODE_REASON(11),
    /**
     * Indexes do not follow declaration order and skip 13, 14, 17 and 18. TIMESTAMP has ordinal 11
     * but index 23, so use getIndex, not ordinal().
     */
    TIMESTAMP(23),
    DEVICE_ID(15),
    USER_GUID(12), CUSTOM_DATA(16),
    GRANT_TYPE(22),
    ERROR_REASON(21),
    ERROR_DETAILS(20),
    ERROR_MESSAGE(19);

    CustomDimensions(int index) {
        mIndex = index;
    }

    private int mIndex;

    public final int getIndex() {
        return mIndex;
    }

}
