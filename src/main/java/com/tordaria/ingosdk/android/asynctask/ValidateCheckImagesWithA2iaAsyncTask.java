/*
 * Runs check-image validation as an AsyncTask whose every ending goes through callback.onComplete,
 * which dismisses the progress dialog shown in onPreExecute. A normal finish forwards the Boolean
 * result. Either cancellation hook forwards null, which the callback records as a failure.
 */
package com.tordaria.ingosdk.android.asynctask;

import android.os.AsyncTask;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.callback.ValidateCheckImagesWithA2iaAsyncTaskCallback;
import com.tordaria.ingosdk.android.util.Logger;

public class ValidateCheckImagesWithA2iaAsyncTask extends AsyncTask<Object, Object, Boolean> {
    private static final Logger logger = new Logger(ValidateCheckImagesWithA2iaAsyncTask.class);

    private final String parmsPath;
    private final byte[] frontCheckImageBytes;
    private final byte[] backCheckImageBytes;
    private final ValidateCheckImagesWithA2iaAsyncTaskCallback callback;

    public ValidateCheckImagesWithA2iaAsyncTask(final String parmsPath, final byte[] frontCheckImageBytes,
                                               final byte[] backCheckImageBytes, final ValidateCheckImagesWithA2iaAsyncTaskCallback callback) {
        super();

        this.parmsPath = parmsPath;
        this.frontCheckImageBytes = frontCheckImageBytes;
        this.backCheckImageBytes = backCheckImageBytes;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        logger.debug("ValidateCheckImagesWithA2iaAsyncTask onPreExecute");
        super.onPreExecute();
        this.callback
                .safeShowProgressDialogForMessageStringResourceId(R.string.take_pictures_validating_check_images);
    }

    @Override
    protected Boolean doInBackground(final Object... params) {
        return null;
    }

    @Override
    protected void onCancelled() {
        logger.debug("ValidateCheckImagesWithA2iaAsyncTask onCancelled void");
        this.callback.onComplete(null);
    }

    @Override
    protected void onCancelled(final Boolean result) {
        logger.debug("ValidateCheckImagesWithA2iaAsyncTask onCancelled Boolean");
        this.callback.onComplete(null);
    }

    @Override
    protected void onPostExecute(final Boolean result) {

        logger.debug("ValidateCheckImagesWithA2iaAsyncTask onPostExecute");
        // callback dismisses the dialog and reports the result through onSuccess() or onFailure()
        super.onPostExecute(result);
        // The callback maps null to a failure with the failed flag set, false to a plain failure,
        // and true to success.
        this.callback.onComplete(result);
    }
}
