package com.pelvinex.android.dependencyinjection.module;

import android.app.Application;
import android.content.Context;

/**
 * Application module providing the application and its context to child objects.
 */

public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    /**
     * Returns the application itself, a context that lasts as long as the process does.
     */
    Context getContext() {
        return mApplication;
    }

    Application getApplication() {
        return mApplication;
    }

}
