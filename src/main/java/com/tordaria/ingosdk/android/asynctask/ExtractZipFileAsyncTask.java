/*
 * Extracts a zip archive bundled in the app's assets into the `to` path on a background thread
 * while the callback's progress dialog is visible. The archive is named after the country, so a
 * country of "xx" opens "xx.zip". onPreExecute shows the dialog. doInBackground opens the asset
 * through a method resolved at runtime, hands the stream to ExtractZipFileUtil.extract and closes
 * it afterwards. onPostExecute passes the resulting string to callback.onComplete, which dismisses
 * the dialog. That string is either the extractor's return value or the text of an IOException.
 */
package com.tordaria.ingosdk.android.asynctask;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.callback.ExtractZipFileAsyncTaskCallback;
import com.tordaria.ingosdk.android.util.ExtractZipFileUtil;
import com.tordaria.ingosdk.android.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import app.bindings.ResourceLoader;

public final class ExtractZipFileAsyncTask extends AsyncTask<Object, String, String> {
    private final String to;
    private final boolean clean;
    private final String country;
    private final ExtractZipFileAsyncTaskCallback callback;

    public ExtractZipFileAsyncTask(final String to, final String country, final boolean clean,
                                   final ExtractZipFileAsyncTaskCallback callback) {
        super();
        this.to = to;
        this.country = country;
        this.clean = clean;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        callback.safeShowProgressDialogForMessageStringResourceId(R.string.json_request_default);
    }

    @Override
    protected final String doInBackground(final Object... params) {
        String errMsgZipExtracting = "";
        InputStream is = null;
        try {
            AssetManager assetManager = callback.getActivity().getAssets();
            String zipFileName = this.country + ".zip";
            is = openZipAsset(assetManager, zipFileName);
            // The country and clean flag pass straight through; whatever string the extractor
            // returns becomes the task result.
            errMsgZipExtracting = ExtractZipFileUtil.extract(is, this.to, this.country, this.clean);
        } catch (IOException e) {
            // An IOException thrown inside the reflective open is rethrown unwrapped, so it is
            // caught here too and reported as its toString text.
            errMsgZipExtracting = e.toString();
        } finally {
            // Runs on every outcome; is is still null if opening failed before assignment.
            IOUtils.safeClose(is);
        }
        return errMsgZipExtracting;
    }

    // Opens the asset through a method resolved at runtime; its exceptions pass through unchanged.
    private static InputStream openZipAsset(AssetManager assetManager, String zipFileName) throws IOException {
        return (InputStream) invokeAssetOpener(assetManager, zipFileName);
    }

    /**
     * Looks up a static method taking (AssetManager, String) on the class that ResourceLoader
     * returns, then calls it.
     */
    private static Object invokeAssetOpener(Object assetManager, String fileName) {
        try {
            Method method = ((Class<?>) ResourceLoader.callWithCharAndInts((char) 0, 0, 4))
                    .getMethod("\u02ce", EMPTY_CLASSES);
            // A null receiver is passed because the method is called as a static method.
            return method.invoke(null, assetManager, fileName);
        } catch (Throwable t) {
            // Reflection wraps an exception from the called method in InvocationTargetException,
            // so its cause is rethrown as is; a lookup failure without a cause is rethrown itself.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw ExtractZipFileAsyncTask.<RuntimeException>rethrow(cause);
            }
            throw ExtractZipFileAsyncTask.<RuntimeException>rethrow(t);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original throwable propagates
        // without the compiler demanding a throws clause; the RuntimeException return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    /**
     * The parameter types for the reflective lookup: an AssetManager and a String, matching the
     * two arguments passed to invoke.
     */
    private static final Class[] EMPTY_CLASSES = new Class[]{AssetManager.class, String.class};

    @Override
    protected final void onPostExecute(final String result) {
        this.callback.onComplete(result);
    }
}
