/*
 * Base class for transaction screens that checks in onStart that a transaction and a valid user
 * session with a card response exist. If either is missing, it resets the session and shows the
 * session-invalid dialog. The cancel, leave, success and declined dialogs are fragments shown
 * under the shared tag "dialog", each with its own request code. onDismiss acts on the cancel
 * (1119) and leave (1120) codes and hands every other code to the superclass. Back always opens
 * the cancel dialog. Every cancel path resets TransactionManager before finishing.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.request.CancelTransactionRequest;
import com.tordaria.ingosdk.android.http.json.response.ReviewStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.listener.SessionInvalidDismissOnClickListener;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.CancelDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.DeclinedDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.LeaveTransactionDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.SuccessDialogFragment;

public abstract class TransactionActivity extends AbstractIngoActivity {
    // set on start when the transaction or the user session is missing
    boolean invalidSession;
    /**
     * Last leave dialog created by showLeaveReviewDialog; null until then.
     */
    LeaveTransactionDialogFragment leaveTransactionDialog;
    /**
     * Set true when the leave dialog is shown and cleared when its 1120 dismissal reaches
     * onDismiss.
     */
    protected boolean leaveDialogShowing;

    public TransactionActivity() {
    }

    /**
     * Dismisses only an existing leave dialog, when either the flag or isVisible says it is
     * showing.
     */
    protected void hideLeaveTransactionDialog() {
        if(leaveTransactionDialog != null) {
            if(leaveDialogShowing || leaveTransactionDialog.isVisible())
                leaveTransactionDialog.dismiss();
        }

    }

    /**
     * Unlike the other dialogs, this one is shown without removing an earlier "dialog" fragment or
     * adding a back stack entry; its result returns to onDismiss as 1120.
     */
    public void showLeaveReviewDialog() {
        leaveTransactionDialog = LeaveTransactionDialogFragment.newInstance(1120);
        leaveTransactionDialog.show(this.getSupportFragmentManager(), "dialog");
        this.leaveDialogShowing = true;
    }

    /**
     * The leave dialog is closed first, and any fragment tagged "dialog" is removed, so only the
     * success dialog remains. response.transactionData must be non-null because its feeCount is
     * read.
     */
    protected void showSuccessDialog(ReviewStatusResponse response, boolean remaining) {
        this.hideLeaveTransactionDialog();
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment prev = this.getSupportFragmentManager().findFragmentByTag("dialog");
        if(prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        SuccessDialogFragment dialogFrag = SuccessDialogFragment.newInstance(1114, response, remaining, response.transactionData.feeCount);
        dialogFrag.show(ft, "dialog");
    }

    /**
     * A confirmed cancel (1119) resets the transaction and finishes with RESULT_CANCELED. Leave
     * (1120) always clears the flag and finishes with RESULT_OK only if confirmed. A negative
     * result for either keeps the screen open.
     */
    @Override
    public void onDismiss(int requestCode, boolean resultOk) {
        if(requestCode == 1119) {
            if(resultOk) {
                TransactionManager.reset();
                this.setResult(RESULT_CANCELED);
                this.finish();
            }
        } else if(requestCode == 1120) {
            this.leaveDialogShowing = false;
            if(resultOk) {
                this.setResult(RESULT_OK);
                this.finish();
            }
        } else {
            super.onDismiss(requestCode, resultOk);
        }

    }

    /**
     * With a non-empty transaction id, the cancel request is sent. Both success and failure reset
     * TransactionManager, and a failure finishes only after its error screen is dismissed. A null
     * or empty id resets and finishes locally, with no network call.
     */
    public void sendCancelTransactionRequest(String customerId, String comment) {
        CancelTransactionRequest cancelTransactionRequest = new CancelTransactionRequest();
        if(!TextUtils.isEmpty(TransactionManager.getInstance().getTransactionId())) {
            cancelTransactionRequest.transactionId = TransactionManager.getInstance().getTransactionId();
            cancelTransactionRequest.customerId = customerId;
            cancelTransactionRequest.reason = comment;
            this.executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(this) {
                @Override
                protected void onSuccess(MobileStatusResponse response) {
                    TransactionManager.reset();
                    TransactionActivity.this.finish();
                }

                @Override
                public void onFailure(MobileStatusResponse response) {
                    TransactionManager.reset();
                    TransactionActivity.this.showErrorMessageFullScreen(response.statusDescription, new DismissDialogOnClickListener.FollowUpActionListener() {
                        @Override
                        public void onClick(View view) {
                            TransactionActivity.this.finish();
                        }
                    });
                }
            }, cancelTransactionRequest);
        } else {
            TransactionManager.reset();
            this.finish();
        }

    }

    /**
     * A confirmed result from this dialog comes back to onDismiss as 1119, which resets the
     * transaction and finishes the activity.
     */
    public void showCancelDialog() {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment prev = this.getSupportFragmentManager().findFragmentByTag("dialog");
        if(prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        CancelDialogFragment cancelDialog = CancelDialogFragment.newInstance(1119);
        cancelDialog.show(ft, "dialog");
    }

    /**
     * super is not called, so back never closes the screen directly; leaving always goes through
     * the cancel dialog.
     */
    @Override
    public void onBackPressed() {
        this.showCancelDialog();
    }

    /**
     * invalidSession is cleared on every start and set again only if one of the checks below
     * fails.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.invalidSession = false;
        UserSession session = InstanceManager.getUserSession();
        // Make sure we have a transaction and user session.
        if(TransactionManager.getInstance() == null || TransactionManager.getInstance().getTransactionId() == null && !this.getCancellingWhere().equals("CANCEL_ON_KYC")) {
            // && binds tighter than ||. For example, a null transaction id with
            // getCancellingWhere() returning "CANCEL_ON_KYC" makes this branch false, so the flow
            // falls through to the session check.
            this.invalidSession = true;
            this.logger.error("Error! Approval Review Activity is Missing Transaction Id!");
            // The session can be null here, so it is reset only when present; the dialog is shown
            // either way.
            if(session != null) {
                session.reset();
            }

            ShowAttentionDialog.showAttentionDialog(this, this.getClass(), this.getString(R.string.dialog_session_invalid_message), this.getString(R.string.dialog_attention_dismiss_action), new SessionInvalidDismissOnClickListener(this), null, null);
        } else if(session == null || !session.isSessionValid() || session.getMobileCardResponse() == null) {
            // This branch runs only when the transaction check passed. It requires the session to
            // exist, be valid and already hold a card response.
            this.invalidSession = true;
            this.logger.error("Error! TransactionActivity Needs User Session!");
            if(session != null) {
                session.reset();
            }

            ShowAttentionDialog.showAttentionDialog(this, this.getClass(), this.getString(R.string.dialog_session_invalid_message), this.getString(R.string.dialog_attention_dismiss_action), new SessionInvalidDismissOnClickListener(this), null, null);
        }

    }

    /**
     * Must not return null whenever a TransactionManager instance exists without a transaction id,
     * because onStart calls equals on it in that case.
     */
    public abstract String getCancellingWhere();

    /**
     * True only when the rewards response and its campaign list both exist and the list has at
     * least one entry. It expects getUserSession() to be non-null.
     */
    public boolean hasRewards() {
        return InstanceManager.getUserSession().getRewardsResponse() != null && InstanceManager.getUserSession().getRewardsResponse().campaignRewards != null && InstanceManager.getUserSession().getRewardsResponse().campaignRewards.size() > 0;
    }

    /**
     * Code 1115 is not handled in this class, so its dismissal goes to the superclass onDismiss.
     */
    public void showDeclinedDialog(TransactionData transactionData) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment prev = this.getSupportFragmentManager().findFragmentByTag("dialog");
        if(prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        DeclinedDialogFragment dialogFrag = DeclinedDialogFragment.newInstance(1115, transactionData);
        dialogFrag.show(ft, "dialog");
    }
}
