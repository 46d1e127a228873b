package com.pelvinex.android.vdca.cardlessAtm;

/**
 * Every screen or action the navigator can switch to. The navigator falls back to SHOW_ERROR when
 * it is given a null destination.
 */
public enum CardlessAtmDestination {

    FIRST_TIME_USER,
    GET_ACCESS_CODE,
    SHOW_ACCESS_CODE,
    SHOW_ALLOW_ATM_OPTION,
    START_TRANSACTION_CONTROL_ACTIVITY,
    FIND_NEARBY_ATM,
    FINISH_ACTIVITY,
    SHOW_ERROR

}
