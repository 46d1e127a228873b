/*
 * Runs the check-deposit screen: the user enters an amount, picks a card and photographs the front
 * and back of a check, and each image is uploaded as soon as it is captured. Tapping Next
 * validates the inputs and may run on-device OCR under a timer, after a series of warning dialogs.
 * It then stores the OCR data and uploads four derived images one after another. Server image
 * validation, persisting the transaction and fee, and optionally applying rewards follow, before
 * control passes to FundsTimingActivity. The flags isProcessing, imageProcessingTimedOut,
 * ocrResult and imageWarning are shared across these asynchronous callbacks. The file paths and
 * upload flags survive recreation through the saved-instance bundle.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.asynctask.callback.AsyncTaskCallback;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.CustomApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask.GetImageBytesCallback;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask.GetImageBytesInfo;
import com.tordaria.ingosdk.android.http.asynctask.GetImageBytesAsyncTask.GetImageBytesResult;
import com.tordaria.ingosdk.android.http.asynctask.StoreImageBytesApiCallAsyncTask;
import com.tordaria.ingosdk.android.http.asynctask.StoreImageBytesApiCallAsyncTask.StoreImageBytesInfo;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.LocationRequiredApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.model.ClientOcrData;
import com.tordaria.ingosdk.android.http.json.model.ClientOcrData.OcrResults;
import com.tordaria.ingosdk.android.http.json.request.CampaignRewardsIdsRequest;
import com.tordaria.ingosdk.android.http.json.request.CreateTransactionAttemptRequest;
import com.tordaria.ingosdk.android.http.json.request.PersistTransactionAndGetFeeRequest;
import com.tordaria.ingosdk.android.http.json.request.StoreOcrDataRequest;
import com.tordaria.ingosdk.android.http.json.request.ValidateImagesRequest;
import com.tordaria.ingosdk.android.http.json.response.CreateTransactionAttemptResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;
import com.tordaria.ingosdk.android.http.json.response.ValidateImagesResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessor;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessor.OcrResult;
import com.tordaria.ingosdk.android.ingo_image_processor.ImageProcessorFactory;
import com.tordaria.ingosdk.android.listener.CurrencyTextWatcher;
import com.tordaria.ingosdk.android.listener.DismissDialogOnClickListener.FollowUpActionListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.IngoBuildConfigs;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.fragment.CardFragment;
import com.tordaria.ingosdk.android.ui.fragment.CardPagerDialogFragment;
import com.tordaria.ingosdk.android.ui.fragment.RewardsListDialogFragment;
import com.tordaria.ingosdk.android.ui.view.CheckPreviewView;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.ui.view.RewardsList;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.DeviceUtils;
import com.tordaria.ingosdk.android.util.FilesUtil;
import com.tordaria.ingosdk.android.util.ImageProcessorConfigurationBuilder;
import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the callback target for the rewards list, the card pager dialog and the card fragment,
 * so choices made in those dialogs come back to this activity.
 */
public class DepositFundsActivity extends TransactionActivity implements RewardsList.RewardsListCallback, CardPagerDialogFragment.CardPagerDialogFragmentInterface, CardFragment.CardFragmentInterface {

    /**
     * Reward ids chosen for this deposit. They come from onRewardClick, the saved bundle or the
     * launching intent. A non-empty array makes submitTransaction apply the rewards after
     * persisting, and the array is passed on to the next screen.
     */
    String[] rewardIds;
    /**
     * Counts OCR results that found no MICR line. Once it exceeds MAX_MICR_FAILURES,
     * imageProcessingTimedOut is set so later Next taps skip OCR entirely.
     */
    int warningRetryCount = 0;
    /**
     * Reveals the camera selector row and records in preferences that it was shown, so onCreate
     * shows it again on later visits. The 100 ms postDelayed runs the visibility change from the
     * view's message queue, followed by an explicit requestLayout on the root.
     */
    public void showCameraSelection(){
        logger.debug("showCameraSelectionCalled");
        AppPrefs.getInstance().setAlternateCameraShown(true);
        rootLayout.postDelayed(new Runnable(){

            @Override
            public void run() {
                logger.debug("showCameraSelection Runnable");
                findViewById(R.id.activity_deposit_funds_camera_select_root).setVisibility(View.VISIBLE);
                rootLayout.requestLayout();
            }}, 100);
    }

    /**
     * Shown when the spinner moves to position 1 (the other camera). The cancel action puts the
     * spinner back on position 0, which the selection listener ignores. The OK action has no
     * follow-up, so the alternate choice stays selected. The dialog cannot be dismissed by tapping
     * outside.
     */
    public void showCameraWarningDialog(){
        ShowAttentionDialog.showAttentionDialog(this, DepositFundsActivity.class, getString(R.string.activity_deposit_funds_alternate_camera_warning), getString(R.string.cancel), new FollowUpActionListener(){

            @Override
            public void onClick(View view) {
                Spinner selectSpinner = (Spinner) findViewById(R.id.activity_deposit_funds_cam_select_spinner);
                selectSpinner.setSelection(0);
            }
            
        }, getString(R.string.dialog_ok_action), null).setCancelable(false);
    }
    /**
     * Bundle keys for the spinner position and the camera-choice flag, written in
     * onSaveInstanceState and read in onCreate.
     */
    private static final String BUNDLE_CAM = "cam";
    private static final String BUNDLE_CAM_BOOLEAN = "cam_boolean";
    /**
     * True when the last capture came from AutomaticCameraActivity, false when it came from the
     * system camera intent. onActivityResult uses it to decide where the captured file lives. It
     * is saved in the bundle because the result can arrive in a recreated instance.
     */
    boolean useIngoCamera = true;
    
    @Override
    public void onRewardClick(String[] reward_ids) {
        rewardText.setOnClickListener(null);
        rewardIds = reward_ids;
        rewardText.setText(getString(R.string.rewards_applied));
    }

    @Override
    public void onRewardViewed(String reward_id) {
        markRewardViewed(new String[]{reward_id});
        
    }
    /**
     * Allowed number of MICR-less OCR results before OCR is switched off for this screen. With 1,
     * the second failure sets imageProcessingTimedOut.
     */
    private static final int MAX_MICR_FAILURES = 1;


    /**
     * Shows one OCR warning, with its text taken from preferences for the given type, and offers
     * two choices. "Fix issue" stops processing and re-enables Next so the user can change the
     * amount or retake a photo. "Submit" accepts the warning and reruns
     * verifyImageProcessingWarnings with it added to the accepted list, so the next unaccepted
     * check gets its own dialog. All checks accepted leads on to storing the OCR data.
     */
    private void showWarningDialog(final IMAGE_PROCESSOR_WARNINGS type, final IMAGE_PROCESSOR_WARNINGS... previousWarnings){
        String message = null;
        switch (type){

            case AMOUNT_MISMATCH:{
                message = AppPrefs.getInstance().getAmountMismatchWarning();
                break;
            } 
            case ENDORSEMENT_MISSING:{
                message = AppPrefs.getInstance().getEndorsementMissingWarning();
                break;
            } 
            case CHECK_DATE_MISSING:{
                message = AppPrefs.getInstance().getCheckDateMissingWarning();
                break;
            }

        }
        ShowAttentionDialog.showAttentionDialog(this, DepositFundsActivity.class, message, getString(R.string.fix_issue), new FollowUpActionListener(){

            @Override
            public void onClick(View view) {
                isProcessing = false;
                resetNextButton();

            }

        }, getString(R.string.submit), new FollowUpActionListener(){

            @Override
            public void onClick(View view) {
                // Builds a new array one longer than previousWarnings and appends the current
                // type. For example, accepting ENDORSEMENT_MISSING after AMOUNT_MISMATCH yields
                // [AMOUNT_MISMATCH, ENDORSEMENT_MISSING], so the next verification goes straight
                // to the date check.
                IMAGE_PROCESSOR_WARNINGS[] updatedWarnings = new IMAGE_PROCESSOR_WARNINGS[previousWarnings.length + 1];
                for(int i = 0; i < previousWarnings.length; i++){
                    updatedWarnings[i] = previousWarnings[i];
                }
                updatedWarnings[updatedWarnings.length - 1] = type;
                // Only a true result, meaning every remaining check passed or was accepted,
                // continues into storeOcrData. A false result has already shown the next dialog or
                // error.
                if(verifyImageProcessingWarnings(updatedWarnings)){
                    ClientOcrData ocrData = generateClientOcrData(ocrResult);
                    storeOcrData(ocrData);
                }


            }

        }).setCancelable(false);

    }
    /**
     * Latest OCR output. It is set by the image-processing callback and read by the verification,
     * OCR-data and derived-image upload methods, which all expect it to be non-null.
     */
    OcrResult ocrResult;
    /**
     * The warning currently outstanding, or null. The amount text watcher reads it to clear the
     * front warning icon when the amount is edited after an amount mismatch.
     */
    IMAGE_PROCESSOR_WARNINGS imageWarning;
    /**
     * Checks the OCR result in a fixed order. A missing MICR is a hard failure that cannot be
     * accepted. Amount mismatch, missing endorsement and missing date are then each checked unless
     * already in the accepted list. The first unaccepted problem shows a dialog and returns false,
     * and true is returned only when nothing is left to report. A null list counts as no accepted
     * warnings.
     */
    public boolean verifyImageProcessingWarnings(IMAGE_PROCESSOR_WARNINGS[] warnings){
        if(warnings == null){
            warnings = new IMAGE_PROCESSOR_WARNINGS[0];
        }

        // No MICR line was read, so the flow stops. The retry counter advances and an error is
        // shown, with the alternate-camera hint appended when another camera is permitted. Its
        // follow-up reveals the camera selector, and Next is re-enabled for another attempt.
        if(!ocrResult.isMicrDetected()){
            imageWarning = null;
            warningRetryCount++;
            // Worked count: the first failure makes the counter 1, which is not above 1. The
            // second makes it 2, so imageProcessingTimedOut becomes true and the next Next tap
            // goes straight to validateImages without OCR.
            if(warningRetryCount > MAX_MICR_FAILURES){
                imageProcessingTimedOut = true;
            }
            frontCheckPreview.hideProgress(false); 
            String errorMessage = AppPrefs.getInstance().getA2iaCannotReadBottomOfCheckErrorMessage();
            if(!InstanceManager.getBuildConfigs().isIngoCameraRequired()){
                errorMessage = appendCameraOptionTextToString(errorMessage);
            }
            showErrorMessageFullScreen(errorMessage, new FollowUpActionListener(){

                @Override
                public void onClick(View view) {
                    showCameraSelection();

                }

            });
            frontCheckPreview.hideProgress(false); 
            isProcessing = false;
            resetNextButton();
            return false;
        }

        if(!Arrays.asList(warnings).contains(IMAGE_PROCESSOR_WARNINGS.AMOUNT_MISMATCH)){
            // Both sides are in pennies. The right side was stored from the amount field at the
            // start of the Next handler, so a read of 1250 against an entered $12.00 (1200)
            // triggers the warning.
            if(ocrResult.getAmountInPennies() != TransactionManager.getInstance().getAmount()){
                imageWarning = IMAGE_PROCESSOR_WARNINGS.AMOUNT_MISMATCH;
                frontCheckPreview.showWarningIcon();
                showWarningDialog(IMAGE_PROCESSOR_WARNINGS.AMOUNT_MISMATCH, warnings);
                return false;
            }
        }

        if(!Arrays.asList(warnings).contains(IMAGE_PROCESSOR_WARNINGS.ENDORSEMENT_MISSING)){
            if(!ocrResult.isEndorsementPresent()){
                imageWarning = IMAGE_PROCESSOR_WARNINGS.ENDORSEMENT_MISSING;
                // The endorsement warning marks the back preview because the endorsement is on the
                // back. The amount and date warnings mark the front preview.
                backCheckPreview.showWarningIcon();
                showWarningDialog(IMAGE_PROCESSOR_WARNINGS.ENDORSEMENT_MISSING, warnings);
                return false;
            }
        }

        if(!Arrays.asList(warnings).contains(IMAGE_PROCESSOR_WARNINGS.CHECK_DATE_MISSING)){
            if(!ocrResult.isCheckDateDetected()){
                imageWarning = IMAGE_PROCESSOR_WARNINGS.CHECK_DATE_MISSING;
                frontCheckPreview.showWarningIcon();
                showWarningDialog(IMAGE_PROCESSOR_WARNINGS.CHECK_DATE_MISSING, warnings);
                return false;
            }
        }
        // Reached only when every check passed or was accepted, so no warning remains outstanding.
        imageWarning = null;

        return true;
    }

    /**
     * Sends the OCR summary to the server under the current transaction attempt id. Success starts
     * the upload chain: front TIFF, back TIFF, front cropped JPEG, back cropped JPEG, then
     * validateImages. A location error resends the same data, and any other failure stops
     * processing and re-enables Next.
     */
    private void storeOcrData(final ClientOcrData clientOcrData){
        StoreOcrDataRequest request = new StoreOcrDataRequest();
        request.ocrData = clientOcrData;
        // Sets the session id from the same source as generateClientOcrData, and the next line
        // replaces the result code with the success value on every call.
        request.ocrData.sessionId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        request.ocrData.resultCode = OcrResults.SUCCESS.getValue();

        LocationRequiredApiCallAsyncTaskCallback callback = new LocationRequiredApiCallAsyncTaskCallback(this){

            @Override
            public void onLocationErrorRetry(){
                storeOcrData(clientOcrData);
            }

            @Override
            protected void onSuccess(MobileStatusResponse resp){
                uploadFrontTiffImage();

            }

            @Override
            public void onFailure(MobileStatusResponse resp){
                isProcessing = false;
                resetNextButton();
            }

        };
        executeApiCallAsyncTask(callback, request);
    }

    /**
     * First link of the derived-image chain: side 0 with type 1 and the front TIFF bytes from
     * ocrResult. Each link starts the next only from onSuccess, so the uploads run strictly in
     * sequence. A failure stops the chain, shows the base error and lets the user tap Next again.
     */
    private void uploadFrontTiffImage() {
        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 0;
        imageInfo.imageType = 1;
        imageInfo.imageBytes = ocrResult.getFrontTiffBytes();
        imageInfo.flag = false;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                uploadBackTiffImage();
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                super.onFailure(resp);
                isProcessing = false;
                resetNextButton();
            }

        };
        new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, true, false).execute();
    }

    /**
     * Second link: side 1 with type 1 and the back TIFF bytes. Success moves on to the front
     * cropped image.
     */
    private void uploadBackTiffImage() {
        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 1;
        imageInfo.imageType = 1;
        imageInfo.imageBytes = ocrResult.getBackTiffBytes();
        imageInfo.flag = false;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                uploadFrontCroppedImage();
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                super.onFailure(resp);
                isProcessing = false;
                resetNextButton();
            }

        };
        new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, true, false).execute();
    }

    /**
     * Third link: side 0 with type 2 and the front cropped JPEG bytes. Unlike the TIFF uploads,
     * flag is true here.
     */
    private void uploadFrontCroppedImage() {
        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 0;
        imageInfo.imageType = 2;
        imageInfo.imageBytes = ocrResult.getFrontCroppedJpgBytes();
        imageInfo.flag = true;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                uploadBackCroppedImage();
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                super.onFailure(resp);
                isProcessing = false;
                resetNextButton();
            }

        };
        new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, true, false).execute();
    }

    /**
     * Last link: side 1 with type 2 and the back cropped JPEG. Success hands over to server-side
     * validation in validateImages.
     */
    private void uploadBackCroppedImage() {
        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 1;
        imageInfo.imageType = 2;
        imageInfo.imageBytes = ocrResult.getBackCroppedJpgBytes();
        imageInfo.flag = true;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                validateImages();
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                super.onFailure(resp);
                isProcessing = false;
                resetNextButton();
            }

        };
        new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, true, false).execute();
    }

    /**
     * Timer task scheduled by the Next handler with the timeout from preferences. It runs on the
     * Timer's own thread. If the OCR task is still live, it marks OCR as timed out, cancels the
     * task so onPostExecute skips the callback, and closes the progress dialog. It then posts
     * validateImages to the UI thread so the deposit continues without OCR data.
     */
    public class ImageProcessingKiller extends TimerTask {

        @Override
        public void run() {
            if(imageProcessingTask != null && !imageProcessingTask.isCancelled()){
                imageProcessingTimedOut = true;
                imageProcessingTask.cancel(true);
                imageProcessingTask.hideProgressDialog();
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        validateImages();

                    }

                });
            }

        }
    }

    /**
     * Currency formatter for the amount field that also clears the amount-mismatch marker when the
     * amount changes.
     */
    public class DepositFundsCurrencyTextWatcher extends CurrencyTextWatcher
    {
        public DepositFundsCurrencyTextWatcher(EditText et) {
            super(et);
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            super.afterTextChanged(s);
            
            // Only an outstanding AMOUNT_MISMATCH hides the front icon, since editing the amount
            // may resolve it. imageWarning itself is left as is.
            if (frontCheckPreview != null && imageWarning == IMAGE_PROCESSOR_WARNINGS.AMOUNT_MISMATCH) {
                frontCheckPreview.hideWarningIcon();
            } 
        }
    }

    /**
     * Copies the OCR result into the request model, partly through getters and partly through
     * public fields, so several fields are filled twice from the same source. A null result yields
     * a record with only the session id and the FAIL result code.
     */
    public ClientOcrData generateClientOcrData(OcrResult ocrResult){
        ClientOcrData ocrData = new ClientOcrData();
        ocrData.sessionId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        if(ocrResult != null){
            ocrData.amountInPennies = ocrResult.getAmountInPennies();
            ocrData.amountScore = ocrResult.getAmountScore();
            ocrData.checkDateScore = ocrResult.getCheckDateScore();
            ocrData.frontConfidence = ocrResult.frontConfidence;
            ocrData.backConfidence = ocrResult.backConfidence;
            ocrData.ocrAmountInPennies = ocrResult.amountInPennies;
            ocrData.frontConfidence = ocrResult.frontConfidence;
            ocrData.ocrCheckDateScore = ocrResult.checkDateScore;
            ocrData.ocrAmountScore = ocrResult.amountScore;
            ocrData.ocrMicrScore = ocrResult.micrScore;
            ocrData.micr = ocrResult.getMicr();
            ocrData.micrScore = ocrResult.getMicrScore();
            ocrData.resultCode = OcrResult.ResultCodes.SUCCESS.getValue();
        }
        else{
            ocrData.resultCode = OcrResult.ResultCodes.FAIL.getValue();
        }
        return ocrData;
    }

    /**
     * Opens the rewards dialog. Any fragment already tagged "dialog" is removed in the same
     * transaction, so one tagged dialog shows at a time, and adding to the back stack lets Back
     * close it.
     */
    class RewardsClickListener implements OnClickListener {

        @Override
        public void onClick(View v){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            RewardsListDialogFragment.newInstance().show(ft, "dialog");
        }
    }

    /**
     * Opens the card pager dialog the same way. It shares the "dialog" tag with the rewards
     * dialog, so either replaces the other.
     */
    class CardPagerClickListener implements OnClickListener {

        @Override
        public void onClick(View v){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            CardPagerDialogFragment.newInstance().show(ft, "dialog");
        }
    }

    /**
     * Bundle keys for the saved check images, amount, card, validation failures, upload flags and
     * rewards. Only their consistent use between save and restore matters.
     */
    private static final String BUNDLE_BACK_FILE = "BackFile";
    private static final String BUNDLE_FRONT_FILE = "FrontFile";
    private static final String BUNDLE_AMOUNT = "Amount";
    private static final String BUNDLE_CARD_ID = "cardId";
    private static final String BUNDLE_FRONT_FILE_FAILED = "FrontFileFailed";
    private static final String BUNDLE_BACK_FILE_FAILED = "BackFileFailed";
    /**
     * Set to true when server validation rejects the images, and reset to false when a new upload
     * for that side starts. Both are kept across recreation.
     */
    boolean frontFileFailed = false;
    boolean backFileFailed = false;
    private static final String BUNDLE_FRONT_UPLOADED = "FrontUploaded";
    private static final String BUNDLE_BACK_UPLOADED = "BackUplaoded";
    private static final String BUNDLE_REWARDS = "rewards";
    RelativeLayout rootLayout;
    IngoButton cancelButton;
    IngoButton nextButton;
    EditText amountEdit;
    TextView noCardText;
    LinearLayout cardChosenLayout;
    ImageView cardThumbnail;
    IngoTextView cardHeader;
    IngoTextView cardLimitText;
    /**
     * Paths of the current front and back images. They are saved in the bundle, and a non-empty
     * value triggers a preview reload in onCreate.
     */
    String frontFilePath;
    String backFilePath;
    /**
     * The running capture uploads are kept so a new capture for the same side can cancel the old
     * one, and so onDestroy can cancel both.
     */
    StoreImageBytesApiCallAsyncTask frontUploadTask;
    StoreImageBytesApiCallAsyncTask backUploadTask;
    /**
     * Request codes for the two capture activities, matched in onActivityResult.
     */
    private static final int REQUEST_FRONT_CHECK = 1;
    private static final int REQUEST_BACK_CHECK = 2;
    /**
     * Set by the capture-upload callbacks and saved in the bundle. The Next handler checks each
     * preview's inProgress and checkLoaded state instead.
     */
    boolean frontUploaded = false;
    boolean backUploaded = false;
    CheckPreviewView frontCheckPreview;
    CheckPreviewView backCheckPreview;
    View rewardLayout;
    IngoTextView rewardText;
    /**
     * OCR is attempted only when the screen was started with LAUNCHED_FROM_INTENT true. In that
     * case intentExtraValue holds INTENT_EXTRA_VALUE.
     */
    boolean launchedFromIntent;
    String intentExtraValue;


    @Override
    public void onDestroy() {
        super.onDestroy();

        logger.debug("Deposit Funds Activity Destroyed");

        if (frontUploadTask != null && frontUploadTask.getStatus().equals(Status.RUNNING)) {
            frontUploadTask.cancel(true);
        }
        if (backUploadTask != null && backUploadTask.getStatus().equals(Status.RUNNING)) {
            backUploadTask.cancel(true);
        }

        frontCheckPreview.recycle();
        backCheckPreview.recycle();
        if (isFinishing()) {
            deleteCheckImages();
        }
    }
    
    LinearLayout cardRoot;
    IngoTextView toHeader;
    ImageView infoIcon;
    @Override
    protected void gatherViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.activity_deposit_funds_root);
        logoImage = (ImageView) findViewById(R.id.activity_deposit_funds_logo);

        cancelButton = (IngoButton)findViewById(R.id.activity_deposit_funds_cancel);
        nextButton = (IngoButton)findViewById(R.id.activity_deposit_funds_next);
        amountEdit = (EditText)findViewById(R.id.activity_deposit_funds_amount_edit_text);
        frontCheckPreview = (CheckPreviewView)findViewById(R.id.activity_deposit_funds_check_preview_front);
        backCheckPreview = (CheckPreviewView)findViewById(R.id.activity_deposit_funds_check_preview_back);
        cardRoot = (LinearLayout)findViewById(R.id.activity_deposit_funds_card_root);
        noCardText = (TextView)findViewById(R.id.activity_deposit_funds_no_card);
        cardHeader = (IngoTextView)findViewById(R.id.activity_deposit_funds_card_header);
        cardLimitText = (IngoTextView)findViewById(R.id.activity_deposit_funds_card_limit);
        cardChosenLayout = (LinearLayout)findViewById(R.id.activity_deposit_funds_card_chosen_layout);
        cardThumbnail = (ImageView) findViewById(R.id.activity_deposit_funds_card_thumbnail);
        infoIcon = (ImageView)findViewById(R.id.activity_deposit_funds_info_icon);
        rewardLayout  = findViewById(R.id.activity_deposit_funds_reward_layout);
        rewardText  = (IngoTextView) findViewById(R.id.activity_deposit_funds_reward_text);
        toHeader = (IngoTextView) findViewById(R.id.activity_deposit_funds_to_header);
    }

    @Override
    public String getCancellingWhere() {
        return "CANCEL_BEFORE_CHECK";
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        logger.debug("Deposit Funds Activity On Save Instance State");

        if (TransactionManager.getInstance().getCard() != null) {
            state.putString(BUNDLE_CARD_ID, TransactionManager.getInstance().getCard().token);
        }
        if (frontFilePath != null) {
            logger.debug("Writing out front file: "  + frontFilePath);
            state.putString(BUNDLE_FRONT_FILE, frontFilePath);
        }
        if (backFilePath != null) {
            logger.debug("Writing out back file: "  + backFilePath);
            state.putString(BUNDLE_BACK_FILE, backFilePath);
        }

        state.putBoolean(BUNDLE_FRONT_UPLOADED, frontUploaded);
        logger.debug("Writing out front status: "  + frontUploaded);
        state.putBoolean(BUNDLE_BACK_UPLOADED, backUploaded);
        logger.debug("Writing out back status: "  + backUploaded);

        state.putBoolean(BUNDLE_FRONT_FILE_FAILED, frontFileFailed);
        logger.debug("Writing out front validation status: "  + frontFileFailed);
        state.putBoolean(BUNDLE_BACK_FILE_FAILED, backFileFailed);
        logger.debug("Writing out back validation status: "  + backFileFailed);


        if(amountEdit.getText().toString().length() > 0) {
            // Strips the currency formatting to get pennies: "$1,234.56" becomes 123456. onCreate
            // later sets this raw number back into the field, where the currency watcher formats
            // it.
            state.putLong(BUNDLE_AMOUNT, Long.parseLong(amountEdit.getText().toString().replace("$", "").replace(",", "").replace(".", "")));
        }

        if(rewardIds != null && rewardIds.length > 0){
            state.putStringArray(BUNDLE_REWARDS, rewardIds);
        }
        // The spinner exists only when an alternate camera is permitted, so its position is saved
        // only then. The camera-choice flag is saved every time.
        if(InstanceManager.getBuildConfigs() != null && !InstanceManager.getBuildConfigs().isIngoCameraRequired()){
            Spinner camera = (Spinner) findViewById(R.id.activity_deposit_funds_cam_select_spinner);
            if(camera != null){
                state.putInt(BUNDLE_CAM, camera.getSelectedItemPosition());
            }
        }
        state.putBoolean(BUNDLE_CAM_BOOLEAN, useIngoCamera);
    }

    ImageView logoImage;

    @Override
    protected void applyBranding() {
        super.applyBranding();
        IngoBranding branding = IngoBranding.getInstance();
        rootLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));
        try {
            Drawable d = getResources().getDrawable(getResources().getIdentifier(branding.getContentBackgroundImage(), "drawable", getApplicationContext().getPackageName()));
            rootLayout.setBackgroundDrawable(d);
        } catch (Exception e) {
            logger.error("Could not find partner background", e);
        }
        try {
            Drawable d = getResources().getDrawable(getResources().getIdentifier(branding.getPartnerLogo(), "drawable", getApplicationContext().getPackageName()));
            logoImage.setImageDrawable(d);
        } catch (Resources.NotFoundException e) {
            logger.error("Could not find partner logo", e);
        }
        
    }

    @Override
    public void onDismiss(int taskId, boolean ok) {
        switch(taskId){
            case 1116:{
                if(ok){
                    submitTransaction();
                }
                break;
            }
            default:{
                super.onDismiss(taskId, ok);
                break; 
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // partnerName can be null without a session, and it is later formatted into the no-card,
        // choose-card and limit messages.
        partnerName = InstanceManager.getUserSession() == null ? null : InstanceManager.getUserSession().getPartnerName();

        launchedFromIntent = getIntent().getBooleanExtra(SdkIntentExtras.LAUNCHED_FROM_INTENT, false);
        if(launchedFromIntent){
            intentExtraValue = getIntent().getStringExtra(SdkIntentExtras.INTENT_EXTRA_VALUE);
        }


        setContentView(R.layout.activity_deposit_funds);
        
        // Setup title
        String toHeaderText = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_CHECK_IMAGES");
        // Title fallback chain, where each step applies only when the previous value is null or
        // empty. The order is the SCREEN_TITLE_CHECK_IMAGES override, the BUTTON_CASH_A_CHECK
        // override, the configured deposit screen title, the deposit button title and finally the
        // built-in string. For example, an empty first override with a set second override uses
        // the second.
        if(toHeaderText != null){
            if(TextUtils.isEmpty(toHeaderText)){
                toHeaderText = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_CASH_A_CHECK");
            }
        }
        else{
            toHeaderText = InstanceManager.getBuildConfigs().getOverrideString("BUTTON_CASH_A_CHECK");
        }
        
        if(toHeaderText != null){
            if(TextUtils.isEmpty(toHeaderText)){
                toHeaderText = InstanceManager.getBuildConfigs().getCheckDepositScreenTitle();
            }
        }
        else{
            toHeaderText = InstanceManager.getBuildConfigs().getCheckDepositScreenTitle();
        }
        
        if (TextUtils.isEmpty(toHeaderText)) {
            toHeaderText = InstanceManager.getBuildConfigs().getCheckDepositButtonTitle();
        }
        if (TextUtils.isEmpty(toHeaderText)) {
            toHeaderText = getString(R.string.activity_sdk_landing_deposit_funds);
        }
        setActionBarTitle(toHeaderText);

        // The selector is set up only when the in-app camera is not mandatory. Position 0 is the
        // in-app camera and position 1 the other camera. The saved position is applied before the
        // listener is attached, but setSelection(0) further down then puts the spinner on position
        // 0.
        if(!InstanceManager.getBuildConfigs().isIngoCameraRequired()){
            Spinner camera = (Spinner) findViewById(R.id.activity_deposit_funds_cam_select_spinner);
            String[] items = {getString(R.string.activity_deposit_funds_cam_select_ingo), getString(R.string.activity_deposit_funds_cam_select_other)};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            camera.setAdapter(adapter);
            if(savedInstanceState != null){
                if(savedInstanceState.getInt(BUNDLE_CAM, 0) != 0){
                    camera.setSelection(1);
                }
                // Restores the camera-choice flag so a capture result returning to this new
                // instance is read from the right place.
                useIngoCamera = savedInstanceState.getBoolean(BUNDLE_CAM_BOOLEAN);
            }
            camera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                        int pos, long id) {
                    // Only a switch to the other camera asks for confirmation. Selecting position
                    // 0 does nothing.
                    if(pos == 1){
                        showCameraWarningDialog();
                    }
                    
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }});
            camera.setSelection(0);
            AppPrefs appPrefs = AppPrefs.getInstance();
            // Once the selector has been revealed, the stored preference keeps it visible on every
            // later creation.
            if(appPrefs.isAlternateCameraShown()){
                showCameraSelection();
            }
        }
        
        // Reward state comes from the saved bundle when this instance has none yet. A restored
        // non-empty list only relabels the row. Rewards passed in by the intent hide the row
        // entirely. Otherwise tapping the row opens the rewards dialog.
        if(savedInstanceState != null && rewardIds == null){
            rewardIds = savedInstanceState.getStringArray(BUNDLE_REWARDS);
            if(rewardIds != null && rewardIds.length > 0){
                rewardText.setText(getString(R.string.rewards_applied));
            }
            else{
                rewardLayout.setOnClickListener(new RewardsClickListener());
            }
        }
        else if (getIntent() != null) {
            rewardIds = getIntent().getStringArrayExtra(SdkIntentExtras.EXTRA_REWARDS);
            if(rewardIds != null && rewardIds.length > 0){
                rewardLayout.setVisibility(View.GONE);
            }
            else{
                rewardLayout.setOnClickListener(new RewardsClickListener());
            }
        }
        else{
            rewardLayout.setOnClickListener(new RewardsClickListener());
        }

        // Whatever was decided above, the row is hidden when rewards are disabled in configuration
        // or there are no rewards.
        if(!InstanceManager.getBuildConfigs().isRewardsEnabled() || !hasRewards()) {
            rewardLayout.setVisibility(View.GONE);
        }


        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                sendCancelTransactionRequest(getCancellingWhere(), null);
            }
        });
        nextButton.setOnClickListener(new NextClickListener());

        // The currency watcher formats what the user types and clears the amount-mismatch icon.
        amountEdit.addTextChangedListener(new DepositFundsCurrencyTextWatcher(amountEdit));
        // Only a positive saved amount is restored, so an empty or zero field stays empty.
        if(savedInstanceState != null){
            if(savedInstanceState.getLong(BUNDLE_AMOUNT, 0) > 0){
                amountEdit.setText(String.valueOf(savedInstanceState.getLong(BUNDLE_AMOUNT, 0)));
            }
        }

        frontCheckPreview.setOnClickListener(new FrontPreviewClickListener());
        frontCheckPreview.setText("Front");
        backCheckPreview.setOnClickListener(new BackPreviewClickListener());
        backCheckPreview.setText("Back");

        // Restores the selected card by matching the saved token against the session's card list.
        // onCardChosen both redraws the card UI and stores the card in TransactionManager. An
        // unknown token or a missing session leaves no card selected.
        if (savedInstanceState != null) {

            // restore card
            String cardId = savedInstanceState.getString(BUNDLE_CARD_ID);
            if (cardId != null && cardId.length() > 0) {
                UserSession userSession = InstanceManager.getUserSession();
                if (userSession != null && userSession.getMobileCardResponse() != null) {
                    Card card = null;
                    for (Card tmpCard : userSession.getMobileCardResponse().cards) {
                        if (tmpCard.token.equals(cardId)) {
                            card = tmpCard;
                            break;
                        }
                    }
                    if (card != null && card.token.equals(cardId)) {
                        onCardChosen(card);
                    }
                }
            }

            frontFilePath = savedInstanceState.getString(BUNDLE_FRONT_FILE);
            backFilePath = savedInstanceState.getString(BUNDLE_BACK_FILE);

            frontUploaded = savedInstanceState.getBoolean(BUNDLE_FRONT_UPLOADED, false);
            backUploaded = savedInstanceState.getBoolean(BUNDLE_BACK_UPLOADED, false);

            frontFileFailed = savedInstanceState.getBoolean(BUNDLE_FRONT_FILE_FAILED, false);
            backFileFailed = savedInstanceState.getBoolean(BUNDLE_BACK_FILE_FAILED, false);

            // The previews reload their images after 140 ms. The load calls take no path, so the
            // previews find their own files.
            if (frontFilePath != null && frontFilePath.length() > 0) {
                logger.debug("Loaded Front File: " + frontFilePath);
                rootLayout.postDelayed(new Runnable() {
                    public void run() {
                        frontCheckPreview.loadFrontCheckImage();
                    }
                }, 140);
            }
            if (backFilePath != null && backFilePath.length() > 0) {
                logger.debug("Loaded Back File: " + backFilePath);
                rootLayout.postDelayed(new Runnable() {
                    public void run() {
                        backCheckPreview.loadBackCheckImage();
                    }
                }, 140);
            }

        }


        // Card section setup. With selection disabled and exactly one card, the card is stored
        // silently, the section is hidden and creation ends. Otherwise several cards make the
        // section open the pager. A single card is shown directly, with the info icon opening the
        // pager. With no cards, only the no-card text appears.
        UserSession userSession = (UserSession) InstanceManager.getInstance().retrieveInstance(UserSession.class);
        if(userSession != null){
            MobileCardResponse cardResponse = userSession.getMobileCardResponse();
            if(cardResponse != null && cardResponse.cards != null){
                IngoBuildConfigs config = InstanceManager.getBuildConfigs();
                if(config != null && !config.isCardSelectionEnabled()){
                    if(cardResponse.cards.size() == 1){
                        toHeader.setVisibility(View.GONE);
                        cardRoot.setVisibility(View.GONE);
                        TransactionManager.getInstance().setCard(cardResponse.cards.get(0));
                        noCardText.setText(String.format(getString(R.string.activity_deposit_funds_no_card), partnerName));
                        return;
                    }
                }
                
                if(cardResponse.cards.size() > 1){
                    cardRoot.setOnClickListener(new CardPagerClickListener());
                }
                else if(cardResponse.cards.size() == 1){
                    populateCardUi(cardResponse.cards.get(0));
                    infoIcon.setVisibility(View.VISIBLE);
                    infoIcon.setOnClickListener(new CardPagerClickListener());
                }

            }
        }

        
        noCardText.setText(String.format(getString(R.string.activity_deposit_funds_no_card), partnerName));
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.debug("onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Requests a garbage collection before full-size images are decoded and uploaded.
        System.gc();

        if (requestCode == REQUEST_BACK_CHECK || requestCode == REQUEST_FRONT_CHECK + 1) {
            backUploaded = false;

            // An in-app capture is read from the FilesUtil location and loaded by the preview
            // itself, with isAutomatic marking it for the Next handler. A system-camera capture is
            // read from the external pictures file, where the thumbnail is decoded by this
            // activity. Both paths show progress and start the upload, and a previous upload for
            // the side is cancelled inside uploadBackImage.
            if (useIngoCamera){
                backCheckPreview.loadBackCheckImage();

                backFilePath = FilesUtil.getBackCheckFileName(DepositFundsActivity.this);

                backCheckPreview.isAutomatic = true;
                backCheckPreview.showProgress();
                backCheckPreview.hideTextAndCamera();

                uploadBackImage(backFilePath);
            }
            else{
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        String path = null;
                        try {
                            // An IOException from the file lookup shows a toast and leaves path
                            // null, which clears the progress indicator instead of uploading.
                            path = getBackImageFile().getPath();
                            showBackThumbnail(path);
                        } catch (IOException e) {
                            Toast.makeText(DepositFundsActivity.this.getApplicationContext(), "Error showing thumbnail", Toast.LENGTH_LONG).show();
                        }
                        if(path != null){
                            backCheckPreview.isAutomatic = false;
                            backCheckPreview.showProgress();
                            backCheckPreview.hideTextAndCamera();

                            uploadBackImage(path);
                        }
                        else{
                            backCheckPreview.hideProgress(false);
                        }                        


                    }

                });

            }
        }
        else if (requestCode == REQUEST_FRONT_CHECK) {
            frontUploaded = false;

            // Front capture mirrors the back branch: the in-app camera uses the FilesUtil front
            // file, and the system camera uses front.jpg in the external pictures directory.
            if (useIngoCamera){
                frontCheckPreview.isAutomatic = true;
                frontFilePath = FilesUtil.getFrontCheckFileName(DepositFundsActivity.this);
                frontCheckPreview.loadFrontCheckImage();
                frontCheckPreview.showProgress();
                frontCheckPreview.hideTextAndCamera();

                uploadFrontImage(frontFilePath);
            }
            else{
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        String path = null;
                        try {
                            path = getFrontImageFile().getPath();
                            showFrontThumbnail(path);
                        } catch (IOException e) {
                            Toast.makeText(DepositFundsActivity.this.getApplicationContext(), "Error showing thumbnail", Toast.LENGTH_LONG).show();
                        }
                        if(path != null){
                            frontCheckPreview.isAutomatic = false;
                            frontCheckPreview.showProgress();
                            frontCheckPreview.hideTextAndCamera();
                            uploadFrontImage(path);
                        }
                        else{
                            frontCheckPreview.hideProgress(false);
                        }                        


                    }

                });

            }
        }
    }

    @Override
    public void sendCancelTransactionRequest(String where, String detail) {
        super.sendCancelTransactionRequest(where, detail);

        deleteCheckImages();

    }

    /**
     * Starts a back capture after a 500 ms delay. The in-app camera is used when configuration
     * requires it or the spinner is on position 0. The mandatory case short-circuits before the
     * spinner is read, because the spinner was never set up then.
     */
    class BackPreviewClickListener implements OnClickListener {
        public void onClick(View v) {
            System.gc();
            backCheckPreview.postDelayed( new Runnable() {
                public void run() {
                    boolean ingoCamera = InstanceManager.getBuildConfigs().isIngoCameraRequired() || ((Spinner) findViewById(R.id.activity_deposit_funds_cam_select_spinner)).getSelectedItemPosition() == 0;

                    if(ingoCamera){
                        useIngoCamera = true;
                        Intent intent = new Intent(DepositFundsActivity.this, AutomaticCameraActivity.class);
                        // Picture type 1 asks the camera for the back, and the front listener
                        // passes 0.
                        intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 1);
                        intent.putExtra(SdkIntentExtras.CAMERA_VERSION, 0);
                        startActivityForResult(intent, REQUEST_BACK_CHECK);

                    }
                    else{
                        try {
                            useIngoCamera = false;
                            // The system camera path deletes any old back.jpg and creates an empty
                            // file, then passes its URI as EXTRA_OUTPUT so the camera writes the
                            // photo there. A missing file location or a failed create shows a
                            // toast instead. No matching camera app throws, and the catch below
                            // turns that into a toast.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            File f = getBackImageFile();

                            if ( f == null ) {

                                Toast.makeText(getApplicationContext(), "Cannot create image file. Please ensure an SD card is mounted and that your device is not connected to a computer.", Toast.LENGTH_LONG).show();

                            } else {

                                if ( f.exists() ) {
                                    f.delete();
                                }

                                if ( f.createNewFile() == false ) {

                                    Toast.makeText(getApplicationContext(), "Cannot create image file. Please ensure an SD card is mounted and that your device is not connected to a computer.", Toast.LENGTH_LONG).show();

                                } else {

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

                                    if (intent.resolveActivity(getPackageManager()) == null) {
                                        throw new RuntimeException("No Activity Available for Intent");
                                    } else {
                                        startActivityForResult(intent, REQUEST_BACK_CHECK);
                                    }

                                }
                            }

                        } catch ( Exception e ) {

                            logger.error("Error starting camera application", e);
                            Toast.makeText( DepositFundsActivity.this, "Error Starting Camera Application", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }, 500);

        }
    }

    /**
     * Front counterpart of the back listener. It uses picture type 0, front.jpg and
     * REQUEST_FRONT_CHECK, with the same camera choice and file steps.
     */
    class FrontPreviewClickListener implements OnClickListener {

        public void onClick(View v) {
            System.gc();
            frontCheckPreview.postDelayed( new Runnable() {
                public void run() {

                    boolean ingoCamera = InstanceManager.getBuildConfigs().isIngoCameraRequired() || ((Spinner) findViewById(R.id.activity_deposit_funds_cam_select_spinner)).getSelectedItemPosition() == 0;
                    if(ingoCamera){
                        useIngoCamera = true;
                        Intent intent = new Intent(DepositFundsActivity.this, AutomaticCameraActivity.class);
                        intent.putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 0);
                        intent.putExtra(SdkIntentExtras.CAMERA_VERSION, 0);
                        startActivityForResult(intent, REQUEST_FRONT_CHECK);

                    }
                    else{
                        try {
                            useIngoCamera = false;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            File f = getFrontImageFile();

                            if ( f == null ) {

                                Toast.makeText(getApplicationContext(), "Cannot create image file. Please ensure an SD card is mounted and that your device is not connected to a computer.", Toast.LENGTH_LONG).show();

                            } else {

                                if ( f.exists() ) {
                                    f.delete();
                                }

                                if ( f.createNewFile() == false ) {

                                    Toast.makeText(getApplicationContext(), "Cannot create image file. Please ensure an SD card is mounted and that your device is not connected to a computer.", Toast.LENGTH_LONG).show();

                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

                                    if (intent.resolveActivity(getPackageManager()) == null) {
                                        throw new RuntimeException("No Activity Available for Intent");
                                    } else {
                                        startActivityForResult(intent, REQUEST_FRONT_CHECK);
                                    }

                                }

                            }

                        } catch ( Exception e ) {

                            logger.error("Error starting camera application", e);
                            Toast.makeText( DepositFundsActivity.this, "Error Starting Camera Application", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }, 500);

        }
    }

    /**
     * Uploads the raw back capture: side 1, type 0, read from the given file path. A running back
     * upload is cancelled first and the failed flag reset. On failure the response text is
     * replaced with the generic upload error before the base handler shows it, and the preview is
     * marked not done.
     */
    final void uploadBackImage(String imagePath) {

        if (backUploadTask != null && backUploadTask.getStatus().equals(Status.RUNNING)) {
            backUploadTask.cancel(true);
        }
        backFileFailed = false;

        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 1;
        imageInfo.imageType = 0;
        imageInfo.flag = true;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();
        imageInfo.imageFile = new File(imagePath);

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                backCheckPreview.hideProgress(true);
                backUploaded = true;
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                resp.statusDescription = getString(R.string.image_upload_error);
                super.onFailure(resp);
                backCheckPreview.hideProgress(false);
                backUploaded = false;
            }

        };
        backUploadTask = new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, false, false);
        backUploadTask.execute();

    }
    /**
     * Re-entry guard for Next. It is set once all input checks pass and cleared on each path that
     * hands control back to the user: warning fixes, upload or OCR-data failures, rejected
     * validation, new attempts and the retryable persist failure.
     */
    boolean isProcessing;
    private String partnerName;

    /**
     * Asks the server to validate the uploaded images for the current attempt, sending the attempt
     * id and the amount. Valid images go on to submitTransaction. Rejected images add the
     * validation message to the attempt list, mark both previews as failed and re-enable Next.
     * With no current attempt id, a new retryable attempt is created instead.
     */
    public void validateImages() {
        TransactionManager tm = TransactionManager.getInstance();
        if (!TextUtils.isEmpty(tm.getCurrentTransactionAttemptId())) {
            ValidateImagesRequest request = new ValidateImagesRequest();
            request.imageId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
            request.imageTimestamp = TransactionManager.getInstance().getAmount();
            executeApiCallAsyncTask(new LocationRequiredApiCallAsyncTaskCallback(this){

                @Override
                public void onLocationErrorRetry() {
                    validateImages();
                }

                @Override
                protected void onSuccess(MobileStatusResponse response) {
                    ValidateImagesResponse resp = ((ValidateImagesResponse)(response));
                    if (resp.imagesValid) {
                        submitTransaction();
                    } else {
                        TransactionManager.getInstance().getAttemptIds().add(resp.validationMessage);
                        frontCheckPreview.hideProgress(false); 
                        backCheckPreview.hideProgress(false);
                        frontFileFailed = true;
                        backFileFailed = true;
                        isProcessing = false;
                        resetNextButton();
                    }

                }

                @Override
                public void onFailure(MobileStatusResponse response) {
                    MobileStatusResponse failureResponse = response;
                    // The alternate-camera hint is appended to the error only when another camera
                    // is permitted and the status code is none of -1337, 11103 or -1338.
                    if(response.statusCode != -1337 
                            && response.statusCode != 11103 
                            && response.statusCode != -1338 
                            && !InstanceManager.getBuildConfigs().isIngoCameraRequired()){
                        failureResponse = appendCameraOptionTextToResponse(response);
                    }
                    // Status 50400 shows a dialog whose dismiss action cancels the transaction,
                    // and the screen is left as it is.
                    if(failureResponse.statusCode == 50400){
                        ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), failureResponse.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), new FollowUpActionListener(){

                            @Override
                            public void onClick(View view) {
                                sendCancelTransactionRequest(getCancellingWhere(), null);
                            }
                            
                        },
                        null, null);

                    }
                    else{

                        super.onFailure(failureResponse);
                        try {
                            // If the failure response is not a ValidateImagesResponse, the cast
                            // throws. The message is then not recorded, and a new attempt is
                            // created with userRetryable false, so a failure of that call shows no
                            // dialog.
                            ValidateImagesResponse resp = ((ValidateImagesResponse)(failureResponse));
                            TransactionManager.getInstance().getAttemptIds().add(resp.validationMessage);
                        }
                        catch(Exception e){
                            logger.error("Could not convert response to Validate Images Response", e);
                            createTransactionAttempt(false);
                        }


                        frontCheckPreview.hideProgress(false); 
                        backCheckPreview.hideProgress(false);
                        frontFileFailed = true;
                        backFileFailed = true;
                        isProcessing = false;
                        resetNextButton();

                        // After a rejected validation the camera selector is offered when another
                        // camera is allowed.
                        if(!InstanceManager.getBuildConfigs().isIngoCameraRequired()){
                            showCameraSelection();
                        }
                    }

                }


            }, request);
        } else {
            frontCheckPreview.hideProgress(false); 
            backCheckPreview.hideProgress(false);
            createTransactionAttempt(true);
        }
    }





    /**
     * Appends the alternate-camera hint after a blank line to the same response object and returns
     * it, and null passes through unchanged.
     */
    public MobileStatusResponse appendCameraOptionTextToResponse(MobileStatusResponse response){
        if(response != null){
            response.statusDescription = response.statusDescription.concat("\r\n\r\n" + getString(R.string.activity_deposit_funds_alternate_camera_available));
        }
        return response;

    }

    /**
     * Appends the hint after two line breaks, and a null input is returned as null.
     */
    public String appendCameraOptionTextToString(String text){
        if(text == null){
            return text;
        }
        else{
            text = text.concat("\r\n\r\n" + getString(R.string.activity_deposit_funds_alternate_camera_available));
        }
        return text;

    }

    /**
     * Requests a new transaction attempt. Success adds the new attempt id to TransactionManager's
     * attempt list and re-enables Next. On failure, userRetryable true offers retry, which calls
     * this again, or cancellation of the transaction. With false, the failure callback does
     * nothing.
     */
    private void createTransactionAttempt(final boolean userRetryable) {
        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(this){

            @Override
            protected void onSuccess(MobileStatusResponse resp) {
                CreateTransactionAttemptResponse newAttemptResp = ((CreateTransactionAttemptResponse)(resp));
                TransactionManager.getInstance().getAttemptIds().add(newAttemptResp.transactionAttemptId);
                isProcessing = false;
                resetNextButton();
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                if(userRetryable){
                    ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), resp.statusDescription, getActivity().getString(R.string.dialog_attention_retry_action), new FollowUpActionListener(){

                        @Override
                        public void onClick(View view) {
                            createTransactionAttempt(true);
                        }

                    }, getString(R.string.dialog_attention_cancel_transaction), new FollowUpActionListener(){

                        @Override
                        public void onClick(View view) {
                            sendCancelTransactionRequest(null, null);
                        }
                    });
                }
            }

        };
        CreateTransactionAttemptRequest request = new CreateTransactionAttemptRequest();
        request.transactionId = TransactionManager.getInstance().getTransactionId();
        executeApiCallAsyncTask(callback, request);
    }

    /**
     * Next button handler. It checks the card, amount, minimums, both images and the card value,
     * then locks processing. It runs OCR when all conditions allow, or otherwise goes straight to
     * server validation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class NextClickListener implements OnClickListener {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onClick(View v) {
            // Locks on the activity and checks isProcessing, so a second tap during a request
            // returns at once.
            synchronized(DepositFundsActivity.this){
                // don't reenter listener while making a request
                if (isProcessing) {
                    return;
                }
                if (TransactionManager.getInstance().getCard() == null) {
                    // no card
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, String.format(getString(R.string.activity_deposit_funds_choose_card), partnerName), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }

                // retrieve and validate amount
                String amountStr = null;
                try {
                    amountStr = amountEdit.getText().toString();
                    amountStr = amountStr.replace("$", "");
                    amountStr = amountStr.replace(",", "");
                    // Turns the formatted text into pennies: "$12.50" becomes "1250". An empty
                    // result throws, and the catch shows the enter-amount dialog.
                    amountStr = amountStr.replace(".", "");

                    if (amountStr == null || amountStr.length() <= 0) {
                        throw new RuntimeException("Cannot Get Amount");
                    }

                } catch (Exception e) {
                    logger.error("Error getting amount", e);
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, getString(R.string.activity_deposit_funds_enter_amount), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }
                TransactionManager.getInstance().setAmount(Long.parseLong(amountStr));
                // The amount is rejected only if it is below both configured minimums, and the
                // message names the smaller one. For example, with minimums of 500 and 1000, an
                // amount of 700 passes. An amount of 300 fails and shows $5.00.
                if (TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCHeckAmountInMinutes() && TransactionManager.getInstance().getAmount() < AppPrefs.getInstance().getMinCheckAmountInDays()) {
                    // amount too small
                    long minAmount = AppPrefs.getInstance().getMinCHeckAmountInMinutes();
                    if (AppPrefs.getInstance().getMinCheckAmountInDays() < minAmount) {
                        minAmount = AppPrefs.getInstance().getMinCheckAmountInDays();
                    }
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, String.format(AppPrefs.getInstance().getMinCheckAmountMessage(), StringUtils.getDollarAmountDisplayStringFromPennyAmount(DepositFundsActivity.this, minAmount)), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }
                else if (TransactionManager.getInstance().getAmount() <= 0) {
                    // no amount
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, getString(R.string.activity_deposit_funds_enter_amount), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;

                }
                else if (frontCheckPreview.inProgress || !frontCheckPreview.checkLoaded) {
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, getString(R.string.activity_deposit_funds_front_image), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }
                else if (backCheckPreview.inProgress || !backCheckPreview.checkLoaded) {
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, getString(R.string.activity_deposit_funds_back_image), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }
                else if (TransactionManager.getInstance().getAmount() > TransactionManager.getInstance().getCard().cardId) {
                    ShowAttentionDialog.showAttentionDialog(DepositFundsActivity.this, DepositFundsActivity.class, String.format(getString(R.string.activity_deposit_funds_amount_exceeds_card_limit), partnerName), getString(R.string.dialog_attention_dismiss_action), null, null, null);
                    return;
                }

                isProcessing = true;
                nextButton.setEnabled(false);
                // The button stays disabled with this label until resetNextButton enables it
                // again. resetNextButton does not change the text.
                nextButton.setText("Processing...");

                // OCR runs only when all of these hold: API level 11 or higher, OCR has not timed
                // out on this screen, the screen was launched from an intent, the enable
                // preference contains "true" in any case, and free memory is at least the
                // configured minimum. The minimum preference is parsed as a long.
                boolean processImages = Build.VERSION.SDK_INT >= 11;
                if(processImages && imageProcessingTimedOut){
                    processImages = false;
                }
                if(processImages && !launchedFromIntent){
                    processImages = false;
                }
                if(processImages){
                    processImages = AppPrefs.getInstance().getIsA2iAEnabled().toLowerCase().contains("true");
                    if(processImages){
                        long realMinMemory = Long.parseLong(AppPrefs.getInstance().getMinMemoryForImageProcessing());
                        long actualFreeMemory = DeviceUtils.getFreeMemory(DepositFundsActivity.this);
                        processImages = realMinMemory <= actualFreeMemory;
                    }
                }

                if(processImages){
                    logger.debug("image processing enabled enabled");
                    // OCR callback. onComplete passes a non-null result to onSuccess and a null
                    // one to onFailure. A missing result or a failure marks OCR as timed out and
                    // falls back to validateImages. A result goes through the warning checks and,
                    // if it passes, into storeOcrData.
                    AsyncTaskCallback<OcrResult> callback = new AsyncTaskCallback<OcrResult>(DepositFundsActivity.this){

                        @Override
                        protected void onSuccess(OcrResult resp) {
                            logger.debug("Image Processing task onPostExecute");
                            ocrResult = resp;
                            if(ocrResult != null){
                                if(verifyImageProcessingWarnings(null)){
                                    ClientOcrData ocrData = generateClientOcrData(ocrResult);
                                    storeOcrData(ocrData);
                                }

                            }
                            else{
                                imageProcessingTimedOut = true;
                                validateImages();
                            }
                        }
                        @Override
                        protected void onFailure(OcrResult resp) {
                            imageProcessingTimedOut = true;
                            validateImages();
                        }

                        @Override
                        public void onComplete(Object callbackObj){
                            super.onComplete(callbackObj);
                            if(callbackObj != null){
                                onSuccess((OcrResult) callbackObj);
                            }
                            else{
                                onFailure(null);
                            }
                        }


                    };

                    try{
                        File frontFile = null;
                        // The OCR input files follow how each side was captured: the FilesUtil
                        // file for the in-app camera, the external pictures file for the system
                        // camera.
                        if(frontCheckPreview.isAutomatic){
                            frontFile = FilesUtil.getFrontCheckFile(DepositFundsActivity.this);
                        }
                        if(!frontCheckPreview.isAutomatic){
                            frontFile = getFrontImageFile();
                        }
                        File backFile = null;
                        if(backCheckPreview.isAutomatic){
                            backFile = FilesUtil.getBackCheckFile(DepositFundsActivity.this);
                        }
                        if(!backCheckPreview.isAutomatic){
                            backFile = getBackImageFile();
                        }
                        imageProcessingTask = new ImageProcessingTask(callback, frontFile, backFile);
                        // On API 11 and higher, OCR runs on the shared thread pool so it does not
                        // wait behind other AsyncTasks.
                        if (Build.VERSION.SDK_INT >= 11) {
                            imageProcessingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            imageProcessingTask.execute();
                        }
                        // Replaces any earlier timer, then arms ImageProcessingKiller to fire
                        // after the configured timeout.
                        if(timeoutTimer != null){
                            timeoutTimer.cancel();
                        }
                        timeoutTimer = new Timer();
                        timeoutTimer.schedule(new ImageProcessingKiller(), AppPrefs.getInstance().getA2iaTimeoutInterval());
                    }
                    catch(Exception e){
                        logger.error("Error starting image processing", e);
                        processImages = false;
                    }
                }
                if(!processImages){
                    validateImages();
                }
            }
        }
    }

    /**
     * Deletes front.jpg and back.jpg from the external pictures directory, which are the
     * system-camera captures. The in-app camera's FilesUtil files are not touched here. Missing
     * external storage makes the lookups return null, which is skipped.
     */
    private void deleteCheckImages() {
        try {
            File f = getBackImageFile();
            if ( f != null ) {
                f = getBackImageFile();
                f.delete();
            }
        } catch (IOException e) {
            logger.error("Error deleting check file", e);
        }
        try {
            File f = getFrontImageFile();
            if ( f != null ) {
                f = getFrontImageFile();
                f.delete();
            }
        } catch (Exception e) {
            logger.error("Error deleting check file", e);
        }
    }

    /**
     * Returns back.jpg in the app's external pictures directory, or null when the external storage
     * state is not "mounted". The fixed name means each back capture overwrites the last one.
     */
    private File getBackImageFile() throws IOException {
        if ( !Environment.getExternalStorageState().equals("mounted") ) {
            return null;
        }
        File dcimFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dcimFolder, "back" + ".jpg");
    }

    /**
     * Front counterpart, returning front.jpg in the same directory under the same storage rule.
     */
    private File getFrontImageFile() throws IOException {
        if ( !Environment.getExternalStorageState().equals("mounted") ) {
            return null;
        }
        File dcimFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dcimFolder, "front" + ".jpg");
    }

    /**
     * Shows a downscaled thumbnail of a system-camera capture. The first decode reads only the
     * bounds, and the sample size is the integer ratio of image width to preview width. For
     * example, 3264 / 400 = 8, so the image decodes about 408 pixels wide. An image narrower than
     * the preview gives 0, which decodes at full size.
     */
    private void showFrontThumbnail(final String path) {
        if (frontCheckPreview.getMeasuredWidth() == 0) {
            // preview not laid out yet, try again later
            frontCheckPreview.postDelayed(new Runnable() {
                public void run() {
                    showFrontThumbnail(path);
                }
            }, 140);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The path is stored before decoding, so it is saved for recreation even if decoding
            // then fails.
            frontFilePath = path;
            BitmapFactory.decodeFile(path, options);
            double sampleRatio = options.outWidth / frontCheckPreview.getMeasuredWidth();
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) sampleRatio;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                frontCheckPreview.showBitmap(bitmap);
                frontCheckPreview.hideProgress(true);
                frontCheckPreview.hideTextAndCamera();
            } else {
                frontCheckPreview.hideProgress(false);
            }
        }
    }

    private void showBackThumbnail(final String path) {
        if (backCheckPreview.getMeasuredWidth() == 0) {
            // preview not laid out yet, try again later
            backCheckPreview.postDelayed(new Runnable() {
                public void run() {
                    showBackThumbnail(path);
                }
            }, 140);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            backFilePath = path;
            double sampleRatio = options.outWidth / backCheckPreview.getMeasuredWidth();
            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) sampleRatio;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                backCheckPreview.showBitmap(bitmap);
                backCheckPreview.hideProgress(true);
                backCheckPreview.hideTextAndCamera();
            } else {
                backCheckPreview.hideProgress(false);
            }
        }
    }

    /**
     * Re-enables Next on the UI thread because callers include background callbacks. The caller
     * clears isProcessing itself.
     */
    private void resetNextButton() {
        runOnUiThread(new Runnable() {
            public void run() {
                nextButton.setEnabled(true);
            }
        });
    }

    /**
     * Persists the transaction and gets the fee for the current attempt, sending the transaction
     * id and the amount in pennies. Success stores the persist response and, when rewards were
     * chosen, applies them before finishing. With no current attempt id, a new retryable attempt
     * is created instead.
     */
    private void submitTransaction() {
        TransactionManager tm = TransactionManager.getInstance();
        if (!TextUtils.isEmpty(tm.getCurrentTransactionAttemptId())) {
            PersistTransactionAndGetFeeRequest request = new PersistTransactionAndGetFeeRequest();
            request.transactionId = TransactionManager.getInstance().getTransactionId();
            request.amount = TransactionManager.getInstance().getAmount();

            LocationRequiredApiCallAsyncTaskCallback callback = new LocationRequiredApiCallAsyncTaskCallback(DepositFundsActivity.this){

                @Override
                public void onLocationErrorRetry(){
                    submitTransaction();
                }

                @Override
                protected void onSuccess(MobileStatusResponse resp) {
                    PersistStatusResponse persistResponse = ((PersistStatusResponse)(resp));
                    TransactionManager.getInstance().setPersistStatusResponse(persistResponse);

                    if(rewardIds != null && rewardIds.length != 0){
                        // Builds the reward-apply endpoint from the configured REST base URL and
                        // the transaction id. The request carries the reward ids, with the card
                        // token as campaignId.
                        String url = InstanceManager.getBuildConfigs().getRestURL() + 
                                "Transactions/" 
                                + TransactionManager.getInstance().getTransactionId() + 
                                "/CampaignRewards/Apply";

                        CampaignRewardsIdsRequest request = new CampaignRewardsIdsRequest();
                        request.rewardIds = rewardIds;
                        request.campaignId = TransactionManager.getInstance().getCard().token;
                        BaseApiCallAsyncTaskCallback callback = new BaseApiCallAsyncTaskCallback(DepositFundsActivity.this){

                            @Override
                            protected void onSuccess(MobileStatusResponse resp) {
                                // The apply response replaces the stored persist response before
                                // the next screen opens. A failure offers only a dismiss, which
                                // cancels the transaction.
                                TransactionManager.getInstance().setPersistStatusResponse(((PersistStatusResponse)(resp)));
                                finishWithResult();

                            }

                            @Override
                            public void onFailure(MobileStatusResponse resp) {
                                ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), resp.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), new FollowUpActionListener(){

                                    @Override
                                    public void onClick(View view) {
                                        sendCancelTransactionRequest(getCancellingWhere(), null);
                                    }
                                }, null, null);
                            }
                        };
                        CustomApiCallAsyncTask task = new CustomApiCallAsyncTask(callback, request, url, true);

                        // Progress display is turned on for the reward request before the task is
                        // run through the activity's executor.
                        request.showProgress = true;
                        DepositFundsActivity.this.executeAsyncTask(callback, task);
                        return;
                    }

                    finishWithResult();
                }

                @Override
                public void onFailure(final MobileStatusResponse resp) {
                    ShowAttentionDialog.showAttentionDialog(getActivity(), getActivity().getClass(), resp.statusDescription, getActivity().getString(R.string.dialog_attention_dismiss_action), new FollowUpActionListener(){

                        @Override
                        public void onClick(View view) {
                            // Persist failure with status -1338 lets the user try Next again. Any
                            // other failure resets TransactionManager and closes the screen once
                            // the dialog is dismissed.
                            if(resp.statusCode == -1338){
                                isProcessing = false;
                                resetNextButton();
                            }
                            else{
                                TransactionManager.reset();
                                finish();
                            }

                        }
                    }, null, null);
                }
                
            };

            executeApiCallAsyncTask(callback, request);
        } else {

            frontCheckPreview.hideProgress(false); 
            backCheckPreview.hideProgress(false);
            createTransactionAttempt(true);
        }
    }

    /**
     * Moves on to FundsTimingActivity with the reward ids, deleting the system-camera files first
     * and finishing this screen right after starting the next.
     */
    private void finishWithResult() {
        Intent intent = new Intent(this, FundsTimingActivity.class);
        intent.putExtra(SdkIntentExtras.EXTRA_REWARDS, rewardIds);
        deleteCheckImages();
        startActivityForResult(intent, 32);
        finish();
    }

    /**
     * Uploads the raw front capture: side 0, type 0, read from the given path. A running front
     * upload is cancelled first and the failed flag reset. Success marks the preview done, and
     * failure shows the generic upload error and marks it not done.
     */
    private void uploadFrontImage(String filePath) {
        if (frontUploadTask != null && frontUploadTask.getStatus().equals(Status.RUNNING)) {
            frontUploadTask.cancel(true);
        }
        frontFileFailed = false;

        StoreImageBytesInfo imageInfo = new StoreImageBytesInfo();
        imageInfo.imageSide = 0;
        imageInfo.imageType = 0;
        imageInfo.flag = true;
        imageInfo.franked = false;
        imageInfo.transactionAttemptId = TransactionManager.getInstance().getCurrentTransactionAttemptId();
        imageInfo.transactionId = TransactionManager.getInstance().getTransactionId();
        imageInfo.imageFile = new File(filePath);

        BaseApiCallAsyncTaskCallback asyncTaskCallback = new BaseApiCallAsyncTaskCallback(this) {

            @Override
            protected void onSuccess(MobileStatusResponse resp) {

                frontUploaded = true;
                frontCheckPreview.hideProgress(true);
            }

            @Override
            public void onFailure(MobileStatusResponse resp) {
                resp.statusDescription = getString(R.string.image_upload_error);
                super.onFailure(resp);
                frontCheckPreview.hideProgress(false);
                frontUploaded = false;
            }

        };
        frontUploadTask = new StoreImageBytesApiCallAsyncTask(asyncTaskCallback, imageInfo, false, false);
        frontUploadTask.execute();

    }


    /**
     * State for the OCR run: the running task, the flag that disables OCR for the rest of the
     * screen, and the timeout timer cancelled when the task completes.
     */
    ImageProcessingTask imageProcessingTask;
    boolean imageProcessingTimedOut;
    Timer timeoutTimer;
    /**
     * The three warnings the user may accept. A missing MICR is handled separately and cannot be
     * accepted.
     */
    enum IMAGE_PROCESSOR_WARNINGS {AMOUNT_MISMATCH, ENDORSEMENT_MISSING, CHECK_DATE_MISSING}

    /**
     * Runs OCR on the two check files in the background. It shows a progress dialog before
     * starting, builds a processor from the factory registered in InstanceManager, and hands the
     * result to the callback unless it was cancelled. With no registered factory the result is
     * null, which the callback treats as a failure.
     */
    public class ImageProcessingTask extends AsyncTask<Void, Void, OcrResult> {

        private AsyncTaskCallback<OcrResult> a2iaCallback;
        private File frontFile;
        private File backFile;

        public ImageProcessingTask(AsyncTaskCallback<OcrResult> baseCallback, File frontCheckFile, File backCheckFile) {
            a2iaCallback = baseCallback;
            frontFile = frontCheckFile;
            backFile = backCheckFile;
        }

        /**
         * Called from the Timer thread by ImageProcessingKiller, so the dialog is dismissed on the
         * UI thread.
         */
        public void hideProgressDialog(){
            runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    a2iaCallback.safeDismissProgressDialog();

                }

            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            logger.debug("Image Processor Task onPreExecute");

            a2iaCallback.safeShowProgressDialogForMessage(getString(R.string.json_request_default));
        }

        @Override
        protected OcrResult doInBackground(Void... voids) {
            logger.debug("Image Processor Task doInBackground");
            OcrResult resp = null;
            ImageProcessorFactory factory = (ImageProcessorFactory)InstanceManager.getInstance().retrieveInstance(ImageProcessorFactory.class);
            if(factory != null){
                // The processor is configured with the licence from preferences and a "parms"
                // directory inside the app's internal files directory.
                ImageProcessor processor = factory.createImageProcessor(ImageProcessorConfigurationBuilder.getConfiguration(AppPrefs.getInstance().getA2iaLicense(), DepositFundsActivity.this.getFilesDir().getAbsolutePath() + File.separator + "parms" + File.separator));
                resp = processor.processImages(frontFile, backFile);
            }
            return resp;
        }


        @Override
        protected void onCancelled() {
            logger.debug("Image Processing Task Cancelled");
        }

        @Override
        protected void onCancelled(OcrResult result) {
            logger.debug("Image Processing Task Cancelled");
        }

        @Override
        protected void onPostExecute(OcrResult resp) {
            if(!isCancelled()){
                // The timer is always set by this point: execute and the timer assignment both
                // happen in the same UI-thread click handler, and onPostExecute runs on the UI
                // thread after that. Cancelling it stops ImageProcessingKiller from firing after a
                // normal completion.
                timeoutTimer.cancel();
                timeoutTimer = null;

                super.onPostExecute(resp);
                a2iaCallback.onComplete(resp);
            }
        }

    }
    
    @Override
    public void editCardClicked(Card card) {

    }
    
    @Override
    public void onCardChosen(Card card) {
        populateCardUi(card);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void populateCardUi(Card card){
        if(card != null){
            TransactionManager.getInstance().setCard(card);
            noCardText.setVisibility(View.GONE);
            cardChosenLayout.setVisibility(View.VISIBLE);

            cardHeader.setText(card.cardType + " (" + card.nameOnCard + ")");
            // The limit line joins three pieces: the formatted amount, the string built by
            // decodeString, and the limit label.
            cardLimitText.setText(StringUtils.getDollarAmountDisplayStringFromPennyAmount(getApplicationContext(), card.cardId) + decodeString(127, new byte[]{-127}, null, null).intern() + getString(R.string.activity_deposit_funds_transaction_limit));
            if(FilesUtil.isCardArtCached(this, card.bankName)){
                byte[] cardArt = FilesUtil.loadCardArt(this, card.bankName);
                cardThumbnail.setImageBitmap(BitmapFactory.decodeByteArray(cardArt, 0, cardArt.length));
            }
            else{
                // Any other expiryMonth value leaves the thumbnail unchanged until the fetched art
                // arrives.
                switch(card.expiryMonth){
                    case 0:{
                        cardThumbnail.setImageResource(R.drawable.default_card);
                        break;
                    }
                    case 1:{//VISA
                        cardThumbnail.setImageResource(R.drawable.default_visa);
                        break;
                    }
                    case 2:{//MasterCard
                        cardThumbnail.setImageResource(R.drawable.default_mastercard);
                        break;
                    }
                    default:{
                        break;
                    }
                }
                GetImageBytesCallback callback = new GetImageBytesCallback(DepositFundsActivity.this){

                    @Override
                    public void onImageResult(GetImageBytesResult result) {
                        cardThumbnail.setImageBitmap(BitmapFactory.decodeByteArray(result.imageBytes, 0, result.imageBytes.length));

                    }
                    
                };
                GetImageBytesInfo info = new GetImageBytesInfo();
                info.cardArtId = card.bankName;
                info.transactionImage = false;
                // The art fetch runs on the thread pool on API 11 and higher, and its callback
                // replaces the default thumbnail with the downloaded bytes.
                GetImageBytesAsyncTask task = new GetImageBytesAsyncTask(callback, info, false, false);
                if (Build.VERSION.SDK_INT >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    task.execute();
                }
            }
        }
        else{
            noCardText.setVisibility(View.VISIBLE);
            cardChosenLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static tables for decodeString. They are filled once by the static initializer before any
     * instance exists.
     */
    private static int cipherShift;
    private static boolean cipherFlagA;
    private static char[] cipherChars;
    private static boolean cipherFlagB;
    static {
        initCipher();
    }

    /**
     * Builds a string one character per code, reading the codes from last to first. Each character
     * is a keySet entry minus shift. With cipherFlagB set, as initCipher leaves it, only the byte
     * branch runs, indexing keySet at key plus the byte. charCodes and intCodes are then never
     * read and may be null. Every index must fall inside keySet or the lookup throws.
     */
    private static String decodeString(int key, byte[] byteCodes, char[] charCodes, int[] intCodes)
    {
        char[] keySet = cipherChars;
        int shift = cipherShift;
        String decoded;

        if (cipherFlagB)
        {
            char[] chars = new char[byteCodes.length];
            for (int i = 0; i < byteCodes.length; i++)
            {
                chars[i] = (char) (keySet[key + byteCodes[byteCodes.length - 1 - i]] - shift);
            }
            decoded = new String(chars);
        }
        else
        {
            if (!cipherFlagA)
            {
                char[] chars = new char[intCodes.length];
                for (int i = 0; i < intCodes.length; i++)
                {
                    chars[i] = (char) (keySet[intCodes[intCodes.length - 1 - i] - key] - shift);
                }
                decoded = new String(chars);
            }
            else
            {
                char[] chars = new char[charCodes.length];
                for (int i = 0; i < charCodes.length; i++)
                {
                    chars[i] = (char) (keySet[charCodes[charCodes.length - 1 - i] - key] - shift);
                }
                decoded = new String(chars);
            }
        }

        return decoded;
    }

    /**
     * Shared logger, created once for the class.
     */
    static final Logger logger = new Logger(DepositFundsActivity.class);

    /**
     * Sets the table, shift and branch flags used by decodeString, and is called only from the
     * static initializer.
     */
    static void initCipher() {
        cipherFlagB = true;
        cipherShift = 299;

        cipherFlagA = true;
        cipherChars = new char[]{'\u014b'};
    }

    /**
     * Static forwarders that give the nested and anonymous classes access to private members. Each
     * returns the logger or passes its argument straight through to the matching private method.
     */
    static Logger access$500() {
        return logger;
    }

    static void access$400(DepositFundsActivity activity, String filePath) {
        activity.uploadFrontImage(filePath);
    }

    static void access$600(DepositFundsActivity activity, String filePath) {
        activity.uploadBackImage(filePath);
    }

    static void access$700(DepositFundsActivity activity, String filePath) {
        activity.showFrontThumbnail(filePath);
    }

    static void access$800(DepositFundsActivity activity, String filePath) {
        activity.showBackThumbnail(filePath);
    }

    static void access$1100(DepositFundsActivity activity) {
        activity.uploadFrontTiffImage();
    }

    static void access$1200(DepositFundsActivity activity) {
        activity.resetNextButton();
    }

    static void access$1500(DepositFundsActivity activity) {
        activity.uploadBackTiffImage();
    }

    static void access$1600(DepositFundsActivity activity) {
        activity.uploadFrontCroppedImage();
    }

    static void access$1700(DepositFundsActivity activity) {
        activity.uploadBackCroppedImage();
    }
}
