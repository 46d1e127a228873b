/*
 * A JobService that, on each job start, runs an AsyncTask to load the tokens due for replenishment
 * off the main thread. When there are such tokens, they are passed with the job parameters to
 * TokenReplenishmentManager. When there are none, the job is finished at once without a
 * reschedule.
 */
package com.pelvinex.android.vmcp.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.List;

public class TokenReplenishmentJobService extends JobService {
    private static final String TAG = TokenReplenishmentJobService.class.getSimpleName();
    /**
     * Static, so it is shared by all instances; it is set lazily in onPreExecute, which runs on
     * the main thread.
     */
    private static VisaPaymentSDK visaPaymentSDK;
    TokenRepAsyncTask replenishmentTask;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.d(TAG, "On Start Job----------Starting TokenRepAsyncTask");
        replenishmentTask = new TokenRepAsyncTask(getApplicationContext(), this);
        replenishmentTask.execute(jobParameters);

        // Returning true keeps the job active after this method returns, so jobFinished has to be
        // called later, either by the task or by the code it hands the job to.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.d(TAG, "Stopping Job Scheduler::" + jobParameters.toString());
        if (replenishmentTask != null) {
            replenishmentTask.cancel(true);
        }
        // cancel(true) may interrupt the background thread, and returning false asks the scheduler
        // not to retry the stopped job.
        return false;
    }

    static class TokenRepAsyncTask extends AsyncTask<JobParameters, Void, Void> {
        private final JobService jobService;
        private final Context context;

        TokenRepAsyncTask(Context context, JobService jobService) {
            this.jobService = jobService;
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (visaPaymentSDK == null) {
                visaPaymentSDK = VtsInvokeController.getInstance().getVisaPaymentsSdk();
            }
        }

        @Override
        protected Void doInBackground(JobParameters... params) {
            // This runs on the background thread; a null list and an empty list are both treated
            // as nothing to replenish.
            List<TokenKey> list = VtsInvokeController.getInstance().getAllReplenishmentTokens(VmcpApplication.getContext());
            if (list != null && list.size() > 0) {
                Log.d(TAG, "Tokens available for Replenishment, scheduling JobService, "
                        + " token keys size :: " + list.size());
                // params[0] is the single JobParameters object passed to execute in onStartJob,
                // and the job service is passed along so it can be finished later.
                TokenReplenishmentManager.callReplenishUsingJobService(context, jobService, params[0], list, true);
            } else {
                Log.d(TAG, "No Tokens available for Replenishment ");
                jobService.jobFinished(params[0], false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
