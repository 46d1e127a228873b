/*
 * Receives the activity class to open next, or a reason when none could be determined.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

import android.app.Activity;

public interface NavigationProviderCallback {
    void onDestinationDetermined(Class<? extends Activity> activityClass);
    void onFailureToDetermineDestination(String reason);
}
