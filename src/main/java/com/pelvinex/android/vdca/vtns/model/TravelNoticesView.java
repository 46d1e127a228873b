/*
 * Lists the view states: no trips, with trips, and updating trips.
 */
package com.pelvinex.android.vdca.vtns.model;

public enum TravelNoticesView {
    NO_TRIPS,

    WITH_TRIPS,

    UPDATE_TRIPS
}
