/*
 * Stores server-sent application properties, then hands control to a caller-supplied NextAction.
 * On success, each key-value pair of the StringListResponse is written into AppPrefs and proceed
 * gets null. On failure, proceed gets the failed response instead of a dialog being shown. Callers
 * tell the two outcomes apart by whether the argument is null.
 */
package com.tordaria.ingosdk.android.http.asynctask.callback;

import android.app.Activity;

import com.tordaria.ingosdk.android.http.json.model.KeyValuePair;
import com.tordaria.ingosdk.android.http.json.response.StringListResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.persistent.AppPrefs;

public final class GetApplicationPropertiesApiCallAsyncTaskCallback
        extends BaseApiCallAsyncTaskCallback
{
    //======================================================================
    // Private Members
    //======================================================================
    private final NextAction nextAction;


    //======================================================================
    // Constructors
    //======================================================================
    public GetApplicationPropertiesApiCallAsyncTaskCallback(Activity activity, NextAction nextAction)
    {
        super(activity);
        this.nextAction = nextAction;
    }

    //======================================================================
    // Protected Methods
    //======================================================================
    @Override
    public final void onSuccess(MobileStatusResponse mobileStatusResponse)
    {
        // The cast assumes the call that owns this callback answers with a StringListResponse.
        StringListResponse response = ((StringListResponse) mobileStatusResponse);

        // A null list writes nothing and proceed still runs. Pairs are written in list order.
        if (response.keyValuePairs != null)
        {
            for (KeyValuePair keyValuePair : response.keyValuePairs)
            {
                AppPrefs.getInstance().set(keyValuePair.key, keyValuePair.value);
            }
        }

        nextAction.proceed(null);
    }

    @Override
    protected final void onFailure(MobileStatusResponse mobileStatusResponse)
    {
        // Replaces the base dialog, so ordinary failures reach the caller without UI. Statuses
        // -1337, 11103, 11108 and 50150 take the base class's own branches and never arrive here.
        nextAction.proceed(mobileStatusResponse);
    }

    //======================================================================
    // Other Supporting Classes
    //======================================================================
    public interface NextAction
    {
        public void proceed(MobileStatusResponse mobileStatusResponse);
    }
}
