/*
 * Walks the user through photographing a voided check, uploading it as a franked image, and then
 * waiting for the transaction's review. Tapping the preview opens the camera. A successful capture
 * loads the void image and enables submit. Submit first fetches the review status and uploads the
 * void file only for status codes 1014 or 1016. After the upload succeeds, reviewStatusCallback
 * polls every 8 seconds until a terminal code brings up a success or declined dialog. onStop halts
 * polling through isSafeForNetworkActivity, and onResume restarts it while shouldBePolling is set.
 * Dialog answers come back through onDismiss by request code.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.StoreImageBytesApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.request.GetReviewStatusRequest;
import com.tordaria.ingosdk.android.http.json.response.ReviewStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.ui.fragment.NotNowDialogFragment;
import com.tordaria.ingosdk.android.ui.view.CheckPreviewView;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;

public class CheckFrankingActivity extends TransactionActivity {

    /**
     * Request code for the camera activity. onActivityResult matches it to show the captured void
     * image.
     */
    private static final int REQUEST_VOID = 1;

    /**
     * Counts submit taps. onBackPressed uses a count above zero to pick the leave-review dialog
     * over the not-now dialog, so the first tap changes how back is handled.
     */
    int submitAttempts;
    /**
     * Set only when the void upload succeeds and cleared on any terminal review status. onResume
     * restarts polling only while it is true.
     */
    boolean shouldBePolling;
    /**
     * Gate checked by each delayed retry when it runs. getReviewStatus sets it and onStop clears
     * it, so a retry that fires after the activity stops sends nothing.
     */
    private boolean isSafeForNetworkActivity;

    View rootView;
    ImageView logoView;
    CheckPreviewView previewView;
    IngoButton submitButton;
    IngoButton doItLaterButton;

    /**
     * Last response stored by reviewStatusCallback. onDismiss reads its status code when dialog
     * 1115 is dismissed without confirmation.
     */
    ReviewStatusResponse reviewStatus;
    /**
     * Shared polling callback, built at the end of onCreate. onResume, both upload success
     * handlers and the delayed retry all pass this same instance.
     */
    BaseApiCallAsyncTaskCallback reviewStatusCallback;

    @Override
    public String getCancellingWhere() {
        return "CANCEL_ON_FRANKING";
    }

    /**
     * Routes dialog answers by request code. Code 1115 confirmed opens history for the current
     * transaction and closes this screen. Code 1115 refused either resets for a retake or finishes
     * with RESULT_CANCELED. Code 1114 confirmed finishes with RESULT_OK. Code 1121, used by the
     * not-now dialog, finishes through doItLater whatever the answer. Any other code goes to the
     * base class.
     */
    @Override
    public void onDismiss(int requestCode, boolean isOkay) {
        if (requestCode == 1115) {
            if (isOkay) {
                Intent intent = new Intent(this, HistoryActivity.class);
                intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_ID,
                        TransactionManager.getInstance().getTransactionId());
                // finish() follows at once, so this activity is gone before any result for request
                // 32 could arrive.
                startActivityForResult(intent, 32);
                finish();
            } else {
                // On status code 1016 the screen is reset for another capture and submit instead
                // of closing. The progress is hidden, the retake prompt is shown, and the preview
                // and submit are re-enabled.
                if (reviewStatus.transactionData.statusCode == 1016) {
                    previewView.hideProgress(false);
                    previewView.setText(getString(R.string.activity_frank_check_retake_void));
                    previewView.setClickable(true);
                    submitButton.setEnabled(true);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } else if (requestCode == 1114) {
            if (isOkay) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 1121) {
            doItLater();
        } else {
            super.onDismiss(requestCode, isOkay);
        }
    }

    /**
     * Asks for the current transaction's review status with no progress indicator. Setting the
     * flag first re-arms the polling gate that onStop may have cleared.
     */
    public void getReviewStatus(BaseApiCallAsyncTaskCallback callback) {
        isSafeForNetworkActivity = true;
        GetReviewStatusRequest request = new GetReviewStatusRequest();
        request.showProgress = false;
        request.transactionId = TransactionManager.getInstance().getTransactionId();
        executeApiCallAsyncTask(callback, request);
    }

    /**
     * Only clears the gate flag. A request already in flight still completes and its callback
     * runs, but the retry it schedules will not send a new request.
     */
    public void stopPolling() {
        isSafeForNetworkActivity = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }

    /**
     * Resumes polling on return to the screen, but only after an upload has succeeded and before
     * any terminal status has been seen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldBePolling) {
            getReviewStatus(reviewStatusCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_VOID:
                // A cancelled capture leaves the screen unchanged. A successful one shows the
                // saved void image, removes the overlay text, camera hint and translucent layer,
                // and enables submit.
                if (resultCode == RESULT_OK) {
                    previewView.loadVoidImage();
                    previewView.hideTextAndCamera();
                    previewView.hideTranslucentView();
                    submitButton.setEnabled(true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frank_check);

        TextView lineOne = (TextView) findViewById(R.id.activity_frank_check_text_line_one);
        // A null or empty override falls back to the default funding destination name, which fills
        // the format string of the first instruction line.
        String fundingDestination = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
        if (fundingDestination == null || TextUtils.isEmpty(fundingDestination)) {
            fundingDestination = getString(R.string.default_funding_destination_name);
        }
        lineOne.setText(String.format(getString(R.string.activity_frank_check_instructions_line_one),
                fundingDestination));

        previewView.hideRootBorder();
        // Only a non-empty override replaces the action bar title. Otherwise the existing title
        // stays.
        String screenTitle = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_CHECK_FRANKING");
        if (screenTitle != null && !TextUtils.isEmpty(screenTitle)) {
            setActionBarTitle(screenTitle);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incrementing here also switches the back button to the leave-review dialog from
                // the first tap onward.
                submitAttempts++;
                if (submitAttempts > 0) {
                    getReviewStatus(new BaseApiCallAsyncTaskCallback(CheckFrankingActivity.this) {

                        @Override
                        protected void onSuccess(MobileStatusResponse response) {
                            ReviewStatusResponse reviewStatusResponse = (ReviewStatusResponse) response;

                            // Uploads only when transaction data is present with status code 1014
                            // or 1016. Any other response, including one with no transaction data,
                            // is handed to the polling callback instead.
                            if (reviewStatusResponse.transactionData != null
                                    && (reviewStatusResponse.transactionData.statusCode == 1014
                                    || reviewStatusResponse.transactionData.statusCode == 1016)) {
                                // Upload the void image for review
                                previewView.showTranslucentView();
                                previewView.showProgress();

                                previewView.setText(getString(R.string.activity_frank_check_approving));
                                // The preview and submit stay locked while the upload runs, so the
                                // user cannot start another capture or submit twice.
                                previewView.setClickable(false);
                                submitButton.setEnabled(false);

                                // Builds the upload request: the void file from FilesUtil, marked
                                // franked, flag set, image type 0, and the current transaction id.
                                StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo storeImageInfo = new StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo();
                                storeImageInfo.franked = true;
                                storeImageInfo.imageFile = FilesUtil.getVoidFile(CheckFrankingActivity.this);
                                storeImageInfo.flag = true;
                                storeImageInfo.imageType = 0;
                                storeImageInfo.transactionId = TransactionManager.getInstance().getTransactionId();
                                new StoreImageBytesApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(CheckFrankingActivity.this) {

                                    // On upload success the first status request goes out at once.
                                    // The session's in-progress deposit flag is cleared when a
                                    // session and auth response exist. shouldBePolling is set so
                                    // onResume can resume polling, and the secondary button is
                                    // relabelled with the close string.
                                    public void onSuccess(MobileStatusResponse response) {
                                        // Start polling the review status
                                        getReviewStatus(reviewStatusCallback);
                                        // Clear the in-progress deposit flag
                                        if (InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getMobileAuthResponse() != null) {
                                            InstanceManager.getUserSession().getMobileAuthResponse().inProgressDeposit = false;
                                        }
                                        shouldBePolling = true;
                                        doItLaterButton.setText(getString(R.string.close));
                                        previewView.setClickable(false);
                                    }

                                    @Override
                                    public void onFailure(MobileStatusResponse response) {
                                        super.onFailure(response);
                                        previewView.hideProgress(false);
                                        previewView.setClickable(true);
                                        previewView.setText(getString(R.string.activity_frank_check_retake_void));
                                        submitButton.setEnabled(true);
                                    };

                                }, storeImageInfo, false).execute();
                            } else {
                                // Otherwise keep checking the review status
                                getReviewStatus(reviewStatusCallback);
                            }
                        }

                    });
                } else {
                    previewView.showTranslucentView();
                    previewView.showProgress();

                    previewView.setText(getString(R.string.activity_frank_check_approving));
                    previewView.setClickable(false);
                    submitButton.setEnabled(false);

                    StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo storeImageInfo = new StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo();
                    storeImageInfo.franked = true;
                    storeImageInfo.imageFile = FilesUtil.getVoidFile(CheckFrankingActivity.this);
                    storeImageInfo.flag = true;
                    storeImageInfo.imageType = 0;
                    storeImageInfo.transactionId = TransactionManager.getInstance().getTransactionId();
                    new StoreImageBytesApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(CheckFrankingActivity.this) {

                        public void onSuccess(MobileStatusResponse response) {
                            // Start polling the review status
                            getReviewStatus(reviewStatusCallback);
                            // Clear the in-progress deposit flag
                            if (InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getMobileAuthResponse() != null) {
                                InstanceManager.getUserSession().getMobileAuthResponse().inProgressDeposit = false;
                            }
                            shouldBePolling = true;
                            doItLaterButton.setText(getString(R.string.close));
                            previewView.setClickable(false);
                        }

                        @Override
                        public void onFailure(MobileStatusResponse response) {
                            super.onFailure(response);
                            previewView.hideProgress(false);
                            previewView.setClickable(true);
                            previewView.setText(getString(R.string.activity_frank_check_retake_void));
                            submitButton.setEnabled(true);
                        };

                    }, storeImageInfo, false).execute();
                }
            }
        });
        // Submit starts disabled. It is enabled only by a successful capture in onActivityResult,
        // or by the failure and code 1016 resets.
        submitButton.setEnabled(false);

        // The "do it later" button behaves like the back button
        doItLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        previewView.setText(getString(R.string.activity_frank_check_take_void));
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera launch is posted to the preview's queue with a 10 ms delay rather
                // than started inside the click handler.
                previewView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CheckFrankingActivity.this, AutomaticCameraActivity.class);
                        // The capture result returns under REQUEST_VOID, where RESULT_OK shows the
                        // void image.
                        intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 4);
                        startActivityForResult(intent, REQUEST_VOID);
                    }
                }, 10);
            }
        });

        // Each successful poll stores the response in reviewStatus. It then either ends polling
        // with a dialog or schedules the next request.
        reviewStatusCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse response) {
                reviewStatus = (ReviewStatusResponse) response;

                // Success means status type 200 with code 1101, or type 100 with secondary code
                // 1011. Polling stops, the success dialog shows, and the in-progress deposit flag
                // is cleared.
                if ((reviewStatus.transactionData.statusType == 200 && reviewStatus.transactionData.statusCode == 1101)
                        || (reviewStatus.transactionData.statusType == 100 && reviewStatus.transactionData.secondaryStatusCode == 1011)) {
                    shouldBePolling = false;
                    showSuccessDialog(reviewStatus, true);
                    if (InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getMobileAuthResponse() != null) {
                        InstanceManager.getUserSession().getMobileAuthResponse().inProgressDeposit = false;
                    }
                } else if (reviewStatus.transactionData.statusCode == 1009
                        || reviewStatus.transactionData.statusCode == 1007
                        || reviewStatus.transactionData.statusCode == 1010
                        || reviewStatus.transactionData.statusCode == 1016) {
                    // Codes 1009, 1007, 1010 and 1016 end polling with the declined dialog. Any
                    // open leave-transaction dialog is closed first and submit is disabled.
                    shouldBePolling = false;
                    hideLeaveTransactionDialog();
                    showDeclinedDialog(reviewStatus.transactionData);
                    submitButton.setEnabled(false);
                    if (reviewStatus.transactionData.statusCode == 1009) {
                        // Only code 1009 also sets the session's last server activity time to -1.
                        InstanceManager.getUserSession().setLastServerActivityTime(-1L);
                    }
                    if (InstanceManager.getUserSession() != null && InstanceManager.getUserSession().getMobileAuthResponse() != null) {
                        InstanceManager.getUserSession().getMobileAuthResponse().inProgressDeposit = false;
                    }
                } else {
                    // Poll again after a delay while polling is still allowed
                    Handler handler = new Handler(getMainLooper());
                    // Each non-terminal response schedules exactly one retry 8000 ms later on the
                    // main looper. The retry is dropped if onStop has cleared
                    // isSafeForNetworkActivity in the meantime.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isSafeForNetworkActivity) {
                                getReviewStatus(reviewStatusCallback);
                            }
                        }
                    }, 8000L);
                }
            }
        };
    }

    /**
     * Ends the screen with RESULT_OK. It is reached from the not-now dialog through request code
     * 1121.
     */
    public void doItLater() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Before any submit tap, back offers the not-now dialog. After one, it offers the
        // leave-review dialog.
        if (submitAttempts > 0) {
            showLeaveReviewDialog();
        } else {
            showNotNowDialog();
        }
    }

    @Override
    protected void gatherViews() {
        logoView = (ImageView) findViewById(R.id.activity_frank_check_logo);
        rootView = findViewById(R.id.activity_frank_check_root);
        previewView = (CheckPreviewView) findViewById(R.id.activity_frank_check_preview);
        submitButton = (IngoButton) findViewById(R.id.activity_frank_check_submit);
        doItLaterButton = (IngoButton) findViewById(R.id.activity_frank_check_do_it_later);
    }

    @Override
    protected void applyBranding() {
        // The root is first coloured from branding and then given the branding drawable, looked up
        // by name. Any exception in that lookup is logged and the colour stays. An unknown logo
        // name gives identifier 0, which getDrawable rejects with Resources.NotFoundException.
        super.applyBranding();

        IngoBranding ingoBranding = IngoBranding.getInstance();

        // set background color from branding data
        rootView.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getContentBackgroundColor()));

        // set background resource
        try {
            Drawable backgroundDrawable = getResources().getDrawable(getResources().getIdentifier(ingoBranding.getContentBackgroundImage(),
                    "drawable", getApplicationContext().getPackageName()));
            // Setting the drawable replaces the background colour applied just above.
            rootView.setBackgroundDrawable(backgroundDrawable);
        } catch (Exception e) {
            logger.error("Could not find partner background", e);
        }

        // set partner logo
        try {
            Drawable logoDrawable = getResources().getDrawable(getResources().getIdentifier(ingoBranding.getPartnerLogo(),
                    "drawable", getApplicationContext().getPackageName()));
            logoView.setImageDrawable(logoDrawable);
        } catch (Resources.NotFoundException e) {
            logger.error("Could not find partner logo", e);
        }
    }
    
    /**
     * Removes any fragment already tagged "dialog" in the same transaction before showing the
     * not-now dialog. This keeps at most one such dialog attached, and its answer returns to
     * onDismiss as code 1121.
     */
    public void showNotNowDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        NotNowDialogFragment notNowDialog = NotNowDialogFragment.newInstance(1121);
        notNowDialog.show(ft, "dialog");
    }

}
