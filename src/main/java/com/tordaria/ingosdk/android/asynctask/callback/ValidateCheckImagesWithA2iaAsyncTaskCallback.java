/*
 * Turns the Boolean task result into an onSuccess or onFailure call. Both calls receive one
 * A2iAOutputWrapper, created in the constructor and replaceable through the setter.
 */
package com.tordaria.ingosdk.android.asynctask.callback;

import android.content.Context;

import com.tordaria.ingosdk.android.asynctask.model.A2iAOutputWrapper;

public abstract class ValidateCheckImagesWithA2iaAsyncTaskCallback
        extends AsyncTaskCallback<A2iAOutputWrapper> {
    private A2iAOutputWrapper a2iAOutputWrapper;

    public ValidateCheckImagesWithA2iaAsyncTaskCallback(final Context context) {
        super(context);

        this.setA2iAOutputWrapper(new A2iAOutputWrapper());
    }

    @Override
    public void onComplete(final Object o) {
        super.onComplete(o);

        // A null result means the task was cancelled or produced no result
        if (o == null) {
            this.a2iAOutputWrapper.failed = true;
        } else {
            Boolean result = (Boolean)o;

            // A true result calls only onSuccess and returns; false falls through to onFailure
            // without setting failed.
            if (result) {
                this.onSuccess(this.a2iAOutputWrapper);
                return;
            }
        }

        this.onFailure(this.a2iAOutputWrapper);
    }

    public void setA2iAOutputWrapper(final A2iAOutputWrapper a2iAOutputWrapper) {
        this.a2iAOutputWrapper = a2iAOutputWrapper;
    }
}
