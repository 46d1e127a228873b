/*
 * Commands the view model sends to the fragment to toggle the loader, the WebView's visibility,
 * and the error and first-load flags.
 */
package com.pelvinex.android.vdca.customfeature.viewmodel;

public enum CustomFeatureViewEvent {
   SHOW_LOADING,
   HIDE_LOADING,
   SHOW_WEB_VIEW,
   HIDE_WEB_VIEW,
   FIRST_TIME_LOAD,
   NOT_FIRST_TIME_LOAD,
   SHOW_VIEW_ERROR,
   HIDE_VIEW_ERROR
}
