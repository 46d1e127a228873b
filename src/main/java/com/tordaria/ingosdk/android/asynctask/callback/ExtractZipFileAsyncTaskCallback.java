package com.tordaria.ingosdk.android.asynctask.callback;

import android.content.Context;

import java.io.File;

/**
 * Receives ExtractZipFileAsyncTask's result: the extracted parms folder goes to onSuccess; null or
 * an error text goes to onFailure.
 */
public abstract class ExtractZipFileAsyncTaskCallback extends AsyncTaskCallback<String> {

    public ExtractZipFileAsyncTaskCallback(final Context context) {
        super(context);
    }

    @Override
    public void onComplete(final Object o) {
        super.onComplete(o);
        String result = (String) o;
        if (result != null && new File(result).isDirectory()) {
            this.onSuccess(result);
        } else {
            this.onFailure(result);
        }
    }
}
