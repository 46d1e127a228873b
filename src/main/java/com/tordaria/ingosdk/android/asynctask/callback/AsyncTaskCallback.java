/*
 * Base for task callbacks that hold their context weakly and may own a progress dialog. A dialog
 * exists only when the context is an Activity. Every show and dismiss method checks for the dialog
 * and does nothing without it. Tasks call a show method before working and onComplete afterwards.
 * onComplete dismisses the dialog, and subclasses override it to route the result to onSuccess or
 * onFailure.
 */
package com.tordaria.ingosdk.android.asynctask.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;
import com.tordaria.ingosdk.android.util.StringUtils;

import java.lang.ref.WeakReference;

public abstract class AsyncTaskCallback<T> {
    private final WeakReference<Context> contextReference;
    private final ProgressDialog progressDialog;

    public AsyncTaskCallback(final Context context) {
        // Only an Activity context gets a progress dialog; any other context leaves progressDialog
        // null.
        this(context, context instanceof Activity);
    }

    private AsyncTaskCallback(final Context context, final boolean showProgressDialog) {
        /*
         * Store a WeakReference to the context. This avoids memory leaks.
         */
        this.contextReference = new WeakReference<Context>(context);

        if (showProgressDialog) {
            // The weak reference was just set from the parameter, which is still strongly held, so
            // getContext returns the same context here.
            this.progressDialog = new ProgressDialog(this.getContext());
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        } else {
            this.progressDialog = null;
        }
    }

    /**
     * The base behaviour only dismisses the dialog; subclasses call super first so the dialog is
     * gone before results are reported.
     */
    public void onComplete(final Object o) {
        this.safeDismissProgressDialog();
    }

    protected abstract void onSuccess(final T result);

    protected abstract void onFailure(final T result);

    public final void safeShowProgressDialogForBaseRequest(final BaseRequest baseRequest) {
        if (baseRequest.showProgress) {
            this.safeShowProgressDialogForMessage(baseRequest.getProgressMessage(this.getActivity()));
        }
    }

    public final void safeShowProgressDialogForMessageStringResourceId(final int messageResourceId) {
        this.safeShowProgressDialogForMessage(this.getContext().getString(messageResourceId));
    }

    public final void safeShowProgressDialogForMessage(final String message) {
        // An empty message, a missing dialog or an already visible dialog makes this a no-op, so
        // repeated calls neither reshow the dialog nor change its message.
        if (!StringUtils.isStringEmpty(message) && this.progressDialog != null
                && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(message);

            // this will prevent screen timeouts while the progress dialog is visible
            this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            this.progressDialog.show();
        }
    }

    public final void safeDismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final Activity getActivity() {
        // Returns null both when the context was never an Activity and when it has been garbage
        // collected.
        return this.contextReference.get() instanceof Activity ? (Activity) this.contextReference.get() : null;
    }

    public final Context getContext() {
        return this.contextReference.get();
    }
}
