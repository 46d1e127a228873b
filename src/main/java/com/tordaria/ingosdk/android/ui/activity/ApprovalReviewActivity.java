/*
 * Shows a transaction's review progress by polling the review status and updating three step rows
 * and a voided-check row. After each non-terminal response it schedules the next poll 8 seconds
 * later. Three kinds of status end the loop: an approval status shows a success dialog, statuses
 * 1014/1016 hand off to CheckFrankingActivity, and decline statuses show a declined dialog, in one
 * case after refreshing the customer profile. Polling runs while the activity is started. It is
 * guarded by isSafeForNetworkActivity and pollGeneration, so delayed re-polls from an earlier
 * round cannot start a second loop. Dialog dismissals with ids 1112, 1114 and 1115 submit
 * franking, finish the screen, or open history.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.StoreImageBytesApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.ReviewStep;
import com.tordaria.ingosdk.android.http.json.request.GetCustomerProfileRequest;
import com.tordaria.ingosdk.android.http.json.request.GetReviewStatusRequest;
import com.tordaria.ingosdk.android.http.json.response.MobileCustomerResponse;
import com.tordaria.ingosdk.android.http.json.response.ReviewStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.FrankingDialogFragment;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApprovalReviewActivity extends TransactionActivity {
    IngoTextView doNotCashText;
    IngoTextView lastUpdatedText;
    /**
     * Set true by poll() and false by stopPolling() and by the terminal status branches. The
     * delayed re-poll only fires while it is true.
     */
    boolean isSafeForNetworkActivity;
    /**
     * Becomes true only after the franking image store call succeeds, and is passed to
     * showSuccessDialog.
     */
    boolean frankSubmitted;
    LinearLayout voidCheckLayout;
    ImageView voidedCheck;
    ProgressBar voidedProgress;
    IngoTextView voidText;
    /**
     * Set once an approval or decline status arrives, so later onStart calls do not restart
     * polling.
     */
    private boolean exitConditionReached;
    /**
     * Incremented by stopPolling(). Each ReviewStatusApiCallback copies it when created, and its
     * delayed re-poll runs only if the copy still matches. Example: a callback created at 0
     * schedules a re-poll, onStop makes it 1, and onStart starts a new loop at 1. When the old
     * runnable fires it sees 0 != 1 and does nothing, so only one loop survives.
     */
    private int pollGeneration;

    /**
     * While true, onStart skips polling. It is set when the franking dialog is reshown or a
     * decline arrives, and cleared when the franking submission succeeds.
     */
    boolean isFranking;
    LinearLayout rootLayout;
    ImageView logoImage;
    ProgressBar preReviewProgress;
    ImageView preReviewCheck;
    IngoTextView preReviewText;
    ProgressBar inReviewProgress;
    ImageView inReviewCheck;
    IngoTextView inReviewText;
    ProgressBar completeProgress;
    ImageView completeCheck;
    IngoTextView completeText;

    @Override
    public String getCancellingWhere() {
        return "CANCEL_ON_FRANKING";
    }

    @Override
    protected void gatherViews() {
        // The rest of the class dereferences these fields without null checks, so every id must
        // exist in the activity_approval_review layout.
        rootLayout = (LinearLayout)findViewById(R.id.activity_approval_review_root);
        logoImage = (ImageView)findViewById(R.id.activity_approval_review_logo);
        preReviewProgress = (ProgressBar)findViewById(R.id.activity_approval_pre_review_progress);
        inReviewProgress = (ProgressBar)findViewById(R.id.activity_approval_review_in_review_progress);
        completeProgress = (ProgressBar)findViewById(R.id.activity_approval_review_complete_progress);
        voidedProgress = (ProgressBar)findViewById(R.id.activity_approval_review_in_voided_progress);
        voidedCheck = (ImageView)findViewById(R.id.activity_approval_review_voided_check);
        preReviewCheck = (ImageView)findViewById(R.id.activity_approval_review_pre_review_check);
        inReviewCheck = (ImageView)findViewById(R.id.activity_approval_review_in_review_check);
        completeCheck = (ImageView)findViewById(R.id.activity_approval_review_complete_check);
        voidCheckLayout = (LinearLayout)findViewById(R.id.activity_approval_review_void_check_layout);
        preReviewText = (IngoTextView)findViewById(R.id.activity_approval_pre_review_text);
        inReviewText = (IngoTextView)findViewById(R.id.activity_approval_in_review_text);
        completeText = (IngoTextView)findViewById(R.id.activity_approval_review_complete_text);
        voidText = (IngoTextView)findViewById(R.id.activity_approval_review_void_text);
        lastUpdatedText = (IngoTextView)findViewById(R.id.activity_approval_review_last_updated);
        doNotCashText = (IngoTextView)findViewById(R.id.activity_approval_review_please_do_not_cash);
    }

    @Override
    public void onDismiss(int dialogId, boolean isPrimaryAction) {
        switch (dialogId) {
            // Only the primary action finishes with RESULT_OK; the secondary action leaves the
            // screen as it is.
            case 1114:
                if (isPrimaryAction) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // The primary action submits a franked flag for image side 0 of the current
            // transaction. Success resumes polling with the void-check row spinning. Failure shows
            // an error whose follow-up reopens this same 1112 dialog so the user can retry.
            case 1112:
                if (isPrimaryAction) {
                    StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo info = new StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo();

                    info.franked = true;
                    info.flag = true;
                    info.imageSide = 0;
                    info.transactionId = TransactionManager.getInstance().getTransactionId();

                    StoreImageBytesApiCallAsyncTask imageApiCallTask = new StoreImageBytesApiCallAsyncTask(
                            new BaseApiCallAsyncTaskCallback(ApprovalReviewActivity.this) {

                        @Override
                        public void onSuccess(MobileStatusResponse response) {
                            isFranking = false;
                            // poll() sets this flag again itself; setting it here keeps the state
                            // consistent before the request is built.
                            isSafeForNetworkActivity = true;
                            frankSubmitted = true;

                            voidCheckLayout.setVisibility(View.VISIBLE);
                            voidedProgress.setVisibility(View.VISIBLE);

                            poll();
                        }

                        @Override
                        public void onFailure(MobileStatusResponse response) {
                            showErrorMessageFullScreen(response.statusDescription,
                                new DismissDialogOnClickListener.FollowUpActionListener() {
                                @Override
                                public void onClick(View view) {
                                    hideLeaveTransactionDialog();
                                    isFranking = true;

                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                                    // Any existing fragment tagged "dialog" is removed first so
                                    // two franking dialogs never stack.
                                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                    if(prev != null) {
                                        transaction.remove(prev);
                                    }

                                    transaction.addToBackStack(null);
                                    FrankingDialogFragment frankingDialog = FrankingDialogFragment.newInstance(1112);
                                    frankingDialog.show(transaction, "dialog");
                                }
                            });
                        }
                    }, info);
                    imageApiCallTask.execute();
                }
                break;
            case 1115:
                if(isPrimaryAction) {
                    // This activity finishes right after launching history, so it leaves the back
                    // stack.
                    Intent intent = new Intent(this, HistoryActivity.class);
                    intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_ID, TransactionManager.getInstance().getTransactionId());
                    startActivityForResult(intent, 32);
                    finish();
                }
                else {
                    // The secondary action ends the screen with RESULT_CANCELED.
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            default:
                // Ids not handled here go to TransactionActivity.
                super.onDismiss(dialogId, isPrimaryAction);
        }
    }

    @Override
    protected void applyBranding() {
        super.applyBranding();

        IngoBranding branding = IngoBranding.getInstance();

        // The colour is applied first and stays if the drawable lookup below throws. Any exception
        // there is only logged.
        rootLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));

        try {
            Drawable backgroundImage = getResources().getDrawable(getResources().getIdentifier(branding.getContentBackgroundImage(), "drawable", getApplicationContext().getPackageName()));
            rootLayout.setBackgroundDrawable(backgroundImage);
        }
        catch(Exception e) {
            logger.error("Could not find partner background", e);
        }

        try {
            // getIdentifier returns 0 for an unknown name and getDrawable(0) throws
            // NotFoundException, which is logged. Other exception types are not caught here.
            Drawable logo = getResources().getDrawable(getResources().getIdentifier(branding.getPartnerLogo(), "drawable", getApplicationContext().getPackageName()));
            logoImage.setImageDrawable(logo);
        }
        catch(Resources.NotFoundException e) {
            logger.error("Could not find partner logo", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_review);

        // Title precedence is the build-config override, then the saved screen title preference,
        // then the default string resource.
        String overrideValue = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_APPROVAL_REVIEW");

        if( overrideValue == null || TextUtils.isEmpty(overrideValue) )
           overrideValue = AppPrefs.getInstance().getScreenTitle(ApprovalReviewActivity.this);

        setActionBarTitle(TextUtils.isEmpty(overrideValue) ? getString(R.string.activity_approval_review_title) : overrideValue );


        // When the intent says a voided check image was already submitted, all steps show as done
        // and the void row starts with a spinner and bold text.
        if (getIntent().getBooleanExtra(SdkIntentExtras.EXTRA_HAS_SUBMITTED_VOIDED_CHECK_IMAGE, false)) {
            showReviewChecks();
            voidCheckLayout.setVisibility(View.VISIBLE);
            voidedProgress.setVisibility(View.VISIBLE);
            voidText.setTypeface(null, Typeface.BOLD);
        }

        updateLastUpdated();

        // Fills the format string with the FUNDING_DESTINATION_NAME override, or the default name
        // when the override is null.
        String msgDoNotCash = String.format(getString(R.string.activity_approval_review_please_do_not_cash),
                InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME") == null
                        ? getString(R.string.default_funding_destination_name)
                        : InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME"));

        doNotCashText.setText(msgDoNotCash);
    }

    private void updateLastUpdated() {
        // Uses a 12-hour clock with an AM/PM marker in the default locale, for example "03:07:09
        // PM".
        DateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        lastUpdatedText.setText(String.format(getString(R.string.activity_approval_review_status_last_updated), sdf.format(new Date(System.currentTimeMillis()))));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each return to the foreground restarts polling unless franking is in progress, the base
        // class marked the session invalid, or an outcome already arrived.
        if(!isFranking && !invalidSession && !exitConditionReached) {
            poll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This only suppresses the next delayed re-poll; a request already in flight still reaches
        // onSuccess and its terminal branches.
        stopPolling();
    }

    public void poll() {
        // Each call builds a new callback, which captures the current pollGeneration, and sends
        // the request without a progress indicator.
        isSafeForNetworkActivity = true;

        GetReviewStatusRequest request = new GetReviewStatusRequest();
        request.showProgress = false;
        request.transactionId = TransactionManager.getInstance().getTransactionId();

        executeApiCallAsyncTask(new ReviewStatusApiCallback(), request);
    }

    public void stopPolling() {
        isSafeForNetworkActivity = false;
        // Bumping the generation invalidates every re-poll runnable that was already scheduled.
        pollGeneration++;
    }

    class ReviewStatusApiCallback extends BaseApiCallAsyncTaskCallback {
        /**
         * The field initializer reads the outer pollGeneration at construction, which happens
         * inside poll().
         */
        private final int generation = pollGeneration;

        public ReviewStatusApiCallback() {
            super(ApprovalReviewActivity.this);
        }

        @Override
        protected void onSuccess(MobileStatusResponse response) {
            final ReviewStatusResponse reviewResponse = (ReviewStatusResponse)response;

            // The timestamp refreshes on every successful response, whatever the status.
            updateLastUpdated();
            parseReviewStepsAndUpdateUi(reviewResponse.reviewSteps);

            // && binds tighter than ||, so this means (type 200 and status 1101) or (type 100
            // and secondary status 1011).
            if (reviewResponse.transactionData.statusType == 200 && reviewResponse.transactionData.statusCode == 1101
            || reviewResponse.transactionData.statusType == 100 && reviewResponse.transactionData.secondaryStatusCode == 1011) {
                // Terminal approval: stop polling, block restarts in onStart, and mark all steps
                // done.
                isSafeForNetworkActivity = false;
                exitConditionReached = true;

                showSuccessDialog(reviewResponse, frankSubmitted);
                showReviewChecks();

                // The void row is only completed if it was shown earlier, either by the intent
                // extra or by a franking success.
                if (voidCheckLayout.getVisibility() == View.VISIBLE) {
                    voidedProgress.setVisibility(View.INVISIBLE);
                    voidedCheck.setVisibility(View.VISIBLE);
                    voidText.setTypeface(null, Typeface.BOLD);
                }
            }
            else if (reviewResponse.transactionData.statusCode == 1014 || reviewResponse.transactionData.statusCode == 1016) {
                // No re-poll is scheduled in this branch; the activity finishes after starting the
                // franking screen.
                hideLeaveTransactionDialog();
                launchCheckFrankingActivity(reviewResponse);
            }
            else if (reviewResponse.transactionData.statusCode == 1009 || reviewResponse.transactionData.statusCode == 1007 || reviewResponse.transactionData.statusCode == 1010) {
                // Terminal decline: polling stops and onStart will not restart it.
                exitConditionReached = true;
                isFranking = true;
                isSafeForNetworkActivity = false;
                hideLeaveTransactionDialog();

                // Only decline reason 99920 refreshes the customer profile before the declined
                // dialog; any other reason shows it at once.
                if(reviewResponse.transactionData.declineReason == 99920) {
                    refreshCustomerProfile(reviewResponse);
                }
                else {
                    showDeclinedDialog(reviewResponse.transactionData);
                }
            }
            else {
                // Still in review: poll again after a delay unless polling was stopped
                Handler handler = new Handler(ApprovalReviewActivity.this.getMainLooper());
                // The runnable checks both the flag and the captured generation at fire time, not
                // at scheduling time.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isSafeForNetworkActivity && generation == pollGeneration) {
                            poll();
                        }
                    }
                }, 8000);

            }
        }

        private void refreshCustomerProfile(final ReviewStatusResponse reviewResponse) {
            // The session customer's status is set to 2 locally before the request. On success the
            // whole customer object is replaced by the server's copy.
            InstanceManager.getUserSession().getCustomer().customerStatus = 2;

            BaseApiCallAsyncTaskCallback customerApiCallback = new BaseApiCallAsyncTaskCallback(ApprovalReviewActivity.this) {

                @Override
                protected void onSuccess(MobileStatusResponse response) {
                    MobileCustomerResponse customerResponse = (MobileCustomerResponse)response;

                    InstanceManager.getUserSession().setCustomer(customerResponse.customer);
                    showDeclinedDialog(reviewResponse.transactionData);
                }

                @SuppressWarnings("rawtypes")
                @Override
                public void onFailure(MobileStatusResponse response) {
                    // On failure, the retry action calls refreshCustomerProfile again, so each tap
                    // sends one more request with no retry limit.
                    ShowAttentionDialog.showAttentionDialog(
                            ApprovalReviewActivity.this,
                            ApprovalReviewActivity.class,
                            response.statusDescription,
                            getActivity().getString(R.string.dialog_attention_retry_action),
                            new DismissDialogOnClickListener.FollowUpActionListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshCustomerProfile(reviewResponse);
                                }

                            },
                            null,
                            null
                    );
                }
            };

            executeApiCallAsyncTask(customerApiCallback, new GetCustomerProfileRequest());
        }
    }

    /**
     * Typefaces and spinners are reset first, but check marks are not, so a check shown by an
     * earlier poll stays visible.
     */
    public void parseReviewStepsAndUpdateUi(List<ReviewStep> reviewSteps) {
        preReviewText.setTypeface(null, Typeface.NORMAL);
        inReviewText.setTypeface(null, Typeface.NORMAL);
        completeText.setTypeface(null, Typeface.NORMAL);

        preReviewProgress.setVisibility(View.INVISIBLE);
        inReviewProgress.setVisibility(View.INVISIBLE);
        completeProgress.setVisibility(View.INVISIBLE);

        // stepName must parse as an integer, or parseInt throws NumberFormatException; values
        // other than 1 to 3 are ignored.
        for (ReviewStep reviewStep : reviewSteps) {
            // A step is done when stepId equals stepStatus and current when stepId is less.
            // Example: (id 1, status 1, name "1") checks row 1, then (id 2, status 3, name "2")
            // makes row 2 bold with a spinner.
            if (reviewStep.stepId == reviewStep.stepStatus) {
                switch (Integer.parseInt(reviewStep.stepName)) {
                    case 1:
                        preReviewProgress.setVisibility(View.INVISIBLE);
                        preReviewCheck.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        inReviewProgress.setVisibility(View.INVISIBLE);
                        inReviewCheck.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        completeProgress.setVisibility(View.INVISIBLE);
                        completeCheck.setVisibility(View.VISIBLE);
                        break;
                }
            } else if (reviewStep.stepId < reviewStep.stepStatus) {
                switch (Integer.parseInt(reviewStep.stepName)) {
                    case 1:
                        preReviewText.setTypeface(null, Typeface.BOLD);
                        preReviewProgress.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        inReviewText.setTypeface(null, Typeface.BOLD);
                        inReviewProgress.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        completeText.setTypeface(null, Typeface.BOLD);
                        completeProgress.setVisibility(View.VISIBLE);
                        break;
                }
                // Stops at the first current step, so rows after it are left unchanged. Steps with
                // stepId greater than stepStatus are skipped without stopping.
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the leave-review dialog instead.
        showLeaveReviewDialog();
    }

    public void launchCheckFrankingActivity(ReviewStatusResponse response) {
        // The response argument is not used; the franking screen starts with an empty intent.
        Intent intent = new Intent(this, CheckFrankingActivity.class);
        startActivity(intent);
        finish();
    }

    private void showReviewChecks() {
        // Marks every step as finished regardless of the last review steps received.
        completeProgress.setVisibility(View.INVISIBLE);
        inReviewProgress.setVisibility(View.INVISIBLE);
        preReviewProgress.setVisibility(View.INVISIBLE);

        preReviewCheck.setVisibility(View.VISIBLE);
        inReviewCheck.setVisibility(View.VISIBLE);
        completeCheck.setVisibility(View.VISIBLE);

        preReviewText.setTypeface(null, Typeface.NORMAL);
        inReviewText.setTypeface(null, Typeface.NORMAL);
        completeText.setTypeface(null, Typeface.NORMAL);
    }
}
