/*
 * Lists the progress states: none, add or edit, and delete.
 */
package com.pelvinex.android.vdca.vtns.model;

public enum TravelNoticesProgressState {
    PROGRESS_NONE,
    PROGRESS_ADD_EDIT,
    PROGRESS_DELETE
}
