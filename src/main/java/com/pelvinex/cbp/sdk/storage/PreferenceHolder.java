/*
 * Opens the app-private shared preferences file "sdk_pref" once per holder and keeps it in a
 * package-visible field.
 */
package com.pelvinex.cbp.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHolder {
    SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        preferences = context.getSharedPreferences("sdk_pref",
                Context.MODE_PRIVATE);
    }

}
