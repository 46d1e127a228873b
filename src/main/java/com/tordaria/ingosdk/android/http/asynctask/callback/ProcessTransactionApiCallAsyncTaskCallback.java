/*
 * Drives the screen flow of a TransactionActivity after a transaction-processing call. On success,
 * the ProcessingStatusResponse2 picks one of three outcomes: KYC questions, a declined dialog, or
 * approval review. The two screen changes start a new activity and finish the current one. On
 * failure, the activity result is set to 1337, then a manual-verification dialog, a session
 * dialog, or a generic dialog that finishes the activity on dismiss is shown.
 */
package com.tordaria.ingosdk.android.http.asynctask.callback;

import android.content.Intent;
import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.response.ProcessingStatusResponse2;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.listener.SessionInvalidDismissOnClickListener;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.ui.activity.AbstractIngoActivity;
import com.tordaria.ingosdk.android.ui.activity.ApprovalReviewActivity;
import com.tordaria.ingosdk.android.ui.activity.KycQuestionActivity;
import com.tordaria.ingosdk.android.ui.activity.TransactionActivity;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.util.Logger;

public final class ProcessTransactionApiCallAsyncTaskCallback
        extends BaseApiCallAsyncTaskCallback
{
    /**
     * Used only to report that a manual-verification dialog can't be shown.
     */
    private static final Logger logger = new Logger(ProcessTransactionApiCallAsyncTaskCallback.class);

    //======================================================================
    // Private Members
    //======================================================================
    TransactionActivity activity;

    //======================================================================
    // Constructors
    //======================================================================
    public ProcessTransactionApiCallAsyncTaskCallback(TransactionActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    //======================================================================
    // Protected Methods
    //======================================================================
    @Override
    public final void onSuccess(MobileStatusResponse mobileStatusResponse)
    {
        // The cast assumes the processing call answers with a ProcessingStatusResponse2.
        ProcessingStatusResponse2 response = ((ProcessingStatusResponse2) mobileStatusResponse);

        // Required questions take priority over the attempt checks. The whole response travels as
        // an extra to KycQuestionActivity.
        if (response.questionsRequired)
        {
            Intent intent = new Intent(activity, KycQuestionActivity.class);
            intent.putExtra(SdkIntentExtras.EXTRA_PROCESSING_STATUS_RESPONSE_2, response);
            activity.startActivityForResult(intent, 32);
            // Finishing right after the start keeps this screen off the back stack.
            activity.finish();
        }
        else if ((response.attemptCount > 0) || (response.maxAttempts == 1009))
        {
            // declineCode takes attemptCount and responseCode takes maxAttempts. The transaction
            // id comes from the TransactionManager singleton, not from the response.
            TransactionData transactionData = new TransactionData();
            transactionData.declineMessage = response.processingMessage;
            transactionData.declineCode = response.attemptCount;
            transactionData.responseCode = response.maxAttempts;
            transactionData.transactionId = TransactionManager.getInstance().getTransactionId();
            activity.showDeclinedDialog(transactionData);
        }
        else
        {
            // Approval review is opened without extras.
            Intent intent = new Intent(activity, ApprovalReviewActivity.class);
            activity.startActivityForResult(intent, 32);
            activity.finish();
        }
    }

    @Override
    protected final void onFailure(MobileStatusResponse mobileStatusResponse)
    {
        // Set before any branch, so the caller of this activity sees 1337 whichever dialog
        // follows.
        activity.setResult(1337);

        // For 11107, the activity shows its manual-verification dialog with the transaction
        // sub-header. Otherwise only an error is logged and no dialog appears.
        if (mobileStatusResponse.statusCode == 11107)
        {
            if (activity instanceof AbstractIngoActivity)
            {
                activity.showManualVerificationRequiredDialog(R.string.dialog_manual_verification_sub_header_transaction);
            }
            else
            {
                logger.error("Need to do manual verification, but the holding activity doesn't implement manual verification dialog");
            }
        }
        else if (mobileStatusResponse.statusCode == 11103)
        {
            // This branch dismisses through SessionInvalidDismissOnClickListener and offers no
            // retry button.
            ShowAttentionDialog.showAttentionDialog(activity,
                                activity.getClass(),
                                mobileStatusResponse.statusDescription,
                                activity.getString(R.string.dialog_session_invalid_message),
                                new SessionInvalidDismissOnClickListener(activity),
                                null,
                                null);
        }
        else
        {
            // Generic failure: dismissing the dialog also finishes the activity through the
            // listener below.
            ShowAttentionDialog.showAttentionDialog(activity, activity.getClass(), mobileStatusResponse.statusDescription, activity.getString(R.string.dialog_attention_dismiss_action), new ProcessTransactionFailureFollowUpActionListener(), null, null);
        }
    }

    //======================================================================
    // Private Classes
    //======================================================================
    final class ProcessTransactionFailureFollowUpActionListener
        implements DismissDialogOnClickListener.FollowUpActionListener
    {
        //======================================================================
        // FollowUpActionListener
        //======================================================================
        @Override
        public final void onClick(View v)
        {
            // Finishes the outer activity, whose result onFailure already set to 1337.
            activity.finish();
        }

    }
}
