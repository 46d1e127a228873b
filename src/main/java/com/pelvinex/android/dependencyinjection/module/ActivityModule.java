package com.pelvinex.android.dependencyinjection.module;

import android.app.Activity;
import android.content.Context;

/**
 * Activity module providing the activity and its context to child objects.
 */

public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns the activity itself as the context, so it is valid only while that activity lives.
     */
    Context getContext() {
        return mActivity;
    }

    Activity getActivity() {
        return mActivity;
    }

}
