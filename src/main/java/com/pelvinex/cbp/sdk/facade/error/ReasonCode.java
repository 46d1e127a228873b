package com.pelvinex.cbp.sdk.facade.error;

/**
 * Why an SDK call failed, carried by {@link CbpError} and the SDK exceptions.
 */
public enum ReasonCode {
    SDK_EXCEPTION,
    RESET_ERROR,
    VERSION_SUPPORT_ERROR,
    INVALID_INPUT_ERROR,
    REPLENISH_ERROR
}
