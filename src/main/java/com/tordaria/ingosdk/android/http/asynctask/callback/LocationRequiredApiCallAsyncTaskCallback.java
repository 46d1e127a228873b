/*
 * Intercepts status -1337 before the base dispatch. It dismisses the progress dialog, starts
 * LocationService, and shows the server description with a dismiss button and a retry button that
 * calls onLocationErrorRetry. Every other status goes unchanged to
 * BaseApiCallAsyncTaskCallback.onComplete. Unlike that path, the -1337 branch neither calls the
 * parent's onComplete nor updates the session's last server activity time.
 */
package com.tordaria.ingosdk.android.http.asynctask.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.service.LocationService;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;

public abstract class LocationRequiredApiCallAsyncTaskCallback
    extends BaseApiCallAsyncTaskCallback
{
    //======================================================================
    // Constructors
    //======================================================================
    public LocationRequiredApiCallAsyncTaskCallback(Activity activity)
    {
        super(activity);
    }

    //======================================================================
    // Public Methods
    //======================================================================
    @Override
    public void onComplete(Object result)
    {
        // The cast runs before any delegation, so a result of another type throws here rather than
        // in the parent.
        MobileStatusResponse mobileStatusResponse = (MobileStatusResponse) result;
        if (mobileStatusResponse.statusCode == -1337)
        {
            safeDismissProgressDialog();
            /**
             * restart the location service and notify the user
             */
            getActivity().startService(new Intent(getActivity(), LocationService.class));
            // Dismiss has no follow-up listener and only closes the dialog. Retry hands control to
            // the subclass.
            ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), mobileStatusResponse.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), null, getActivity().getString(R.string.dialog_attention_retry_action), new DismissDialogOnClickListener.FollowUpActionListener() {
                @Override
                public void onClick(View v)
                {
                    onLocationErrorRetry();
                }
            });
        }
        else
        {
            super.onComplete(result);
        }
    }

    //======================================================================
    // Protected Methods
    //======================================================================
    protected abstract void onLocationErrorRetry();
}
